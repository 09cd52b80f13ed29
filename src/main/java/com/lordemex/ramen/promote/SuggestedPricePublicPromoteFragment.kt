/*
 * Shows a bottom sheet that offers three price-drop suggestions for an item and lets the user
 * promote the item at the chosen price. The three suggestions, the item id and the price travel in
 * the fragment arguments. Taps and selections are sent as actions to the action creator from
 * FluxProvider. The fragment then draws what the store streams send back: the current selection,
 * the loading state, dismissal, completion and errors. Outcomes go to whichever of the activity or
 * the parent fragment implements Host, and each tracker event needs both the item id and the
 * price.
 */
package com.lordemex.ramen.promote

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.PriceFormatter
import org.koin.java.KoinJavaComponent
import progress.ProgressDialogHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.security.InvalidParameterException

class SuggestedPricePublicPromoteFragment : BottomSheetDialogFragment() {

    companion object Factory {

        /**
         * Any list that is not exactly three long is rejected. The suggestions are saved in list
         * order as suggest_1 to suggest_3, and the second one becomes the first selection when the
         * sheet is built.
         */
        fun newInstance(itemId: String, itemPrice: Int, suggests: List<ItemPriceDropSuggestion>): SuggestedPricePublicPromoteFragment {
            if (suggests.size != 3) {
                throw InvalidParameterException("The size of suggests must be 3")
            }
            val result = SuggestedPricePublicPromoteFragment()

            val args = Bundle()
            args.putSerializable("suggest_1", suggests[0])
            args.putSerializable("suggest_2", suggests[1])
            args.putSerializable("suggest_3", suggests[2])
            args.putString("itemId", itemId)
            args.putInt("itemPrice", itemPrice)

            result.arguments = args

            return result
        }
    }

    /**
     * Implemented by the hosting activity or parent fragment; the sheet calls these when the store
     * reports dismissal, a finished promotion or an error.
     */
    interface Host {
        fun onDismissRequested()
        fun onSubmitted()
        fun onError(error: Throwable)
    }

    @BindView(R.id.suggests)
    lateinit var suggestOptionsView: SuggestedPromotePriceView

    @BindView(R.id.new_price)
    lateinit var newPrice: TextView

    lateinit var tracker: Tracker

    lateinit var fluxProvider: FluxProvider


    /**
     * Holds every store and view subscription until onDestroy clears it.
     */
    private val disposables = CompositeDisposable()


    private val itemId: String?
        get() = arguments?.getString("itemId")

    /**
     * This is null only when there are no arguments at all; getInt gives 0 for a missing key, so a
     * missing price arrives as 0, not null.
     */
    private val itemPrice: Int?
        get() = arguments?.getInt("itemPrice")


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Tracker and FluxProvider are set here, before subscribeStreams, which uses both.
        tracker = KoinJavaComponent.get(Tracker::class.java)
        fluxProvider = FluxProvider.of(requireActivity())

        val itemId = itemId
        val itemPrice = itemPrice
        if (itemId != null && itemPrice != null) {
            tracker.trackImpression(itemId, itemPrice)
        }

        dialog.setOnShowListener(SheetShowListener)

        val view = LayoutInflater.from(dialog.context).inflate(R.layout.bottom_sheet_suggested_price_promote, null)
        // Binding must come before subscribeStreams, which touches the bound suggestion and price
        // views.
        ButterKnife.bind(this, view)

        dialog.setContentView(view)

        subscribeStreams()

        return dialog
    }

    private fun subscribeStreams() {
        val arguments = arguments

        if (arguments != null) {
            // The casts assume newInstance built these arguments; a missing key makes the cast
            // throw. The middle suggestion is sent as the first selection, so the price text is
            // filled once the store sends it back.
            val s2 = arguments.getSerializable("suggest_2") as ItemPriceDropSuggestion
            val s1 = arguments.getSerializable("suggest_1") as ItemPriceDropSuggestion
            val s3 = arguments.getSerializable("suggest_3") as ItemPriceDropSuggestion
            suggestOptionsView.setSuggestions(s1, s2, s3)
            fluxProvider.actionCreator().selectSuggestion(s2)
        } else {
            // arguments are missing
            dismiss()
        }

        // Taps on an option go to the action creator, and the store's selection stream drives both
        // the highlighted option and the new price text. Every callback runs on the main thread.
        disposables.addAll(
                suggestOptionsView.observeSelection()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fluxProvider.actionCreator()::selectSuggestion),

                fluxProvider.store().selection
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<ItemPriceDropSuggestion> {
                            override fun accept(selection: ItemPriceDropSuggestion) {
                                suggestOptionsView.setSelection(selection)
                                newPrice.text = PriceFormatter.format(selection.droppedPrice)
                            }
                        }),

                fluxProvider.store().isLoading
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Boolean> {
                            override fun accept(isLoading: Boolean) {
                                onLoading(isLoading)
                            }
                        }),

                fluxProvider.store().dismissed
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Unit> {
                            override fun accept(isDismissed: Unit) {
                                // The dialog is not closed here; only the Host is told.
                                onDismissRequest(true)
                            }
                        }),

                fluxProvider.store().promoteCompleted
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Unit> {
                            override fun accept(isSuccess: Unit) {
                                onSubmit(true)
                            }
                        }),

                fluxProvider.store().promoteError
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Throwable> {
                            override fun accept(error: Throwable) {
                                onError(error)
                            }
                        })
        )
    }

    private fun onSubmit(isSuccess: Boolean) {
        val itemId = itemId
        val itemPrice = itemPrice
        // Reads the store's latest selection. If the item id, the price or the selection is
        // missing, only tracking is skipped and the Host is still told.
        val selection = fluxProvider.store().selection.value

        if (itemId != null && itemPrice != null && selection != null) {
            tracker.trackSubmitted(itemId, itemPrice, selection.droppedPrice)
        }
        findCallback()?.onSubmitted()
    }

    private fun onError(error: Throwable) {
        findCallback()?.onError(error)
    }

    private fun onDismissRequest(isDismissed: Boolean) {
        findCallback()?.onDismissRequested()
    }

    private fun onLoading(isLoading: Boolean) {
        // Returns when the fragment has no activity, leaving the progress dialog as it is.
        val activity = activity ?: return
        if (isLoading) {
            ProgressDialogHelper.show(activity, R.string.progress_message, false)
        } else {
            ProgressDialogHelper.dismiss(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy, not onDestroyView, so subscriptions last as long as the fragment
        // instance.
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @OnClick(R.id.promote_button)
    fun onPromoteButtonClicked() {
        val itemId = itemId
        val itemPrice = itemPrice
        val selection = fluxProvider.store().selection.value

        // Each missing value is reported on its own and nothing is promoted. Otherwise the promote
        // result comes back later through the isLoading, promoteCompleted and promoteError
        // streams.
        if (itemId == null || itemPrice == null || selection == null) {
            if (itemId == null) {
                ErrorReporter.report(IllegalStateException("ItemId is not ready"))
            }

            if (itemPrice == null) {
                ErrorReporter.report(IllegalStateException("price is not ready"))
            }

            if (selection == null) {
                ErrorReporter.report(IllegalStateException("SelectedSuggestion is not ready"))
            }
        } else {
            tracker.trackPromote(itemId, itemPrice, selection.droppedPrice)
            fluxProvider.actionCreator().promote(itemId, selection)
        }
    }

    @OnClick(R.id.close_button)
    fun onCloseButtonClicked() {
        val itemId = itemId
        val itemPrice = itemPrice

        if (itemId != null && itemPrice != null) {
            tracker.trackDismissal(itemId, itemPrice)
        }
        // Closing only sends a dismiss action; the store's dismissed stream then passes it on to
        // the Host.
        fluxProvider.actionCreator().dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog, such as by the back key or a touch outside, is tracked and sent
        // the same way as the close button.
        super.onCancel(dialog)

        val itemId = itemId
        val itemPrice = itemPrice
        if (itemId != null && itemPrice != null) {
            tracker.trackDismissal(itemId, itemPrice)
        }
        fluxProvider.actionCreator().dismiss()
    }

    private fun findCallback(): Host? {
        // The activity is tried first. This returns null when neither the activity nor the parent
        // fragment implements Host, and callers then drop the callback without notice.
        return activity as? Host ?: parentFragment as? Host
    }
}
