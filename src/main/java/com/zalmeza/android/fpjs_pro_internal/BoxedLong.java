/*
 * Holds one long and hands it out boxed as a Long through getValue, while each read updates two
 * static counters modulo 128. It also offers a thread-id lookup that is cached across calls.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BoxedLong extends Box {
    /**
     * Fixed at construction, and getBoxedValue returns this value autoboxed.
     */
    private final long value;

    private static int sequence;

    // The counters below are parity bookkeeping; some parities deliberately fail.
    @Override
    public final Object getValue() {
        int state = stateCounter;
        int bumpSequence = (state & 0x6b) + (state | 0x6b);
        sequence = bumpSequence % 128;
        if (bumpSequence % 2 != 0) {
            getBoxedValue();
            throw null;
        }
        return getBoxedValue();
    }

    public BoxedLong(long value) {
       // Passes null to the Box superclass, because the value is kept in this class instead.
       super(null);
       this.value = value;
   }

    private Long getBoxedValue() {
        int bumpStateCounter = sequence + 45;
        stateCounter = bumpStateCounter % 128;
        Long boxed;
        if (bumpStateCounter % 2 == 0) {
            boxed = value;
            int trap = 9 / 0;
        } else {
            boxed = value;
        }
        int current = sequence;
        int next = (current ^ 0x59) + ((current & 0x59) << 1);
        stateCounter = next % 128;
        return boxed;
    }


    private static int stateCounter = 1;

    public static int tidCalls;
    public static int cachedTid;
    /**
     * Reads myTid on call 0 and then once every 6134946 calls, returning the cached id otherwise.
     * Because the cache is static, a caller on one thread may receive the id cached by another
     * thread.
     */
    public static int currentTid() {
        int calls = tidCalls;
        int mod = calls % 6134946;
        tidCalls = calls + 1;
        if (mod != 0) {
            return cachedTid;
        }

        return cachedTid = android.os.Process.myTid();
    }
}
