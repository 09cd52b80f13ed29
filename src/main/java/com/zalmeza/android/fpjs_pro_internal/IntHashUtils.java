/*
 * mix splits an int into four bytes and combines lookups from the four tables of the shared
 * CipherState instance. reverseInPlace mirrors an int array in place.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntHashUtils {
    public static int mix(int value) {
        CipherState table = CipherState.instance;
        int byte1 = (int) (value >>> 24) & 0xFF;
        int byte2 = (int) (value >>> 16) & 0xFF;
        int byte3 = (int) (value >>> 8) & 0xFF;
        int byte4 = (int) value & 0xFF;

        // Since + binds tighter than ^, this computes ((s0[b1] + s1[b2]) ^ s2[b3]) + s3[b4], and
        // int overflow wraps.
        return (table.sBoxes[0][byte1]
                + table.sBoxes[1][byte2]
                ^ table.sBoxes[2][byte3]) +
                table.sBoxes[3][byte4];
    }

    public int hashA;
    public int hashC;

    public int hashB;

    public static void reverseInPlace(int[] array) {
        // Swaps mirrored pairs up to the midpoint, so an odd middle element stays put and an empty
        // array is untouched.
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
