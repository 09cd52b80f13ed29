/*
 * A card that shows one notification at a time with a title, an optional subtitle and an optional
 * call-to-action, fading in and out. show fills the views from a NotificationModel, fades in and
 * starts a 4-second timer that hides the card on the main thread; a new show cancels the previous
 * timer. Tapping the card hides it, while tapping the CTA hides it and passes the model's action
 * to the ActionListener. Once registered with a lifecycle, the card is hidden and the timer
 * cancelled on pause.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lordemex.ramen.R
import java.util.concurrent.TimeUnit
import yc.ErrorLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CardShapeNotificationView(context: Context, attributeSet: AttributeSet?) :
    CardView(context, attributeSet), DefaultLifecycleObserver {

    /**
     * Holds the pending auto-hide; it is disposed before each new show and on pause, so an older
     * timer cannot hide a newer notification.
     */
    private var dismissTimer: Disposable? = null

    private val cardView: CardView
        get() = findViewById(R.id.card_view)
    private val title: TextView
        get() = findViewById(R.id.title)
    private val subTitle: TextView
        get() = findViewById(R.id.sub_title)
    private val ctaButton: TextView
        get() = findViewById(R.id.cta_button)

    init {
        View.inflate(context, R.layout.card_shape_notification, this)
        cardView.setOnClickListener {
            onCardClicked(it)
        }
    }

    interface NotificationCallback {
        fun showModel(model: NotificationModel)
        fun setActionListener(listener: ActionListener)
    }

    interface ActionListener {
        fun onAction(action: NotificationAction)
    }

    private var listener: ActionListener? = null

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    private fun onCardClicked(view: View) {
        hide()
    }

    private fun onCtaClicked(displayModel: NotificationModel, view: View) {
        hide()
        listener?.onAction(displayModel.action)
    }

    private fun onAutoHide(value: Boolean) {
        hide()
    }

    fun hide() {
        // Calls on an already hidden card do nothing, so the card, CTA and timer paths can all
        // call hide without replaying the fade-out.
        if (visibility != View.VISIBLE) return
        visibility = View.GONE
        startAnimation(
            AnimationUtils.loadAnimation(
                context,
                android.R.anim.fade_out
            )
        )
    }

    fun show(displayModel: NotificationModel) {
        if (visibility == View.VISIBLE) {
            // existed notification is during displaying, so hide it immediately.
            hide()
        }

        ctaButton.let { view ->
            view.text = displayModel.ctaText
            view.visibility = if (displayModel.ctaVisible) View.VISIBLE else View.GONE
            // The listener captures this displayModel, so a CTA tap sends the action of the
            // notification currently shown.
            view.setOnClickListener {
                onCtaClicked(displayModel, it)
            }
        }

        title.let { view ->
            view.text = displayModel.title
        }

        subTitle.let { view ->
            view.text = displayModel.subtitle
            view.visibility = if (displayModel.subtitleVisible) View.VISIBLE else View.GONE
        }

        visibility = View.VISIBLE
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))

        dismissTimer?.dispose()
        // delay runs on RxJava's computation scheduler by default, so observeOn moves the hide
        // onto the main thread; errors go to ErrorLogger.
        dismissTimer = Single.just(true)
            .delay(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onAutoHide, ErrorLogger::log)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Hides at once, without the fade-out animation.
        visibility = View.GONE
        dismissTimer?.dispose()
    }
}
