package qe

import android.view.View
import com.lordemex.ramen.util.DisplayUtil

/** [dp] in pixels on the view's display. */
fun viewToPx(view: View, dp: Float): Int = DisplayUtil.dpToPx(dp, view.context).toInt()
