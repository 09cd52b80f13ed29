/*
 * Shows a bottom sheet about progress toward a free-item reward. create packs the listed count,
 * the required count and the item photo URL into the arguments, and onCreateView reads them back
 * to fill in the title, progress, image and button text. onCreateDialog adds a show listener that
 * keeps the sheet expanded. The tracker and URL builder are injected in onActivityCreated from the
 * host's component. Every click handler records a tracker event before it opens another screen or
 * dismisses, so it needs that injection to have run first.
 */
package com.lordemex.ramen.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.FreeItemReward
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.freereward.FreeRewardActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.util.ImageUrls
import com.lordemex.ramen.util.NumberUtil
import com.lordemex.ramen.view.FreeRewardProgressView
import com.lordemex.ramen.web.WebActivity
import javax.inject.Inject

class FreeRewardDialogFragment : BottomSheetDialogFragment() {

    @BindView(R.id.reward_modal_title) lateinit var freeRewardModalTitle: TextView
    @BindView(R.id.freeRewardProgress) lateinit var freeRewardProgress: FreeRewardProgressView
    @BindView(R.id.reward_item_image) lateinit var freeRewardItemImage: ImageView
    @BindView(R.id.listing_btn_text) lateinit var listingBtnTxt: TextView
    @BindView(R.id.group) lateinit var firstListingViewGroup: Group
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var urlBuilder: UrlBuilder

    companion object {
        private const val LISTED_ITEMS = "LISTED_ITEMS"
        private const val REQUIRED_ITEMS = "REQUIRED_ITEMS"
        private const val IMAGE_URL = "IMAGE_URL"

        fun create(item: Item, freeReward: FreeItemReward): FreeRewardDialogFragment {
            val dialog = FreeRewardDialogFragment()

            val args = Bundle()
            // Both reward counts go through NumberUtil.toInt, so the arguments hold plain ints for
            // onCreateView and openFaq to read.
            args.putInt(LISTED_ITEMS, NumberUtil.toInt(freeReward.numItemListedForFreeItemReward))
            args.putInt(REQUIRED_ITEMS, NumberUtil.toInt(freeReward.numItemRequiredForFreeItemReward))
            args.putString(IMAGE_URL, item.photoUrl)

            dialog.arguments = args
            return dialog
        }
    }

    // Keeps the bottom sheet fully expanded whenever its state changes.
    private object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // The cast holds because onCreateDialog always returns a BottomSheetDialog and
            // registers this listener on it.
            val bottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material library's sheet container. The !! assumes it
            // exists by the time the dialog is shown.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every state change, including a drag toward collapsed or hidden, is pushed
                    // straight back to expanded, so the user cannot swipe the sheet away.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            // The callback only fires on later changes, so the first expansion has to be set here
            // directly.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host context must implement ComponentHolder and return a component. Otherwise
        // tracker stays uninitialized, and using it on the next line throws.
        val component = (context as ItemDetailComponent.ComponentHolder).component()
        component?.inject(this)
        tracker.trackModalShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(BottomSheetShowListener)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.view_free_reward_modal, container, false)
        ButterKnife.bind(this, v)

        // If the arguments are missing, both counts fall back to 0.
        val listedItems = arguments?.getInt(LISTED_ITEMS) ?: 0
        val requiredItems = arguments?.getInt(REQUIRED_ITEMS) ?: 0
        // The required count both picks the plural form and fills in the number. For example, 3
        // selects the plural wording and shows 3.
        freeRewardModalTitle.text = resources.getQuantityString(R.plurals.free_reward_modal_title, requiredItems, requiredItems)
        freeRewardProgress.setProgress(listedItems)
        // A photo is loaded only when a URL was passed, requested at size 200.
        arguments?.getString(IMAGE_URL)?.let {
            Glide.with(v).load(ImageUrls.resizedUrl(200, it)).into(freeRewardItemImage)
        }
        // Once at least one item is listed, the button switches to continue wording and the
        // first-listing group is hidden. For example, listed 2 and required 5 hides the group but
        // keeps the progress view.
        if (listedItems > 0) {
            listingBtnTxt.text = resources.getString(R.string.free_reward_continue_listing)
            firstListingViewGroup.visibility = View.GONE
        }
        // A one-item reward hides both the group and the progress view. INVISIBLE keeps the
        // progress view's space in the layout.
        if (requiredItems == 1) {
            firstListingViewGroup.visibility = View.GONE
            freeRewardProgress.visibility = View.INVISIBLE
        }

        return v
    }

    @OnClick(R.id.free_reward_browse_items)
    fun browseItems() {
        tracker.trackBrowseItems()
        // If the fragment is detached, the activity is null, so the browse screen is skipped but
        // the dialog is still dismissed.
        activity?.let {
            startActivity(FreeRewardActivity.createIntent(it, SearchCriteria.Builder().build()))
        }
        dismiss()
    }

    @OnClick(R.id.free_reward_start_listing)
    fun startListing() {
        tracker.trackStartListing()
        // requireActivity throws if the fragment is not attached to an activity.
        startActivity(SellActivity.createIntent(requireActivity()))
        dismiss()
    }

    @OnClick(R.id.reward_faq)
    fun openFaq() {
        tracker.trackOpenFaq()
        // The FAQ URL is built from the required count. Unlike the other buttons, this one leaves
        // the dialog open.
        val requiredItems = arguments?.getInt(REQUIRED_ITEMS) ?: 0
        startActivity(WebActivity.createParamsIntent(
                activity,
                urlBuilder.faqBaseUrl(),
                urlBuilder.faqUrl(requiredItems)
        ))
    }

    @OnClick(R.id.close)
    fun close() {
        tracker.trackClose()
        dismiss()
    }
}
