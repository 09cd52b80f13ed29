package com.zalmeza.android.fpjs_pro_internal;

import kotlin.jvm.functions.Function0;

/**
 * The SDK's safe runner in the form its reflective calls ask for by name (setPivotYN16904, long,
 * Function0, int, Object): runCatchingWithTimeout with a default-argument mask, bit 0 set meaning
 * the default timeout.
 */
public final class SafeRunner {
    public static Outcome<Object, Throwable> setPivotYN16904(long timeoutMs, Function0<?> block, int mask, Object marker) {
        return SealedResultsKt.runCatchingWithTimeout((mask & 1) != 0 ? 1000L : timeoutMs, block);
    }
}
