package com.google.android.gms.location;

/** Stand-in: a one-off location request, its priority and how long it may take. */
public final class CurrentLocationRequest {
    final int priority;
    final long durationMillis;

    CurrentLocationRequest(int priority, long durationMillis) {
        this.priority = priority;
        this.durationMillis = durationMillis;
    }

    public static final class Builder {
        private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        private long durationMillis = Long.MAX_VALUE;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Any duration is kept here, zero or negative included, unlike Play services, whose
         * builder throws IllegalArgumentException for a duration that is not above zero.
         */
        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(priority, durationMillis);
        }
    }
}
