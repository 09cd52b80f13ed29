/*
 * Counts down to a coupon's expiry. setExpiration stores the coupon and starts a one-second RxJava
 * interval. Each tick runs on the main thread, derives remaining seconds from coupon.expire and
 * the clock in seconds, and asks CouponExpirationViewState which display to use. The result hides
 * the view, shows an hours or minutes counter, or shows the expired label. Ticks start one period
 * after subscribing, so the layout's default state shows for the first second. Detaching clears
 * every subscription, so after reattaching, setExpiration must be called again to resume.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.Group
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CouponExpirationView(
  context: Context,
  attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {

  @BindView(R.id.root) lateinit var root: ViewGroup
  @BindView(R.id.counter) lateinit var counter: TextView
  @BindView(R.id.unit) lateinit var unit: TextView
  @BindView(R.id.countdown_group) lateinit var countDownGroup: Group
  @BindView(R.id.expired) lateinit var expired: TextView

  /**
   * Holds every subscription this view starts; cleared on detach but still usable afterwards.
   */
  val disposable = CompositeDisposable()
  private var coupon: Coupon? = null
  /**
   * The current interval, kept so the next call can stop it.
   */
  private var countdown: Disposable? = null

  init {
    View.inflate(context, R.layout.view_coupon_expiration, this)
    ButterKnife.bind(this)
  }

  /**
   * Each call replaces the previous interval subscription in the same disposable.
   */
  fun setExpiration(coupon: Coupon) {
    this.coupon = coupon
    startCountdown()
  }

  private fun startCountdown() {
    // CompositeDisposable.remove also disposes the old interval, so two counters never tick at
    // once.
    countdown?.let { disposable.remove(it) }
    // timeInterval's timing values are ignored; each tick only triggers a recompute from the
    // clock.
    countdown = Flowable.interval(1000, TimeUnit.MILLISECONDS)
        .timeInterval()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = { updateCountdown() })
        .addTo(disposable)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear disposes the subscriptions yet keeps the composite open, unlike dispose, so later
    // addTo calls still work.
    disposable.clear()
  }

  private fun updateCountdown() {
    val coupon = this.coupon ?: return
    // E.g. expire 1,000,000 at clock 999,100 gives 900 s, the minutes state, shown as 15.
    val remainingSeconds = coupon.expire - System.currentTimeMillis() / 1000
    when (CouponExpirationViewState.stateForRemainingSeconds(remainingSeconds)) {
      // GONE frees the layout space while three hours or more remain.
      CouponExpirationViewState.SHOW_NOTHING -> root.visibility = View.GONE
      CouponExpirationViewState.SHOW_EXPIRATION_WITH_HOURS -> showHoursCountdown(remainingSeconds)
      CouponExpirationViewState.SHOW_EXPIRATION_WITH_MINUTES -> showMinutesCountdown(
          remainingSeconds
      )
      CouponExpirationViewState.SHOW_EXPIRED -> showExpired()
    }
  }

  private fun showHoursCountdown(remainingSeconds: Long) {
    // Rounds up. Remaining time in this state is 3600..10799 s, so it shows 1 to 3, e.g. 3600 s
    // shows 1 and 3700 s shows 2.
    val hours = (remainingSeconds.toInt() + 3599) / 3600
    counter.text = formatTwoDigits(hours)
    unit.text = "${resources.getQuantityString(R.plurals.hours, hours)}."
    countDownGroup.visibility = View.VISIBLE
    expired.visibility = View.GONE
    root.visibility = View.VISIBLE
  }

  private fun showMinutesCountdown(remainingSeconds: Long) {
    // Rounds up. 1..3599 s shows 1..60, e.g. 59 s and 60 s show 1.
    val minutes = (remainingSeconds.toInt() + 59) / 60
    counter.text = formatTwoDigits(minutes)
    unit.text = "${resources.getQuantityString(R.plurals.minutes, minutes)}."
    countDownGroup.visibility = View.VISIBLE
    expired.visibility = View.GONE
    root.visibility = View.VISIBLE
  }

  private fun showExpired() {
    // INVISIBLE keeps the counter's space so the expired label does not shift the layout.
    countDownGroup.visibility = View.INVISIBLE
    expired.visibility = View.VISIBLE
    root.visibility = View.VISIBLE
  }

  private fun formatTwoDigits(digit: Int): String {
    // Pads one-digit values, e.g. 5 becomes "05" while 60 stays "60".
    return if (digit / 10 > 0) digit.toString() else "0$digit"
  }
}
