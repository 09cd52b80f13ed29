/*
 * Shows DescriptionAssistFragment as a dialog in a bare FragmentActivity and moves through its
 * steps. Each step is driven by clicking its buttons and filling every EditText under its root.
 * The main looper is idled after each action, so the fragment's state catches up before the next
 * one. The expected text starts with the title passed to newInstance, followed by each answer with
 * its lead-in. That text is read from the DescriptionService held by Koin. The dialog must no
 * longer be added once the last step is passed.
 */
package com.lordemex.ramen.sell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.sell.service.DescriptionService
import com.lordemex.ramen.sell.view.DescriptionAssistFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The description assist: its questions answered in turn write the listing's description. */
@RunWith(RobolectricTestRunner::class)
class DescriptionAssistTest {
    @Test
    fun answersBecomeTheDescription() {
        // This class never calls TestBackend.start; enableClicks is its only use of TestBackend.
        TestBackend.enableClicks()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val assist = DescriptionAssistFragment.newInstance(null, "Vintage camera")
        assist.show(activity.supportFragmentManager, "assist")
        idle()
        val root = assist.requireView()
        fun tap(id: Int) { root.findViewById<View>(id).performClick(); idle() }
        // answer sets the same text on every EditText under the root, whichever of them the
        // current step shows.
        fun answer(text: String) { inputs(root).forEach { it.setText(text) }; idle() }

        tap(R.id.assist_next_button)
        answer("Like new")
        tap(R.id.assist_next_button)
        // After the condition answer, the step shows assist_button_two. Choosing yes opens the
        // input whose answer follows Includes in the result.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.assist_button_two).visibility)
        tap(R.id.assist_yes_button)
        answer("two lenses")
        tap(R.id.assist_next_button)
        answer("Smoke-free home")
        tap(R.id.assist_next_button)

        assertEquals("Vintage camera. Condition: Like new. Includes two lenses. Smoke-free home",
            KoinJavaComponent.get<DescriptionService>(DescriptionService::class.java).description)
        assertFalse(assist.isAdded)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * inputs walks the view tree depth first. An EditText yields itself, a ViewGroup yields its
     * children's results in order, and any other view yields nothing.
     */
    private fun inputs(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { inputs(view.getChildAt(it)) }
        else -> emptyList()
    }
}
