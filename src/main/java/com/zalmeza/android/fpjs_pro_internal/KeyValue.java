/*
 * Holds a key string and a value string, both set by the constructor and returned by the getters.
 * Each getter call also rewrites the static state and scratch fields as a side effect.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class KeyValue {
    private static int state;
    
    private static int scratch = 1;
    
    private final String key;
    
    private final String value;

    /**
     * Neither argument is checked for null, and equals and hashCode are not overridden, so two
     * pairs with the same strings still compare as distinct objects.
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        int i$1 = 2 % 2;
        int i$2 = scratch;
        int i$3 = (i$2 & 9) + (i$2 | 9);
        state = i$3 % 128;
        if (i$3 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String str = this.key;
        int i$4 = (i$2 & 0x69) + (i$2 | 0x69);
        state = i$4 % 128;
        int i$5 = i$4 % 2;
        return str;
    }

    public final String getValue() {
        int i$1 = 2 % 2;
        int i$2 = state;
        int i$3 = ((i$2 | 0x33) << 1) - (i$2 ^ 0x33);
        scratch = i$3 % 128;
        if (i$3 % 2 == 0) {
            throw null;
        }
        String str = this.value;
        i$2 += 17;
        scratch = i$2 % 128;
        if (i$2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return str;
    }
    
}
