/*
 * Builds the two pages of a goal-start pager. Each page is a new fragment that is told its
 * position through its arguments bundle. The fragment reads that position back to choose its title
 * and button text, and it adds a number field only on the second page. Button taps go to the
 * actions of the HomeContentContainer held in the activity's Koin scope. On the first page a tap
 * moves to the next page number; on the second it starts the goal with the typed amount.
 */
package te

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lordemex.ramen.R
import com.lordemex.ramen.goal.GoalTracking
import org.koin.android.scope.AndroidScopeComponent

/** GoalStartActivity's pages: 0 the value proposition, 1 the goal form. */
class GoalStartPagerAdapter(fm: FragmentManager, tapSource: GoalTracking.Source) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = GoalStartPageFragment().apply {
        arguments = Bundle().apply { putInt(GoalStartPageFragment.PAGE, position) }
    }
}

class GoalStartPageFragment : Fragment() {
    /**
     * This is a getter, so the scope is looked up again at each tap. The hosting activity must be
     * an AndroidScopeComponent, or the cast throws.
     */
    private val flux get() = (requireActivity() as AndroidScopeComponent).scope.get<HomeContentContainer>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = requireArguments().getInt(PAGE)
        val context = requireContext()
        val amount = EditText(context).apply {
            hint = getString(R.string.goal_start_amount_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(if (page == 0) R.string.goal_start_title else R.string.goal_start_form_title) })
            if (page == 1) addView(amount)
            addView(Button(context).apply {
                setText(if (page == 0) R.string.goal_start_next else R.string.goal_start_set)
                setOnClickListener {
                    // Text that is empty or too long for a Long becomes 0, so an empty field calls
                    // start(0).
                    if (page == 0) flux.actions.next(page) else flux.actions.start(amount.text.toString().toLongOrNull() ?: 0)
                }
            })
        }
    }

    companion object {
        const val PAGE = "page"
    }
}
