/*
 * Callback that receives a list of path strings through its single onClick method.
 */
package com.lannelia.hrtraceapp.Fragment;

import java.util.ArrayList;

public interface OnAttachmentClickListener {
    void onClick(ArrayList<String> path);
}
