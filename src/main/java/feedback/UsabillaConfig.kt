package feedback

/** The in-app feedback SDK's settings. */
object UsabillaConfig {
    /** The app's id with the feedback service: a setting (system property), empty when not set. */
    @JvmStatic
    fun getAppId(): String = System.getProperty("lordemex.feedback.appId", "")
}
