/*
 * Shows one item photo in a fragment, with buy-now and message-seller buttons that forward to the
 * host activity. onCreateView returns no view when the photo URL argument is missing. Otherwise it
 * injects dependencies using the item id, inflates the layout, and loads the photo. A 200px
 * centre-cropped thumbnail shows first, then the full-width image with a blur applied. newInstance
 * is the expected way to supply both arguments.
 */
package com.lordemex.ramen.detail

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.app.Builder
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.util.ImageUrls
import io.reactivex.disposables.CompositeDisposable
import jp.wasabeef.glide.transformations.BlurTransformation

class OfferItemImageFragment : Fragment() {

    @BindView(R.id.item_image) lateinit var image: ImageView

    private val disposables = CompositeDisposable()

    /**
     * Set by the injection call in onCreateView.
     */
    lateinit var experimentService: ExperimentService

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val photoUrlOption = arguments?.getString(KEY_PHOTO_URL)
        // With no URL, the fragment has no view and injection is skipped as well.
        val photoUrl = photoUrlOption ?: return null

        // Injection runs on every view creation, using the item id argument, which may be null.
        Builder.from(context)
                .module(ItemDetailComponent.ItemModule(arguments?.getString(KEY_ITEM_ID)))
                .inject(this)

        val view = inflater.inflate(R.layout.fragment_offer_more_photo, container, false)
        ButterKnife.bind(this, view)

        // If the context is null, the inflated view is returned without loading an image.
        context?.let {context ->
            val requestManager = Glide.with(this)
            val thumbnail = requestManager
                    .load(ImageUrls.withSquare(200, photoUrl))
                    .apply(RequestOptions().centerCrop())
            // The full image is requested at the width ImageUrls.maxWidth gives for this context.
            val imageRequest = ImageUrls.withWidth(ImageUrls.imageSize(context), photoUrl)

            // The thumbnail request keeps its own centre-crop options and is shown until the full
            // image arrives. The blur applies only to the full image.
            requestManager
                    .load(imageRequest)
                    .thumbnail(thumbnail)
                    .apply(RequestOptions().transform(BlurTransformation()))
                    .into(image)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // `dispose`, unlike `clear`, leaves the container unable to accept new subscriptions.
        disposables.dispose()
    }

    @OnClick(R.id.buy_now_on_photo)
    fun onBuyNow() {
        // The safe cast means a tap does nothing when the activity does not implement
        // OfferActionListener.
        val listener = activity as? OfferActionListener
        listener?.onBuyNowRequested()
    }

    @OnClick(R.id.message_seller_on_photo)
    fun onMessageSeller() {
        val listener = activity as? OfferActionListener
        listener?.onMessageSellerRequested()
    }

    interface OfferActionListener {
        fun onBuyNowRequested()

        fun onMessageSellerRequested()
    }

    companion object {
        /**
         * These keys are shared by newInstance, which writes them, and onCreateView, which reads
         * them.
         */
        private val KEY_PHOTO_URL = "photoUrl"
        private val KEY_ITEM_ID = "id"

        fun newInstance(itemId: String, photoUrl: String): OfferItemImageFragment {
            val args = Bundle()
            args.putString(KEY_PHOTO_URL, photoUrl)
            args.putString(KEY_ITEM_ID, itemId)

            val fragment = OfferItemImageFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
