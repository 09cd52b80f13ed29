/*
 * Turns an Outcome into a plain value for code that exits early on error. Whoever catches
 * PendingSignal reads the captured error from state. Any other Outcome subtype raises
 * NoWhenBranchMatchedException.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;

public final class ResultWrapper<E> implements ResultHandler<E> {
    // captured error result
    public ErrorResult<? extends E> state;

    // handles result or captures error
    @Override
    public final <V> V handle(Outcome<? extends V, ? extends E> result) throws PendingSignal {
        if (result instanceof SuccessResult) {
            return (V) ((SuccessResult) result).value;
        }
        if (result instanceof ErrorResult) {
            state = (ErrorResult) result;
            throw PendingSignal.INSTANCE;
        }
        throw new NoWhenBranchMatchedException();
    }
}
