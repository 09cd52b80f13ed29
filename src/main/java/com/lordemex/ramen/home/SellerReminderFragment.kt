/*
 * Shows a dialog whose ViewPager holds seller reminder pages, either for old listings or for
 * promotion, built from the items and type that newInstance stores in the arguments. Page buttons
 * go through a ReminderEvent callback that records tracking and calls HomeFlux actions. The
 * store's deactivated, touched, promoted and error streams then move the pager one page forward.
 * Every way of closing, whether the close button, a cancel or a view-all tap, goes through
 * dismiss, which tracks the close and reports it to HomeFlux for the current type. Injection in
 * onAttach has to happen before onCreateView uses tracker and homeFlux.
 */
package com.lordemex.ramen.home

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.di.component.HomeComponent
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.Serializable
import javax.inject.Inject

/**
 * Create instances through newInstance, because onCreateView casts both arguments and expects them
 * to be present.
 */
class SellerReminderFragment() : DialogFragment() {

    @BindView(R.id.pager)
    lateinit var pager: ViewPager

    /**
     * Holds the store subscriptions made in onCreateView until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var homeFlux: HomeFlux
    /**
     * Set in onCreateView and read by dismiss to choose which close action to send.
     */
    private lateinit var type: ReminderType

    override fun onAttach(context: Context) {
        // The hosting activity must implement HomeComponent.Holder, or this cast throws.
        super.onAttach(context)
        (context as HomeComponent.Holder).component().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_seller_reminder, container, false)
        view?.let { ButterKnife.bind(this, it) }
        val items = arguments?.getSerializable(ITEMS_KEY) as List<ReminderModalDisplayModel>
        type = arguments?.getSerializable(TYPE_KEY) as ReminderType
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A successful deactivate, touch or promote each moves the pager to the next page with
        // animation, so finishing one item brings up the next.
        homeFlux.store.itemDeactivated.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                  pager.setCurrentItem(pager.currentItem + 1, true)
                }
                .addTo(disposables)

        homeFlux.store.itemTouched.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                  pager.setCurrentItem(pager.currentItem + 1, true)
                }
                .addTo(disposables)

        homeFlux.store.itemPromoted.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                  pager.setCurrentItem(pager.currentItem + 1, true)
                }
                .addTo(disposables)

        // An error still lets the user move on, because pressing OK on the alert advances the
        // pager just as a success would.
        homeFlux.store.showError.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                  AlertDialog.Builder(context)
                      .setMessage(it.message)
                      .setPositiveButton(getString(R.string.ok_confirm)) { _, _ ->
                        pager.setCurrentItem(pager.currentItem + 1, true)
                      }.show()
                }
                .addTo(disposables)

        // Each of the two ReminderType values picks its own adapter and maps the primary and
        // secondary buttons to different store actions.
        when (type) {
            ReminderType.OLD_LISTING -> {
                pager.adapter = OldListingAdapter(context, items, type, object : ReminderEvent {
                    override fun onPrimaryAction(item: Item) {
                        tracker.trackPrimaryAction(type, item.id)
                        homeFlux.actions.deactivateItem(item)
                    }

                    override fun onSecondaryAction(item: Item) {
                        tracker.trackSecondaryAction(type, item.id)
                        homeFlux.actions.touchItem(item)
                    }

                    override fun onViewAll() {
                        tracker.trackViewAll(type)
                        // Opens the Selling screen, then closes the dialog. The close also sends
                        // the closed tracking and the close action through dismiss.
                        startActivity(ReactActivity.createIntent(context, "Selling", null))
                        dismiss()
                    }
                })
            }
            ReminderType.PROMOTE -> {
                pager.adapter = PromoteAdapter(context, items, type, object : ReminderEvent {
                    override fun onPrimaryAction(item: Item) {
                        tracker.trackPrimaryAction(type, item.id)
                        homeFlux.actions.promoteItem(item)
                    }

                    override fun onSecondaryAction(item: Item) {
                        tracker.trackSecondaryAction(type, item.id)
                        // Skipping a promotion only advances the page and sends no store action,
                        // unlike the old-listing secondary button.
                        pager.setCurrentItem(pager.currentItem + 1, true)
                    }

                    override fun onViewAll() {
                        tracker.trackViewAll(type)
                        startActivity(ReactActivity.createIntent(context, "Selling", null))
                        dismiss()
                        // Runs after dismiss, so promoteReminderClosed is sent before
                        // promoteReminderViewAll.
                        homeFlux.actions.promoteReminderViewAll()
                    }

                    override fun onGetStarted() {
                        // Jumps straight to index 1, the page after the first, whatever page is
                        // showing.
                        pager.setCurrentItem(1, true)
                    }
                })
            }
        }
        // Pages only change from code, never from swiping
        pager.setOnTouchListener(ConsumeTouchListener)
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Sends back-press and outside-touch cancels through the same close tracking as the close
        // button.
        dismiss()
    }

    @OnClick(R.id.close_btn)
    fun close() {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Tracking and the HomeFlux close action run on every call to dismiss, including the calls
        // from onViewAll and onCancel.
        tracker.trackReminderClosed(type)

        when (type) {
            ReminderType.OLD_LISTING -> {
                homeFlux.actions.oldListingReminderClosed()
            }

            ReminderType.PROMOTE -> {
                homeFlux.actions.promoteReminderClosed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops store callbacks from moving the pager after the fragment is gone.
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance(items: List<ReminderModalDisplayModel>, type: ReminderType): SellerReminderFragment {
            return SellerReminderFragment().apply {
                arguments = Bundle().apply {
                    // The cast needs the passed list to be Serializable itself, and it throws if
                    // the list is not.
                    putSerializable(ITEMS_KEY, items as Serializable)
                    putSerializable(TYPE_KEY, type)
                }
            }
        }

        /**
         * Keys that newInstance and onCreateView both use for the argument bundle.
         */
        val ITEMS_KEY = "items"
        val TYPE_KEY = "type"
    }
}
