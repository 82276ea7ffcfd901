package com.lannelia.applog;

/**
 * Wraps a failure to register or unregister the log receivers.
 */
public class AppLogException extends Exception {
    public AppLogException(Exception cause) {
        super(cause);
    }
}
