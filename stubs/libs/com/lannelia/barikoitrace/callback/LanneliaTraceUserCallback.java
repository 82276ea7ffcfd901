/*
 * Stand-in for the user callback of the LanneliaTrace SDK (com.lannelia.barikoitrace): the two
 * outcomes of LanneliaTrace.setOrCreateUser.
 */
package com.lannelia.barikoitrace.callback;

import com.lannelia.barikoitrace.models.LanneliaTraceError;
import com.lannelia.barikoitrace.models.LanneliaTraceUser;

public interface LanneliaTraceUserCallback {
    void onSuccess(LanneliaTraceUser traceUser);

    void onFailure(LanneliaTraceError lanneliaError);
}
