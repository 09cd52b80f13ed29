/*
 * Wraps a platform public key and gives it out as DER bytes or PEM text; getPem builds on getDer,
 * and each call updates two shared static counters that decide which branch runs.
 */
package com.jallelor.sdk.crypto;

import com.jallelor.sdk.utils.Base64Util;

public class PublicKeyImpl implements PublicKey {
    private static int importGuard = 0;
    private static int returnGuard = 1;
    private final java.security.PublicKey publicKey;

    PublicKeyImpl(java.security.PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public byte[] getDer() {
        // Guard counter update inserted by the obfuscator
        int guard = ((importGuard | 15) << 1) - (importGuard ^ 15);
        // guard is importGuard plus 15, since (a|b)*2 - (a^b) equals a+b; from the initial 0 it is
        // 15, odd, so the encoded key is returned.
        returnGuard = guard % 128;
        if ((guard % 2 != 0 ? '.' : 'L') == '.') {
            return this.publicKey.getEncoded();
        }
        this.publicKey.getEncoded();
        throw null;
    }

    @Override
    public String getPem() {
        // Base64 of the DER bytes sits between header and footer lines.
        String pem = "-----BEGIN PUBLIC KEY-----\n".concat(String.valueOf(Base64Util.encode(getDer()))).concat("\n-----END PUBLIC KEY-----");
        // Guard counter update inserted by the obfuscator
        int guard = ((returnGuard | 99) << 1) - (returnGuard ^ 99);
        // guard is returnGuard plus 99; after one getDer call from the start state it is 114,
        // even, so pem is returned.
        importGuard = guard % 128;
        if ((guard % 2 != 0 ? 'X' : 8) != 'X') {
            return pem;
        }
        int unused = 92 / 0;
        return pem;
    }
}
