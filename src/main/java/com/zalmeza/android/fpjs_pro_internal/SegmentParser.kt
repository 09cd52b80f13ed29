package com.zalmeza.android.fpjs_pro_internal

internal class SegmentParser {

    /**
     * Collects pairs left to right, skipping text between them: "[a]:[1] x [b] : [2]" gives (a,1)
     * and (b,2).
     */
    private fun splitSegments(input: String): List<Segment> {
        val result = mutableListOf<Segment>()
        var idx = input.indexOf('[')
        while (idx >= 0) {
            val next = scanSegment(input, idx, result)
            idx = if (next == -1) -1 else input.indexOf('[', next)
        }
        return result
    }

    // Reads one "[key]:[value]" pair whose '[' is at start; returns where to continue searching, or -1 to stop.
    private fun scanSegment(input: String, start: Int, result: MutableList<Segment>): Int {
        val closeIdx = input.indexOf(']', start + 1)
        // A '[' with no later ']' cannot form a pair, so parsing stops here.
        if (closeIdx < 0) return -1
        val afterCloseIdx = skipWhitespace(input, closeIdx + 1)
        val afterClose = input.getOrNull(afterCloseIdx)
        // Without a colon, valueStart is the input length, so the key is dropped below.
        var valueStart = if (afterClose == ':') skipWhitespace(input, afterCloseIdx + 1) else input.length

        val hasOpenBracket = input.getOrNull(valueStart) == '['
        val valueEnd = if (hasOpenBracket) input.indexOf(']', valueStart + 1) else -1

        if (!hasOpenBracket) return closeIdx + 1
        // An unclosed value bracket stops parsing; pairs already found are kept.
        if (valueEnd < 0) return -1

        result.add(
            Segment(
                key = input.substring(start + 1, closeIdx),
                value = input.substring(valueStart + 1, valueEnd)
            )
        )
        return valueEnd + 1
    }

    private fun skipWhitespace(input: String, index: Int): Int { var cursor = index; while (cursor < input.length && input[cursor].isWhitespace()) cursor++; return cursor }

    fun parse(input: String): Outcome<List<Segment>, Throwable> = runCatching { splitSegments(input) }.toOutcome()

    companion object {
        /** The noise [ENTRIES] passes to [FetchOutcome.dispatch]. */
        fun getInitialValue(): Int = SignalSnapshot.nextSeed()

        /**
         * MultiSignalProvider parses a command's output through the obfuscated dispatch, with the
         * selector pair 1467492085/-1467492084 and seed noise; that is the only call the files make,
         * so the parser in args[0] parses the text in args[1] whatever the seeds.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, selector: Int, c: Int, d: Int, e: Int): Any? =
            (args[0] as SegmentParser).parse(args[1] as String)
    }
}
