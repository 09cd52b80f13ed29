/*
 * Holds one String token and returns it from getValue, with null passed to the superclass.
 * Class-wide counters shared by all instances move modulo 128 on each read.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TokenValue extends Box {
    private final String token;
    private static int stateIndex = 1;
    private static int stateSeed = 0;

    public TokenValue(String token) {
        super(null);
        this.token = token;
    }

    private String readToken() {
        int zero = 2 % 2;
        int next = stateSeed + 47;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return token;
    }

    @Override // com.zalmeza.android.fpjs_pro_internal.Box
    public final Object getValue() {
        int zero = 2 % 2;
        int next = stateIndex + 27;
        stateSeed = next % 128;
        int parity = next % 2;
        String result = readToken();
        int index = stateIndex;
        // ((index | 0x21) << 1) - (index ^ 0x21) equals index + 33, using the stateIndex set
        // inside readToken.
        int last = ((index | 0x21) << 1) - (index ^ 0x21);
        stateSeed = last % 128;
        if (last % 2 != 0) {
            int trap = 41 / 0;
        }
        return result;
    }
}
