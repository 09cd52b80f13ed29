/*
 * Hands one value from a producer to waiting threads: accept stores the first value and opens a
 * one-count latch, and awaitValue blocks on that latch, optionally for a limited number of
 * milliseconds, then returns the stored value. Later accept calls return early, so the first value
 * wins. A null timeout waits without limit.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingValueHolder<T> implements ValueSink<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    private final LogErrorReporter errorReporter = new LogErrorReporter();

    private final boolean isReady() {
        return latch.getCount() == 0;
    }

    public final T awaitValue(Long timeoutMillis) {
        try {
            if (timeoutMillis != null) {
                latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
            // A timed await that runs out leaves the latch closed, so this throws
            // IllegalStateException instead of returning an unset value.
            if (!isReady()) {
                throw new IllegalStateException("Check failed.".toString());
            }
            return value;
        } catch (Throwable th) {
            // Any Throwable, including InterruptedException from await, leaves this method
            // undeclared and unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final synchronized void accept(T valueObject) {
        if (isReady()) {
            return;
        }
        this.value = valueObject;
        latch.countDown();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
