/*
 * Runs the description and hashtag part of a sell form, built on RxJava streams over two
 * EditTexts. The init block inflates the layout and keeps a length counter in step with the
 * description. It also turns released touches on either field into tap signals, which callers read
 * through observeDescriptionAreaTapped and observeHashTagAreaTapped. bind links the description
 * both ways with an ObservableValue and sends debounced hashtag text out through hashTagInput; the
 * caller owns the Disposable it returns. Parsed tags come back through setTextOnHashTagForm, which
 * rewrites the hashtag field so typing can go on from there.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.lordemex.ramen.BaseActivity
import do_.SchedulerProvider
import eg.Constants
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.lordemex.ramen.rx.ObservableValue
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class SellDescriptionView(context: Context, attributeSet: AttributeSet?) :
        RelativeLayout(context, attributeSet) {

    /**
     * A hot stream of raw hashtag field text. Only the subscription made in bind feeds it, so
     * nothing is emitted before bind, and a late subscriber misses earlier text.
     */
    private val hashTagSubject = PublishSubject.create<String>()
    private val maxDescriptionLength = resources.getInteger(R.integer.maxDescriptionLength)

    /**
     * These are BehaviorSubjects, so a new subscriber at once gets the last tap, which is always
     * true, if a tap has already happened.
     */
    private val signalDescriptionAreaTapped = BehaviorSubject.create<Boolean>()
    private val signalHashTagAreaTapped = BehaviorSubject.create<Boolean>()

    /**
     * Each getter calls findViewById on every access instead of caching the view, so it only
     * resolves once inflate in init has run.
     */
    val description: EditText
        get() = findViewById(R.id.description)

    private val descriptionWarning: View
        get() = findViewById(R.id.descriptionWarning)

    private val descriptionWarningText: TextView
        get() = findViewById(R.id.descriptionWarningText)

    private val count: TextView
        get() = findViewById(R.id.count)

    private val hashTag: EditText
        get() = findViewById(R.id.hashtagForm)

    val hashTagInput: PublishSubject<String>
        get() = hashTagSubject

    init {
        inflate(context, R.layout.sell_description_view, this)
        // Skipped in the layout editor preview. textChanges emits the current text on subscribe,
        // so the counter is filled right after inflation. This subscription is separate from the
        // Disposable returned by bind.
        if (!isInEditMode) {
            description
                    .textChanges()
                    .map { formatCounter(this, it) }
                    .observeOn(SchedulerProvider.ui())
                    .subscribe { count.text = it }
        }

        descriptionWarningText.text = resources
                .getString(R.string.descriptionWarning)
                .format(Constants.descriptionWarningLimit)

        // Returning false from the handler leaves the EditText's own focus and cursor handling in
        // place.
        description.setOnTouchListener(
            { _, motionEvent -> onDescriptionTouch(this, motionEvent) }
        )

        hashTag.hint = context.getString(R.string.hashTagOptional).format(Constants.hashTagMinCount)
        hashTag.maxWidth = Constants.hashTagMaxWidth
        hashTag.setOnTouchListener { _, motionEvent -> onHashTagTouch(this, motionEvent) }
    }

    /**
     * Emits on the description tap signal when a touch on the description area is released.
     *
     * @param event the touch event on the description area
     * @return false, so the touch event is not consumed
     */
    private fun onDescriptionTouch(descriptionView: SellDescriptionView, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            descriptionView.signalDescriptionAreaTapped.onNext(true)
        }
        return false
    }

    /**
     * Works like onDescriptionTouch, but for the hashtag field.
     */
    private fun onHashTagTouch(descriptionView: SellDescriptionView, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            descriptionView.signalHashTagAreaTapped.onNext(true)
        }
        return false
    }

    /**
     * Sets the field once from the current value, then keeps both directions in sync. The filter
     * drops a value that already matches the field, because setText would fire textChanges and
     * push the same text back through set. The description's textChanges also emits on subscribe,
     * so set receives the current text at once. For hashtags, skip(1) drops the event
     * textChangeEvents emits on subscribe. debounce then forwards text only after 100 ms without
     * typing, and it emits on RxJava's computation scheduler.
     */
    fun bind(descriptionValue: ObservableValue<String>): Disposable {
        // Set initial value
        description.setText(descriptionValue.get())

        return CompositeDisposable(
                descriptionValue.observe()
                        // Detect if the text is updated programmatically
                        .filter { isDescriptionChanged(this, it) }
                        .observeOn(SchedulerProvider.ui())
                        // Update UI
                        .subscribe { setDescriptionText(this, it) },
                // Notify changes to field state
                description
                        .textChanges()
                        .map { it.toString() }
                        .subscribe { pushDescription(descriptionValue, it) },
                // debounce
                hashTag
                        .textChangeEvents()
                        .skip(1L)
                        .debounce(100L, TimeUnit.MILLISECONDS)
                        .map { it.text.toString() }
                        .subscribe { hashTagSubject.onNext(it) }
        )
    }

    /**
     * Writes only when the text differs. setText fires textChangeEvents, so an unchanged write
     * would otherwise send the same text through hashTagSubject again after the debounce.
     */
    fun setTextOnHashTagForm(tags: List<String>) {
        val text = buildHashTagText(tags)
        if (text != hashTag.text.toString()) {
            hashTag.setText(text)
            hashTag.setSelection(text.length)         // We want the cursor at the last
        }
    }

    /**
     * When show is true, the whole view gets a flat warning colour; when false, the
     * description_background drawable is put back.
     */
    fun setWarningVisibility(show: Boolean) {
        if (show) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.warningBackground))
            descriptionWarning.visibility = View.VISIBLE
        } else {
            background = ContextCompat.getDrawable(context, R.drawable.description_background)
            descriptionWarning.visibility = View.GONE
        }
    }

    fun observeDescriptionAreaTapped(): Observable<Boolean> {
        // hide() exposes the subjects read-only, so callers cannot emit taps themselves.
        return signalDescriptionAreaTapped.hide()
    }

    fun observeHashTagAreaTapped(): Observable<Boolean> {
        return signalHashTagAreaTapped.hide()
    }

    /**
     * Adds "#" only where it is missing, e.g. ["ramen", "#noodle"] becomes ["#ramen", "#noodle"].
     */
    private fun withHashPrefix(list: List<String>): ArrayList<String> {
        return list.mapTo(ArrayList<String>()) {
            if (it.startsWith("#")) it else ("#" + it)
        }
    }

    /**
     * Reads the ending of the field before setTextOnHashTagForm replaces it, so the rebuilt text
     * continues what was just typed. With tags ["a"] and a minimum count above 1: a field ending
     * in a space or comma gives "#a ", and one ending in "#" gives "#a #". Once the list reaches
     * the minimum and a separator was typed, nothing is appended and the keyboard is hidden when
     * the context is a BaseActivity. An empty list with a trailing "#" gives "#".
     */
    private fun buildHashTagText(list: List<String>): String {
        val x = StringBuilder(withHashPrefix(list).joinToString(separator = " "))

        // Continue the form depending on what was typed last into the hashtag field
        if (endsWithSeparator()) {
            if (list.size < Constants.hashTagMinCount) {
                x.append(" ")
            } else {
                (context as? BaseActivity)?.hideKeyboard(hashTag)
            }
        }

        if (endsWithHash()) {
            if (list.isEmpty()) {
                x.append("#")
            } else if (list.size < Constants.hashTagMinCount) {
                x.append(" #")
            }
        }

        return x.toString()
    }

    private fun endsWithHash(): Boolean {
        return hashTag.text.endsWith("#")
    }

    private fun endsWithSeparator(): Boolean {
        return (hashTag.text.endsWith(" ") || (hashTag.text.endsWith(",")))
    }

    companion object {

        /**
         * Counts the characters in the description field itself, not asText, and formats them as
         * current/max with the default locale; e.g. 12 characters with a maximum of 1000 shows
         * "12/1000".
         */
        private fun formatCounter(descriptionView: SellDescriptionView, asText: CharSequence): String {
            return java.lang.String.format(
                    Locale.getDefault(),
                    "%d/%d",
                    descriptionView.description.length(),
                    descriptionView.maxDescriptionLength)
        }

        private fun isDescriptionChanged(
            descriptionView: SellDescriptionView,
            string: String
        ): Boolean {
            return descriptionView.description.text.toString() != string
        }

        private fun setDescriptionText(
            descriptionView: SellDescriptionView,
            string: String
        ) {
            descriptionView.description.setText(string)
        }

        private fun pushDescription(descriptionValue: ObservableValue<String>, string: String) {
            descriptionValue.set(string)
        }
    }
}
