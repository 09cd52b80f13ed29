package expo.modules.kotlin.modules

/** Stand-in for Expo's module base: a module names itself and its functions in its definition. */
abstract class Module {
  abstract fun definition(): Any
}
