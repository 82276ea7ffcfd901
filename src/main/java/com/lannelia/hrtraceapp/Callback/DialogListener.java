package com.lannelia.hrtraceapp.Callback;

/**
 * Answer from a ViewDialog popup: confirmed for the positive button, cancelled for the negative.
 */
public interface DialogListener {
    void onConfirmed();
    void onCancelled();
}
