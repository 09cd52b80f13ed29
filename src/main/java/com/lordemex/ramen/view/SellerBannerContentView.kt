/*
 * Rotates a banner between eight image and caption pairs on an RxJava timer. Even ticks load the
 * next pair through a lazily created Glide manager and hide the sold-out label, while odd ticks
 * pulse that label. Only one timer subscription is kept: calling startRotation again replaces the
 * running one, and stopRotation must be called to end it.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lordemex.ramen.R
import viewutil.ViewAnimations
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SellerBannerContentView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private val banners = listOf(
        R.drawable.img_banner_01_yoyo     to R.string.seller_banner_can_not_use_it,
        R.drawable.img_banner_02_guitar   to R.string.seller_banner_can_not_use_it,
        R.drawable.img_banner_03_computer to R.string.seller_banner_will_not_use_it,
        R.drawable.img_banner_04_dvd      to R.string.seller_banner_will_not_use_it,
        R.drawable.img_banner_05_dress    to R.string.seller_banner_does_not_fit_it,
        R.drawable.img_banner_06_kids     to R.string.seller_banner_does_not_fit_it,
        R.drawable.img_banner_07_bear     to R.string.seller_banner_does_not_need,
        R.drawable.img_banner_08_matryoshka to R.string.seller_banner_does_not_need
    )

    @BindView(R.id.item_image) lateinit var itemImageView: ImageView
    @BindView(R.id.can_not_use_it) lateinit var canNotUseText: TextView
    @BindView(R.id.sold_out_label) lateinit var soldOut: View

    /**
     * The Glide manager is created on the first banner load, not when the view is constructed.
     */
    private val requestManagerLazy = lazy(RequestManagerProvider(context))
    private val requestManager: RequestManager get() = requestManagerLazy.value

    private var disposable: Disposable? = null

    init {
        View.inflate(context, R.layout.view_seller_banner_content, this)
        ButterKnife.bind(this)
    }

    fun startRotation(periodMillis: Long) {
        val option = DrawableTransitionOptions.withCrossFade().crossFade()

        // Disposes any earlier timer so that two rotations never run at the same time.
        disposable?.dispose()
        // Tick 0 is skipped, so the first value handled is 1, a pulse, after two periods. Values
        // wrap modulo 16 (twice the eight pairs), so index 0 is first loaded on tick 16.
        disposable = Observable.interval(periodMillis, TimeUnit.MILLISECONDS)
            .skip(1)
            .map { it % (banners.size * 2) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Odd number for pulse animation, even number for load banner
                if (it % 2 == 0L) {
                    // Halving maps an even tick to a pair, so tick 6 loads index 3.
                    val (imageId, descriptionId) = banners[(it / 2).toInt()]
                    canNotUseText.text = resources.getText(descriptionId)
                    requestManager.load(imageId).transition(option).into(itemImageView)
                    soldOut.visibility = View.GONE
                } else {
                    ViewAnimations.pulse(soldOut, 1f, 1.1f, 10)
                }
            }, ErrorLogger.instance)
    }

    fun stopRotation() {
        // Stops the timer. Calling startRotation again resumes the rotation.
        disposable?.dispose()
    }
}
