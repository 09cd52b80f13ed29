/*
 * Holds a little in-memory state and writes app events to Timber. setAppStartTime records the
 * process start for launch timing, and onMessageSent keeps per item the time of the user's last
 * chat message, which ChatNotifier reads back as a notification's time. onCartMigrated pushes an
 * event to cartMigrations subscribers. The tracking methods each write one info line under an area
 * tag (listing, checkout, goal, push, lux, shipping), many through the checkout, sku and shipping
 * helpers.
 */
package listing

import com.lordemex.ramen.data.api.proto.Coupon
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.search.SearchTrackingParams
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Keeps when the process started, so the launch time can be measured from it, and when the user last sent a chat
 * message per item; tells when the device's cart has moved to the backend.
 */
class LocalListingService {
    /**
     * Has no replay: only subscribers present when onCartMigrated runs get the Unit, and one that
     * subscribes later sees none of the earlier migrations.
     */
    val cartMigrations: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Volatile so a value written on one thread is seen by readers on others; it reads 0 until
     * setAppStartTime runs.
     */
    @Volatile
    var appStartTime: Long = 0
        private set

    /**
     * The only writer, since the setter is private; a later call overwrites the earlier time
     * unchecked.
     */
    fun setAppStartTime(start: Long) {
        appStartTime = start
    }

    /** Tracking: the title suggestion screen shown. */
    fun trackScreenView(exhibitToken: String?) = Timber.tag("listing").i("title suggestions shown (token %s)", exhibitToken)

    /** Tracking: a suggested title picked over the typed one. */
    fun trackSuggestionSelected(suggestion: String, typed: String, exhibitToken: String?) =
        Timber.tag("listing").i("title '%s' picked for '%s' (token %s)", suggestion, typed, exhibitToken)

    /** Tracking: a colour picked for a listing. */
    fun logColorSelected(colorId: Int, exhibitToken: String?, itemId: String?) =
        Timber.tag("listing").i("color %d selected (token %s, item %s)", colorId, exhibitToken, itemId)

    /** Tracking of the local listing onboarding: the guide (LocalListingGuideFragment) and the tutorial. */
    fun onListingGuideShown(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local guide shown (token %s, zip %s)", exhibitToken, zipCode)
    /**
     * These log the listing token and zip code for one onboarding step, e.g. token t1 and zip
     * 10001 give 'local guide next (token t1, zip 10001)'.
     */
    fun onListingGuideNextClicked(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local guide next (token %s, zip %s)", exhibitToken, zipCode)
    fun onListingGuideSkipClicked(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local guide skip (token %s, zip %s)", exhibitToken, zipCode)
    fun trackTutorialImpression(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local tutorial shown (token %s, zip %s)", exhibitToken, zipCode)
    fun trackLocalExhibit(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local tutorial continue (token %s, zip %s)", exhibitToken, zipCode)
    fun trackNotNowTutorialImpression(exhibitToken: String, zipCode: String) = Timber.tag("listing").i("local tutorial not now (token %s, zip %s)", exhibitToken, zipCode)

    /**
     * Item id to the epoch-millisecond time of the last sent message; a concurrent map, so reads
     * and writes from different threads need no extra locking.
     */
    private val messagesSent = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** Keeps when the user last sent a message in the chat about the item. */
    fun onMessageSent(itemId: String) {
        // Overwrites any earlier time, so sends at 1000 and then 5000 leave 5000.
        messagesSent[itemId] = System.currentTimeMillis()
    }

    /**
     * Null when nothing was sent for the item since this object was created; ChatNotifier then
     * uses the current time.
     */
    fun lastMessageSent(itemId: String): Long? = messagesSent[itemId]

    /**
     * PublishSubject delivers synchronously, on the calling thread, to the current subscribers.
     */
    fun onCartMigrated() = cartMigrations.onNext(Unit)

    /**
     * Joins the values with single spaces after the event, and nulls print as null, so
     * trackCheckoutClosed("i1", null, "c9") logs 'closed i1 null c9'. Timber hands lines only to
     * planted trees, so with none nothing is written.
     */
    private fun checkout(event: String, vararg values: Any?) = Timber.tag("checkout").i("%s %s", event, values.joinToString(" "))

    /** Tracking of the single-item checkout screen (CheckoutActivity). */
    fun trackPaymentReset(checkoutId: String?) = checkout("payment_reset", checkoutId)
    fun trackCheckoutClosed(itemId: String?, searchId: String?, checkoutId: String?) = checkout("closed", itemId, searchId, checkoutId)
    fun trackOfferClosed(item: Item, searchId: String?) = checkout("offer_closed", item.id, searchId)
    fun trackInviteClick() = checkout("invite")
    fun trackKeepShoppingTap() = checkout("keep_shopping")
    fun trackWarrantyPurchaseClick(itemId: String?, searchId: String?, checkoutId: String?) = checkout("warranty_purchase", itemId, searchId, checkoutId)
    fun trackWarrantyPromotionShown(itemId: String?, searchId: String?, checkoutId: String?) = checkout("warranty_shown", itemId, searchId, checkoutId)
    fun trackAuthenticityInfoClick() = checkout("authenticity_info")
    /**
     * A null error message or offer price is logged as the word null.
     */
    fun trackOfferFailed(price: Int, offerPrice: Int?, item: Item, error: Throwable) = checkout("offer_failed", item.id, price, offerPrice, error.message)
    fun trackOfferPurchaseFailed(price: Int, offerPrice: Int?, item: Item, error: Throwable) = checkout("offer_purchase_failed", item.id, price, offerPrice, error.message)
    /**
     * itemDetail is accepted but not logged.
     */
    fun trackPurchaseFailed(item: Item, itemDetail: ItemDetail, error: Throwable) = checkout("purchase_failed", item.id, error.message)
    fun trackApplyBalance(checkoutId: String?) = checkout("apply_balance", checkoutId)
    fun trackCouponClick(checkoutId: String?) = checkout("coupon", checkoutId)
    fun trackCouponRemoved(checkoutId: String?) = checkout("coupon_removed", checkoutId)
    fun trackPlaceOrderClick(checkoutId: String?, itemViewId: String?, homeViewId: String?) = checkout("place_order", checkoutId, itemViewId, homeViewId)
    /**
     * Of these parameters only the item id, both prices, coupon id, search id, tracking id,
     * position and the two flags are logged; the view ids and criteria are not.
     */
    fun trackOfferPlaced(item: Item, offerPrice: Int?, price: Int, coupon: Coupon?, searchId: String?, itemViewId: String?, homeViewId: String?,
                         trackingId: String?, criteria: SearchCriteria?, position: Int, fromSearch: Boolean, local: Boolean) =
        checkout("offer_placed", item.id, price, offerPrice, coupon?.id, searchId, trackingId, position, fromSearch, local)
    fun trackOfferPurchased(price: Int, offerPrice: Int?, item: Item, coupon: Coupon?, searchId: String?) =
        checkout("offer_purchased", item.id, price, offerPrice, coupon?.id, searchId)
    /**
     * Logs the item id, coupon id, search id, checkout id, tracking id, position and both flags;
     * the detail, params, search type, criteria and view ids are taken but not logged.
     */
    fun trackPurchased(item: Item, itemDetail: ItemDetail, coupon: Coupon?, searchId: String?, params: SearchTrackingParams?, searchType: TrackRequest.SearchType?,
                       searchCriteria: SearchCriteria?, checkoutId: String?, itemViewId: String?, homeViewId: String?, trackingId: String?,
                       criteria: SearchCriteria?, position: Int, fromSearch: Boolean, local: Boolean) =
        checkout("purchased", item.id, coupon?.id, searchId, checkoutId, trackingId, position, fromSearch, local)

    /** Tracking of the goal start screen (GoalStartActivity). */
    fun trackStepView(source: String, preset: GoalStartPreset?) = Timber.tag("goal").i("step view %s %s", source, preset?.defaultGoalTypeId)
    /**
     * Logs the goal type id passed in, while trackStepView and trackCloseClicked log the preset's
     * default one, or null when there is no preset.
     */
    fun trackStepComplete(source: String, preset: GoalStartPreset?, goalTypeId: Int?) = Timber.tag("goal").i("step complete %s %s", source, goalTypeId)
    fun trackCloseClicked(preset: GoalStartPreset?) = Timber.tag("goal").i("close %s", preset?.defaultGoalTypeId)

    /** Tracking: a push notification opened the named screen. */
    fun logPushOpen(activity: String, trackingId: String?, sender: String?) = Timber.tag("push").i("open %s (tracking %s, sender %s)", activity, trackingId, sender)

    /** The step-by-step checkout's events (start and each step's views and taps), with its checkout id. */
    fun buyFlowStart(item: Item, itemDetail: ItemDetail, searchId: String?, referralSource: Any?, offerPrice: Int?, searchType: TrackRequest.SearchType?,
                     searchCriteria: SearchCriteria?, checkoutId: String?) = checkout("buy_flow_start", item.id, searchId, searchType, checkoutId)
    /**
     * buyFlowStart logs only the item id, search id, search type and checkout id. The registration
     * steps below log just the checkout id under names like reg_card_next, so
     * trackRegCardNextTap("c9") logs 'reg_card_next c9'.
     */
    fun trackRegAddressView(checkoutId: String?) = checkout("reg_address_view", checkoutId)
    fun trackRegAddressCancelTap(checkoutId: String?) = checkout("reg_address_cancel", checkoutId)
    fun trackRegAddressNextTap(checkoutId: String?) = checkout("reg_address_next", checkoutId)
    fun trackRegAddressComp(checkoutId: String?) = checkout("reg_address_complete", checkoutId)
    fun trackRegCardView(checkoutId: String?) = checkout("reg_card_view", checkoutId)
    fun trackRegCardCancelTap(checkoutId: String?) = checkout("reg_card_cancel", checkoutId)
    fun trackRegCardPayPalTap(checkoutId: String?) = checkout("reg_card_paypal", checkoutId)
    fun trackRegCardPayPaySuccess(checkoutId: String?) = checkout("reg_card_paypal_success", checkoutId)
    fun trackRegCardNextTap(checkoutId: String?) = checkout("reg_card_next", checkoutId)
    fun trackRegCardAddressAddTap(checkoutId: String?) = checkout("reg_card_address_add", checkoutId)
    fun trackRegCardComp(checkoutId: String?) = checkout("reg_card_complete", checkoutId)
    // SKU selection (the listing's SKUs)
    private fun sku(event: String, vararg values: Any?) = Timber.tag("listing").i("sku %s %s", event, values.joinToString(" "))
    /**
     * Each SKU event goes through sku, so trackSkuSelectionView("g1", "t1") logs 'sku
     * selection_view g1 t1' under the listing tag.
     */
    fun trackSkuSelectionView(skuGroupId: String, exhibitToken: String) = sku("selection_view", skuGroupId, exhibitToken)
    fun trackSkuSelect(skuId: String, skuGroupId: String, exhibitToken: String) = sku("select", skuId, skuGroupId, exhibitToken)
    fun trackSkuSelectionDone(skuGroupId: String, exhibitToken: String) = sku("selection_done", skuGroupId, exhibitToken)
    fun trackSkuSelectionCancel(skuGroupId: String, exhibitToken: String) = sku("selection_cancel", skuGroupId, exhibitToken)
    /**
     * The list prints through its toString, so listOf("a", "b") with g1 and t1 logs 'sku
     * selection_apply [a, b] g1 t1', and an empty list shows as [].
     */
    fun trackSkuSelectionApply(skuIds: List<String>, skuGroupId: String, exhibitToken: String) = sku("selection_apply", skuIds, skuGroupId, exhibitToken)
    fun trackSkuPreviewRemove(skuId: String, skuGroupId: String, exhibitToken: String) = sku("preview_remove", skuId, skuGroupId, exhibitToken)
    /** Tracking of the luxury listing's completion screen (LuxSellCompleteActivity). */
    fun logLuxSellCompleteView(itemId: String, criteriaId: Long) = Timber.tag("lux").i("sell complete view %s (criteria %d)", itemId, criteriaId)
    fun logLuxSellCompleteClose(itemId: String, criteriaId: Long) = Timber.tag("lux").i("sell complete close %s (criteria %d)", itemId, criteriaId)
    fun logLuxSellCompleteSellAnotherTap(itemId: String, criteriaId: Long) = Timber.tag("lux").i("sell another %s (criteria %d)", itemId, criteriaId)

    /** Tracking of the listing's completion screen (sell.complete.SellCompleteActivity). */
    fun logSellCompleteView(itemId: String) = Timber.tag("listing").i("sell complete view %s", itemId)
    /**
     * Like logSellCompleteView these log only the item id; logInviteFriendTap logs a fixed line.
     */
    fun logSellCompleteCloseTap(itemId: String) = Timber.tag("listing").i("sell complete close %s", itemId)
    fun logSellAnotherItemTap(itemId: String) = Timber.tag("listing").i("sell another %s", itemId)
    fun logShareItemTap(itemId: String) = Timber.tag("listing").i("share %s", itemId)
    fun logInviteFriendTap() = Timber.tag("listing").i("invite friend")

    /** Tracking of the completion screen with the new lister's listings left (SellCompleteWithListingTemplateActivity). */
    fun trackSellCompleteWithListingTemplateCloseTap(itemId: String) = Timber.tag("listing").i("templates close %s", itemId)
    fun trackSellCompleteWithListingTemplateKeepOnSellingTap(itemId: String) = Timber.tag("listing").i("templates keep on selling %s", itemId)
    /**
     * criteriaId is nullable and formatted with %s, so a missing one prints as null; brand,
     * category and price use %d.
     */
    fun trackCancelAuthenticity(itemId: String, exhibitToken: String?, criteriaId: Long?, brandId: Int, categoryId: Int, price: Int) =
        Timber.tag("lux").i("cancel authenticity %s (token %s, criteria %s, brand %d, category %d, price %d)", itemId, exhibitToken, criteriaId, brandId, categoryId, price)

    /** The first-listing suggestions (FirstListingSuggestionActivity): opened, refreshed, and the picks of an optional selection, kept. */
    fun onSuggestionOpened() = Timber.tag("listing").i("suggestions opened")
    fun onSuggestionRefreshed() = Timber.tag("listing").i("suggestions refreshed")
    /**
     * A public, mutable list kept for this object's lifetime, so callers can read and also change
     * the kept ids.
     */
    val suggestedItems = mutableListOf<String>()
    /**
     * Replaces the kept ids instead of appending. The result is addAll's: true for a non-empty
     * list, false for an empty one, which leaves the list empty.
     */
    fun saveSuggestedItems(ids: List<String>) = suggestedItems.run { clear(); addAll(ids) }
    fun trackHelpMeFindItemsToSellTap() = Timber.tag("listing").i("new lister tutorial: help me find items to sell")

    /** The price suggestion (PriceSuggestActivity) and smart pricing (EnableSmartPricingActivity) screens' tracking. */
    fun trackPriceSuggestView(min: Int, max: Int, predicted: Int, exhibitToken: String) = Timber.tag("listing").i("price suggest shown %d-%d (%d; token %s)", min, max, predicted, exhibitToken)
    /**
     * The seen range is logged as passed, e.g. 12 and 40 give 'price suggest closed (seen 12-40)';
     * nothing checks that the low end is below the high end.
     */
    fun onClose(lowestSeenPrice: Int, highestSeenPrice: Int) = Timber.tag("listing").i("price suggest closed (seen %d-%d)", lowestSeenPrice, highestSeenPrice)
    fun markExhibitToken(exhibitToken: String) = Timber.tag("listing").i("price picked (token %s)", exhibitToken)
    fun logSmartPricingViewed(exhibitToken: String) = Timber.tag("listing").i("smart pricing shown (token %s)", exhibitToken)
    fun logSmartPricingSaved(exhibitToken: String, enabled: Boolean, floorPrice: Int, recommended: Int, recommendedApplied: Boolean) =
        Timber.tag("listing").i("smart pricing saved %s floor %d (recommended %d, applied %s; token %s)", enabled, floorPrice, recommended, recommendedApplied, exhibitToken)
    /** Tracking of the shipping screen (sell.view.SelectShippingActivity): the item's listing token and id. */
    fun trackSelectShippingOpened(exhibitToken: String, itemId: String?) = shipping("opened", exhibitToken, itemId)
    /**
     * The range goes into the event text, so minOunces 0 and maxOunces 8 with token t1 and item i1
     * log 'weight 0-8 oz i1 (token t1)' under the shipping tag.
     */
    fun trackWeightSelected(exhibitToken: String, itemId: String?, weight: com.lordemex.ramen.data.api.proto.WeightRange) =
        shipping("weight ${weight.minOunces}-${weight.maxOunces} oz", exhibitToken, itemId)
    fun trackCarrierSelected(exhibitToken: String, itemId: String?, carrier: com.lordemex.ramen.data.api.proto.ShippingCarrierID) = shipping("carrier $carrier", exhibitToken, itemId)
    fun trackPrepaidLabelSelected(exhibitToken: String, itemId: String?) = shipping("prepaid label", exhibitToken, itemId)
    fun trackSoyoSelected(exhibitToken: String, itemId: String?) = shipping("ship on your own", exhibitToken, itemId)
    fun trackShippingSaved(exhibitToken: String, itemId: String?) = shipping("saved", exhibitToken, itemId)
    fun trackShippingBackTapped(exhibitToken: String, itemId: String?) = shipping("back", exhibitToken, itemId)
    /**
     * Puts the item id before the token, and a null item id prints as null, e.g. 'saved null
     * (token t1)'.
     */
    private fun shipping(event: String, exhibitToken: String, itemId: String?) = Timber.tag("shipping").i("%s %s (token %s)", event, itemId, exhibitToken)
    /** Tracking of the goal tutorial (GoalTutorialActivity): started with its number of steps, a step ended, closed, skipped at the end. */
    fun trackTutorialStart(steps: Int) = Timber.tag("goal").i("tutorial start (%d steps)", steps)
    /**
     * Logs the step and total as given, with no range check, e.g. 2 and 5 give 'tutorial step 2 of
     * 5'.
     */
    fun trackStep(step: Int, steps: Int) = Timber.tag("goal").i("tutorial step %d of %d", step, steps)
    fun trackDismiss() = Timber.tag("goal").i("tutorial dismissed")
    fun trackSkip() = Timber.tag("goal").i("tutorial skipped")
}
