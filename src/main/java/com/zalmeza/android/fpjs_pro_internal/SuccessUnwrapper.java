/*
 * Pulls the value out of a success Outcome, returning null or a supplied fallback on error, and
 * caches an elapsed CPU-time reading that nextHit refreshes once every 6338074 calls.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;

public final class SuccessUnwrapper {
    public static int hitCount;
    public static int missCount;

    public static final <V, E> V unwrap(Outcome<? extends V, ? extends E> result) {
        if (result instanceof SuccessResult) {
            return (V) ((SuccessResult) result).value;
        } else if (result instanceof ErrorResult) {
            // A success that holds null also yields null, so callers can't tell the two apart
            // through unwrap.
            return null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final <V, E> V unwrapOr(Outcome<? extends V, ? extends E> outcome, V alt) {
        if (outcome instanceof SuccessResult) {
            return (V) ((SuccessResult) outcome).value;
        } else if (outcome instanceof ErrorResult) {
            return alt;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static int nextHit() {
        int count3 = hitCount;
        // When hitCount is 0, remainder is 0, so the CPU time is read, cast to int and cached in
        // missCount. Calls 1 to 6338073 return that cached value, and hitCount 6338074 triggers
        // the next refresh.
        int remainder = count3 % 6338074;
        hitCount = count3 + 1;
        if (remainder != 0) {
            return missCount;
        }
        int result = (int) android.os.Process.getElapsedCpuTime();
        missCount = result;
        return result;
    }
}
