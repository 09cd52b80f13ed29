/*
 * Turns screen-level tracking calls into single text lines in the app log; nothing is sent over
 * the network and no state is kept, so the methods can be called in any order. Each public method
 * builds a string that starts with an "area/action" path, follows it with its argument values
 * separated by spaces, and passes it to the private track. The values are put in through string
 * templates, so a null prints as "null" and an enum prints as its name. Several names are
 * overloaded, such as trackItemTap, trackClose and trackSearch, and the argument list decides
 * which path gets written.
 */
package com.lordemex.ramen.service.tracking

import com.facebook.react.bridge.ReadableMap
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.home.HomeViewId
import timber.log.Timber

/**
 * The screens' tracking events. The analytics service is not rebuilt: each event is written to the
 * log under the "track" tag. Only the events the screens in the build send.
 */
class Tracker {
    /**
     * Timber's tag applies only to the next log call, so the tag and the info call are chained in
     * one expression. Every event below ends up here, so changing the tag or the priority here
     * changes it for all of them.
     */
    private fun track(event: String) = Timber.tag("track").i(event)

    /**
     * The varargs are joined with single spaces after the event name, so trackChat("send", 3,
     * null) writes "chat/send 3 null". With no params the line ends in a trailing space.
     */
    fun trackChat(event: String, vararg params: Any?) = track("chat/$event ${params.joinToString(" ")}")
    fun trackLoginView() = track("login/view")
    fun trackSignupStart(type: TrackRequest.SignupType) = track("signup/start $type")
    fun trackSignupComplete(type: TrackRequest.SignupType) = track("signup/complete $type")
    /**
     * A Throwable without a message writes "null" in its place after the type.
     */
    fun trackSignupError(type: TrackRequest.SignupType, error: Throwable) = track("signup/error $type ${error.message}")
    /**
     * The code is written before the message, which is the reverse of the parameter order.
     */
    fun trackGoogleConnectionFailure(message: String, code: Int) = track("login/google_connection_failure $code $message")
    fun trackFacebookLoginError(error: Throwable) = track("login/facebook_error ${error.message}")
    fun trackForgotPasswordTap() = track("login/forgot_password")
    fun trackPasswordResetDialogShown() = track("login/password_reset_dialog")
    fun trackPasswordResetDialogConfirm() = track("login/password_reset_dialog_confirm")
    fun trackPasswordResetDialogCancel() = track("login/password_reset_dialog_cancel")

    // sign-up select
    fun trackScreenView() = track("signup_select/view")
    /**
     * These events come from the sign-up select screen but use the same signup/ area as the
     * sign-up steps further down.
     */
    fun trackSignupAttempt(type: TrackRequest.SignupType) = track("signup/attempt $type")
    fun trackFacebookSignUpStart(type: TrackRequest.SignupType) = track("signup/facebook_start $type")
    fun trackAlreadySignedUp(type: TrackRequest.SignupType) = track("signup/already_signed_up $type")
    fun trackLinkClicked(systemName: String) = track("signup_select/link $systemName")
    fun trackFacebookClicked() = track("signup_select/facebook")
    fun trackCancel() = track("signup_select/cancel")

    // user agreement consent (its tracking presenter)
    fun showConsent() = track("consent/view")
    /**
     * Each consent event has a signup_ twin, and only the path tells the two apart, for example
     * "consent/view" and "consent/signup_view".
     */
    fun showSignupConsent() = track("consent/signup_view")
    fun onConsentConfirmed() = track("consent/confirm")
    fun onSignupConsentConfirmed() = track("consent/signup_confirm")
    fun onLinkClicked(systemName: String) = track("consent/link $systemName")
    fun onSignupLinkClicked(systemName: String) = track("consent/signup_link $systemName")

    // profile verification
    fun trackVerificationScreenView() = track("verification/view")
    fun trackVerificationStart(method: TrackRequest.VerificationMethod) = track("verification/start $method")
    fun trackVerificationSuccess(method: TrackRequest.VerificationMethod) = track("verification/success $method")
    /**
     * The message is nullable, and a missing one prints as "null".
     */
    fun trackVerificationFailure(method: TrackRequest.VerificationMethod, message: String?) = track("verification/failure $method $message")

    // sign-up steps
    fun trackEmailRegisterView() = track("signup/email_view")
    fun trackEmailTakenShown() = track("signup/email_taken")
    /**
     * Despite their general names, trackLoginClick and trackCloseClick write under
     * signup/email_taken_, so they belong to the email-taken prompt.
     */
    fun trackLoginClick() = track("signup/email_taken_login")
    fun trackCloseClick() = track("signup/email_taken_close")
    fun trackGenderSelectView() = track("signup/gender_view")
    fun trackInvitationCodeView() = track("signup/invitation_view")
    fun trackSmsVerifyView() = track("signup/sms_verify_view")

    // home
    fun trackBottomNavigationTap(to: HomeViewId, from: HomeViewId, hadBadge: Boolean) = track("home/bottom_navigation $from $to $hadBadge")
    fun trackHeartTabTap() = track("home/heart_tab")
    fun trackForYouView() = track("home/for_you_view")
    fun trackForYouRefresh() = track("home/for_you_refresh")
    /**
     * This two-argument overload writes under item/. The one-argument trackItemTap further down
     * writes under category/, so the number of arguments picks the area.
     */
    fun trackItemTap(itemId: String, info: String) = track("item/tap $itemId $info")
    fun trackItemEditTap(itemId: String, info: String) = track("item/edit_tap $itemId $info")
    /**
     * The position comes last: ("m1", "feed", 3) writes "item/impression m1 feed 3".
     */
    fun trackItemImpression(itemId: String, info: String, position: Int) = track("item/impression $itemId $info $position")
    fun trackSearchBarTap() = track("home/search_bar")
    fun trackSearchHomeShown() = track("home/search_home")
    /**
     * from is written before hadBadge, which is the reverse of the parameter order.
     */
    fun trackProfileTap(hadBadge: Boolean, from: HomeViewId) = track("home/profile $from $hadBadge")
    /**
     * A missing referer prints as "null".
     */
    fun trackDeepLink(link: String, referer: String?) = track("home/deep_link $link $referer")
    /**
     * Writes from, criteria.keyword, isSavedSearch, keyword and trendPosition in that order, so
     * the criteria's keyword and the separate keyword argument both appear. A null trendPosition
     * prints "null". The other trackSearch overloads write search/browse, or home/search with
     * different fields.
     */
    fun trackSearch(from: TrackRequest.SearchType, criteria: SearchCriteria, isSavedSearch: Boolean, keyword: String, trendPosition: Int?) =
        track("home/search $from ${criteria.keyword} $isSavedSearch $keyword $trendPosition")
    fun trackCartTap() = track("home/cart")
    fun trackGoalIconTap() = track("home/goal_icon")
    fun trackGoalIconShown() = track("home/goal_icon_shown")
    fun trackShortcut(event: String) = track("home/shortcut $event")
    fun trackInAppUpdateStart() = track("home/in_app_update_start")
    fun trackInAppUpdateFailure(resultCode: Int) = track("home/in_app_update_failure $resultCode")
    fun trackInAppUpdateDownloaded() = track("home/in_app_update_downloaded")
    fun trackInAppUpdateRestart() = track("home/in_app_update_restart")
    fun trackSavedSearchesTab() = track("heart/saved_searches_tab")
    fun trackMyLikesTab() = track("heart/my_likes_tab")

    // the liked items (MyLikeFragment)
    fun trackMyLikeItemTap(itemId: String) = track("my_likes/item_tap $itemId")
    /**
     * The Item methods write only item.id; no other field of the Item reaches the log.
     */
    fun trackOfferTap(item: Item) = track("my_likes/offer_tap ${item.id}")
    fun trackBuyTap(item: Item) = track("my_likes/buy_tap ${item.id}")
    fun trackSimilarItemsTap(item: Item) = track("my_likes/similar_items_tap ${item.id}")
    fun trackUnlikeTap(item: Item) = track("my_likes/unlike_tap ${item.id}")
    fun trackOfferCheckout(item: Item) = track("my_likes/offer_checkout ${item.id}")
    fun trackOfferFinished(item: Item) = track("my_likes/offer_finished ${item.id}")

    // tutorial
    fun logTutorialScroll(position: Int) = track("tutorial/scroll $position")
    fun logTutorialSkipped() = track("tutorial/skip")
    fun logTutorialCompleted() = track("tutorial/complete")
    /**
     * Both notification events write under inbox/, although they are listed with the tutorial
     * events.
     */
    fun trackNotificationShown(kind: String, id: Long) = track("inbox/notification_shown $kind $id")
    fun trackNotificationClicked(kind: String, id: Long) = track("inbox/notification_clicked $kind $id")

    // promote
    fun logOfferToLikersConfirmSendOfferTap(itemId: String, offerPrice: Int, itemPrice: Int, likedUserCount: Int) = track("promote/confirm_send_offer $itemId $offerPrice $itemPrice $likedUserCount")
    /**
     * The offer-to-likers events keep a fixed column order: item id, offer price, item price,
     * liked count. For example, ("m1", 900, 1000, 12) writes "promote/confirm_send_offer_cancel m1
     * 900 1000 12".
     */
    fun logOfferToLikersConfirmSendOfferCancelTap(itemId: String, offerPrice: Int, itemPrice: Int, likedUserCount: Int) = track("promote/confirm_send_offer_cancel $itemId $offerPrice $itemPrice $likedUserCount")
    fun logPrivateOfferView(itemId: String, itemPrice: Int, likedUserCount: Int) = track("promote/private_offer_view $itemId $itemPrice $likedUserCount")
    fun logPrivateOfferApplyTap(itemId: String, offerPrice: Int, itemPrice: Int, likedUserCount: Int) = track("promote/private_offer_apply $itemId $offerPrice $itemPrice $likedUserCount")
    /**
     * Here the second number is the quantity rather than an offer price, so this column means
     * something different from the neighbouring events.
     */
    fun logOfferConfirmationView(itemId: String, quantity: Int, itemPrice: Int, likedUserCount: Int) = track("promote/offer_confirmation_view $itemId $quantity $itemPrice $likedUserCount")
    fun logPrivatePromoteComplete(itemId: String, cost: Int, itemPrice: Int, quantity: Int, isMaPlus: Boolean) = track("promote/private_complete $itemId $cost $itemPrice $quantity $isMaPlus")
    /**
     * The error's code and message are written after the item id and before the flag.
     */
    fun logPromoteError(itemId: String, error: com.lordemex.ramen.data.api.proto.Error, isMaPlus: Boolean) = track("promote/error $itemId ${error.code} ${error.message} $isMaPlus")
    fun logPublicPromoteConfirmView(itemId: String) = track("promote/public_confirm_view $itemId")
    fun logPublicPromoteConfirmTap(itemId: String) = track("promote/public_confirm_tap $itemId")
    fun logConfirmationToastView(itemId: String) = track("promote/confirmation_toast_view $itemId")
    fun logPromoteMethodSelectionShow(itemId: String) = track("promote/method_selection_show $itemId")
    fun logPromoteMethodSelectionCloseTap(itemId: String) = track("promote/method_selection_close $itemId")
    fun logPromoteMethodSelectionPublicTap(itemId: String) = track("promote/method_selection_public $itemId")
    /**
     * Of the method-selection events, only the private choice carries the liked-user count.
     */
    fun logPromoteMethodSelectionPrivateTap(itemId: String, likedUserCount: Int) = track("promote/method_selection_private $itemId $likedUserCount")

    // react scenes: the event's data map as JavaScript sent it
    fun trackEvent(data: ReadableMap) = track("react/event ${data.toHashMap()}")
    /**
     * The map is converted with toHashMap and written in the map's own toString form, so nested
     * maps and lists appear inline on the same line.
     */
    fun trackError(data: ReadableMap) = track("react/error ${data.toHashMap()}")

    // search filter
    fun trackColorFilter(criteria: SearchCriteria) = track("search/color_filter ${criteria.colorId}")
    /**
     * Despite its name, this only writes a log line and saves nothing. The event is
     * search/size_filter, with the keyword followed by the size id.
     */
    fun saveSearchCriteria(criteria: SearchCriteria) = track("search/size_filter ${criteria.keyword} ${criteria.sizeId}")

    /**
     * The four suggested-promote events share the promote/suggested_ prefix. Only the promote and
     * submitted events add the dropped price after the item price.
     */
    fun trackImpression(itemId: String, itemPrice: Int) = track("promote/suggested_view $itemId $itemPrice")
    fun trackPromote(itemId: String, itemPrice: Int, droppedPrice: Int) = track("promote/suggested_promote $itemId $itemPrice $droppedPrice")
    fun trackSubmitted(itemId: String, itemPrice: Int, droppedPrice: Int) = track("promote/suggested_submitted $itemId $itemPrice $droppedPrice")
    fun trackDismissal(itemId: String, itemPrice: Int) = track("promote/suggested_dismiss $itemId $itemPrice")
    fun trackPromoteClick(itemId: String) = track("promote/fixed_promote $itemId")
    fun reportViewShownPublicPromoteErrorBottomSheet() = track("promote/error_sheet_view")
    /**
     * The request URL and the subject are written exactly as given, for both the view and the
     * button tap.
     */
    fun trackUserSuspendedView(requestUrl: String, subject: String) = track("user_suspended/view $requestUrl $subject")
    fun trackUserSuspendedButtonTap(requestUrl: String, subject: String) = track("user_suspended/button $requestUrl $subject")

    // buy
    fun logItemTap(itemId: String) = track("cart/item_tap $itemId")
    /**
     * Despite its name, no price is changed. It writes a cart banner event with the item id and
     * the price.
     */
    fun updatePrice(itemId: String, price: Int) = track("cart/quadpay_banner $itemId $price")
    fun track(event: tracking.DeliveryOptionsFragment) = track("add_debit_card_error/$event")

    fun trackExpand() = track("search/recent_expand")
    fun trackCollapse() = track("search/recent_collapse")
    /**
     * A null item id prints as "null", and the position follows it.
     */
    fun trackItemTapped(itemId: String?, position: Int) = track("search/recently_viewed_tap $itemId $position")
    fun trackFollow(criteria: SearchCriteria) = track("search/follow_suggested ${criteria.keyword}")
    fun trackSearchSave(criteria: SearchCriteria) = track("search/open_saved ${criteria.keyword}")
    /**
     * The parent and sub category taps differ only in their path; both write just the category id.
     */
    fun trackParentCategoryTap(categoryId: Int) = track("search/parent_category_tap $categoryId")
    fun trackSubCategoryTap(categoryId: Int) = track("search/sub_category_tap $categoryId")
    // camera
    fun trackTakePhoto(exhibitToken: String?, itemId: String?) = track("camera/take_photo $itemId $exhibitToken")
    /**
     * The camera events write itemId before exhibitToken, which is the reverse of the parameter
     * order, and either may print "null". This two-argument trackClose is separate from the
     * no-argument free-reward trackClose.
     */
    fun trackClose(exhibitToken: String?, itemId: String?) = track("camera/close $itemId $exhibitToken")
    fun trackRetake(exhibitToken: String?, itemId: String?) = track("camera/retake $itemId $exhibitToken")
    fun trackConfirm(exhibitToken: String?, itemId: String?) = track("camera/confirm $itemId $exhibitToken")
    fun trackSavedSearchEdit() = track("search/saved_search_edit")
    // size picker
    fun sellSizeImpressed() = track("sell/size_view")
    /**
     * The size is written as the text the picker passes in.
     */
    fun sellSizeSelected(size: String) = track("sell/size_select $size")
    fun sellConditionImpressed() = track("sell/condition_view")
    fun sellConditionSelected(condition: String) = track("sell/condition_select $condition")
    /**
     * Writes under item/, although it is listed with the sell pickers.
     */
    fun trackLocalDeliveryPartnerSelected(itemId: String) = track("item/local_delivery_partner_select $itemId")

    // SKU browse
    fun logMyCollectionButtonTap(skuGroupId: String) = track("sku_browse/my_collection $skuGroupId")
    /**
     * The SKU group id comes first, then the search id.
     */
    fun logSkuBrowseView(skuGroupId: String, searchId: String) = track("sku_browse/view $skuGroupId $searchId")

    // ID verification
    fun trackIdVerificationRootedDevice() = track("id_verification/rooted_device")

    // a service's checkout completed
    fun trackSellTap(source: String) = track("sell/tap $source")
    /**
     * The source is free text from the caller, written after the path.
     */
    fun trackSellView(source: String) = track("sell/view $source")
    // free reward sheet (item screen)
    fun trackModalShown() = track("free_reward_modal/view")
    fun trackBrowseItems() = track("free_reward_modal/browse_items")
    fun trackStartListing() = track("free_reward_modal/start_listing")
    fun trackOpenFaq() = track("free_reward_modal/faq")
    /**
     * This no-argument overload is told apart from the camera trackClose by its empty argument
     * list, and it writes the free reward close event.
     */
    fun trackClose() = track("free_reward_modal/close")
    // brand and category pickers' suggestions
    fun trackSuggestedBrandsShown(itemName: String?, brands: List<ItemBrand>, count: Int, categoryId: Int) =
        track("select_brand/suggest_view $itemName $count $categoryId ${brands.map { it.id }}")
    /**
     * The count is whatever the caller passes; it is not taken from any list.
     */
    fun trackSuggestedBrandsDismissed(itemName: String?, count: Int) = track("select_brand/suggest_dismiss $itemName $count")
    /**
     * Column order: item name, count, brand name, position, brand id, category id. For example,
     * (null, 5, "Acme", 2, 77, 3) writes "select_brand/suggest_select null 5 Acme 2 77 3".
     */
    fun trackSuggestedBrandSelected(itemName: String?, count: Int, brandName: String, position: Int, brandId: Int, categoryId: Int) =
        track("select_brand/suggest_select $itemName $count $brandName $position $brandId $categoryId")
    /**
     * The categories are reduced to their ids and printed as a list such as "[4, 9]" after the
     * count. The count argument is separate from the list's size.
     */
    fun trackSuggestedCategoriesShown(keyword: String?, categories: List<ItemCategory>, count: Int) =
        track("select_category/suggest_view $keyword $count ${categories.map { it.id }}")
    fun trackSuggestedCategoriesDismissed(keyword: String?, count: Int) = track("select_category/suggest_dismiss $keyword $count")
    fun trackSuggestedCategorySelected(keyword: String?, count: Int, categoryName: String, position: Int, categoryId: Int) =
        track("select_category/suggest_select $keyword $count $categoryName $position $categoryId")

    /**
     * The whole description text is written into the log line.
     */
    fun trackDescriptionAssistDone(description: String) = track("description_assist/done $description")
    fun trackDescriptionAssistClose(position: Int) = track("description_assist/close $position")
    // the waitlist (WaitlistActivity)
    fun logWaitlistView(categoryId: Int?) = track("waitlist/view $categoryId")
    fun logWaitlistReminderCloseTap() = track("waitlist/reminder_close")
    /**
     * The query is the text of the tapped waitlist item, written as is.
     */
    fun logWaitlistItemTap(query: String) = track("waitlist/item_tap $query")
    fun logWaitlistListItTap(itemId: String) = track("waitlist/list_it_tap $itemId")
    fun logWaitlistSortTap() = track("waitlist/sort_tap")
    /**
     * The sort option is written as the string the caller passes.
     */
    fun logWaitlistSortOptionTap(sort: String) = track("waitlist/sort_option_tap $sort")
    fun logWaitlistCategoryTap(categoryId: Int) = track("waitlist/category_tap $categoryId")
    // a search's web page (SearchBrowseFragment)
    fun trackSearch(criteria: SearchCriteria?) = track("search/browse ${criteria?.keyword}")
    // a category's screen (CategoryActivity)
    fun trackCategoryView() = track("category/view")
    /**
     * Although it sits with the category screen's events, this writes under home/, and a null
     * homeViewId prints "null".
     */
    fun trackHomeCategoryTap(categoryId: Int, homeViewId: String?) = track("home/category_tap $categoryId $homeViewId")
    fun trackSearchIconTap() = track("category/search_icon_tap")
    /**
     * This one-argument overload writes under category/, and a null id prints "null".
     */
    fun trackItemTap(itemId: String?) = track("category/item_tap $itemId")
    fun trackCategorySearch(categoryId: Int) = track("category/search $categoryId")
    fun trackSkuFilterView(criteria: SearchCriteria) = track("sku_filter/view ${criteria.skuId} ${criteria.keyword}")
    /**
     * Shared by the sku_filter events. It writes the title, then criteria's skuId (printed as
     * "null" when criteria is null, through the safe call), then any extra values joined by
     * spaces. With no extras the line ends in a space.
     */
    private fun trackSku(event: String, title: String?, criteria: SearchCriteria?, vararg more: Any?) =
        track("sku_filter/$event $title ${criteria?.skuId} ${more.joinToString(" ")}")
    fun trackSkuSellCtaView(title: String?, criteria: SearchCriteria?) = trackSku("sell_cta_view", title, criteria)
    fun trackSkuSellButtonTap(title: String?, criteria: SearchCriteria?) = trackSku("sell_button_tap", title, criteria)
    fun trackSkuSellStart(title: String?, criteria: SearchCriteria?) = trackSku("sell_start", title, criteria)
    /**
     * A null saved flag prints "null". The toggle event below always has a flag.
     */
    fun trackSkuSaveSearchCtaTap(title: String?, criteria: SearchCriteria?, saved: Boolean?) = trackSku("save_search_cta_tap", title, criteria, saved)
    fun trackSkuSaveSearchToggle(title: String?, criteria: SearchCriteria?, saved: Boolean) = trackSku("save_search_toggle", title, criteria, saved)
    fun trackSkuSortTap(title: String?, criteria: SearchCriteria?) = trackSku("sort_tap", title, criteria)
    fun trackSkuFacetTap(title: String?, criteria: SearchCriteria?) = trackSku("facet_tap", title, criteria)
    /**
     * The item id goes last, through the helper's varargs: ("m1", "Title", criteria with skuId 5)
     * writes "sku_filter/item_tap Title 5 m1".
     */
    fun trackSkuItemTap(itemId: String, title: String?, criteria: SearchCriteria?) = trackSku("item_tap", title, criteria, itemId)
    fun trackSkuResultsUpdate(title: String?, criteria: SearchCriteria?) = trackSku("results_update", title, criteria)
    // the trending sheet (TrendingFragment) and the seller reminder (SellerReminderFragment)
    fun trackTopItemsSelected() = track("trending/top_items")
    fun trackTopBrandsSelected() = track("trending/top_brands")
    /**
     * Only the criteria's keyword is written.
     */
    fun trackSell(criteria: SearchCriteria) = track("trending/sell ${criteria.keyword}")
    /**
     * The reminder type comes first, then the item id; the view-all and closed events write only
     * the type.
     */
    fun trackPrimaryAction(type: com.lordemex.ramen.home.ReminderType, itemId: String) = track("reminder/primary $type $itemId")
    fun trackSecondaryAction(type: com.lordemex.ramen.home.ReminderType, itemId: String) = track("reminder/secondary $type $itemId")
    fun trackViewAll(type: com.lordemex.ramen.home.ReminderType) = track("reminder/view_all $type")
    fun trackReminderClosed(type: com.lordemex.ramen.home.ReminderType) = track("reminder/closed $type")
    // the older home timeline (HomeTimelineFragment)
    enum class TrackingSourceType { HOME }
    fun trackRefresh() = track("home/refresh")
    /**
     * Writes key, name and position in parameter order, and null strings print "null".
     */
    fun trackMoreClick(key: String?, name: String?, position: Int) = track("home/more $key $name $position")
    fun trackMoreBrands() = track("home/more_brands")
    /**
     * The kind is written before the keyword, which is the reverse of the parameter order.
     */
    fun trackComponentClick(keyword: String?, kind: com.lordemex.ramen.data.api.proto.HomeComponent.Kind) = track("home/component_tap $kind $keyword")
    fun trackBuyerGuarantee() = track("home/buyer_guarantee")
    fun trackFreeRewardFaq() = track("home/free_reward_faq")
    fun trackFreeRewardItemList() = track("home/free_reward_item_list")
    fun trackFreeRewardCompletion() = track("home/free_reward_completion")
    fun trackItemListClick(componentName: String?, keyword: String?) = track("home/item_list_tap $componentName $keyword")
    fun trackSellWonderingClick(componentName: String?) = track("home/what_to_sell_tap $componentName")
    fun trackPopularItemClick(keyword: String?) = track("home/popular_item_tap $keyword")
    fun trackCategoryClick(categoryId: Int) = track("home/sell_category_tap $categoryId")
    fun trackSearchClick(name: String?, keyword: String?) = track("home/search_tap $name $keyword")
    fun trackSavedSearchFollow(keyword: String?) = track("home/saved_search_follow $keyword")
    fun trackYourListingItemClick(itemId: String, key: String?, name: String?, position: Int) = track("home/your_listing_tap $itemId $key $name $position")
    /**
     * HOME is the only TrackingSourceType value, so ("m1", HOME) writes "home/promote_tap m1
     * HOME".
     */
    fun trackCriteriaClick(itemId: String?, source: TrackingSourceType) = track("home/promote_tap $itemId $source")
    fun trackYourListingActivate(itemId: String, key: String?) = track("home/your_listing_activate $itemId $key")
    fun trackYourListingEdit(itemId: String?, source: TrackingSourceType) = track("home/your_listing_edit $itemId $source")
    fun trackYourListingViewOrder(itemId: String, key: String?) = track("home/your_listing_order $itemId $key")
    fun trackYourListingCta() = track("home/your_listing_cta")
    fun trackSellTab() = track("home/sell_tab")
    fun trackBuyTab() = track("home/buy_tab")
    /**
     * The title comes first, then the home type.
     */
    fun trackBannerClick(title: String?, homeType: TrackRequest.HomeType) = track("home/banner_tap $title $homeType")
    fun trackFeaturedBannerClick(title: String?) = track("home/featured_banner_tap $title")
    fun trackBannerCategoryClick(categoryId: Int) = track("home/banner_category_tap $categoryId")
    /**
     * A null tab writes "home/loaded null".
     */
    fun trackHomeLoaded(tab: com.lordemex.ramen.data.api.proto.HomeTab?) = track("home/loaded $tab")
    /**
     * This three-argument trackSearch also writes home/search, but with the tab, keyword and
     * banner name in place of the search-type fields of the criteria overload above.
     */
    fun trackSearch(tab: com.lordemex.ramen.data.api.proto.HomeTab?, keyword: String?, bannerName: String?) = track("home/search $tab $keyword $bannerName")
    fun trackCta(experiment: String?, tab: com.lordemex.ramen.data.api.proto.HomeTab?) = track("home/cta $experiment $tab")
    /**
     * The kind comes first, then the position: ("carousel", 2) writes "home/component_view
     * carousel 2".
     */
    fun trackComponentImpression(kind: String, position: Int) = track("home/component_view $kind $position")
}
