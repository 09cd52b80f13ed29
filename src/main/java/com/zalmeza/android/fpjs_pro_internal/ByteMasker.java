/*
 * XORs mask into each byte whose index bit is set in owners; for example, owners 5 (binary 101)
 * masks bytes 0 and 2 only.
 */
package com.zalmeza.android.fpjs_pro_internal;

public class ByteMasker {
    public static void xorByMask(byte[] data, byte mask, long owners) {
        for (int i = 0; i < data.length; i++) {
            if ((owners & (1L << i)) != 0) {
                data[i] = (byte) (mask ^ data[i]);
            }
        }
    }
}
