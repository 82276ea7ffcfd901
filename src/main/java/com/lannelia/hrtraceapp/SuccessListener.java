/*
 * Callback contract that delivers either a data string on success or an error message.
 */
package com.lannelia.hrtraceapp;

public interface SuccessListener {
    void onSuccess(String data);
    void onFailure(String errMsg);
}
