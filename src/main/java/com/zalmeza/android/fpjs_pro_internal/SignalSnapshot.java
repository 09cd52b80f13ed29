package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

/**
 * The collection settings the server's answer carries (BodyTransformerImpl reads each one, a missing
 * one keeps the caller's default), and, static, the seeds the obfuscated dispatchers mix in as
 * noise: the uptime in milliseconds, cut to an int, read again on every 8192nd call like the SDK's
 * other cached seeds.
 */
public final class SignalSnapshot {
    private final boolean strict, compressed, secure, debug, enabled, strictMode;
    private final long timestampMs, durationMs, cacheTtl;
    private final int retryCount, maxItems, priority, batchSize, threadCount;

    public SignalSnapshot(boolean strict, long timestampMs, int retryCount, int maxItems, boolean compressed,
            long durationMs, int priority, int batchSize, boolean secure, boolean debug, long cacheTtl,
            int threadCount, boolean enabled, boolean strictMode) {
        this.strict = strict;
        this.timestampMs = timestampMs;
        this.retryCount = retryCount;
        this.maxItems = maxItems;
        this.compressed = compressed;
        this.durationMs = durationMs;
        this.priority = priority;
        this.batchSize = batchSize;
        this.secure = secure;
        this.debug = debug;
        this.cacheTtl = cacheTtl;
        this.threadCount = threadCount;
        this.enabled = enabled;
        this.strictMode = strictMode;
    }

    public boolean getStrict() { return strict; }
    public long getTimestampMs() { return timestampMs; }
    public int getRetryCount() { return retryCount; }
    public int getMaxItems() { return maxItems; }
    public boolean isCompressed() { return compressed; }
    public long getDurationMs() { return durationMs; }
    public int getPriority() { return priority; }
    public int getBatchSize() { return batchSize; }
    public boolean isSecure() { return secure; }
    public boolean isDebug() { return debug; }
    public long getCacheTtl() { return cacheTtl; }
    public int getThreadCount() { return threadCount; }
    public boolean isEnabled() { return enabled; }
    public boolean isStrict() { return strictMode; }

    private static int calls;
    private static int cached;

    public static int nextSeed() {
        if (calls++ % 8192 == 0) {
            cached = (int) SystemClock.elapsedRealtime();
        }
        return cached;
    }
}
