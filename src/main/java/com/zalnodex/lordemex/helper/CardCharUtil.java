/*
 * Handles typed card numbers as char arrays. toDigits drops every character but ASCII 0-9,
 * lastDigits takes the tail for display, and toUtf8Bytes encodes the chars without building a
 * String from them.
 */
package com.zalnodex.lordemex.helper;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * Card numbers as typed, kept as characters rather than Strings: digits only, their last digits,
 * their UTF-8 bytes.
 */
public final class CardCharUtil {

    private CardCharUtil() {
    }

    public static char[] toDigits(char[] chars) {
        StringBuilder digits = new StringBuilder();
        for (char c : chars) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        char[] result = new char[digits.length()];
        digits.getChars(0, digits.length(), result, 0);
        return result;
    }

    public static String lastDigits(int count, char[] digits) {
        // With fewer digits than count, all of them are returned: 3 digits and count 4 give from 0
        // and all 3.
        int from = Math.max(0, digits.length - count);
        return new String(digits, from, digits.length - from);
    }

    public static byte[] toUtf8Bytes(char[] chars) throws CharacterCodingException {
        // encode returns a buffer whose remaining bytes are exactly the encoded text; they are
        // copied into an array of that size.
        ByteBuffer buffer = StandardCharsets.UTF_8.newEncoder().encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
