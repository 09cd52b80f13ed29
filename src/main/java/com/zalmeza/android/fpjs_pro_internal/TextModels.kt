package com.zalmeza.android.fpjs_pro_internal

/** Text signal values. */
object TextModels {
    /** A text signal; only its integer [code] is sent. */
    class TextWrapper(val text: String) {
        fun code(): Int = text.hashCode()

        companion object {
            /**
             * CountSignalMapper reads the code through the obfuscated dispatch, with the selector
             * pair -76385772/76385774 and CounterSource noise; that read is the only one the files
             * make, so the wrapper in args[0] gives its code whatever the seeds.
             */
            fun dispatch(a: Int, b: Int, c: Int, selector: Int, d: Int, args: Array<Any?>, e: Int): Any? =
                (args[0] as TextWrapper).code()
        }
    }
}
