/*
 * Confirmation screen shown after a listing, built from an intent that carries authentic item
 * criteria and an item id. It fills the subtitle from the criteria, then turns taps on close and
 * sell-another into finishing the screen, with sell-another also starting the sell flow. Each
 * action is reported through localListingService along with the item and criteria ids. All click
 * subscriptions go into one CompositeDisposable that is cleared on destroy.
 */
package com.lordemex.ramen.lux

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.sell.view.SellActivity

import io.reactivex.disposables.CompositeDisposable

import yc.ErrorLogger

import viewext.clickStream

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers

class LuxSellCompleteActivity : BaseActivity() {

  /**
   * Read lazily from the extras on first use; createIntent below supplies both this and the item
   * id under the matching keys.
   */
  private val authenticItemCriteria: AuthenticItemCriteria by lazy {
    intent.getSerializableExtra(AUTHENTIC_ITEM_CRITERIA) as AuthenticItemCriteria
  }
  private val itemId: String by lazy {
    intent.getStringExtra(ITEM_ID)!!
  }
  private val disposables = CompositeDisposable()

  private val close: View
    get() = findViewById(R.id.close)

  private val sellAnother: View
    get() = findViewById(R.id.sell_another_item_button)

  private val subtitleView: TextView
    get() = findViewById(R.id.subtitle)

  override val name = "LuxSellCompleteActivity"

  private val presenter get() = localListingService

  override fun onBackPressed() {
    super.onBackPressed()
    // Back reports the same close event as the close button, so both exits are logged alike.
    presenter.logLuxSellCompleteClose(itemId, authenticItemCriteria.id)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_lux_sell_complete)

    subtitleView.text = authenticItemCriteria.listingCompleteText

    close.clickStream()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = ErrorLogger::onError, onNext = {
          finish()
          presenter.logLuxSellCompleteClose(itemId, authenticItemCriteria.id)
        })
        .addTo(disposables)

    sellAnother.clickStream()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = ErrorLogger::onError, onNext = {
          finish()
          startActivity(SellActivity.createIntent(this))
          presenter.logLuxSellCompleteSellAnotherTap(itemId, authenticItemCriteria.id)
        })
        .addTo(disposables)

    // Logged only on a fresh start, so recreating the activity, for example after a rotation, does
    // not log a second view.
    if (savedInstanceState == null) presenter.logLuxSellCompleteView(itemId, authenticItemCriteria.id)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing disposes the close and sell-another subscriptions so they stop delivering taps once
    // the activity is gone.
    disposables.clear()
  }

  companion object {
    private const val AUTHENTIC_ITEM_CRITERIA = "AUTHENTIC_ITEM_CRITERIA"
    private const val ITEM_ID = "ITEM_ID"

    /**
     * Exposed as a static method for Java callers; the two extras it adds are the ones read lazily
     * above.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        authenticItemCriteria: AuthenticItemCriteria,
        itemId: String
    ): Intent =
        Intent(context, LuxSellCompleteActivity::class.java)
            .putExtra(AUTHENTIC_ITEM_CRITERIA, authenticItemCriteria)
            .putExtra(ITEM_ID, itemId)
  }
}
