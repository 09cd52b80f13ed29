package com.zalmeza.android.fpjs_pro_internal

object ResponseMapper2 {

    /**
     * Decoded once when the object is first used; the same label goes on both success and failure
     * results.
     */
    private val label = Keys.ResultLabel.decodeString()

    @JvmStatic
    fun mapToResult(
        response: FarbleResult<out List<TokenBundle>, out RandomSeed>
    ): Result2<List<Map<String, Any?>>> {
        // The casts are needed because the parameter's type arguments are out-projected.
        return when (response) {
            is FarbleSuccess -> mapSuccessResponse(response.value as List<TokenBundle>)
            is FarbleFailure -> mapErrorResponse(response.value as RandomSeed)
        }
    }

    private fun mapSuccessResponse(products: List<TokenBundle>): Result2<List<Map<String, Any?>>> {
        // An empty product list still yields a Success with an empty list.
        val visitors: List<Map<String, Any?>> = products.map { component ->
            // The first and last values are read through the bundle's indirect accessor.
            val listKey = Keys.ListValueKey.decodeString()
            // These are drawn in declaration order before the fourth argument's draw, so
            // reordering these lines changes which value each argument gets.
            val first = Opaque.Values.next()
            val second = Opaque.Values.next()
            val third = Opaque.Values.next()
            val listEntry = listKey to (TokenBundle.dispatch(
                -1372483750, second, 1372483751, Opaque.Values.next(),
                arrayOf<Any?>(component), third, first
            ) as List<*>)
            val component5Entry = Keys.Component5Key.decodeString() to component.component5()
            val component9Entry = Keys.Component9Key.decodeString() to component.component9()
            val longKey = Keys.LongValueKey.decodeString()
            val fourth = Opaque.Values.next()
            val fifth = Opaque.Values.next()
            val sixth = Opaque.Values.next()
            val longEntry = longKey to (TokenBundle.dispatch(
                1251149380, fifth, -1251149380, Opaque.Values.next(),
                arrayOf<Any?>(component), sixth, fourth
            ) as Long)
            // If two decoded keys are equal, the later entry wins.
            mapOf(
                listEntry,
                component5Entry,
                component9Entry,
                longEntry
            )
        }

        return Result2.Success(
            label,
            visitors
        )
    }

    private fun mapErrorResponse(error: RandomSeed): Result2<List<Map<String, Any?>>> {
        // Used as an expression, so adding a RandomSeed case will not compile until it is mapped
        // here.
        val mat = when (error) {
            RandomSeed.GenericError -> FetchError.GenericError
            RandomSeed.ParseError -> FetchError.ParseError
            RandomSeed.TimeoutError -> FetchError.TimeoutError
            RandomSeed.NetworkError -> FetchError.NetworkError2
        }

        return Result2.Failure(
            label,
            null,
            mat
        )
    }
}
