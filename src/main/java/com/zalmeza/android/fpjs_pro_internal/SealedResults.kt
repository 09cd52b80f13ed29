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

fun <T> Result<T>.toOutcome(): Outcome<T, Throwable> = fold({ SuccessResult(it) }, { ErrorResult(it) })

fun <V> Outcome<V, *>.valueOr(default: V): V = if (this is SuccessResult) value else default

/** Runs [block], catching what it throws. */
internal fun <T> trackTime(block: () -> T): Outcome<T, Throwable> = runCatching(block).toOutcome()

/**
 * Runs [block] on a worker thread and waits at most [timeoutMs]: a block that throws or takes
 * longer gives an error (the worker is interrupted).
 */
internal fun <T> runCatchingWithTimeout(timeoutMs: Long = 1000L, block: () -> T): Outcome<T, Throwable> {
    val task = java.util.concurrent.FutureTask(block)
    Thread(task).apply { isDaemon = true }.start()
    return try {
        SuccessResult(task.get(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS))
    } catch (e: java.util.concurrent.ExecutionException) {
        ErrorResult(e.cause ?: e)
    } catch (e: Throwable) {
        task.cancel(true)
        ErrorResult(e)
    }
}

fun <V> Outcome<V, *>.getOrNull(): V? = if (this is SuccessResult) value else null

fun <V> Outcome<V, *>.getOrDefault(default: V): V = valueOr(default)

fun <V, E, R> Outcome<V, E>.handleResult(onSuccess: (V) -> R, onError: (E) -> R): R = when (this) {
    is SuccessResult -> onSuccess(value)
    is ErrorResult -> onError(value)
}

/** Collapses a nested outcome: an outer error stays, an inner outcome is returned as it is. */
fun <V, E> Outcome<Outcome<V, E>, E>.flatten(): Outcome<V, E> = ResultHelper.unwrap(this)

/** The inner success value of a nested outcome, or null when either level failed. */
fun <V> Outcome<Outcome<V, *>, *>.successOrNull(): V? = getOrNull()?.getOrNull()

/** Runs [block], catching what it throws, as a Kotlin [Result]. */
internal inline fun <T> trackTimeBlock(block: () -> T): Result<T> = runCatching(block)
