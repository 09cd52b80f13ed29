/*
 * Splits a char array by a mask into a front block of up to four chars and a back block that
 * starts at index 4, keeping the order within each block.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CharArrayShuffler {
    public int index;
    public int limit;

    public static char[] shuffle(long mask, char[] input, int bit) {
        int length = input.length;
        char[] result = new char[length];
        int leftIndex = 0;
        int rightIndex = 4;

        for (int i = 0; i < input.length; i++) {
            // Bit i of mask is compared with bit. Example with six chars, mask 0b101 and bit 1:
            // inputs 0 and 2 go to slots 0 and 1, inputs 1 and 3 go to slots 4 and 5, and inputs 4
            // and 5 spill into slots 2 and 3.
            boolean bitSet = ((mask >>> i) & 1L) == bit;
            if (bitSet && leftIndex < 4) {
                result[leftIndex] = input[i];
            } else if (rightIndex < length) {
                result[rightIndex] = input[i];
                rightIndex++;
                continue;
            } else {
                result[leftIndex] = input[i];
            }
            leftIndex++;
        }

        return result;
    }
}
