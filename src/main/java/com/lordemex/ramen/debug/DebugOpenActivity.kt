/*
 * A debug screen that shows stored endpoint URLs, request size, fake IP and tokens, lets a
 * developer edit or reset them, and launches other screens with hand-built sample arguments.
 * onCreate fills each field from the injected settings stores, then wires text-change streams that
 * write every edit back, and click listeners that reset values or start activities. Token and
 * notice streams from the session manager's store are observed on the main thread so the token
 * view and toasts can update. Every Rx subscription sits in one CompositeDisposable that onDestroy
 * clears, and onDestroy also disposes the session manager.
 */
package com.lordemex.ramen.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.dashi.data.model.FacebookUser
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.v2.CheckoutV2Activity
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellerTier
import com.lordemex.ramen.data.api.proto.Token
import com.lordemex.ramen.debug.imagecatalog.ImageCatalogActivity
import com.lordemex.ramen.idverification.IdVerificationActivity
import com.lordemex.ramen.idverification.IdVerificationViewModel.KycTrigger
import com.lordemex.ramen.instantpayout.SelectInstantPayMethodActivity
import com.lordemex.ramen.local.LocalListingOnBoardingActivity
import com.lordemex.ramen.lux.privatephoto.PrivatePhotoActivity
import com.lordemex.ramen.newllister.ListingTemplate
import com.lordemex.ramen.newllister.SellCompleteWithListingTemplateActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.sell.complete.SellCompleteActivity
import com.lordemex.ramen.sell.view.SellerTierRowDisplayModel
import com.lordemex.ramen.signup.view.FacebookSignUpActivity
import com.lordemex.ramen.web.WebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import yc.ErrorLogger
import org.koin.android.ext.android.inject
import pd.CheckoutItem
import pd.CheckoutParams
import search.SearchRepository
import session.SessionManager
import settings.DebugSettings
import uc.TokenStore
import settings.NetworkSettings
import settings.TrackingPreference
import settings.UrlSettings

class DebugOpenActivity: AppCompatActivity() {

    /**
     * The URL defaults serve two roles: they are passed to the settings getters when the fields
     * are filled, and they are written back by resetUrls. NO_TOKEN is handed to the token store's
     * getter, and the request size default is a String because the network settings take and
     * return text.
     */
    companion object {
        private const val DEFAULT_WRAPPER_API_URL = "https://api-double.shop.example"
        private const val DEFAULT_FRONTEND_URL = "https://frontend.shop.example"
        private const val DEFAULT_HELP_CENTER_URL = "https://helpcenter.shop.example/"
        private const val NO_TOKEN = "no token"
        private const val DEFAULT_REQUEST_SIZE = "30"
    }

    /**
     * Each dependency is resolved lazily by Koin on first access, and that first access happens
     * inside onCreate.
     */
    private val debugSettings: DebugSettings by inject()
    private val trackingPreference: TrackingPreference by inject()
    private val urlSettings: UrlSettings by inject()
    private val firebaseTokenStore: TokenStore by inject()
    private val networkSettings: NetworkSettings by inject()
    private val searchRepository: SearchRepository by inject()
    private val sessionManager: SessionManager by inject()
    /**
     * Holds every subscription made in onCreate. clear() disposes them all but leaves the
     * container usable.
     */
    private var disposables : CompositeDisposable= CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ramen_debug_open)

        // supportActionBar can be null, hence the safe calls. The up arrow it enables is handled
        // in onOptionsItemSelected by finishing the screen.
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setTitle(R.string.title_debug)
        }

        // Fields are filled before the text streams below subscribe, so these setText calls
        // trigger no write-back. The wrapper, frontend and help center getters are each given the
        // matching companion default.
        findWrapperApiUrlField().setText(urlSettings.getWrapperApiUrl(DEFAULT_WRAPPER_API_URL))
        // The Lordemex API URL getter is called with no default, unlike the other three URL
        // fields.
        findLordemexApiUrlField().setText(urlSettings.getLordemexApiUrl())
        findFrontendUrlField().setText(urlSettings.getFrontendUrl(DEFAULT_FRONTEND_URL))
        findHelpCenterUrlField().setText(urlSettings.getHelpCenterUrl(DEFAULT_HELP_CENTER_URL))
        // The text shown here is what the copy handler puts on the clipboard, so the NO_TOKEN
        // argument can end up there too.
        findFirebaseTokenView().text = firebaseTokenStore.getToken(NO_TOKEN)
        findRequestSizeField().setText(networkSettings.getRequestComponentSize(DEFAULT_REQUEST_SIZE))
        findDebugIpField().setText(networkSettings.getFakeIp())
        // The fake IP is stored only when this button is pressed, not on every keystroke as the
        // URL fields are.
        findApplyIpButton().setOnClickListener(::onFakeIpApplyClick)

        // Requests a token from the session action creator. The result reaches the screen through
        // the store.token stream subscribed below, whose handler fills the app token view.
        sessionManager.actionCreator.fetchToken()

        // skip(1) drops the current text emitted on subscription
        disposables.addAll(
            findWrapperApiUrlField().textChanges().skip(1).map(CharSequence::toString).subscribe(::onWrapperApiUrlChanged),
            findLordemexApiUrlField().textChanges().skip(1).map(CharSequence::toString).subscribe(::onLordemexApiUrlChanged),
            findFrontendUrlField().textChanges().skip(1).map(CharSequence::toString).subscribe(::onFrontendUrlChanged),
            findHelpCenterUrlField().textChanges().skip(1).map(CharSequence::toString).subscribe(::onHelpCenterUrlChanged),
            findRequestSizeField().textChanges().skip(1).map(CharSequence::toString).subscribe(::onRequestSizeChanged),
            findCartReminderView().clicks().subscribe(::onResetCartReminderTimer),
            findAppTokenResetButton().clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(::onAppTokenResetClick, ErrorLogger::logError),
            sessionManager.store.token.observe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onTokenReceived),
            sessionManager.store.tokenReset.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onTokenResetDone),
            sessionManager.store.draftDeleted.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onDraftDeletedToast),
            sessionManager.store.reminderReset.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onReminderResetToast)
        )

        // Every handler is a method reference taking the clicked View, which the handlers ignore.
        findViewById<View>(R.id.debug_sell_complete).setOnClickListener(::onSellCompleteClick)
        findViewById<View>(R.id.debug_sell_complete_template).setOnClickListener(::onSellCompleteTemplateClick)
        findViewById<View>(R.id.debug_user_verification).setOnClickListener(::onUserVerificationClick)
        findViewById<View>(R.id.debug_admin_verification).setOnClickListener(::onAdminVerificationClick)
        findViewById<View>(R.id.debug_reset_tracking).setOnClickListener(::onResetTrackingClick)
        findViewById<View>(R.id.debug_clear_session).setOnClickListener(::onClearSessionClick)
        findViewById<View>(R.id.debug_reset_urls).setOnClickListener(::onResetUrlsClick)
        findViewById<View>(R.id.debug_reset_session).setOnClickListener(::onResetSessionClick)
        // The Firebase token text view is both the display and the tap target for copying its own
        // text.
        findViewById<View>(R.id.firebase_token).setOnClickListener(::onCopyFirebaseTokenClick)
        findViewById<View>(R.id.debug_clear_draft_search_option).setOnClickListener(::onClearDraftSearchClick)
        findViewById<View>(R.id.debug_clear_image_catalog).setOnClickListener(::onImageCatalogClick)
        findViewById<View>(R.id.debug_react_kyc).setOnClickListener(::onReactKycClick)
        findViewById<View>(R.id.debug_link_to_instant_pay).setOnClickListener(::onInstantPayClick)
        findViewById<View>(R.id.debug_reset_request_size).setOnClickListener(::onResetRequestSizeClick)
        findViewById<View>(R.id.debug_link_to_facebook_sign_up).setOnClickListener(::onFacebookSignUpClick)
        findViewById<View>(R.id.debug_link_to_horizontal_progress_bar).setOnClickListener(::onHorizontalProgressClick)
        findViewById<View>(R.id.debug_link_to_slider_switch).setOnClickListener(::onSliderSwitchClick)
        findViewById<View>(R.id.debug_reset_debug_flags).setOnClickListener(::onResetDebugFlagsClick)
        findViewById<View>(R.id.debug_reset_local_seller_count).setOnClickListener(::onResetSellerCounterClick)
        findViewById<View>(R.id.debug_reset_help_center_page).setOnClickListener(::onHelpCenterPageClick)
        findViewById<View>(R.id.debug_link_to_checkout).setOnClickListener(::onCheckoutClick)

        // These two buttons are looked up through finder helpers instead of inline findViewById
        // calls.
        findPrivatePhotoButton().setOnClickListener(::onPrivatePhotoClick)
        findLocalListingButton().setOnClickListener(::onLocalListingClick)
    }

    /**
     * Clearing the disposables stops the text, click and store callbacks from touching views or
     * settings after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        sessionManager.dispose()
    }

    /**
     * Write-through on every keystroke: partial and empty text is stored as typed. For example,
     * typing "ab" stores "a" and then "ab".
     */
    private fun onLordemexApiUrlChanged(newUrl: String) {
        urlSettings.setLordemexApiUrl(newUrl)
    }

    private fun onFrontendUrlChanged(newUrl: String) {
        urlSettings.setFrontendUrl(newUrl)
    }

    private fun onHelpCenterUrlChanged(newUrl: String) {
        urlSettings.setHelpCenterUrl(newUrl)
    }

    /**
     * The size is stored as raw text with no numeric check, so an empty or non-numeric value
     * reaches networkSettings unchanged.
     */
    private fun onRequestSizeChanged(newSize: String) {
        networkSettings.setRequestComponentSize(newSize)
    }

    private fun onWrapperApiUrlChanged(newUrl: String) {
        urlSettings.setWrapperApiUrl(newUrl)
    }

    private fun onSellCompleteTemplateClick(view: View) {
        openSellCompleteWithTemplate()
    }

    private fun onUserVerificationClick(view: View) {
        openUserVerification()
    }

    private fun onAdminVerificationClick(view: View) {
        openAdminVerification()
    }

    private fun onResetTrackingClick(view: View) {
        resetTrackingPreference()
    }

    private fun onClearSessionClick(view: View) {
        clearSession()
    }

    private fun onResetUrlsClick(view: View) {
        resetUrls()
    }

    private fun onResetSessionClick(view: View) {
        resetSession()
    }

    /**
     * Receives Unit from the RxBinding clicks stream and sets the stored home cart reminder time
     * to 0L.
     */
    private fun onResetCartReminderTimer(view: Unit) {
        debugSettings.setHomeCartReminderTime(0L)
    }

    /**
     * The upstream throttleFirst of 200 ms means a burst of taps within that window triggers only
     * one reset. Errors go to ErrorLogger instead of the default Rx error handler.
     */
    private fun onAppTokenResetClick(view: Unit) {
        sessionManager.actionCreator.resetToken()
    }

    /**
     * Runs on the main thread because the token stream is observed on
     * AndroidSchedulers.mainThread() before reaching this handler.
     */
    private fun onTokenReceived(token: Token) {
        findAppTokenView().text = token.accessToken
    }

    /**
     * The Boolean payload is ignored: any emission clears the token view and shows the restart
     * notice.
     */
    private fun onTokenResetDone(b: Boolean) {
        findAppTokenView().text = ""
        Toast.makeText(this, "Token is reset. Please restart the app", Toast.LENGTH_LONG).show()
    }

    /**
     * Like the reminder handler below, this only shows a toast for the store's event and ignores
     * its Boolean value.
     */
    private fun onDraftDeletedToast(b: Boolean) {
        Toast.makeText(this, "Deleted draft", Toast.LENGTH_SHORT).show()
    }

    private fun onReminderResetToast(b: Boolean) {
        Toast.makeText(this, "Seller reminder timestamp being reset", Toast.LENGTH_SHORT).show()
    }

    private fun onSellCompleteClick(view: View) {
        openSellComplete()
    }

    private fun onCheckoutClick(view: View) {
        openCheckout()
    }

    private fun onInstantPayClick(view: View) {
        openInstantPayMethod()
    }

    private fun onFacebookSignUpClick(view: View) {
        openFacebookSignUp()
    }

    private fun onHorizontalProgressClick(view: View) {
        openHorizontalProgressBar()
    }

    private fun onSliderSwitchClick(view: View) {
        openSliderSwitch()
    }

    private fun onResetDebugFlagsClick(view: View) {
        resetDebugFlags()
    }

    private fun onResetSellerCounterClick(view: View) {
        resetSellerCounter()
    }

    private fun onHelpCenterPageClick(view: View) {
        openHelpCenter()
    }

    /**
     * Opens the private photo screen with an empty list and default-constructed item, detail and
     * criteria objects as sample input.
     */
    private fun onPrivatePhotoClick(view: View) {
        startActivity(PrivatePhotoActivity.createIntent(
            this,
            listOf(),
            Item(),
            ItemDetail(),
            AuthenticItemCriteria()))
    }

    /**
     * Opens the local listing onboarding with fixed sample string arguments.
     */
    private fun onLocalListingClick(view: View) {
        startActivity(LocalListingOnBoardingActivity.createIntent(
            this,
            "12345",
            "aaaaaaaa"))
    }

    private fun onResetRequestSizeClick(view: View) {
        resetRequestComponentSize()
    }

    /**
     * Blank text yields the "Clear" toast, but the string is stored exactly as typed. For example,
     * "  " shows "Clear fake IP address!!" while setFakeIp receives "  ".
     */
    private fun onFakeIpApplyClick(view: View) {
        val fakeIp = findDebugIpField().text.toString()
        networkSettings.setFakeIp(fakeIp)
        Toast.makeText(this, "${if(fakeIp.isBlank()) "Clear" else "Set"} fake IP address!!", Toast.LENGTH_SHORT)
            .show()
    }

    private fun onClearDraftSearchClick(view: View) {
        clearDraftSearch()
    }

    private fun onImageCatalogClick(view: View) {
        startActivity(Intent(this, ImageCatalogActivity::class.java))
    }

    private fun onReactKycClick(view: View) {
        // Starts the React screen for the scene named "Kyc", passing null as the third argument.
        val kycSceneName = "Kyc"
        val intent = ReactActivity.createSceneIntent(this, kycSceneName, null)
        startActivity(intent)
    }

    private fun onCopyFirebaseTokenClick(view: View) {
        copyFirebaseTokenToClipboard()
    }

    /**
     * Reads the token from the view instead of the store, so it copies whatever is displayed. The
     * clip has the label "data" and a single text/plain item.
     */
    private fun copyFirebaseTokenToClipboard() {
        val text = findFirebaseTokenView().text.toString()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData("data", arrayOf("text/plain"), ClipData.Item(text))
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show()
    }

    /**
     * Up navigation finishes the activity and consumes the event. Other menu items fall through to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun clearSession() {
        sessionManager.actionCreator.clearSession()
    }

    /**
     * Each finder calls findViewById on every use. Nothing is cached, so the helpers are safe to
     * call from any handler after setContentView.
     */
    private fun findAppTokenView(): TextView {
        return findViewById(R.id.app_token)
    }

    private fun findCartReminderView(): TextView {
        return findViewById(R.id.reset_home_cart_reminder_timer)
    }

    private fun findAppTokenResetButton(): Button {
        return findViewById(R.id.app_token_reset)
    }

    private fun findPrivatePhotoButton(): TextView {
        return findViewById(R.id.open_private_photo_camera)
    }

    private fun findLocalListingButton(): TextView {
        return findViewById(R.id.open_local_listing_onboarding)
    }

    private fun openSellComplete() {
        // Builds a sample platinum seller tier with one gray-background icon image and progress
        // values of 20 current sales and 10 required for the next unlock.
        val sellerTier = SellerTier.with { tier = SellerTier.Tier.TIER_PLATINUM
        images = listOf(SellerTier.Image.with {
            kind = SellerTier.Image.ImageKind.IMAGE_ICON_GRAY_BACKGROUND
            url = "https://images.cdn.example/photos/m89575747125_1.jpg?1594759138"
        })
        tierProgress = SellerTier.Progress.with {
            currentSalesForPeriod = 20
            salesRequiredForNextUnlock = 10
        } }
        // The sample tier is wrapped in SellerTierRowDisplayModel. The item id and name are fixed
        // sample strings, and the last argument is null.
        startActivity(SellCompleteActivity.createIntent(
            this,
            "m42474579815",
            "This is itemName",
            SellerTierRowDisplayModel(sellerTier),
            null
        ))
    }

    private fun openSellCompleteWithTemplate() {
        // Passes two templates built from empty DraftItem instances with the numbers 5000 and
        // 3000, copied into an ArrayList.
        startActivity(SellCompleteWithListingTemplateActivity.createIntent(
            this,
            "m42474579815",
            ArrayList(listOf<ListingTemplate>(
                ListingTemplate(DraftItem.Builder().build(), 5000),
                ListingTemplate(DraftItem.Builder().build(), 3000)))
        ))
    }

    private fun openCheckout() {
        // Checkout opens for a single sample item with id "itemId" and the with-certificate
        // authentication type.
        startActivity(CheckoutV2Activity.createIntent(this, CheckoutParams(listOf(CheckoutItem("itemId"))), AuthenticItemInfoSubmissionRequest.AuthenticationType.AUTHENTICATION_TYPE_WITH_CERTIFICATE))
    }

    private fun openUserVerification() {
        // The user and admin entries open the same activity and differ only in the KycTrigger
        // passed.
        startActivity(IdVerificationActivity.createIntent(this, KycTrigger.USER))
    }

    private fun openAdminVerification() {
        startActivity(IdVerificationActivity.createIntent(this, KycTrigger.ADMIN))
    }

    private fun openHelpCenter() {
        // Opens a fixed help center tracking page in the in-app WebActivity, independent of the
        // help center URL field.
        startActivity(WebActivity.createIntent(this, "https://web.shop.example/us/help_center/tracking/m62696496277"))
    }

    private fun openInstantPayMethod() {
        startActivity(SelectInstantPayMethodActivity.createIntent(this))
    }

    private fun openFacebookSignUp() {
        // Passes a FacebookUser made of placeholder strings and the literal "token".
        startActivity(FacebookSignUpActivity.createIntent(this, FacebookUser("name", "email", "id", "male", "birthday"), "token"))
    }

    private fun openHorizontalProgressBar() {
        startActivity(HorizontalProgressBarDebugActivity.createIntent(this))
    }

    private fun openSliderSwitch() {
        startActivity(SliderSwitchViewDebugActivity.createIntent(this))
    }

    /**
     * Puts these flags back to a first-launch state: onboarding not completed, listing, buying and
     * selling tips shown again, rating prompt not yet shown, and a launch count of 0.
     */
    private fun resetDebugFlags() {
        debugSettings.setOnboardingCompleted(false)
        debugSettings.setShouldShowListingTips(true)
        debugSettings.setShouldShowBuyingTips(true)
        debugSettings.setShouldShowSellingTips(true)
        debugSettings.setRatingPromptShown(false)
        debugSettings.setAppLaunchCount(0)
    }

    /**
     * Delegates to the preference's own reset and confirms it with a long toast.
     */
    private fun resetTrackingPreference() {
        trackingPreference.reset()
        Toast.makeText(this, "Tracking Preference Reset", Toast.LENGTH_LONG).show()
    }

    /**
     * setText also fires the text watchers, so each field's subscriber stores the same default.
     * The direct setters below store it even without them. The Lordemex API URL field is not
     * touched here.
     */
    private fun resetUrls() {
        findWrapperApiUrlField().setText(DEFAULT_WRAPPER_API_URL)
        findFrontendUrlField().setText(DEFAULT_FRONTEND_URL)
        findHelpCenterUrlField().setText(DEFAULT_HELP_CENTER_URL)

        urlSettings.setWrapperApiUrl(DEFAULT_WRAPPER_API_URL)
        urlSettings.setFrontendUrl(DEFAULT_FRONTEND_URL)
        urlSettings.setHelpCenterUrl(DEFAULT_HELP_CENTER_URL)
        // The toast asks for a restart after the reset.
        Toast.makeText(this, "Url is reset to default. Please restart the app", Toast.LENGTH_LONG).show()
    }

    /**
     * Sets the stored seller counter back to 0.
     */
    private fun resetSellerCounter() {
        debugSettings.setSellerCounter(0)
    }

    private fun resetSession() {
        sessionManager.actionCreator.resetSession()
    }

    /**
     * Stores an empty string rather than DEFAULT_REQUEST_SIZE. The request size field on screen is
     * not updated, so it keeps showing the old text until the screen is reopened.
     */
    private fun resetRequestComponentSize() {
        networkSettings.setRequestComponentSize("")
    }

    private fun clearDraftSearch() {
        // Clears the saved draft search option by storing an empty string in the search
        // repository.
        searchRepository.setDraftSearchOption("")
    }

    /**
     * Looked up several times: once when the field is filled, once for its text stream, and again
     * in resetUrls.
     */
    private fun findWrapperApiUrlField(): EditText {
        return findViewById(R.id.debug_url_wrapper_api)
    }
    private fun findRequestSizeField(): EditText {
        return findViewById(R.id.request_component_size)
    }
    private fun findApplyIpButton(): Button {
        return findViewById(R.id.apply_ip)
    }
    private fun findFirebaseTokenView(): TextView {
        return findViewById(R.id.firebase_token)
    }
    private fun findFrontendUrlField(): EditText {
        return findViewById(R.id.debug_url_frontend)
    }

    private fun findHelpCenterUrlField(): EditText {
        return findViewById(R.id.debug_url_helpcenter)
    }

    /**
     * Read only when the apply button is pressed, by onFakeIpApplyClick.
     */
    private fun findDebugIpField(): EditText {
        return findViewById(R.id.debug_ip)
    }

    /**
     * Unlike the other three URL fields, this one is never reset by resetUrls.
     */
    private fun findLordemexApiUrlField(): EditText {
        return findViewById(R.id.debug_url_lordemex_api)
    }

}
