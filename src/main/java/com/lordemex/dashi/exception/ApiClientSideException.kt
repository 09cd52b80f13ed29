/*
 * Abstract unchecked base for client-side API failures, holding the wrapped throwable in a private
 * field.
 */
package com.lordemex.dashi.exception

abstract class ApiClientSideException(private val throwable: Throwable): RuntimeException()
