/*
 * Shows a screen of price-drop suggestions for the item id passed in the launch intent. A store
 * from Koin supplies the presenter and view state. The presenter is initialised and loaded with
 * that id, while the display-model list, loading flag and errors are observed on the main thread.
 * Each new list goes to an Epoxy controller, whose drop-price taps return to the presenter. All
 * subscriptions share one composite disposable, which is cleared along with the store in
 * onDestroy.
 */
package com.lordemex.ramen.home.pricedropnudge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.util.handleError
import com.lordemex.ramen.view.decoration.VerticalSpaceItemDecoration as ItemSpacingDecoration
import uf.ErrorDialogHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PriceDropNudgeActivity : BaseActivity() {

    private val logTag = "PriceDropNudgeActivity"

    override val name: String
        get() = logTag

    /**
     * Resolved from Koin once, on first access; presenter and viewState below ask the store again
     * on every read instead of caching.
     */
    private val store: PriceDropNudgeStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PriceDropNudgeStore>()
    }
    private val disposables = CompositeDisposable()
    /**
     * Built lazily on first use in onCreate, and wired to onDropPriceButtonClicked so every row's
     * drop-price tap reaches the presenter.
     */
    private val controller: PriceDropNudgeController by lazy {
        PriceDropNudgeController(this, ::onDropPriceButtonClicked)
    }

    private val closeButton: ImageView
        get() = findViewById(R.id.close_button)

    private val presenter: PriceDropNudgePresenter
        get() = store.presenter()

    private val viewState
        get() = store.viewState()

    /**
     * The launch intent must carry a non-null id under EXTRA_ITEM_ID; otherwise the first read,
     * during onCreate, throws.
     */
    private val itemId: String by lazy {
        intent.getStringExtra(EXTRA_ITEM_ID)!!
    }

    private val recyclerView: RecyclerView
        get() = findViewById(R.id.recycler_view)

    private fun onDropPriceButtonClicked(currentPrice: Int, newPrice: Int, itemId: String) {
        // Passes an empty list when the view state holds no display models yet.
        presenter.dropPrice(currentPrice, newPrice, itemId, viewState.itemDisplayModels().value ?: listOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_drop_nudge)
        presenter.init(itemId)

        recyclerView.addItemDecoration(ItemSpacingDecoration(
            resources.getDimensionPixelSize(R.dimen.common_space)
        ))
        recyclerView.adapter = controller.adapter

        // Subscribed before load is called, so the subscription is already in place when loading
        // starts; each emission replaces the controller's list and then requests a rebuild.
        viewState.itemDisplayModels().asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { displayModels ->
                controller.setDisplayModels(displayModels)
                controller.requestModelBuild()
            }
            .addTo(disposables)

        presenter.load(itemId)

        // Shows the loading overlay while the store reports loading
        viewState
            .showLoading()
            .asObservable()
            .doOnNext(
                ErrorDialogHandler(this).progress(
                    R.string.global_loading_overlay_message_please_wait
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposables)

        viewState
            .showError()
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { error -> handleError(error) }
            .addTo(disposables)

        closeButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every subscription made in onCreate so none outlives the activity; the
        // store is cleared after that.
        disposables.clear()
        store.clear()
    }

    companion object Launcher {

        /**
         * Accepts a null itemId, but the activity reads the extra with !!, so callers must pass a
         * real id.
         */
        fun createIntent(context: Context, itemId: String?): Intent {
            return Intent(context, PriceDropNudgeActivity::class.java).apply {
                putExtra(EXTRA_ITEM_ID, itemId)
            }
        }

        private const val EXTRA_ITEM_ID = "item_id"
    }
}
