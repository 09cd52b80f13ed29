package com.zalmeza.android.fpjs_pro_internal

class Success<out T>(val value: T) : SealedResult<T>() {
    override fun value(): T = value
}

class Failure(val error: Throwable) : SealedResult<Nothing>() {
    override fun value(): Nothing = throw error
}

fun <T> Result<T>.toSealedResult(): SealedResult<T> = fold({ Success(it) }, { Failure(it) })

fun <T> SealedResult<T>.getOrDefault(default: T): T = if (this is Success) value else default

internal fun <T> executeSafely(block: () -> T): SealedResult<T> = runCatching(block).toSealedResult()
