/*
 * Turns an Outcome that holds either a list of TokenBundle values or a RandomSeed error into a
 * Signal. Success maps each bundle to a four-entry map, and failure maps the error case to
 * ErrorKind.Specific. Both paths tag their Signal with one shared label.
 */
package com.zalmeza.android.fpjs_pro_internal

object ResponseMapper2 {

    /**
     * Decoded once when the object is first used, then reused as the label of every Signal this
     * mapper returns.
     */
    private val label = Keys.ResultLabel.decodeString()

    @JvmStatic
    fun mapToResult(
        response: Outcome<out List<TokenBundle>, out RandomSeed>
    ): Signal<List<Map<String, Any?>>> {
        // Passes each branch's payload to the matching private mapper.
        return when (response) {
            is SuccessResult -> mapSuccessResponse(response.value)
            is ErrorResult -> mapErrorResponse(response.value)
        }
    }

    private fun mapSuccessResponse(products: List<TokenBundle>): Signal<List<Map<String, Any?>>> {
        // Builds one map per bundle, so the output keeps the input's order and size; an empty list
        // gives a Success with an empty list.
        val visitors: List<Map<String, Any?>> = products.map { component ->
            // The first and last values are read through the bundle's indirect accessor.
            val listKey = Keys.ListValueKey.decodeString()
            val first = NoiseValues.Generator.nextValue()
            val second = NoiseValues.Generator.nextValue()
            val third = NoiseValues.Generator.nextValue()
            val listEntry = listKey to (TokenBundle.dispatchMix(
                -1372483750, second, 1372483751, NoiseValues.Generator.nextValue(),
                arrayOf<Any?>(component), third, first
            ) as List<*>)
            val component5Entry = Keys.Component5Key.decodeString() to component.isEnabled
            val component9Entry = Keys.Component9Key.decodeString() to component.label
            val longKey = Keys.LongValueKey.decodeString()
            val fourth = NoiseValues.Generator.nextValue()
            val fifth = NoiseValues.Generator.nextValue()
            val sixth = NoiseValues.Generator.nextValue()
            val longEntry = longKey to (TokenBundle.dispatchMix(
                1251149380, fifth, -1251149380, NoiseValues.Generator.nextValue(),
                arrayOf<Any?>(component), sixth, fourth
            ) as Long)
            // If two decoded keys were equal, mapOf would keep only the later pair.
            mapOf(
                listEntry,
                component5Entry,
                component9Entry,
                longEntry
            )
        }

        return Signal.Success(
            label,
            visitors
        )
    }

    private fun mapErrorResponse(error: RandomSeed): Signal<List<Map<String, Any?>>> {
        // Each of the four RandomSeed cases maps one-to-one onto the ErrorKind.Specific case of
        // the same name.
        val mat = when (error) {
            RandomSeed.GenericError -> ErrorKind.Specific.GenericError
            RandomSeed.ParseError -> ErrorKind.Specific.ParseError
            RandomSeed.TimeoutError -> ErrorKind.Specific.TimeoutError
            RandomSeed.NetworkError -> ErrorKind.Specific.NetworkError
        }

        // The middle argument is null because a failure carries no mapped visitors.
        return Signal.Failure(
            label,
            null,
            mat
        )
    }
}
