package com.zalmeza.android.fpjs_pro_internal

internal object SignalMapper {

    private val name = Keys.Tundra.decodeString()

    @JvmStatic
    fun toSignal(state: Outcome<Boolean, ErrorKind>): Signal<Boolean> = when (state) {
        is SuccessResult -> Signal.Success(name, state.data)
        is ErrorResult -> Signal.Failure(
            name = name,
            value = null,
            kind = when (state.error) {
                // This when is exhaustive over ErrorKind, so adding a kind fails compilation until
                // it is mapped here.
                ErrorKind.Network -> ErrorKind.Specific.NetworkError
                ErrorKind.Generic -> ErrorKind.Specific.GenericError
            }
        )
    }
}
