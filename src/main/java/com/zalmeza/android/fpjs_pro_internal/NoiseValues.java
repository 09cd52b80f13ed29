package com.zalmeza.android.fpjs_pro_internal;

/**
 * The noise TokenBundle mixes into its dispatch: a static read (the files call it through a typed
 * null), any value keeping each caller on its own branch.
 */
public final class NoiseValues {
    public static final class Generator {
        public static int nextValue() {
            return SignalSnapshot.nextSeed();
        }
    }
}
