package com.google.firebase.perf.metrics;

/** Stand-in for a Firebase Performance trace: it measures the time between start and stop. */
public class Trace {
    private final String name;
    private long startNanos;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        durationNanos = System.nanoTime() - startNanos;
    }

    public String getName() {
        return name;
    }

    /** The measured time in nanoseconds, or -1 before stop. */
    public long getDurationNanos() {
        return durationNanos;
    }
}
