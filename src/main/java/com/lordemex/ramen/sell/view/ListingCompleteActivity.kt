/*
 * Screen shown once a listing is complete; it reads the item id and name from the extras that
 * createIntent sets. Its buttons start another sale, open the listed item's detail through
 * ItemDetailNavigator, share the listing as plain text, or close the screen. Tracking calls from
 * the view model are fire-and-forget subscriptions kept in one CompositeDisposable, which is
 * cleared in onDestroy.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.sell.viewmodel.SellCompleteViewModel
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ListingCompleteActivity : BaseActivity() {

    companion object {
        private const val ITEM_ID_KEY = "item_id"
        private const val ITEM_NAME_KEY = "name"

        @JvmStatic
        fun createIntent(context: Context, itemId: String?, name: String?): Intent {
            return Intent(context, ListingCompleteActivity::class.java).apply {
                putExtra(ITEM_ID_KEY, itemId)
                putExtra(ITEM_NAME_KEY, name)
            }
        }
    }

    @Inject lateinit var viewModel: SellCompleteViewModel
    @Inject lateinit var itemDetailNavigator: ItemDetailNavigator

    private val disposables = CompositeDisposable()

    override val name = "listing_complete"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout is bound, so viewModel and itemDetailNavigator are set
        // before any click handler can use them.
        ActivityModule.from(this).inject(this)
        setContentView(R.layout.activity_layout_listing_complete)
        ButterKnife.bind(this)
    }


    @OnClick(R.id.sell_other_button) fun onSellAother() {
        // Tracking runs on the io scheduler with errors passed through ErrorReporter; the screen
        // finishes and opens SellActivity without waiting for it.
        viewModel.trackSellComplete()
                .subscribeOn(Schedulers.io())
                .compose(ErrorReporter.transformer())
                .subscribe()
                .addTo(disposables)
        finish()
        startActivity(SellActivity.createIntent(this))
    }

    @OnClick(R.id.sell_listed_item) fun onSellListedItem() {
        // If the item id extra is absent, getStringExtra gives null here.
        startActivity(itemDetailNavigator.navigateToItemDetail(this, intent.getStringExtra(ITEM_ID_KEY)))
        finish()
    }

    @OnClick(R.id.share) fun share() {
        viewModel.trackSellCompShare()
                .compose(ErrorReporter.transformer())
                .subscribe()
                .addTo(disposables)
        startActivity(shareIntent())
    }

    @OnClick(R.id.close_button) fun close() {
        finish()
    }

    private fun shareIntent(): Intent {
        // The shared link is the remote config value share_item_url followed by the item id and a
        // slash; for example, id 42 gives a link ending in 42/.
        val frequentlyUsedUrl: String = FirebaseRemoteConfig.getInstance().getString("share_item_url")
        // The item name goes through PriceFormatter.truncate with a limit of 20 before it is used
        // in both the message and the subject.
        val name = PriceFormatter.truncate(intent.getStringExtra(ITEM_NAME_KEY), 20)
        val message = getString(R.string.share_message, name, frequentlyUsedUrl + intent.getStringExtra(ITEM_ID_KEY) +"/")
        val subject = getString(R.string.share_title, name)

        // ACTION_SEND with the text/plain type lets apps that accept shared text receive the
        // message and subject.
        return Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any tracking subscriptions still pending when the screen is destroyed.
        disposables.clear()
    }
}
