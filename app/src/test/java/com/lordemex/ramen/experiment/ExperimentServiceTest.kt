/*
 * Checks how ExperimentService answers from a SharedPreferences file named experiments, where each
 * key holds an experiment's variant as a string.
 */
package com.lordemex.ramen.experiment

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExperimentServiceTest {
    private val settings = RuntimeEnvironment.getApplication()
        .getSharedPreferences("experiments", Context.MODE_PRIVATE)
    private val service = ExperimentService(settings)

    @Test
    fun answersFromItsSettings() {
        // goals holds variant 2 and for_you_tab holds the control value, while AUTO_PRICE_DROP has
        // no entry. apply updates the in-memory values at once, so the service reads them right
        // away. The checks show that both the control value and a missing entry count as not
        // enabled, and that asking for variant 3 fails while 2 is stored.
        settings.edit().putString("goals", "2").putString("for_you_tab", ExperimentService.CONTROL).apply()

        assertTrue(service.isEnabled(ExperimentKey.GOALS))
        assertTrue(service.isVariant(ExperimentKey.GOALS, "2"))
        assertFalse(service.isEnabled(ExperimentKey.GOALS, "3"))
        assertFalse(service.isEnabled(ExperimentKey.FOR_YOU_TAB))
        assertFalse(service.isEnabled(ExperimentKey.AUTO_PRICE_DROP))
        assertEquals("2", service.getExperimentValue("goals"))
    }
}
