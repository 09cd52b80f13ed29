package qe

import android.view.View
import com.lordemex.ramen.util.DisplayUtil

/** [dp] in pixels on the view's display. */
fun viewToPx(view: View, dp: Float): Int = DisplayUtil.dpToPx(dp, view.context).toInt()

/** The display's width in pixels. */
fun getScreenWidth(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels

/** The view's text size from a dimension resource. */
fun setTextSizeRes(view: android.widget.TextView, res: Int) = view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(res))
