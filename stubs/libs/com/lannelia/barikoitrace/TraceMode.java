/*
 * Stand-in for TraceMode of the LanneliaTrace SDK (com.lannelia.barikoitrace): only the members
 * this app calls. It holds the update interval that tracking runs with.
 */
package com.lannelia.barikoitrace;

public final class TraceMode {
    private final int updateInterval;

    private TraceMode(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public static final class Builder {
        private int updateInterval;

        public Builder setUpdateInterval(int updateInterval) {
            this.updateInterval = updateInterval;
            return this;
        }

        public TraceMode build() {
            return new TraceMode(updateInterval);
        }
    }
}
