/*
 * Turns an integer Outcome into a Signal under a fixed name. A success keeps its value, while any
 * Throwable becomes a GenericError failure, and the Throwable itself is not passed on.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object SuccessResultFactory {
  private val stateSeed: String = Keys.CursorHolder.decodeString()
  @JvmStatic
  fun toSuccessResult(result: Outcome<Int, Throwable>): Signal<Int> {
    return when (result) {
      is SuccessResult -> {
        Signal.Success(stateSeed, result.value)
      }
      is ErrorResult -> {
        Signal.Failure<Int>(
          stateSeed,
          null,
          ErrorKind.Specific.GenericError
        )
      }
    }
  }
}
