/*
 * Inflates a large item-cell layout into this ConstraintLayout and exposes setters that bind an
 * item's photos, name, price, status, labels, like state and seller. Child views are not cached:
 * each private getter calls findViewById on every access. Photo URLs go through PhotoPagerAdapter
 * into a ViewPager, and page changes drive the DotsView indicator through an inner listener
 * alongside a caller-supplied one. Both listeners are remembered so clearListeners can detach them
 * before the cell is rebound. A Lottie like animation is visible only while it runs, which is
 * controlled by an animator listener attached at construction.
 */
package com.lordemex.ramen.itemcell

import com.lordemex.ramen.R

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.view.DotsView
import com.lordemex.ramen.view.StarView

import io.reactivex.Flowable

import com.lordemex.ramen.time.DisplayTime
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ImageUrls

import viewext.clickStream

import com.lordemex.ramen.util.PriceFormatter as PriceText

class LargeItemCellView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val photoAdapter: PhotoPagerAdapter
    /**
     * Kept only so clearListeners can remove it; each setPhotos call overwrites both references,
     * so only the most recent pair can be detached.
     */
    private var indicatorPageListener: ViewPager.SimpleOnPageChangeListener? = null
    private var externalPageListener: ViewPager.SimpleOnPageChangeListener? = null

    init {
        // Must run before the next lines, because likeAnimationView and itemPhotosView are found
        // by id among the inflated children and would not exist yet.
        View.inflate(context, R.layout.view_large_item_cell, this)
        likeAnimationView.addAnimatorListener(createLikeAnimationListener())
        photoAdapter = PhotoPagerAdapter(context)
        itemPhotosView.adapter = photoAdapter
    }

    /**
     * Looked up on each access; clearListeners removes whatever click listener a caller set on it.
     */
    val shareButton: View
        get() = findViewById<View>(R.id.share_tap_area)

    /**
     * Only reports taps; the view changes neither the like icon nor the animation itself, so
     * callers follow up with setLikedItem or playLikeAnimation.
     */
    fun likeTapClicks(): Flowable<Unit> {
        return likeTapArea.clickStream()
    }

    fun playLikeAnimation() {
        likeAnimationView.playAnimation()
    }

    /**
     * Undoes what setPhotos and the share button registered, but leaves the seller tap listener in
     * place, since bindSeller replaces that listener on every call.
     */
    fun clearListeners() {
        indicatorPageListener?.let { itemPhotosView.removeOnPageChangeListener(it) }
        externalPageListener?.let { itemPhotosView.removeOnPageChangeListener(it) }
        shareButton.setOnClickListener(null)
        photoAdapter.setOnPhotoClickListener(null)
    }

    fun setPhotos(
        urls: List<String>,
        listener: View.OnClickListener?,
        onPageChangeListener: ViewPager.SimpleOnPageChangeListener
    ) {
        photoAdapter.setUrls(urls)
        photoAdapter.setOnPhotoClickListener(listener)
        // The page count is fixed here, so the indicator follows this URL list until the next
        // bind.
        val pageListener = PhotoPageListener(urls.size)
        itemPhotosView.addOnPageChangeListener(pageListener)
        indicatorPageListener = pageListener
        itemPhotosView.addOnPageChangeListener(onPageChangeListener)
        externalPageListener = onPageChangeListener
        // Resets the indicator to the first page of the new set, for example position 0 of 3 dots.
        dots.showDots(0, urls.size)
    }

    fun bindSeller(seller: User, sellerProfile: UserProfile, listener: (User) -> Unit) {
        val requestOptions = RequestOptions().circleCrop()
        // The dimension is converted and truncated to an int pixel size, which selects the sized
        // image URL that Glide then circle-crops.
        val size: Float = DisplayUtil.dpToPx(resources.getDimension(R.dimen.seller_profile_image_size), context)
        Glide.with(context)
            .load(ImageUrls.sized(size.toInt(), seller.photoUrl))
            .apply(requestOptions)
            .into(profileImage)
        sellerName.text = seller.name
        sellerRatings.setStars(sellerProfile.ratings.score)
        // The total is passed twice: once to pick the plural form and once as the format argument,
        // so a total of 1 picks the singular form and shows the number 1.
        reviewsNum.text = resources.getQuantityString(
            R.plurals.reviews,
            sellerProfile.ratings.total,
            sellerProfile.ratings.total
        )
        // The lambda captures this seller, and a later bind replaces it.
        sellerInfoTapArea.setOnClickListener {
            listener(seller)
        }
    }

    fun setFreeShipping(isFree: Boolean) {
        freeShippingLabel.isVisible = isFree
    }

    fun setIsPhotoIndicatorFlat(isFlat: Boolean) {
        dots.setIsFlatIndicator(isFlat)
    }

    fun setItemName(name: String) {
        itemName.text = name
    }

    fun setItemStatus(itemStatus: Item.Status) {
        // Both SOLD_OUT and TRADING show the label; every other status hides it.
        soldOutLabel.isVisible = itemStatus == Item.Status.SOLD_OUT ||
            itemStatus == Item.Status.TRADING
    }

    fun setLikedItem(isLiked: Boolean) {
        if (isLiked) {
            likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked))
        } else {
            likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_not_liked))
        }
    }

    fun setPostedDate(timestamp: Long) {
        // The posted_ago string needs a placeholder, which is filled with the relative time that
        // DisplayTime formats from the timestamp.
        postedDate.text = String.format(
            resources.getString(R.string.posted_ago),
            DisplayTime(timestamp).format(resources)
        )
    }

    fun setPrice(amount: Int) {
        price.text = PriceText.format(amount)
    }

    fun setRecommended(isRecommended: Boolean) {
        recommendedLabel.isVisible = isRecommended
        // The recommended label wins over free shipping, so call order matters:
        // setRecommended(true) followed by setFreeShipping(true) shows both labels again.
        if (isRecommended) {
            freeShippingLabel.isVisible = false
        }
    }

    private fun createLikeAnimationListener(): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            /**
             * Hiding on cancel as well as on end keeps a stopped animation from staying on screen.
             */
            override fun onAnimationCancel(animator: Animator) {
                likeAnimationView.isVisible = false
            }

            override fun onAnimationEnd(animator: Animator) {
                likeAnimationView.isVisible = false
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                likeAnimationView.isVisible = true
            }
        }
    }

    private inner class PhotoPageListener(private val pageCount: Int) :
        ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            // a single photo has no indicator to move
            if (pageCount == 1) return
            dots.showDots(position, pageCount)
        }
    }

    private val likeTapArea: View
        get() = findViewById(R.id.like_tap_area)
    private val likeAnimationView: LottieAnimationView
        get() = findViewById(R.id.like_animation_view)
    private val likeButton: ImageView
        get() = findViewById(R.id.like_button)
    private val recommendedLabel: TextView
        get() = findViewById(R.id.recommended_label)
    private val freeShippingLabel: TextView
        get() = findViewById(R.id.free_shipping_label)
    private val soldOutLabel: View
        get() = findViewById(R.id.sold_out_label)
    private val itemPhotosView: ViewPager
        get() = findViewById(R.id.image_pager)
    private val dots: DotsView
        get() = findViewById(R.id.dots)
    private val postedDate: TextView
        get() = findViewById(R.id.posted_date)
    private val price: TextView
        get() = findViewById(R.id.price)
    private val itemName: TextView
        get() = findViewById(R.id.item_name)

    private val sellerInfoTapArea: View
        get() = findViewById(R.id.seller_info_tap_area)
    private val profileImage: ImageView
        get() = findViewById(R.id.profile_image)
    private val sellerName: TextView
        get() = findViewById(R.id.seller_name)
    private val sellerRatings: StarView
        get() = findViewById(R.id.seller_ratings)
    private val reviewsNum: TextView
        get() = findViewById(R.id.review_nums)
}
