package util

/** Null-safe defaults for values that may be absent. */
object Optional {
    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""
}
