package state

/** Where sending a screen's answer stands. */
sealed class SubmitState {
    object Idle : SubmitState()
    object Loading : SubmitState()
    object Success : SubmitState()
    data class Error(val error: Throwable) : SubmitState()
}
