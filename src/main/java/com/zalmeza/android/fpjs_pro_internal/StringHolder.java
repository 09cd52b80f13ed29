/*
 * Fixes two strings at class load. mainValue comes from SecondaryStateHolder, with
 * ScrambleHolder's string appended on SDK 35 and up, and fallbackTag comes from TagSource. The
 * getters return them while stepping counter, seed, slot and nextSlot modulo 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.Build;

public final class StringHolder {
    private static int counter;
    private static int seed = 1;
    private static int slot;
    private static final String mainValue;
    private static final String fallbackTag;
    private static int nextSlot;

    public static final String getMainValue() {
        int zero = 2 % 2;
        int current = counter;
        // This equals counter + 37. From counter 0 it is 37, which is odd, so mainValue is read.
        // The next step is 0 + 123 = 123, also odd, so seed becomes 123 and the value is returned.
        int step = ((current | 37) << 1) - (current ^ 37);
        seed = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String value = mainValue;
        current += 123;
        seed = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return value;
    }

    public static final String getFallbackTag() {
        int zero = 2 % 2;
        int current = seed;
        // This equals seed + 61. From seed 1 it is 62, which is even, so the else branch reads
        // fallbackTag and counter becomes 62.
        int step = (current ^ 61) + ((current & 61) << 1);
        int next = step % 128;
        counter = next;
        String value;
        if (step % 2 != 0) {
            value = fallbackTag;
            int fault = 46 / 0;
        } else {
            value = fallbackTag;
        }
        // This equals next + 37. From 62 it is 99, which is odd, so seed becomes 99 and
        // fallbackTag is returned.
        int after = (next ^ 37) + ((next & 37) << 1);
        seed = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    static {
        slot = 1;
        String replacement;
        if (Build.VERSION.SDK_INT >= 35) {
            // This equals nextSlot + 41. nextSlot starts at 0, giving 41, which is odd, so the
            // else branch builds the same concatenation and slot becomes 41.
            int i10 = (nextSlot & 41) + (nextSlot | 41);
            slot = i10 % 128;
            if (i10 % 2 == 0) {
                String decodeString = StringSources.SecondaryStateHolder.INSTANCE.decodeString();
                replacement = decodeString + StringSources.ScrambleHolder.INSTANCE.decodeString();
                int i11 = 76 / 0;
            } else {
                String decodeString2 = StringSources.SecondaryStateHolder.INSTANCE.decodeString();
                replacement = decodeString2 + StringSources.ScrambleHolder.INSTANCE.decodeString();
            }
            int i12 = 2 % 2;
        } else {
            replacement = StringSources.SecondaryStateHolder.INSTANCE.decodeString();
            int i13 = nextSlot;
            // This equals nextSlot + 31. From 0 it is 31, so slot becomes 31 on devices below SDK
            // 35.
            int i14 = ((i13 | 31) << 1) - (i13 ^ 31);
            slot = i14 % 128;
            if (i14 % 2 != 0) {
                int i15 = 2 % 2;
            }
        }
        // Both fields are static final and are assigned once here, mainValue first, so every
        // getter call returns these same two strings.
        mainValue = replacement;
        fallbackTag = StringSources.TagSource.INSTANCE.decodeString();
        // slot + 123 is 164 after the SDK 35+ path and 154 after the other path. Both are even, so
        // nextSlot becomes 36 or 26 and loading completes.
        int i16 = slot + 123;
        nextSlot = i16 % 128;
        if (i16 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
