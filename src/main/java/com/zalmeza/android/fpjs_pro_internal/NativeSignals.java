/*
 * Exposes signals that native code reads. The two Java wrappers call LibraryLoader.tryLoad first
 * and throw IntegrityException when it returns false. The other native methods have no such guard,
 * so callers must make sure the library is loaded.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.telephony.CellInfo;

import com.zalmeza.android.fpjs_pro.raw_signal_providers.file_timestamps.FileTimestamps;

import java.util.List;

public final class NativeSignals {
    public static boolean isLibraryLoaded() {
        return LibraryLoader.INSTANCE.tryLoad();
    }

    public final int getNativeInt() {
        // tryLoad runs on every wrapper call, and the native method is reached only when it
        // returns true.
        if (!isLibraryLoaded()) {
            throw new IntegrityException();
        }
        return setTopP6481();
    }

    public final byte[] readBytes() {
        if (!isLibraryLoaded()) {
            throw new IntegrityException();
        }
        return sG29839();
    }

    public final native String component5();

    private native byte[] sG29839();

    public final native Integer component13();

    public final native String D8871(Context context);

    public final native List<CellInfo> component8(Context context);

    private native int setTopP6481();

    public final native int[] setPivotYN16904(Context context);

    public final native List<String> vD14832N6715(List<String> list);

    public final native FileTimestamps component9(String str);
}
