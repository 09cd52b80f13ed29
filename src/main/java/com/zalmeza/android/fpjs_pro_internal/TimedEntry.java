package com.zalmeza.android.fpjs_pro_internal;

/**
 * One timed entry EntryStats aggregates: a value (counted when non-null) and its start and end
 * times, each possibly null.
 */
public final class TimedEntry {
    public final Object value;
    public final Long startTime;
    public final Long endTime;

    public TimedEntry(Object value, Long startTime, Long endTime) {
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
