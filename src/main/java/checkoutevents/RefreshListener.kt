package checkoutevents

/** The checkout screen's answers to a retry and to a tap on its fraud warning. */
interface RefreshListener {
    fun onRefresh()

    fun onFraudWarningClicked() {}
}
