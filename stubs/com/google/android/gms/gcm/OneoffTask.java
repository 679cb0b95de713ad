// Stand-in for GCM Network Manager (play-services-gcm, not served by the registry): only the members this project calls.
package com.google.android.gms.gcm;

import android.os.Bundle;

/** A task to run once inside an execution window (seconds from now). */
public class OneoffTask extends Task {
    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder b) {
        super(b.tag, b.serviceName, b.extras, b.updateCurrent);
        this.windowStart = b.windowStart;
        this.windowEnd = b.windowEnd;
    }

    public static class Builder {
        private String tag;
        private String serviceName;
        private Bundle extras;
        private boolean updateCurrent;
        /**
         * The charging and network constraints stay in this builder and never reach the built task
         * in this stub, unlike play-services-gcm, where a Task keeps them and the scheduler waits
         * for them before running it.
         */
        private boolean requiresCharging;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.serviceName = service.getName();
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStart = windowStartSeconds;
            this.windowEnd = windowEndSeconds;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public OneoffTask build() {
            if (tag == null || serviceName == null) {
                throw new IllegalArgumentException("A task needs a tag and a service");
            }
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("A one-off task needs a valid execution window");
            }
            return new OneoffTask(this);
        }
    }
}
