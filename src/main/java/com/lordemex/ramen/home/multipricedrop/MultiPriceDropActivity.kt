/*
 * Drives a screen that lists items for selection and sends updates through an injected store and
 * action creator. On create, it subscribes to the store's streams on the main thread: the item
 * list feeds the Epoxy controller and the update button's look, and other streams show dialogs or
 * error handling. Row clicks and the update button read the store's current values and send them
 * to the action creator. Subscriptions live in one CompositeDisposable, which is cleared on
 * destroy before the provider is disposed.
 */
package com.lordemex.ramen.home.multipricedrop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.R
import uf.ErrorDialogHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject

class MultiPriceDropActivity : BaseActivity() {

    override val name = "MultiPriceDropActivity"

    /**
     * Koin supplies this provider, which holds both the store and the action creator, and it is
     * disposed in onDestroy.
     */
    private val fluxProvider by inject<MultiPriceDropStore>()

    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the controller is built on first use and gets a reference to onItemClicked, which
     * routes row taps back here.
     */
    private val controller by lazy { MultiPriceDropController(::onItemClicked) }

    private val actions get() = fluxProvider.actionCreator

    private val store get() = fluxProvider.store

    /**
     * These getters call findViewById on each access, so they only work after setContentView in
     * onCreate.
     */
    private val closeButton get() = findViewById<ImageView>(R.id.close_button)

    private val recyclerView: RecyclerView
        get() = findViewById(R.id.recycler_view)

    private val updateNowButton: TextView
        get() = findViewById(R.id.update_now_button)

    companion object {

        @JvmStatic
        fun newIntent(context: Context) = Intent(context, MultiPriceDropActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_price_drop)

        recyclerView.adapter = controller.adapter

        // Each emission replaces the controller's list and then rebuilds it. Only the button
        // background changes: any selected item gives the merge drawable, and none gives the
        // disabled one.
        store.itemDisplayModels.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { itemDisplayModels ->
                controller.setDisplayModels(itemDisplayModels)
                controller.requestModelBuild()

                updateNowButton.setBackgroundResource(
                    if (itemDisplayModels.any { it.isSelected }) {
                        R.drawable.button_filled_merge
                    } else {
                        R.drawable.button_filled_disabled
                    }
                )
            }
            .addTo(disposables)

        // Asks for the item data, which then reaches the screen through the itemDisplayModels
        // subscription above.
        actions.fetch()

        store.showLoading.observable
            .doOnNext(ErrorDialogHandler(this).withTitle(R.string.ErrorDialog_Title))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposables)

        // Each error is passed with this activity to ActivityLifecycle.handleError.
        store.showError.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { throwable ->
                ActivityLifecycle.handleError(this, throwable)
            }
            .addTo(disposables)

        // Each success emission shows a new dialog fragment under a fixed tag.
        store.showSuccess.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                SimpleDialogFragment.newInstance()
                    .show(supportFragmentManager, "multiPriceDropSuccessDialog")
            }
            .addTo(disposables)

        // combineLatest waits until both streams have emitted, then emits again whenever either
        // one does. A new count after the dialog trigger therefore shows the dialog again. The
        // trigger's value is ignored, and only the count is put into the message.
        Flowables.combineLatest(
            store.showUpdateAllDialog.observable,
            store.modelNumberToUpdate.observable
        ) { _, modelNumberToUpdate ->
            modelNumberToUpdate
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { modelCount ->
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.MultiPriceDropActivity_UpdateAllDialog_Message, modelCount))
                    .setPositiveButton(R.string.MultiPriceDropActivity_UpdateAllDialog_Button, null)
                    .show()
            }
            .addTo(disposables)

        closeButton.setOnClickListener {
            finish()
        }

        updateNowButton.setOnClickListener {
            dispatchUpdateNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing first stops the UI callbacks before the store's provider is torn down.
        disposables.clear()
        fluxProvider.dispose()
    }

    private fun onItemClicked(id: String) {
        // If the store has no list yet, the tap does nothing. Otherwise the whole current list
        // goes with the id.
        val itemDisplayModels = store.itemDisplayModels.value ?: return
        actions.selectItem(id, itemDisplayModels)
    }

    private fun dispatchUpdateNow() {
        // Both values must already be in the store; if either is null, the tap is ignored.
        val modelToUpdate = store.modelNumberToUpdate.value ?: return
        val itemDisplayModels = store.itemDisplayModels.value ?: return
        actions.updateNow(modelToUpdate, itemDisplayModels)
    }
}
