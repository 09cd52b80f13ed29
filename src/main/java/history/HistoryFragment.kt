package history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R

/**
 * HomeActivity's history screen: the items the user viewed. No API of the app serves them and
 * nothing in the app records them, so it shows its empty state.
 */
class HistoryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            id = R.id.home_empty
            gravity = Gravity.CENTER
            setText(R.string.history_empty)
        }

    companion object {
        fun newInstance() = HistoryFragment()
    }
}
