/*
 * Builds the goal's ending page, a centred text that moves on to the completion animation.
 */
package te

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R

/** The goal's ending page: the reached goal, then (after a moment, or on a tap) the completion animation. */
object EndingAnimationFactory {
    fun create(): Fragment = EndingAnimationFragment()
}

class EndingAnimationFragment : Fragment() {
    /**
     * Does nothing if the host activity is not a GoalCompletionView.
     */
    private val next = Runnable { (activity as? GoalCompletionView)?.showCompletionAnimation() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            textSize = 24f
            setText(R.string.goal_ending)
            setOnClickListener { next.run() }
            // Moves on by itself after 1500 ms; a tap moves on sooner.
            postDelayed(next, 1500)
        }

    override fun onDestroyView() {
        // Stops the pending move once the view is gone.
        view?.removeCallbacks(next)
        super.onDestroyView()
    }
}
