/*
 * Bottom-sheet dialog that lets the user promote one item, named by the "itemId" argument.
 * onCreate resolves the tracker and flux provider and reads the id. setupDialog inflates and binds
 * the layout, calls init on the action creator with the id, and subscribes to the store's streams
 * on the main thread. Those subscriptions render price, drop rate, state, error text and loading,
 * and close the sheet on completion, dismissal or error. Clicks only send requests to the action
 * creator, and results come back through the store. Outcomes go to whichever Listener hosts the
 * sheet, and subscriptions are cleared in onDestroy.
 */
package com.lordemex.ramen.promote

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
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

import com.lordemex.ramen.R
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.util.PriceFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import org.koin.java.KoinJavaComponent

class FixedPricePublicPromoteFragment: BottomSheetDialogFragment() {
    @BindView(R.id.root)
    lateinit var root: View
    @BindView(R.id.cancel)
    lateinit var cancel: ImageView
    @BindView(R.id.price)
    lateinit var price: TextView
    @BindView(R.id.less_than_lowest_price)
    lateinit var priceDescription: TextView
    @BindView(R.id.promote_button)
    lateinit var promoteButton: TextView
    @BindView(R.id.try_other_item)
    lateinit var tryOtherItem: TextView
    @BindView(R.id.error_view)
    lateinit var errorView: LinearLayout
    @BindView(R.id.error_message)
    lateinit var errorMessage: TextView
    /**
     * Both are filled in onCreate: the tracker from Koin, the provider from the host activity via
     * FluxProvider.of.
     */
    lateinit var tracker: Tracker
    lateinit var fluxProvider: FluxProvider

    private val disposables = CompositeDisposable()
    /**
     * Set only when the "itemId" argument is present; otherwise onCreate dismisses and returns
     * with it unset.
     */
    private lateinit var itemId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = KoinJavaComponent.get(Tracker::class.java)
        fluxProvider = FluxProvider.of(requireActivity())
        val argumentItemId = arguments?.getString("itemId")
        // No id means nothing to promote, so the sheet closes at once.
        if (argumentItemId == null) {
            dismiss()
            return
        }
        itemId = argumentItemId
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // No parent is passed because the view becomes the dialog's whole content below.
        val contentView = LayoutInflater.from(context).inflate(R.layout.fragment_public_promote_item, null)
        // Binding must happen before the subscriptions, since each one writes into the bound
        // views.
        ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)

        fluxProvider.actionCreator().init(itemId)
        disposables.addAll(
                fluxProvider.store().price.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    price.text = String.format(getString(R.string.promote_price), PriceFormatter.format(it))
                },
                fluxProvider.store().dropRate.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // The description is made visible once the first drop rate arrives, and the
                    // rate fills its format string.
                    priceDescription.visibility = View.VISIBLE
                    priceDescription.text = String.format(getString(R.string.less_than_your_lowest_price), it)
                },
                fluxProvider.store().state.observe().observeOn(AndroidSchedulers.mainThread()).subscribe { updateState(it) },
                fluxProvider.store().message.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    errorMessage.text = it
                },
                fluxProvider.store().isLoading.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Disabling the button while loading blocks repeat promote taps during a
                    // request.
                    promoteButton.isEnabled = !it
                },
                fluxProvider.store().promoteCompleted.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    finishPromote()
                },
                fluxProvider.store().dismissed.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    dismissAfterClose()
                },
                fluxProvider.store().promoteError.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    closeByError(it)
                }
        )
    }

    override fun onDestroy() {
        // Clearing here rather than in onDestroyView ties the subscriptions to the fragment's
        // whole life.
        disposables.clear()
        super.onDestroy()
    }

    @OnClick(R.id.cancel)
    fun cancel() {
        // The sheet does not close here; it closes when the store's dismissed stream emits and
        // dismissAfterClose runs.
        fluxProvider.actionCreator().dismiss()
    }

    @OnClick(R.id.try_other_item)
    fun tryOtherItem() {
        // The selling scene is opened first, then the sheet is closed through the store like the
        // cancel button.
        startActivity(ReactActivity.createSceneIntent(requireContext(), "Selling", null))
        fluxProvider.actionCreator().dismiss()
    }

    @OnClick(R.id.promote_button)
    fun onPromoteButtonClick() {
        // The click is tracked before the promote request is sent.
        tracker.trackPromoteClick(itemId)
        fluxProvider.actionCreator().promote(itemId)
    }

    /**
     * NOT_PROMOTABLE keeps the button shown but greyed and unclickable, with the error view.
     * TRY_OTHER_ITEM swaps the button for the try-other link. Every other state shows the button
     * and hides both the link and the error view.
     */
    private fun updateState(state: FixedPricePublicPromoteState) {
        when (state) {
            FixedPricePublicPromoteState.NOT_PROMOTABLE -> {
                // context can be null once detached, so the drawable swap is skipped then.
                context?.run { promoteButton.background = ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_disabled_stroke_disabled_solid) }
                promoteButton.isClickable = false
                errorView.visibility = View.VISIBLE
                tryOtherItem.visibility = View.GONE
            }
            FixedPricePublicPromoteState.TRY_OTHER_ITEM -> {
                tryOtherItem.visibility = View.VISIBLE
                promoteButton.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }
            else -> {
                promoteButton.visibility = View.VISIBLE
                promoteButton.isClickable = true
                tryOtherItem.visibility = View.GONE
                errorView.visibility = View.GONE
            }
        }
    }

    /**
     * The activity is checked before the parent fragment, so it wins when both implement Listener.
     */
    private fun findListener(): Listener? =
        when {
            activity is Listener -> activity as Listener
            parentFragment is Listener   -> parentFragment as Listener
            else                                -> null
        }

    /**
     * Fires for back-press or outside-touch cancels, which bypass the store.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        findListener()?.onPromoteCanceled()
    }

    /**
     * Calling dismiss() does not trigger onCancel, so the listener hears of the cancel only once.
     */
    private fun dismissAfterClose() {
        findListener()?.onPromoteCanceled()
        dismiss()
    }

    private fun finishPromote() {
        findListener()?.onPromoteFinished()
        dismiss()
    }

    private fun closeByError(throwable: Throwable) {
        // With no activity, no dialog appears and neither dismissal nor listener notification
        // happens.
        activity?.run {
            ActivityDialogs.showErrorDialog(this, throwable) {
                // Dismissal and the error report wait for the callback passed to the error dialog.
                dismiss()
                findListener()?.onPromoteError(throwable)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onPromoteFinished()
        fun onPromoteError(throwable: Throwable)
        fun onPromoteCanceled()
    }

    companion object {
        /**
         * The id is stored under "itemId", the key onCreate reads back.
         */
        fun newInstance(itemId: String): FixedPricePublicPromoteFragment {
            val fragment = FixedPricePublicPromoteFragment()
            val bundle = Bundle()
            bundle.putString("itemId", itemId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
