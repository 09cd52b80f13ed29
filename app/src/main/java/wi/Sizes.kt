package wi

import android.content.Context
import com.lordemex.ramen.util.DisplayUtil

/** [units] of the layout grid (24dp each) in pixels. */
fun sizeOf(units: Int, context: Context): Float = DisplayUtil.dpToPx(units * 24, context)
