package com.lannelia.hrtraceapp.Callback;

/**
 * Result of a token refresh: the new token on success, or a failure after which the caller logs out.
 */
public interface OnRefreshedToken {
    void onRefreshSuccess(String newtoken);
    void onRefreshFailed();
}
