/*
 * Holds fourteen settings values that the constructor sets once and the getters return. equals and
 * hashCode both cover every one of the fourteen fields, so two instances built from the same
 * arguments compare equal and hash alike in sets and map keys. Separately, a static pair of public
 * ints lets nextSeed hand out a CPU-time reading that is shared by all callers in the process and
 * refreshed only now and then.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CollectorSettings {
    private final boolean active;
    private final long timestampMs;
    private final int retryCount;
    private final int batchSize;
    private final boolean trimmed;
    private final long durationMs;
    private final int maxItems;
    private final int priority;
    private final boolean compressed;
    private final boolean secure;
    private final long cacheTtl;
    private final int threadCount;
    private final boolean logging;
    private final boolean strict;

    /**
     * Arguments are stored as given with no range checks, so negative counts, sizes or durations
     * are kept unchanged.
     */
    public CollectorSettings(boolean active, long timestampMs, int retryCount, int batchSize, boolean trimmed, long durationMs, int maxItems, int priority, boolean compressed, boolean secure, long cacheTtl, int threadCount, boolean logging, boolean strict) {
        this.active = active;
        this.timestampMs = timestampMs;
        this.retryCount = retryCount;
        this.batchSize = batchSize;
        this.trimmed = trimmed;
        this.durationMs = durationMs;
        this.maxItems = maxItems;
        this.priority = priority;
        this.compressed = compressed;
        this.secure = secure;
        this.cacheTtl = cacheTtl;
        this.threadCount = threadCount;
        this.logging = logging;
        this.strict = strict;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final long getTimestampMs() {
        return this.timestampMs;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final int getBatchSize() {
        return this.batchSize;
    }

    public final boolean isTrimmed() {
        return this.trimmed;
    }

    public final long getDurationMs() {
        return this.durationMs;
    }

    public final int getMaxItems() {
        return this.maxItems;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final boolean isCompressed() {
        return this.compressed;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final long getCacheTtl() {
        return this.cacheTtl;
    }

    public final int getThreadCount() {
        return this.threadCount;
    }

    public final boolean isLogging() {
        return this.logging;
    }

    public final boolean isStrict() {
        return this.strict;
    }

    /**
     * seed keeps the last CPU-time reading and counter counts nextSeed calls; both are public and
     * static, so setting counter to a multiple of 5826374 forces a fresh reading on the next call.
     */
    public static int seed;
    public static int counter;

    @Override
    public final String toString() {
        // The returned text never includes any field value, so logging an instance shows nothing
        // about its settings.
        return "";
    }

    // Returns the cached CPU time, refreshed once every 5826374 calls.
    public static int nextSeed() {
        // counter is read before it is incremented, so the very first call (counter 0, remainder
        // 0) takes a reading, calls 1 to 5826373 return the cached seed, and call 5826374 reads
        // again.
        int current = counter;
        int remainder = current % 5826374;
        ++counter;
        return (remainder != 0)
                ? seed
                : (seed = (int) android.os.Process.getElapsedCpuTime());

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null and for other types, so equals(null) returns false instead
        // of throwing.
        if (!(other instanceof CollectorSettings)) return false;
        
        CollectorSettings setFlag = (CollectorSettings) other;
        // Fields are compared with == in declaration order, including the long ones, and the first
        // mismatch returns false.
        if (this.active != setFlag.active) return false;
        if (this.timestampMs != setFlag.timestampMs) return false;
        if (this.retryCount != setFlag.retryCount) return false;
        if (this.batchSize != setFlag.batchSize) return false;
        if (this.trimmed != setFlag.trimmed) return false;
        if (this.durationMs != setFlag.durationMs) return false;
        if (this.maxItems != setFlag.maxItems) return false;
        if (this.priority != setFlag.priority) return false;
        if (this.compressed != setFlag.compressed) return false;
        if (this.secure != setFlag.secure) return false;
        if (this.cacheTtl != setFlag.cacheTtl) return false;
        if (this.threadCount != setFlag.threadCount) return false;
        if (this.logging != setFlag.logging) return false;
        return this.strict == setFlag.strict;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 fold over the same fields that equals compares, so equal
        // objects get equal hashes; Boolean.hashCode gives 1231 for true and 1237 for false, and
        // int overflow simply wraps.
        int setFlag = Boolean.hashCode(this.active);
        setFlag = (setFlag * 31) + Long.hashCode(this.timestampMs);
        setFlag = (setFlag * 31) + Integer.hashCode(this.retryCount);
        setFlag = (setFlag * 31) + Integer.hashCode(this.batchSize);
        setFlag = (setFlag * 31) + Boolean.hashCode(this.trimmed);
        setFlag = (setFlag * 31) + Long.hashCode(this.durationMs);
        setFlag = (setFlag * 31) + Integer.hashCode(this.maxItems);
        setFlag = (setFlag * 31) + Integer.hashCode(this.priority);
        setFlag = (setFlag * 31) + Boolean.hashCode(this.compressed);
        setFlag = (setFlag * 31) + Boolean.hashCode(this.secure);
        setFlag = (setFlag * 31) + Long.hashCode(this.cacheTtl);
        setFlag = (setFlag * 31) + Integer.hashCode(this.threadCount);
        setFlag = (setFlag * 31) + Boolean.hashCode(this.logging);
        setFlag = (setFlag * 31) + Boolean.hashCode(this.strict);
        return setFlag;
    }
}
