// Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble, not served): how long to scan, for which services.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    private long scanTimeOut = 10000;
    private UUID[] serviceUuids;

    public long getScanTimeOut() { return scanTimeOut; }

    public UUID[] getServiceUuids() { return serviceUuids; }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanTimeOut(long millis) {
            config.scanTimeOut = millis;
            return this;
        }

        /** For a connection; taken and unused, the stand-in only scans. */
        public Builder setAutoConnect(boolean autoConnect) { return this; }

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public BleScanRuleConfig build() { return config; }
    }
}
