/*
 * A chat composer view that inflates its layout, binds the message field and the offer and send
 * buttons, and exposes button taps as RxJava streams. The hint follows a single stored FocusState.
 * Focus changes on the message field switch between FOCUSED and UNFOCUSED, while
 * setChatInputEnabled moves into or out of NOT_AVAILABLE. Each state change goes through
 * setMessageInputState, which stores the state and refreshes the hint from it.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Observable
import com.lordemex.ramen.R
import com.jakewharton.rxbinding3.view.clicks

class ChatTextInput(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet), View.OnFocusChangeListener {

    /**
     * Drives the hint text; it starts as UNFOCUSED, so the hint set during init is the unfocused
     * one.
     */
    private var focusState: FocusState = FocusState.UNFOCUSED

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_text_input, this, true)
        ButterKnife.bind(this)
        offerButton.setOnClickListener { }
        messageInput.onFocusChangeListener = this
        // Must run after inflation, because messageInput is bound from the inflated layout.
        updateHint()
    }

    /**
     * Each state carries the string resource shown as the hint while the input is in that state.
     */
    enum class FocusState(private val stringRes: Int) {
        FOCUSED(R.string.chat_input_hint_focused),
        UNFOCUSED(R.string.chat_input_hint_unfocused),
        NOT_AVAILABLE(R.string.chat_input_hint_not_available);

        fun getStringRes(): Int = stringRes
    }

    /** This input itself where it has the id text_input (as in the chat screen). */
    @BindView(R.id.text_input) lateinit var chatInputView: ChatTextInput

    @BindView(R.id.offer_button) lateinit var offerButton: ImageView

    @BindView(R.id.send) lateinit var sendButton: Button

    private fun updateHint() {
        messageInput.hint = resources.getString(focusState.getStringRes())
    }

    private fun setMessageInputState(state : FocusState) {
        focusState = state
        updateHint()
    }

    @BindView(R.id.message_input) lateinit var messageInput: TextInputEditText

    val text: String
        get() = messageInput.text.toString()

    fun offerClicks(): Observable<Unit> = offerButton.clicks()

    /**
     * The text is read at the moment of each tap, so an empty field emits an empty string rather
     * than being skipped.
     */
    fun sendClickedText(): Observable<String> = sendButton.clicks().map { text }

    /**
     * While NOT_AVAILABLE, focus changes are ignored so a disabled input keeps its unavailable
     * hint; only setChatInputEnabled(true) leaves that state.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (focusState == FocusState.NOT_AVAILABLE) {
            return
        }
        setMessageInputState(if (hasFocus) FocusState.FOCUSED else FocusState.UNFOCUSED)
    }

    /**
     * Disabling switches the hint to NOT_AVAILABLE. Enabling leaves NOT_AVAILABLE for the state
     * that matches the input's current focus.
     */
    fun setChatInputEnabled(isEnabled: Boolean) {
        messageInput.isEnabled = isEnabled
        if (!isEnabled) {
            setMessageInputState(FocusState.NOT_AVAILABLE)
        } else if (focusState == FocusState.NOT_AVAILABLE) {
            // The state is taken from the field's live focus, because focus changes that happened
            // while disabled were ignored by onFocusChange; for example, re-enabling while the
            // field holds focus goes to FOCUSED.
            setMessageInputState(if (messageInput.hasFocus()) FocusState.FOCUSED else FocusState.UNFOCUSED)
        }
    }

    fun setChatInputViewVisibility(visible: Boolean) {
        chatInputView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMakeOfferButtonEnabled(enabled: Boolean) {
        offerButton.isEnabled = enabled
    }

    fun setMakeOfferButtonVisibility(visible: Boolean) {
        offerButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSendButtonEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    fun setHintText(text: String) {
        // Writes the hint directly without touching focusState, so the next focus change or
        // enable/disable call replaces it with the state's own hint.
        messageInput.hint = text
    }

    fun setText(value : String) {
        messageInput.setText(value)
    }
}
