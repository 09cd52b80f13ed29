/*
 * Runs a Feistel block cipher on one 64-bit block held as two ints and writes the output halves
 * into result. Each round XORs the left half with a round key, mixes it through four 256-entry
 * S-box lookups, and swaps the halves. The last two keys then whiten both halves. Decryption
 * reverses roundKeys in place and restores it afterward, so that array must not be shared with a
 * concurrent call.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FeistelCipher {
    public static void transformBlock(int l, int r, boolean encrypt, int rounds, int[] roundKeys, int[][] sbox, int[] result) {
        if (!encrypt) {
            reverseKey(roundKeys);
        }
        int L = l;
        int R = r;
        for (int i = 0; i < rounds; i++) {
            int temp = L ^ roundKeys[i];
            L = R ^ roundFunction(temp, sbox);
            R = temp;
        }
        L ^= roundKeys[roundKeys.length - 2];
        R ^= roundKeys[roundKeys.length - 1];
        if (!encrypt) {
            reverseKey(roundKeys);
        }
        result[0] = R;
        result[1] = L;
    }

    private static int roundFunction(int x, int[][] s) {
        return (s[0][x >>> 24] + s[1][(x >>> 16) & 0xff] ^ s[2][(x >>> 8) & 0xff]) + s[3][x & 0xff];
    }

    private static void reverseKey(int[] key) {
        for (int i = 0; i < key.length / 2; i++) {
            int temp = key[i];
            key[i] = key[key.length - i - 1];
            key[key.length - i - 1] = temp;
        }
    }
}
