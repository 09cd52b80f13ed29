/*
 * An Epoxy model view whose text is the link's title. The link colour and underline are set once,
 * when the view is built.
 */
package useragreement

import android.content.Context
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Link

/** One agreement link of the consent screen: its title, underlined; a tap opens it. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LinkItem(context: Context) : TextView(context) {
    init {
        setTextColor(context.getColor(R.color.link))
        paint.isUnderlineText = true
    }

    @ModelProp fun setLink(link: Link) {
        text = link.title
    }

    @CallbackProp fun setOnClick(listener: (() -> Unit)?) {
        // Wraps the no-argument callback in a View click listener. A null callback passes null,
        // which clears any earlier listener.
        setOnClickListener(listener?.let { { _: android.view.View -> it() } })
    }
}
