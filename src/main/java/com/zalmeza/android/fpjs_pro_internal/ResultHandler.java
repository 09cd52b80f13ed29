package com.zalmeza.android.fpjs_pro_internal;

/**
 * Turns a Result into its value type and may throw PendingSignal instead.
 */
public interface ResultHandler<E> {
    <V> V handle(Outcome<? extends V, ? extends E> result) throws PendingSignal;
}
