/*
 * Callback contract that delivers a loaded Attendance list, or a failure or refresh message as
 * text.
 */
package com.lannelia.hrtraceapp.Callback;

import com.lannelia.hrtraceapp.Model.Attendance;

import java.util.ArrayList;

public interface OnAttendanceCallBack {
    void onSuccess(ArrayList<Attendance> all);
    void onFailure(String msg);
    void onRefresh(String msg);
}
