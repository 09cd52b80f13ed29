package com.zalnodex.lordemex.helper;

import android.util.Patterns;
import android.widget.TextView;

/**
 * Form checks for the sign-up, login and money screens. A password has at least 6 characters.
 */
public final class InputValidator {

    private static final InputValidator INSTANCE = new InputValidator();
    static final int MIN_PASSWORD_LENGTH = 6;

    private InputValidator() {
    }

    public static InputValidator getInstance() {
        return INSTANCE;
    }

    public static boolean hasInput(TextView view) {
        return hasInput(StringUtil.getText(view));
    }

    public boolean hasValue(String text) {
        return hasInput(text);
    }

    public static boolean hasInput(String text) {
        return !StringUtil.isBlank(text);
    }

    /** Not empty (a chosen payment method, an address). */
    public static boolean isValid(String value) {
        return hasInput(value);
    }

    /** Katakana (full or half width), spaces and the long vowel mark only. */
    public boolean isKana(TextView view) {
        return StringUtil.getValue(view).matches("[\\u30A0-\\u30FF\\uFF66-\\uFF9F\\u3000 ]+");
    }

    /** Seven digits, with or without the hyphen (123-4567). */
    public boolean isValidZipCode(TextView view) {
        return StringUtil.getValue(view).matches("\\d{3}-?\\d{4}");
    }

    /** The text holds at least one digit (a house number). */
    public boolean hasNumber(TextView view) {
        return StringUtil.getValue(view).matches(".*[0-9\\uFF10-\\uFF19].*");
    }

    public static boolean hasText(TextView view) {
        return hasInput(view);
    }

    public static boolean isNotEmpty(TextView view) {
        return hasInput(view);
    }

    public static boolean isValidEmail(TextView view) {
        return Patterns.EMAIL_ADDRESS.matcher(StringUtil.getValue(view)).matches();
    }

    public static boolean isValidPassword(TextView view) {
        return StringUtil.getText(view).length() >= MIN_PASSWORD_LENGTH;
    }

    /** At least min characters. */
    public static boolean isInRange(TextView view, int min) {
        return StringUtil.getText(view).length() >= min;
    }

    public static boolean isSameInput(TextView first, TextView second) {
        return StringUtil.getValue(first).equals(StringUtil.getValue(second));
    }

    /** True when the number typed is at least the minimum; text that is no number is false. */
    public static boolean isAtLeast(TextView view, int minimum) {
        try {
            return Integer.parseInt(StringUtil.getValue(view).replace(",", "")) >= minimum;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
