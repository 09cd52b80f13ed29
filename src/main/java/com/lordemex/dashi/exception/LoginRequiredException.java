/*
 * Checked exception with no state; callers react to its type alone.
 */
package com.lordemex.dashi.exception;

public class LoginRequiredException extends Exception {
}
