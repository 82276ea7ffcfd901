/*
 * Hands a listener the Announcement chosen for editing through onEditSelected.
 */
package com.lannelia.hrtraceapp.Callback;

import com.lannelia.hrtraceapp.Model.Announcement;

public interface OnMenuSelectListener {
    void onEditSelected(Announcement selected);
}
