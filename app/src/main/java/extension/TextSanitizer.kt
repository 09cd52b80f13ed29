package extension

/** Text from the server made fit for one line of a cell: trimmed, each run of blanks and line breaks one space. */
object TextSanitizer {
    private val blanks = Regex("\\s+")

    fun sanitize(text: String): String = text.trim().replace(blanks, " ")
}
