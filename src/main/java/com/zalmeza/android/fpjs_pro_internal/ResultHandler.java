package com.zalmeza.android.fpjs_pro_internal;

/**
 * Turns a Result into its value type and may throw HandlerException instead.
 */
public interface ResultHandler<E> {
    <V> V handle(Result<? extends V, ? extends E> result) throws HandlerException;
}
