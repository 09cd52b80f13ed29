package inbox

/** The inbox's tabs, as a push names them in its "tab" extra (PushIntentActivity). */
enum class InboxTab(val value: String) {
    NOTIFICATIONS("notifications"), SELLING("selling"), BUYING("buying");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): InboxTab? = values().firstOrNull { it.value == value }
    }
}
