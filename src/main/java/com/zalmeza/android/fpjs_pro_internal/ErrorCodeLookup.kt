package com.zalmeza.android.fpjs_pro_internal

internal class ErrorCodeLookup(
    private val source: ContextScope,
) : Function0<Int> {

    override fun invoke(): Int {
        val code = source.readSource().nativeInt
        // Negative codes are offset error codes; report them as positive values
        if (code <= -2000) {
            throw StatusException(-(code + 2000))
        }
        // This check comes after the -2000 one, because those codes would also match here. For
        // example, -2003 gives extended code 3 and -1005 gives code 5.
        if (code <= -1000) {
            throw ErrorCodeException(-(code + 1000))
        }
        return code
    }
}
