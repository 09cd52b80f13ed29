package com.zalmeza.android.fpjs_pro_internal;

/**
 * A signal's value, boxed: each kind gives its value back through getValue.
 */
public abstract class Box {
    /** The subclasses pass a constructor marker, always null. */
    protected Box(Object marker) {
    }

    public abstract Object getValue();
}
