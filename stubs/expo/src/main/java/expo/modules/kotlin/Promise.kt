package expo.modules.kotlin

import expo.modules.kotlin.exception.CodedException

/** Stand-in for Expo's promise (the side a module settles). */
interface Promise {
  fun resolve(value: Any?)
  fun reject(exception: CodedException)
}
