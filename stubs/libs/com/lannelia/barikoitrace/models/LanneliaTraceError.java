/*
 * Stand-in for the error type of the LanneliaTrace SDK (com.lannelia.barikoitrace): a message.
 */
package com.lannelia.barikoitrace.models;

public final class LanneliaTraceError {
    private final String message;

    public LanneliaTraceError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LanneliaTraceError{" + message + "}";
    }
}
