package le

import android.view.View
import timber.log.Timber

/** Click listeners that track a tap on a list's cell (the analytics service is not rebuilt: the event goes to the log under "track"). */
class ClickListenerFactory {
    object Factory {
        fun fromPosition(position: Int): View.OnClickListener =
            View.OnClickListener { Timber.tag("track").i("list/click $position") }

        /** The tracking of a tap on a cell of the given view type; `bind` logs it for the tapped view. */
        fun create(viewType: Int) = Tracking(fromPosition(viewType))
    }

    class Tracking(private val listener: View.OnClickListener) {
        fun bind(view: View) = listener.onClick(view)
    }
}
