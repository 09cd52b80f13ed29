package eg

/** Limits of the sell form's description and hashtag fields. */
object Constants {
    /** The description warning names this many characters. */
    const val descriptionWarningLimit = 1000
    /** At least this many hashtags are asked for. */
    const val hashTagMinCount = 3
    const val hashTagMaxWidth = 2000
}
