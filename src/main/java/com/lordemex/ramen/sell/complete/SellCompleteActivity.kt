/*
 * Shows the confirmation screen after an item is listed, with the item id, name, seller tier and
 * an optional browse element read from the intent extras that createIntent writes. Each button
 * logs through localListingService and then finishes or starts the next screen: the Selling scene,
 * a new sell flow, a share intent or the invite scene. The seller tier group appears only when an
 * experiment flag is on and a tier model that is not hidden was passed. Closing and pressing back
 * both open SkuFilterActivity afterwards, but only if a browse element was supplied.
 */
package com.lordemex.ramen.sell.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.sell.view.SellerTierRowDisplayModel
import com.lordemex.ramen.sell.view.SellerTierRowView
import com.lordemex.ramen.sku.SkuFilterActivity
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.experiment.ExperimentKey as FeatureFlag
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import com.lordemex.ramen.util.ShareIntents as ItemShareIntents

class SellCompleteActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, itemId: String, itemName: String?, sellerTier: SellerTierRowDisplayModel?, customBrowseElement: CustomBrowseElement? = null): Intent =
                Intent(context, SellCompleteActivity::class.java).apply {
                    putExtra("itemId", itemId)
                    putExtra("itemName", itemName)
                    putExtra("customBrowseElement", customBrowseElement)
                    putExtra("sellerTier", sellerTier)
                }
    }

    private val disposables = CompositeDisposable()
    /**
     * The `!!` throws if the extra is missing. Because the value is lazy, the throw happens on
     * first use: in onCreate on a fresh start, or only at a click after the activity is recreated.
     */
    private val itemIdLazy = lazy { intent.getStringExtra("itemId") !! }
    private val itemId by itemIdLazy

    /**
     * Yields null when the extra is absent or is not a SellerTierRowDisplayModel.
     */
    private val sellerTierLazy = lazy { intent.getSerializableExtra("sellerTier") as? SellerTierRowDisplayModel }
    private val sellerTier by sellerTierLazy

    private val experimentClientLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ExperimentService>()
    }
    private val experimentClient by experimentClientLazy

    override val name = "SellComplete"

    private fun findCloseButton() = findViewById<ImageView>(R.id.close_button)
    private fun findShareMessageView() = findViewById<View>(R.id.share_message)
    private fun findSellAnotherItemButton() = findViewById<Button>(R.id.sell_another_item_button)
    private fun findSellerTierRow() = findViewById<SellerTierRowView>(R.id.seller_tier_row)
    private fun findSellerTierGroup() = findViewById<Group>(R.id.seller_tier_group)
    private fun findInviteFriendView() = findViewById<View>(R.id.invite_friend)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_complete)

        findCloseButton().setOnClickListener {
            goToSelling()
        }
        findShareMessageView().setOnClickListener {
            shareItem()
        }
        findSellAnotherItemButton().setOnClickListener {
            openSell()
        }
        findInviteFriendView().setOnClickListener {
            localListingService.logInviteFriendTap()
            startActivity(ReactActivity.createSceneIntent(this, "InviteFriend", null))
        }

        // A null bundle means this is a first creation, so the view is not logged again when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            localListingService.logSellCompleteView(itemId)
        }

        // With the flag on and a null tier, `null == true` is false and the group is hidden. With
        // the flag on and isHidden false, it is true and the group is shown.
        val showSellerTier = experimentClient.isEnabled(FeatureFlag.SELLER_TIER_CLIENT) && sellerTier?.let { !it.isHidden } == true
        findSellerTierGroup().visibility = if (showSellerTier) View.VISIBLE else View.GONE
        // The row is filled whenever a tier exists, even if the group above was hidden.
        sellerTier?.let { findSellerTierRow().setSellerTier(it) }
        findSellerTierRow().setOnClickListener {
            finish()
            startActivity(ReactActivity.createSceneIntent(this, "SellerTierDetail", null))
        }
    }

    /**
     * The superclass finishes the activity first, and then the browse screen, if any, is started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openCustomBrowse()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Does nothing when the extra is absent or is not a CustomBrowseElement. The local `intent`
     * shadows the activity's intent only inside the let.
     */
    private fun openCustomBrowse() {
        val element = intent.getSerializableExtra("customBrowseElement") as? CustomBrowseElement
        element?.let {
            val intent = SkuFilterActivity.createIntent(this, it)
            startActivity(intent)
        }
    }

    private fun goToSelling() {
        localListingService.logSellCompleteCloseTap(itemId)
        finish()
        startActivity(ReactActivity.createSceneIntent(this, "Selling", null))
        // Runs after the Selling scene is started, so the browse screen, when there is one, is
        // launched second.
        openCustomBrowse()
    }

    private fun openSell() {
        localListingService.logSellAnotherItemTap(itemId)
        finish()
        startActivity(SellActivity.createIntent(this))
    }

    private fun shareItem() {
        localListingService.logShareItemTap(itemId)
        // Must be read before the next line, because the local `intent` declared there shadows the
        // activity's intent. A null name is passed on as an empty string.
        val itemName = intent.getStringExtra("itemName")
        val intent = ItemShareIntents.create(this, itemId, itemName.orEmpty(), true)
        startActivity(intent)
    }
}
