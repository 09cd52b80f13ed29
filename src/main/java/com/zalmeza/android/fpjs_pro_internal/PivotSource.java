package com.zalmeza.android.fpjs_pro_internal;

/**
 * The noise LabelStore passes to its label dispatch; the fixed pair each getter passes picks the
 * label whatever these values are.
 */
public final class PivotSource {
    public static int nextValue() {
        return SignalSnapshot.nextSeed();
    }
}
