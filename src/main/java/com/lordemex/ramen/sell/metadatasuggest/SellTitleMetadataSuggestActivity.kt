/*
 * Lets the user edit a listing title while live suggestions are shown, then returns the final
 * title to the caller. onCreate fills the field once, and onResume subscribes to the text, the
 * store's suggestion list and the selected suggestion. All subscriptions share one
 * CompositeDisposable that onPause clears, so each resume builds them again. Typed text goes to
 * the fetch action, and a selected suggestion is written back into the field. submitTitle saves
 * the text, returns it with the selected suggestion's id if there is one, and finishes.
 */
package com.lordemex.ramen.sell.metadatasuggest

import com.lordemex.ramen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.BaseActivity
import ie.ScopeHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kg.Suggestion
import kg.SuggestionModel
import kg.SuggestionViewModel
import yc.ErrorLogger

class SellTitleMetadataSuggestActivity : BaseActivity() {
    val scope = ScopeHelper.createScope()
    private val viewModel: SuggestionViewModel by scope.inject()
    private val disposables = CompositeDisposable()
    private val tracker get() = localListingService
    private val actions get() = viewModel.actions()
    private val store get() = viewModel.store()
    private val backButton: ImageView get() = findViewById(R.id.back)

    private val doneButton: TextView get() = findViewById(R.id.done)

    private val titleField: EditText get() = findViewById(R.id.edit_text)

    private val suggestionList: EpoxyRecyclerView get() = findViewById(R.id.suggestion_list)

    private val exhibitToken: String? get() =
        intent.getStringExtra(EXHIBIT_TOKEN_KEY)

    override val name: String = "SellTitleMetadataSuggest"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_sell_metadata_suggestion)

        // The title held in the store takes precedence, and the intent's title is used only when
        // the store has none.
        val cachedText = store.title().value
        val currentText: String? = cachedText ?: intent.getStringExtra(TITLE_KEY)
        if (currentText != null) {
            titleField.setText(currentText)
            // Puts the cursor at the end of the text.
            titleField.setSelection(currentText.length)
        }

        // The bundle is null only on first creation, so the screen view is not tracked again after
        // the activity is recreated.
        if (bundle == null) {
            tracker.trackScreenView(exhibitToken)
        }
    }

    override fun onPause() {
        super.onPause()

        // clear() rather than dispose() leaves the container usable for the next onResume.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // textChanges also emits the current text on subscription, so suggestions load for the
        // existing title 500 ms after each resume. The done button's enabled state changes only
        // after that debounce.
        titleField.textChanges()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString() }
            .doOnNext { doneButton.isEnabled = !it.isNullOrBlank() }
            // Only a repeated non-blank text counts as unchanged
            .distinctUntilChanged { previous, next -> !next.isBlank() && next == previous }
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeBy(onError = ErrorLogger::onError,
                onNext = actions::fetchSuggestionList
            ).addTo(disposables)

        // Each emission rebuilds every Epoxy model from the new list, passing each suggestion's
        // index as its position.
        store.suggestionList().observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    suggestionList.withModels { it.forEachIndexed { index, suggestion ->
                  SuggestionModel().position(index).suggestion(suggestion).onClick { selected ->
                      actions.selectSuggestion(selected)
                      // Records both the chosen suggestion's text and the field's text at the
                      // moment of the click.
                      tracker.trackSuggestionSelected(selected.text(), titleField.text.toString(), exhibitToken)
                  }.addTo(this)
                }}
                }
            ).addTo(disposables)

        // Writing the selected text into the field produces a text change, which after the
        // debounce fetches suggestions for that text.
        store.selectedSuggestion()
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onNext = { suggestion: Suggestion ->
                titleField.setText(suggestion.text())
                titleField.setSelection(suggestion.text().length)
            })
            .addTo(disposables)

        backButton.setOnClickListener {
            finish()
        }

        doneButton.setOnClickListener {
            submitTitle()
        }

        // Only the Done action is consumed, and other IME actions keep their default handling.
        titleField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId  == EditorInfo.IME_ACTION_DONE) {
                submitTitle()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun submitTitle() {
        val text = titleField.text.toString()
        actions.updateTitle(text)

        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(METADATA_SUGGESTED_TITLE, text)
            (store.selectedSuggestion().value)?.run {
                putExtra(METADATA_VALUE_ID, id())
            }

        })
        finish()

        // Runs after the result has read the selection, because finish() does not stop this
        // method. Clearing it earlier would drop the id.
        actions.selectSuggestion(null)
    }
    companion object {
        private const val TITLE_KEY = "title_key"
        private const val EXHIBIT_TOKEN_KEY = "exhibit_token_key"

        const val METADATA_SUGGESTED_TITLE = "metadata_suggested_title"
        const val METADATA_VALUE_ID = "metadata_value_id"

        @JvmStatic
        fun createIntent(context: Context, title: String?, exhibitToken: String?): Intent {
            val intent = Intent(context, SellTitleMetadataSuggestActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(EXHIBIT_TOKEN_KEY, exhibitToken)
            return intent
        }
    }
}
