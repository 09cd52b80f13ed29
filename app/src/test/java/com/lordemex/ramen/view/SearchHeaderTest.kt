package com.lordemex.ramen.view

import android.view.View
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search header's box: a text set from outside reads as an empty query, typed text as itself; clear shows while there is text. */
@RunWith(RobolectricTestRunner::class)
class SearchHeaderTest {
    @Test
    fun aSetTextIsAnEmptyQueryAndTypedTextIsTheQuery() {
        val header = SearchHeader(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val queries = header.observeTextChanges().map { it.toString() }.test()

        header.setText("road bike")
        header.setQueryText("road bikes")
        assertEquals(listOf("", "road bikes"), queries.values())
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.search_clear).visibility)

        header.setQueryText("")
        assertEquals(View.GONE, header.findViewById<View>(R.id.search_clear).visibility)
    }
}
