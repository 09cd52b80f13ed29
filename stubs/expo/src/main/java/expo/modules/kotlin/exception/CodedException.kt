package expo.modules.kotlin.exception

/** Stand-in for Expo's coded exception: a message and a cause. */
open class CodedException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
  open val code: String = "ERR_UNEXPECTED"
}
