package com.zalmeza.android.fpjs_pro_internal

internal class IndexSliceMapper(
    private val strings: List<String>,
) : (List<Int>) -> List<String> {

    override fun invoke(indices: List<Int>): List<String> {
        // Keeps only the elements strictly between the two given indices
        val start = indices[0] + 1
        val end = indices[1] - 1
        // Indices [2, 6] give elements 3 to 5; adjacent indices give an empty list.
        return strings.slice(start..end)
    }
}
