package flux

/** A paged list's loading state: idle, a page loading, or the error that stopped it. */
sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()

    /** The failure, shown by its message. */
    class Error(private val error: Throwable) : ViewState() {
        fun message(): Throwable = error
    }
}
