package formatting

import android.content.Context
import aj.toSpannable
import com.lordemex.ramen.data.api.proto.AttributedString

/** The backend's styled text as the text a view shows. */
fun AttributedString.toCharSequence(context: Context): CharSequence = toSpannable(context)
