/*
 * Wraps one string as a SealedResult value and carries two static routines that rebuild text from
 * encoded tables. getValue hands back the stored text through getText0, and both methods step a
 * pair of static counters modulo 128 on the way. decodeIntString turns pairs of ints into chars
 * with a 16-round Feistel pass keyed by roundKeys. decodeCharString maps indices through the
 * alphabet table. Both decoders first pass their key material through helper methods fetched from
 * ReflectionCache: lookup comes first, and resolve is called on a miss. Results come back through
 * result[0], and a helper failure is rethrown as its underlying cause.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;

// Holds a text value and decodes its obfuscated string table, resolving helper methods
// through reflection.
public final class DeviceProbe extends SealedResult {
    private static final byte[] lookupBytes = null;
    private static final int lookupBase;
    /**
     * nameBytes.length feeds the seed byte passed to methodName when decodeCharString resolves its
     * cursor-advance helper.
     */
    private static final byte[] nameBytes;
    private static final int nameBase = 0;
    /**
     * branchState and branchSeed are shared by both decoders. Each step adds a constant and keeps
     * the sum modulo 128, and some parities of these sums choose a path or raise
     * NullPointerException.
     */
    private static int branchState;
    private static int branchSeed;
    /**
     * Only getValue and getText0 change these two counters, and the parity of accessorSeed decides
     * whether getText0 throws.
     */
    private static int accessorState;
    private static int accessorSeed;
    /**
     * Lookup table for decodeCharString. Each entry is passed through the "z" helper first, so the
     * decoders index the converted copy rather than these chars.
     */
    private static char[] alphabet;
    /**
     * Passed through a reflective helper to produce the offset that decodeCharString subtracts
     * from every char it emits.
     */
    private static int alphabetShiftSeed;
    /**
     * These flags select decodeCharString's input. readsBytes is checked first, so with both set
     * true below, the byte path is the one that runs.
     */
    private static boolean readsChars;
    private static boolean readsBytes;
    /**
     * Eighteen-entry schedule: entries 0 to 15 key the sixteen rounds in decodeIntString, and
     * entries 16 and 17 are the final XORs.
     */
    private static int[] roundKeys;
    /**
     * Set once in the constructor and returned by getValue.
     */
    private final String text;

    static {
        lookupBase = 0;
        nameBytes = null;
        initNameBytes();
        // Seeds start at 1, which fixes the parity sequence that the accessors and decoders test
        // later.
        branchState = 0;
        branchSeed = 1;
        initTables();
        accessorState = 0;
        accessorSeed = 1;
        alphabet = new char[]{'\u0d36', '\u0d35', '\u0d72', '\u0d3c', '\u0d47', '\u0d38', '\u0d2d', '\u0d3b',
                '\u0d32', '\u0d39', '\u0d2b', '\u0d34', '\u0d28', '\u0d33', '\u0d3a', '\u0d75', '\u0d3f', '\u0d30',
                '\u0d31', '\u0d73', '\u0d46', '\u0d3d', '\u0d45', '\u0d2f', '\u0d29', '\u0d6a', '\u0d2c', '\u0d2a',
                '\u0d41', '\u0d74', '\u0d6f', '\u0d43', '\u0d71', '\u0d3e', '\u0d48'};
        alphabetShiftSeed = 1728777636;
        readsChars = true;
        readsBytes = true;
        // Round keys of the string block cipher (placeholder values).
        roundKeys = new int[18];
    }

    @Override
    public final Object getValue() {
        // The parity values computed here do not affect the result. Only the modulo-128 writes to
        // the shared counters persist between calls.
        int ignored = 2 % 2;
        int next = accessorSeed + 85;
        DeviceProbe.accessorState = next % 128;
        int parity = next % 2;
        // getText0 reads accessorSeed, not the accessorState just written, and it overwrites
        // accessorState before returning.
        String value = getText0();
        int state = DeviceProbe.accessorState;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this adds 0x67 (103). From state 108 it gives
        // 211, stored as 83.
        int step = (state ^ 0x67) + ((state & 0x67) << 1);
        accessorSeed = step % 128;
        int stepParity = step % 2;
        return value;
    }

    /**
     * Passes null to SealedResult; the value reported by getValue comes from text instead.
     */
    public DeviceProbe(String text) {
        super(null);
        this.text = text;
    }

    private String getText0() {
        int ignored = 2 % 2;
        int seed = DeviceProbe.accessorSeed;
        // (a & b) + (a | b) equals a + b, so next is seed + 107. With the initial seed 1 that is
        // 108, which is even, so the throw branch is skipped.
        int next = (seed & 0x6b) + (seed | 0x6b);
        int state = next % 128;
        accessorState = state;
        // An odd sum raises NullPointerException. Through getValue the seed moves by 210, that is
        // 82 modulo 128, per call (107 here plus 103 there). An odd starting seed therefore stays
        // odd, and on a single thread this sum stays even.
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String text = this.text;
        // This builds on the reduced state: 108 + 37 = 145, stored as 17. getValue then replaces
        // accessorSeed using accessorState.
        state += 37;
        DeviceProbe.accessorSeed = state % 128;
        int parity = state % 2;
        return text;
    }

    // Decrypts pairs of ints as 64-bit blocks and stores the first length chars in result[0].
    private static void decodeIntString(int[] encoded, int length, Object[] result) {
        // encoded must hold an even number of ints, because each block reads index and index + 1.
        // length must not exceed encoded.length * 2.
        try {
            int ignored = 2 % 2;
            FeistelState state = new FeistelState();
            char[] block = new char[4];
            // Each int gives two chars. For example, six ints make three blocks and twelve chars,
            // and only the first length of those are kept.
            char[] decoded = new char[encoded.length * 2];
            int[] keys = roundKeys;
            Throwable failure;
            failed: {
                // Each round key is converted by the "C" helper. This first pass only supplies the
                // count that sizes schedule; the values actually copied come from the second pass
                // below.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] unmasked = new int[keyCount];
                    for (int k = 0; k < keyCount; k++) {
                        int key = keys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            // lookup returns a cached Method for the id, or null. On a miss,
                            // resolve is called with fixed arguments, the name "C" and one int
                            // parameter.
                            Object method = ReflectionCache.lookup(58060448);
                            if (method == null) {
                                // MeasureSpec.getMode(0) and Color.red(0) are both 0, so apart
                                // from the pid shift the arguments are 49799, 778 and 52.
                                method = ReflectionCache.resolve((char) (49799 - View.MeasureSpec.getMode(0)),
                                        Color.red(0) + 778, 52 - (android.os.Process.myPid() >> 22), -1250421626,
                                        false, "C", new Class[]{int.class});
                            }
                            // Method.invoke wraps any exception the helper throws; the wrapper is
                            // removed at the end of the method.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                        unmasked[k] = value;
                    }
                    keys = unmasked;
                }
                int keyCount = keys.length;
                int[] schedule = new int[keyCount];
                int[] source = roundKeys;
                if (source != null) {
                    int next = branchSeed + 49;
                    branchState = next % 128;
                    int parity = next % 2;
                    int sourceCount = source.length;
                    int[] unmasked = new int[sourceCount];
                    for (int k = 0; k < sourceCount; k++) {
                        int step = branchState + 31;
                        branchSeed = step % 128;
                        int stepParity = step % 2;
                        int key = source[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = ReflectionCache.lookup(58060448);
                            if (method == null) {
                                method = ReflectionCache.resolve((char) ((ViewConfiguration.getTouchSlop() >> 8) + 49799),
                                        778 - (KeyEvent.getMaxKeyCode() >> 16), 52 - View.resolveSize(0, 0),
                                        -1250421626, false, "C", new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                        unmasked[k] = value;
                    }
                    source = unmasked;
                }
                // keyCount comes from the first pass, so schedule and the converted source have
                // the same length: 18 with the shown roundKeys.
                System.arraycopy(source, 0, schedule, 0, keyCount);
                state.index = 0;
                blocks: while (true) {
                    if (state.index < encoded.length) {
                        int next = branchState + 37;
                        branchSeed = next % 128;
                        int parity = next % 2;
                        // Each int supplies a high char and a low char, and recombining them
                        // rebuilds the same 32-bit half. For example, 0x12345678 splits into
                        // 0x1234 and 0x5678 and becomes 0x12345678 again.
                        block[0] = (char) (encoded[state.index] >> 16);
                        block[1] = (char) encoded[state.index];
                        block[2] = (char) (encoded[state.index + 1] >> 16);
                        block[3] = (char) encoded[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // prepareKeys is applied to schedule before the rounds and again after
                        // each block, so the two calls bracket every block's use of the keys.
                        FeistelState.prepareKeys(schedule);
                        int round = 0;
                        while (round < 16) {
                            // In round r, subkey r is XORed into the left half and mixed by
                            // roundFunction. The reflective helper then combines that mix with
                            // state to give the new right half, and the halves trade places.
                            state.left ^= schedule[round];
                            int mixed = FeistelState.roundFunction(state.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Object method = ReflectionCache.lookup(-1843496044);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    // complexToFloat(0) is 0.0, so id is 0. indexOf on the empty
                                    // string returns -1, giving base 3500, and size stays 52.
                                    char id = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                    int base = TextUtils.indexOf("", '0', 0) + 3501;
                                    int size = TextUtils.getOffsetAfter("", 0) + 52;
                                    byte seed = (byte) 0;
                                    byte shift = (byte) seed;
                                    method = ReflectionCache.resolve(id, base, size, 605258162, false,
                                            methodName(seed, shift, (byte) shift),
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = value;
                            round++;
                            int step = branchSeed + 59;
                            branchState = step % 128;
                            int stepParity = step % 2;
                        }
                        // Swapping back undoes the exchange made by the last round, before
                        // whitening keys 16 and 17 are applied.
                        int left = state.left;
                        state.left = state.right;
                        state.right = left;
                        state.right ^= schedule[16];
                        state.left ^= schedule[17];
                        int finalLeft = state.left;
                        int finalRight = state.right;
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        FeistelState.prepareKeys(schedule);
                        // The block read at int index i lands at chars 2i to 2i + 3, so the output
                        // keeps the order of the input pairs.
                        decoded[state.index * 2] = block[0];
                        decoded[state.index * 2 + 1] = block[1];
                        decoded[state.index * 2 + 2] = block[2];
                        decoded[state.index * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // In this method, only this helper changes state.index after it is set
                            // to 0. The block loop therefore ends only once the helper has moved
                            // index past encoded.length.
                            Object method = ReflectionCache.lookup(1165344505);
                            if (method == null) {
                                char id = (char) (-1 - MotionEvent.axisFromString(""));
                                int base = 2207 - (ViewConfiguration.getTouchSlop() >> 8);
                                int size = Color.argb(0, 0, 0, 0) + 52;
                                byte seed = (byte) 1;
                                byte shift = (byte) (seed - 1);
                                method = ReflectionCache.resolve(id, base, size, -210221857, false,
                                        methodName(seed, shift, (byte) shift),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    // new String(decoded, 0, length) throws IndexOutOfBoundsException if length is
                    // negative or larger than decoded.length.
                    String text = new String(decoded, 0, length);
                    int step = branchSeed + 47;
                    branchState = step % 128;
                    // An odd step raises NullPointerException instead of storing the result.
                    if (step % 2 != 0) {
                        throw null;
                    }
                    result[0] = text;
                    return;
                }
            }
            // Control reaches this point only after a helper call failed. The wrapped cause, if
            // there is one, is rethrown in place of the reflection wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Maps indices (read back to front) through the alphabet and stores the decoded text in result[0].
    private static void decodeCharString(int position, String data, int[] desKey, String tripleDesKey,
            Object[] result) {
        // position shifts each index before the lookup: it is added to bytes and subtracted from
        // chars and ints.
        try {
            int ignored = 2 % 2;
            int next = branchSeed + 37;
            branchState = next % 128;
            int parity = next % 2;
            // tripleDesKey is read as ISO-8859-1, so each char below 256 becomes one byte. Java
            // bytes are signed, so chars from 0x80 upward give negative values before position is
            // added.
            byte[] byteDesKey = (byte[]) (tripleDesKey != null ? tripleDesKey.getBytes("ISO-8859-1") : tripleDesKey);
            Object charSource;
            if (data != null) {
                int step = branchState + 65;
                branchSeed = step % 128;
                int stepParity = step % 2;
                charSource = data.toCharArray();
            } else {
                charSource = data;
            }
            char[] chars = (char[]) charSource;
            DecodeCursor cursor = new DecodeCursor();
            char[] table = DeviceProbe.alphabet;
            Throwable failure;
            failed: {
                if (table != null) {
                    int step = branchSeed + 3;
                    branchState = step % 128;
                    int count;
                    char[] unmasked;
                    int index;
                    // An odd step starts copying at index 1 and leaves unmasked[0] as the zero
                    // char; an even step starts at 0.
                    if (step % 2 != 0) {
                        count = table.length;
                        unmasked = new char[count];
                        index = 1;
                    } else {
                        count = table.length;
                        unmasked = new char[count];
                        index = 0;
                    }
                    // The first path stores its entry without advancing index, so progress through
                    // the table depends on the second path.
                    while (index < count) {
                        int loopStep = branchState + 93;
                        branchSeed = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            char entry = table[index];
                            char charValue;
                            try {
                                Object[] args = {(int) entry};
                                Object method = ReflectionCache.lookup(-478342778);
                                if (method == null) {
                                    method = ReflectionCache.resolve((char) (android.os.Process.myPid() >> 22),
                                            526 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            ExpandableListView.getPackedPositionType(0L) + 51, 1433463712, false, "z",
                                            new Class[]{int.class});
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break failed;
                            }
                            unmasked[index] = charValue;
                            continue;
                        }
                        char entry = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) entry};
                            Object method = ReflectionCache.lookup(-478342778);
                            if (method == null) {
                                char id = (char) (ViewConfiguration.getTouchSlop() >> 8);
                                int base = 526 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ReflectionCache.resolve(id, base,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 50, 1433463712,
                                        false, "z", new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                        unmasked[index] = charValue;
                        index++;
                    }
                    table = unmasked;
                }
                // The offset produced from alphabetShiftSeed is subtracted from every looked-up
                // char in all three paths.
                int shiftSeed = DeviceProbe.alphabetShiftSeed;
                int offset;
                try {
                    Object[] args = {shiftSeed};
                    Object method = ReflectionCache.lookup(1126584998);
                    if (method == null) {
                        char id = (char) (Color.alpha(0) + 43894);
                        // indexOf on the empty string returns -1, so base is 2673, and size is 52
                        // because argb(0, 0, 0, 0) is 0.
                        int base = 2672 - TextUtils.indexOf("", '0');
                        int size = 52 - Color.argb(0, 0, 0, 0);
                        byte seed = (byte) 3;
                        byte shift = (byte) (seed - 3);
                        method = ReflectionCache.resolve(id, base, size, -181688192, false,
                                methodName(seed, shift, (byte) shift), new Class[]{int.class});
                    }
                    offset = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                // This check runs before readsChars, so with the static settings the byte path
                // runs. It requires tripleDesKey to be non-null.
                if (readsBytes) {
                    int step = branchSeed + 59;
                    branchState = step % 128;
                    int stepParity = step % 2;
                    cursor.length = byteDesKey.length;
                    char[] out = new char[cursor.length];
                    cursor.position = 0;
                    while (cursor.position < cursor.length) {
                        int loopStep = branchSeed + 67;
                        branchState = loopStep % 128;
                        int loopParity = loopStep % 2;
                        // Input is read back to front. With three bytes b0, b1 and b2, out[0]
                        // comes from table[b2 + position] and out[2] from table[b0 + position],
                        // each minus offset.
                        out[cursor.position] = (char) (table[byteDesKey[cursor.length - 1 - cursor.position] + position]
                                - offset);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // cursor.position is advanced only by this helper, which receives
                            // cursor as both arguments; the loop depends on it to make progress.
                            Object method = ReflectionCache.lookup(-958912840);
                            if (method == null) {
                                char id = (char) ExpandableListView.getPackedPositionType(0L);
                                // getBitsPerPixel returns -1 for format 0, giving base 1294, the
                                // same base the char path builds.
                                int base = 1293 - ImageFormat.getBitsPerPixel(0);
                                int size = 52 - ExpandableListView.getPackedPositionGroup(0L);
                                byte seed = (byte) nameBytes.length;
                                byte shift = (byte) (seed - 4);
                                method = ReflectionCache.resolve(id, base, size, 1893063838, false,
                                        methodName(seed, shift, (byte) shift),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                    }
                    result[0] = new String(out);
                    return;
                }
                if (readsChars) {
                    // In the char path, each index is the char minus position, so position must
                    // not exceed the smallest char code or the table index goes negative.
                    cursor.length = chars.length;
                    char[] out = new char[cursor.length];
                    cursor.position = 0;
                    while (cursor.position < cursor.length) {
                        out[cursor.position] = (char) (table[chars[cursor.length - 1 - cursor.position] - position]
                                - offset);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.lookup(-958912840);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                char id = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                                int base = 1294 - (ViewConfiguration.getTouchSlop() >> 8);
                                int size = 52 - (android.os.Process.myTid() >> 22);
                                byte seed = (byte) nameBytes.length;
                                byte shift = (byte) (seed - 4);
                                method = ReflectionCache.resolve(id, base, size, 1893063838, false,
                                        methodName(seed, shift, (byte) shift),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                    }
                    result[0] = new String(out);
                    return;
                }
                // The int path runs only when both flags are false. Unlike the other two paths, it
                // advances cursor.position itself.
                cursor.length = desKey.length;
                char[] out = new char[cursor.length];
                cursor.position = 0;
                while (cursor.position < cursor.length) {
                    out[cursor.position] = (char) (table[desKey[cursor.length - 1 - cursor.position] - position]
                            - offset);
                    cursor.position++;
                }
                String text = new String(out);
                int step = branchSeed + 9;
                branchState = step % 128;
                // As in decodeIntString, an odd step raises NullPointerException instead of
                // storing the text.
                if (step % 2 != 0) {
                    throw null;
                }
                result[0] = text;
                return;
            }
            // A failed helper call lands here, and its underlying cause is rethrown in place of
            // the reflection wrapper when one exists.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
