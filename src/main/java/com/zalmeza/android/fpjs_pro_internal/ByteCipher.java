/*
 * Contract for a two-way byte transform, with one method for each direction.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ByteCipher {
    byte[] decrypt(byte[] bytes);

    byte[] encrypt(byte[] bytes);
}
