/*
 * Stand-in for the LanneliaTrace location-tracing SDK (com.lannelia.barikoitrace), which can't be
 * had here: only the members this app calls. It keeps the API key, the trace user it is given
 * (with an id it makes for it) and whether tracking runs; it sends nothing anywhere.
 */
package com.lannelia.barikoitrace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannelia.barikoitrace.callback.LanneliaTraceUserCallback;
import com.lannelia.barikoitrace.models.LanneliaTraceError;
import com.lannelia.barikoitrace.models.LanneliaTraceUser;

import java.util.UUID;

public final class LanneliaTrace {
    private static Context appContext;
    private static String apiKey;
    private static LanneliaTraceUser user;
    // The mode tracking runs with; null while it is stopped.
    private static TraceMode trackingMode;

    private LanneliaTrace() {
    }

    /** A new application (a new process) starts with no user and no tracking. */
    public static synchronized void initialize(Context context, String key) {
        Context app = context.getApplicationContext();
        if (app != appContext) {
            user = null;
            trackingMode = null;
        }
        appContext = app;
        apiKey = key;
    }

    public static synchronized boolean isLocationTracking() {
        return trackingMode != null;
    }

    public static synchronized void startTracking(TraceMode mode) {
        trackingMode = mode;
    }

    public static synchronized void stopTracking() {
        trackingMode = null;
    }

    public static synchronized String getUserId() {
        return user == null ? null : user.getId();
    }

    /**
     * Keeps the given user: the same email keeps its id, anything else gets a new one. The
     * callback runs on the main thread; it fails only when initialize was never called.
     */
    public static void setOrCreateUser(String name, String email, String phone,
                                       LanneliaTraceUserCallback callback) {
        final LanneliaTraceUser result;
        final LanneliaTraceError error;
        synchronized (LanneliaTrace.class) {
            if (apiKey == null) {
                result = null;
                error = new LanneliaTraceError("LanneliaTrace.initialize was not called");
            } else {
                String id = user != null && email != null && email.equals(user.getEmail())
                        ? user.getId() : UUID.randomUUID().toString();
                user = new LanneliaTraceUser(id, name, email, phone);
                result = user;
                error = null;
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(error);
            }
        });
    }
}
