package com.lannelia.applog;

/**
 * Outcome of a log file upload.
 */
public interface CallbackListener {
    void onSuccess();
    void onFailure(String msg);
}
