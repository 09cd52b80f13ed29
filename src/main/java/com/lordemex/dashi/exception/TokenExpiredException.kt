/*
 * The concrete client-side API exception for an expired token; it only passes its throwable up to
 * the base.
 */
package com.lordemex.dashi.exception

class TokenExpiredException(throwable: Throwable): ApiClientSideException(throwable)
