package emptystate

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R

/** What a list shows when it has nothing: a title and a button that leads somewhere to find things. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class EmptyStateView(context: Context) : LinearLayout(context) {
    private val title: TextView
    private val action: Button

    init {
        inflate(context, R.layout.view_empty_state, this)
        orientation = VERTICAL
        title = findViewById(R.id.empty_state_title)
        action = findViewById(R.id.empty_state_action)
    }

    @ModelProp fun setTitle(@StringRes text: Int) = title.setText(text)

    @CallbackProp fun setActionButtonOnClickListener(listener: (() -> Unit)?) {
        action.setOnClickListener(listener?.let { { _: android.view.View -> it() } })
    }
}

/** Adds an empty state to the models being built. */
inline fun ModelCollector.emptyStateView(init: EmptyStateViewModel_.() -> Unit) = add(EmptyStateViewModel_().apply(init))
