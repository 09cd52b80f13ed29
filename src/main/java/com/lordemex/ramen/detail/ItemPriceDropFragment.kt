/*
 * Bottom sheet that offers to promote a price drop for one item, driven by streams from
 * ItemDetailViewModel. onCreate takes the view model from the host activity's component, and
 * onCreateDialog inflates and binds the layout and sizes it from the status argument. onResume
 * subscribes to the price, description, view-state and error-message streams and starts
 * fetchPriceDrop for the item id. onPause disposes all of these subscriptions. The cancel,
 * try-other-item and promote buttons close the sheet, open the selling screen, or send the
 * promotion. newInstance supplies both arguments.
 */
package com.lordemex.ramen.detail

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ItemPriceDropFragment : BottomSheetDialogFragment() {

    /**
     * These views are lateinit and are filled by ButterKnife.bind in onCreateDialog, so reading
     * them before that point throws.
     */
    @BindView(R.id.sheet) lateinit var root: View
    @BindView(R.id.try_other_item) lateinit var tryOtherItem: TextView
    @BindView(R.id.promote_button) lateinit var promoteButton: TextView
    @BindView(R.id.cancel) lateinit var cancel: ImageView
    @BindView(R.id.price) lateinit var price: TextView
    @BindView(R.id.price_description) lateinit var priceDescription: TextView
    @BindView(R.id.error_message) lateinit var errorMessage: TextView
    @BindView(R.id.error_view) lateinit var errorView: LinearLayout
    /**
     * Holds the onResume subscriptions and any promote request. It is cleared in onPause, which
     * also cancels a promotion still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Captured right after binding so the default branch of updateState can restore it after
     * NOT_PROMOTABLE has swapped in the disabled drawable.
     */
    private var defaultPromoteBackground: Drawable? = null
    /**
     * Assigned in onCreate from the host component. onResume and the promote click both read it.
     */
    lateinit var viewModel: ItemDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as? ItemDetailComponent.ComponentHolder
        val component = activity?.component()
        // Injection happens only when the host activity is the item screen's
        // ItemDetailComponent.ComponentHolder; otherwise viewModel stays unset and the sheet closes.
        component?.let { viewModel = it.itemDetailViewModel() } ?: dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment that is not attached has no context, so creating the dialog fails fast here.
        val ctx = context ?: throw IllegalStateException("no context")
        val dialog = BottomSheetDialog(ctx)
        val view = LayoutInflater.from(ctx).inflate(R.layout.fragment_item_price_drop, null)
        ButterKnife.bind(this, view)
        // Must follow ButterKnife.bind, because promoteButton is only set there.
        defaultPromoteBackground = promoteButton.background
        // A missing argument, or one of another type, yields null. setupDialogHeight treats null
        // like any status other than DROPPABLE.
        val dropStatus: ItemPriceDropStatus? = arguments?.getSerializable(statusKey) as? ItemPriceDropStatus
        // Runs after binding because it reads and changes root's layout params. The dialog's show
        // listener does the rest later.
        setupDialogHeight(dialog, dropStatus)
        dialog.setContentView(view)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Re-subscribed on every resume, so fetchPriceDrop runs again each time. The four display
        // streams switch to the main thread before touching views. The fetch's own emissions are
        // ignored apart from error reporting, so the screen only changes through the other
        // streams.
        disposables.addAll(
                viewModel.promotePrice()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { price.text = String.format(getString(R.string.promote_price), PriceFormatter.format(it)) },
                viewModel.lessThanLowestPrice()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The raw value is inserted as it is. Only the promote price goes
                            // through PriceFormatter.
                            priceDescription.text = String.format(getString(R.string.less_than_your_lowest_price), it)
                        },
                viewModel.priceDropViewState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { updateState(it) },
                viewModel.priceDropErrorMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { errorMessage.text = it },
                viewModel.fetchPriceDrop(arguments?.getString(itemIdKey))
                        .compose(ErrorReporter.transformer())
                        .subscribe()
        )
    }

    override fun onPause() {
        super.onPause()
        // clear, unlike dispose, leaves the composite usable for the next onResume.
        disposables.clear()
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        dismiss()
    }

    @OnClick(R.id.try_other_item)
    fun tryOtherItem() {
        // Opens ReactActivity on "Selling" with a null third argument, then closes the sheet.
        startActivity(ReactActivity.createIntent(context, "Selling", null))
        dismiss()
    }

    @OnClick(R.id.promote_button)
    fun onPromoteButtonClick() {
        // The item id is null if the fragment was not created through newInstance; the sheet closes only
        // on successful completion.
        disposables.add(
                viewModel.promotePriceDrop(arguments?.getString(itemIdKey))
                        .compose(LoadingTransformer<Any>(requireContext()).withMessage(R.string.loading_process))
                        .compose(ActivityDialogs.showErrors(activity))
                        .subscribeOn(Schedulers.io())
                        .doOnComplete { dismiss() }
                        .subscribe()
        )
    }

    /**
     * For TRY_OTHER_ITEM the promote button is hidden and the try-other link and error view are
     * shown. NOT_PROMOTABLE keeps the button visible but unclickable and grey. Any other state
     * restores the button and hides both the link and the error view.
     */
    private fun updateState(state: ItemDetailViewModel.ItemPriceDropViewState) {
        // A detached fragment cannot resolve drawables, so the state update is skipped silently.
        val ctx = context ?: return
        when (state) {
            ItemDetailViewModel.ItemPriceDropViewState.NOT_PROMOTABLE -> {
                promoteButton.background = ContextCompat.getDrawable(ctx, R.drawable.rounded_rectangle_disabled_stroke_disabled_solid)
                promoteButton.isClickable = false
                errorView.visibility = View.VISIBLE
            }
            ItemDetailViewModel.ItemPriceDropViewState.TRY_OTHER_ITEM -> {
                tryOtherItem.visibility = View.VISIBLE
                promoteButton.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }
            else -> {
                promoteButton.background = defaultPromoteBackground
                promoteButton.visibility = View.VISIBLE
                promoteButton.isClickable = true
                tryOtherItem.visibility = View.GONE
                errorView.visibility = View.GONE
            }
        }
    }

    private fun setupDialogHeight(dialog: BottomSheetDialog, dropStatus: ItemPriceDropStatus?) {
        // For example, DROPPABLE gives 350dp, while any other status, including null, gives 404dp.
        // The value is converted to pixels for both the peek height and the layout height.
        val heightDp = if (dropStatus == ItemPriceDropStatus.DROPPABLE) 350F else 404F
        // Runs once the dialog is showing, when the material bottom-sheet container exists. It
        // expands that container and gives root a peek height equal to its fixed height.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            // The !! throws if the dialog's layout has no design_bottom_sheet view.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // BottomSheetBehavior.from throws unless root's layout params are CoordinatorLayout
            // params carrying a BottomSheetBehavior.
            val rootBehavior = BottomSheetBehavior.from(root)
            rootBehavior.peekHeight = DisplayUtil.dpToPx(heightDp, requireContext()).toInt()
        }
        // Fixes root's height before the dialog is shown, so its content height matches the peek
        // height set later.
        val lp = root.layoutParams
        lp.height = (DisplayUtil.dpToPx(heightDp, requireContext()).toInt())
        root.layoutParams = lp
    }

    companion object {
        /**
         * Keys shared by newInstance with the reads in onCreateDialog, onResume and
         * onPromoteButtonClick.
         */
        private val statusKey = "status"
        private val itemIdKey = "itemId"

        /**
         * The only shown way to set the arguments. Without it, the status is null (404dp) and the
         * item id passed to the view model is null.
         */
        fun newInstance(status: ItemPriceDropStatus, itemId: String): ItemPriceDropFragment {
            val fragment = ItemPriceDropFragment()
            val args = Bundle()
            args.putSerializable(statusKey, status)
            args.putString(itemIdKey, itemId)

            fragment.arguments = args
            return fragment
        }
    }
}
