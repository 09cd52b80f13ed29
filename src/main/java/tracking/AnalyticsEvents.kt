package tracking

/** Names of the analytics events that the screens send through analytics.Analytics. */
object AnalyticsEvents {
    object ViewDebit { const val EVENT = "debit_card/view" }
    object SubmitDebit { const val EVENT = "debit_card/submit" }
}
