/*
 * Confirms a finished purchase and offers a warranty for the bought item. The item, a single-item
 * flag and the buyer's email come from intent extras. onCreate gives the email to the Epoxy
 * controller and asks the flux action creator to fetch warranty plans. While the screen is
 * resumed, the store's plans are observed on the main thread and fed to the controller. The back
 * key, the close button and keep shopping all lead to the home screen's buy tab.
 */
package com.lordemex.ramen.detail.postpurchase

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import qi.CustomTabsLauncher
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.react.ReactActivity
import io.reactivex.disposables.CompositeDisposable
import com.lordemex.ramen.R
import org.koin.android.ext.android.inject
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers

class PostPurchaseConfirmationActivity : BaseActivity() {

    override val name = "PostPurchaseConfirmation"


    private val fluxProvider: PostPurchaseFluxProvider by inject()

    private val disposables = CompositeDisposable()

    private val tracker get() = localListingService
    /**
     * Read and cast from the intent on each access, and it throws if the extra is missing.
     */
    private val item: Item
        get() = intent.getSerializableExtra(KEY_ITEM) as Item

    private val closeButton: ImageView
        get() = findViewById(R.id.close)

    private val postPurchaseContent: RecyclerView
        get() = findViewById(R.id.post_purchase_content)

    private val controller: PostPurchaseConfirmationController by lazy {
        // The controller's callbacks are these methods, so every click in the list ends up here.
        PostPurchaseConfirmationController(::onKeepShoppingClicked, ::onInviteFriendClicked, ::onWarrantyPurchaseClicked)
    }

    private val isSingleItem: Boolean
        get() = intent.getBooleanExtra(KEY_IS_SINGLE_ITEM, false)

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The default back handling runs first and then home is opened, so leaving by back also
        // lands on the buy tab.
        super.onBackPressed()
        navigateToHome()
    }

    private fun navigateToHome() {
        startActivity(HomeActivity.createIntentForContent(this, HomeViewId.BUY_HOME))
    }

    private fun onInviteFriendClicked() {
        tracker.trackInviteClick()
        startActivity(ReactActivity.createSceneIntent(this, "InviteFriend", null))
    }

    private fun onKeepShoppingClicked() {
        navigateToHome()
        tracker.trackKeepShoppingTap()
    }

    private fun onWarrantyPurchaseClicked(purchaseUrl: String) {
        tracker.trackWarrantyPurchaseClick(item.id, null, null)
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        CustomTabsLauncher.open(customTabsIntent, this, Uri.parse(purchaseUrl))
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_purchase_confirmation)
        postPurchaseContent.adapter = controller.adapter
        val controller = controller

        // The email extra is required, and the !! throws if it is absent.
        val emailAddress = intent.getStringExtra(EMAIL_ADDRESS)!!
        controller.setEmailAddress(emailAddress)

        fluxProvider.actionCreator.fetchWarrantyPlans(item.id, isSingleItem)
        closeButton.setOnClickListener { navigateToHome() }
    }

    override fun onPause() {
        super.onPause()
        // Uses clear rather than dispose, so the same container can take the next subscription in
        // onResume.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        val warrantyPlans = fluxProvider.store.warrantyPlans.observable
        // Subscribed anew on each resume. Every emission logs that the promotion was shown and
        // replaces the warranty info, which rebuilds the list.
        val disposable = warrantyPlans.observeOn(AndroidSchedulers.mainThread()).subscribe {
            tracker.trackWarrantyPromotionShown(item.id, null, null)
            controller.setWarrantyInfo(item, it)
        }

        disposable.addTo(disposables)
    }

    companion object {
        private const val KEY_ITEM = "item"
        private const val KEY_IS_SINGLE_ITEM = "is_single_item"
        private const val EMAIL_ADDRESS = "email_address"
    }
}
