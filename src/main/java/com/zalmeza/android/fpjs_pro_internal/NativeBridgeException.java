/*
 * An exception with a fixed message about the native bridge library being unusable, plus two
 * private static decoders that turn an encoded string into plain text and store it in result[0].
 * Both decoders walk a char array with a cursor object. Each char is transformed by a static
 * helper fetched from MethodCache by an int id and loaded through MethodCache.load on a miss, and
 * a second cached helper advances the cursor. The keys charKey and shiftKey, set in the static
 * initializer, feed those helpers. Any failure is unwrapped to its cause and leaves through
 * rethrow.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.lang.reflect.Method;

// Thrown when the native bridge library cannot be used; also carries the string decoders
// that work on its static keys.
public final class NativeBridgeException extends Exception {
    private static final byte[] tableA = null;
    private static final int tableAKey = 0;
    private static final byte[] tableB = null;
    private static final int tableBKey = 0;
    /**
     * Both counters are rewritten during decoding as a small constant plus the other counter,
     * taken % 128, so they stay within 0..127.
     */
    private static int counterA;
    private static int counterB;
    private static int flowStateA;
    private static int flowStateB;
    /**
     * decodeKeyed uses this value twice: XORed with a constant as the seed for CharCursor.expand,
     * and unchanged as the third argument of the per-char helper.
     */
    private static long charKey;
    /**
     * decodeShifted passes this value as the second argument of its per-char helper, alongside
     * each shifted char.
     */
    private static int shiftKey;

    static {
        // The tables and keys are assigned here, before any decoder call can read them, because a
        // static initializer finishes before any static method of the class runs.
        initTablesB();
        counterA = 0;
        counterB = 1;
        initTablesA();
        flowStateA = 0;
        flowStateB = 1;
        charKey = -4030984838719780258L;
        shiftKey = -1321837549;
    }

    public NativeBridgeException() {
        // The message is fixed, and no cause is attached.
        super("libnativebridge.so not found or .bss unreadable");
    }

    // Decodes a string by mixing each char with a running key through reflectively loaded helpers.
    private static void decodeKeyed(String encoded, int salt, Object[] result) {
        try {
            int zero = 2 % 2;
            int step = counterB + 5;
            counterA = step % 128;
            int parity = step % 2;
            // The input chars are not used directly. They go through CharCursor.expand with the
            // derived key and the salt, and the expanded array is what gets decoded.
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CharCursor cursor = new CharCursor();
            char[] output = CharCursor.expand(NativeBridgeException.charKey ^ 0xf61a0c7c221fb3baL, input, salt);
            // The first four expanded chars are a header. They are mixed into every later char and
            // dropped from the result.
            cursor.index = 4;
            while (cursor.index < output.length) {
                int loopStep = counterB + 85;
                counterA = loopStep % 128;
                int loopParity = loopStep % 2;
                cursor.offset = cursor.index - 4;
                int index = cursor.index;
                // Each char is XORed with one header char chosen by index % 4. For example, index
                // 9 mixes with output[1]. Because the loop starts at 4 and writes only at the
                // current index, the header is never overwritten.
                long mixed = output[cursor.index] ^ output[cursor.index % 4];
                long offset = cursor.offset;
                long key = NativeBridgeException.charKey;
                Throwable error;
                failure: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = offset;
                        args[0] = mixed;
                        // The helper is looked up by id. On a miss it is loaded with a signature
                        // of three longs, and its return value must be a Character because of the
                        // cast.
                        Object method = MethodCache.get(-834906210);
                        if (method == null) {
                            method = MethodCache.load((char) (-1 - TextUtils.indexOf("", '0')),
                                    KeyEvent.getDeadChar(0, 0) + 3809, 52 - Color.blue(0), 2016521656, false, "y",
                                    new Class[]{long.class, long.class, long.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failure;
                    }
                    // The decoded char replaces the mixed one in place, so output is both the
                    // source and the destination.
                    output[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        // The loop body never changes cursor.index itself, so progress depends
                        // entirely on this helper receiving the cursor.
                        Object method = MethodCache.get(-214157808);
                        if (method == null) {
                            method = MethodCache.load((char) (13918 - (ViewConfiguration.getTapTimeout() >> 16)),
                                    3861 - View.MeasureSpec.getSize(0), TextUtils.getOffsetBefore("", 0) + 52,
                                    1160891446, false, "v", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // A successful pass jumps straight to the next iteration. Only a failure
                        // in either try reaches the unwrapping code below the labeled block.
                        continue;
                    } catch (Throwable thrown) {
                        error = thrown;
                    }
                }
                // Method.invoke wraps exceptions from the helper in an InvocationTargetException.
                // Throwing its cause surfaces the helper's own exception instead of the wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The result drops the four header chars. If expand returns fewer than four chars,
            // this constructor throws, and the failure goes out through rethrow.
            result[0] = new String(output, 4, output.length - 4);
        } catch (Throwable failure) {
            // The method declares no throws clause, so every failure, checked or not, must leave
            // through the unchecked value that rethrow returns.
            throw rethrow(failure);
        }
    }

    // Decodes a string by shifting each char, then optionally rotating and reversing the result.
    private static void decodeShifted(boolean reverse, int shift, int rotation, int length, String encoded, Object[] result) {
        try {
            int zero = 2 % 2;
            Object source;
            if (encoded != null) {
                int step = counterA + 95;
                counterB = step % 128;
                if (step % 2 == 0) {
                    encoded.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            ShiftCursor cursor = new ShiftCursor();
            // The output size comes from length, not from the encoded string. The input must hold
            // at least length chars, or input[cursor.index] throws.
            char[] output = new char[length];
            cursor.index = 0;
            Throwable error;
            loop: while (true) {
                if (cursor.index < length) {
                    int step = counterB + 85;
                    counterA = step % 128;
                    int parity = step % 2;
                    cursor.current = input[cursor.index];
                    // The shift is added first, and the char cast wraps modulo 65536. For example,
                    // shift 3 turns 'a' (97) into 'd' (100) before the helper transforms it.
                    output[cursor.index] = (char) (shift + cursor.current);
                    int index = cursor.index;
                    char ch = output[index];
                    int key = NativeBridgeException.shiftKey;
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = (int) ch;
                        Object method = MethodCache.get(1769641411);
                        if (method == null) {
                            char lookupChar = (char) (TextUtils.getOffsetAfter("", 0) + 42945);
                            int lookupOffset = 2776 - Color.green(0);
                            int lookupLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 51;
                            byte zeroByte = (byte) 0;
                            byte seed = (byte) zeroByte;
                            // The helper's name is itself produced by decodeString from byte
                            // seeds, not given as a literal.
                            method = MethodCache.load(lookupChar, lookupOffset, lookupLength, -545820699, false,
                                    decodeString(zeroByte, seed, (byte) (seed + 1)),
                                    new Class[]{int.class, int.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    output[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        // This is the same cursor-advancing helper id that the reversing loop
                        // uses. Without it, cursor.index would never grow.
                        Object method = MethodCache.get(-222677423);
                        if (method == null) {
                            char lookupChar = (char) (2923 - TextUtils.indexOf("", '0', 0));
                            int lookupOffset = KeyEvent.normalizeMetaState(0) + 2879;
                            int lookupLength = 52 - TextUtils.getOffsetAfter("", 0);
                            byte zeroByte = (byte) 0;
                            byte seed = (byte) zeroByte;
                            method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 1152896119, false,
                                    decodeString(zeroByte, seed, (byte) seed),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break;
                    }
                    int nextStep = counterA + 3;
                    counterB = nextStep % 128;
                    int nextParity = nextStep % 2;
                    continue;
                }
                // This rotates left by rotation. For example, with length 5 and rotation 2,
                // "abcde" becomes "cdeab": copy[0..2) moves to the end and copy[2..5) to the
                // front. A rotation larger than length makes arraycopy throw.
                if (rotation > 0) {
                    cursor.rotation = rotation;
                    char[] copy = new char[length];
                    System.arraycopy(output, 0, copy, 0, length);
                    System.arraycopy(copy, 0, output, length - cursor.rotation, cursor.rotation);
                    System.arraycopy(copy, cursor.rotation, output, 0, length - cursor.rotation);
                }
                if (reverse) {
                    int step = counterA + 101;
                    counterB = step % 128;
                    int parity = step % 2;
                    char[] reversed = new char[length];
                    // The cursor is reused, so its index must be reset to 0 before reversing, and
                    // the helper advances it again.
                    cursor.index = 0;
                    while (cursor.index < length) {
                        // Position i takes the char from the mirrored position length - 1 - i.
                        reversed[cursor.index] = output[length - cursor.index - 1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = MethodCache.get(-222677423);
                            if (method == null) {
                                char lookupChar = (char) ((android.os.Process.myPid() >> 22) + 2924);
                                int lookupOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2879;
                                int lookupLength = TextUtils.getOffsetBefore("", 0) + 52;
                                byte zeroByte = (byte) 0;
                                byte seed = (byte) zeroByte;
                                method = MethodCache.load(lookupChar, lookupOffset, lookupLength, 1152896119, false,
                                        decodeString(zeroByte, seed, (byte) seed),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            // A failure here must escape both loops, so the break targets the
                            // outer label and reaches the unwrapping code after it.
                            break loop;
                        }
                    }
                    output = reversed;
                }
                String decoded = new String(output);
                int step = counterB + 7;
                counterA = step % 128;
                int parity = step % 2;
                // The decoded text is returned through the single-element array rather than as a
                // return value.
                result[0] = decoded;
                return;
            }
            // Both per-char failures and cursor failures end here, unwrapped the same way as in
            // decodeKeyed.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }
}
