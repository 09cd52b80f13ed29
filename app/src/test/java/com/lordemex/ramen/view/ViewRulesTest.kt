package com.lordemex.ramen.view

import android.widget.ImageView
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val attrs = Robolectric.buildAttributeSet().build()

    private fun ImageView.shown() = drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun aRatingShowsFullStarsThenAHalfStarForAnyFraction() {
        val stars = StarView(context, attrs)
        val ids = listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)
        stars.setStars(3.5f)
        assertEquals(listOf(R.drawable.star_full, R.drawable.star_full, R.drawable.star_full, R.drawable.star_half, R.drawable.star_empty),
            ids.map { stars.findViewById<ImageView>(it).shown() })
        stars.setStars(3f)
        assertEquals(R.drawable.star_empty, stars.findViewById<ImageView>(R.id.star_4).shown())
    }

    @Test
    fun freeRewardProgressChecksTheDoneStepsAndHalfFillsTheNextLine() {
        val progress = FreeRewardProgressView(context, attrs)
        progress.setProgress(2)
        assertEquals(listOf(R.drawable.ic_progress_check, R.drawable.ic_progress_check, null),
            listOf(R.id.progress_one, R.id.progress_two, R.id.progress_three).map { progress.findViewById<ImageView>(it).shown() })
        assertEquals(listOf(R.drawable.ic_progress_full, R.drawable.ic_progress_half, null),
            listOf(R.id.line_1, R.id.line_2, R.id.line_3).map { progress.findViewById<ImageView>(it).shown() })
    }
}
