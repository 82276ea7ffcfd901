/*
 * An Android service that swaps in a fresh timer on every start command. The timer fires every ten
 * seconds and posts a task to a handler. When the service is destroyed, it cancels the timer and
 * drops any pending posts.
 */
package com.lannelia.hrtraceapp.Utils;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class LanneliaTraceService extends Service {
    private Timer mTimer = null;
    /**
     * Period in milliseconds: 10000 ms gives one tick every 10 seconds.
     */
    public static final long NOTIFY_INTERVAL = 10000;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so posts run there rather
     * than on the timer thread.
     */
    private Handler mHandler = new Handler();
    private Activity activity;

    public LanneliaTraceService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Passing null clears every pending post, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancels the earlier timer so repeated starts never leave two timers running.
        if (mTimer != null)
            mTimer.cancel();

        mTimer = new Timer();
        // An initial delay of 0 fires the first tick at once; fixed-rate scheduling lets late
        // ticks catch up.
        mTimer.scheduleAtFixedRate(new TraceServiceTime(), 0, NOTIFY_INTERVAL);

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }


    class TraceServiceTime extends TimerTask {

        @Override
        public void run() {

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                }

            });
        }

    }
}
