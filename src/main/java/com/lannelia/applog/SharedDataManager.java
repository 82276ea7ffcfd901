/*
 * Gives typed access to stored settings — auth token, user id, app version and log upload URL —
 * through one process-wide instance backed by SharedPRefHelper. LogDbHelper reads the app version,
 * user id and log URL from it when building and uploading reports.
 */
package com.lannelia.applog;

import android.content.Context;

public final class SharedDataManager {

    private SharedPRefHelper sharedPRefHelper;

    private SharedDataManager(Context context) {
        sharedPRefHelper = new SharedPRefHelper(context);
    }

    private static SharedDataManager INSTANCE;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context from the
     * first call is the one kept.
     */
    public synchronized static SharedDataManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SharedDataManager(context);
        }
        return INSTANCE;
    }


    public void setToken(String authToken) {
        sharedPRefHelper.putString("authToken", authToken);
    }

    public String getToken() {
        return sharedPRefHelper.getString("authToken");
    }

    public String getUserID() {
        return sharedPRefHelper.getString("userid");
    }

    public void setUserID(String userid) {
        sharedPRefHelper.putString("userid", userid);
    }

    public String getAppVersion() {
        return sharedPRefHelper.getString("appVersion");
    }

    public void setAppVersion(String appVersion) {
        sharedPRefHelper.putString("appVersion", appVersion);
    }

    public void setLogUrl(String deviceLogUrl) {
        sharedPRefHelper.putString("logUrl", deviceLogUrl);
    }

    public String getLogUrl() {
        return sharedPRefHelper.getString("logUrl");
    }
}
