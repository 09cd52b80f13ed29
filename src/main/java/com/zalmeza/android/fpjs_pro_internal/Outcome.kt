/*
 * Sealed result type, covariant in value V and error E.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class Outcome<out V, out E>
{
    companion object
}
