/*
 * Callback contract that delivers a loaded Announcement list, or a failure or refresh message as
 * text.
 */
package com.lannelia.hrtraceapp.Callback;

import com.lannelia.hrtraceapp.Model.Announcement;

import java.util.ArrayList;

public interface OnAnnounceCallBack {
    void onSuccess(ArrayList<Announcement> all);
    void onFailure(String msg);
    void onRefresh(String msg);
}
