package com.zalmeza.android.fpjs_pro_internal

/**
 * Key and value are held without their brackets.
 */
internal data class Segment(val key: String, val value: String) {
    // Renders as an empty string.
    override fun toString(): String = ""

    companion object {
        /**
         * ResultMapper4 reads the value through the obfuscated dispatch, with the selector pair
         * -701504403/701504404 and CounterSource noise; that read is the only one the files make, so
         * the segment in args[0] gives its value whatever the seeds.
         */
        fun dispatch(a: Int, b: Int, c: Int, selector: Int, d: Int, args: Array<Any?>, e: Int): Any? =
            (args[0] as Segment).value
    }
}
