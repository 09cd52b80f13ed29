/*
 * Converts the Outcome of a call-state check into a Signal under one fixed name decoded once when
 * the object loads. A success carries its Boolean through. An error gives a Failure with no value,
 * and its kind follows the error subtype: PermissionDenied and Unavailable map to kinds of the
 * same name, and every other subtype maps to GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultFactory {
  private val stateSeed: String = Keys.ComponentHolder.decodeString()
  @JvmStatic
  fun toBooleanResult(result: Outcome<Boolean, CallStateChecker.CallStateError>): Signal<Boolean> {
    return when (result) {
      is SuccessResult -> {
        Signal.Success(stateSeed, result.value)
      }
      is ErrorResult -> {
        when (result.value) {
          is CallStateChecker.CallStateError.PermissionDenied -> {
            Signal.Failure(
              stateSeed,
              null,
              ErrorKind.Specific.PermissionDenied
            )
          }
          is CallStateChecker.CallStateError.Unavailable -> {
            Signal.Failure(
              stateSeed,
              null,
              ErrorKind.Specific.Unavailable
            )
          }
          else -> {
            Signal.Failure(
              stateSeed,
              null,
              ErrorKind.Specific.GenericError
            )
          }
        }
      }
    }
  }
}
