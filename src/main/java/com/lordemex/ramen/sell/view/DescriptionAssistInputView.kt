/*
 * Shows one step of a description helper: a title and a text field whose wording, visibility and
 * length limit follow the ViewState emitted by DescriptionAssistViewModel. Each text change is
 * sent back to the view model as a template update. The state subscription is opened on attach,
 * and on detach it is disposed together with any pending input updates.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnTextChanged
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel
import com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel.ViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class DescriptionAssistInputView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(
    context,
    attributeSet
) {

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.input)
    lateinit var input: EditText
    @Inject
    lateinit var viewModel: DescriptionAssistViewModel

    private val disposables = CompositeDisposable()

    /**
     * Views are bound before injection, so both the ButterKnife fields and the injected view model
     * are set by the time construction ends.
     */
    init {
        View.inflate(context, R.layout.view_description_assist_input, this)
        ButterKnife.bind(this)
        val component = AppComponent.get().newActivityComponent(
            ActivityModule.create(context),
            null
        )
        component.inject(this)
    }

    /**
     * Each keystroke starts a new update subscription, and every one of them stays in disposables
     * until the view is detached.
     */
    @OnTextChanged(R.id.input)
    fun onInput(input: CharSequence) {
        viewModel.updateTemplateFromInput(input.toString())
            .subscribe()
            .addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.observeViewState().observeOn(AndroidSchedulers.mainThread()).subscribe { viewState ->
            title.text = when (viewState) {
                ViewState.Condition -> resources.getString(R.string.description_condition_title)
                ViewState.Bundle -> resources.getString(R.string.description_bundle_title)
                ViewState.HowManyItems -> resources.getString(R.string.description_how_many_items_title)
                ViewState.AnythingElse -> resources.getString(R.string.description_anything_else_title)
                else -> ""
            }
            input.visibility = if (viewState == ViewState.Bundle) View.GONE else View.VISIBLE

            // Condition allows 200 characters, HowManyItems 300 and AnythingElse 400. Bundle and
            // any other state get 0, so the filter rejects every typed character; for Bundle the
            // field is also hidden.
            val maxLength = when (viewState) {
                ViewState.Condition -> 200
                ViewState.HowManyItems -> 300
                ViewState.AnythingElse -> 400
                else -> 0
            }
            // Assigning a new array replaces every filter set earlier, including one from the
            // layout.
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }.addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // attach subscribes again.
        disposables.clear()
    }
}
