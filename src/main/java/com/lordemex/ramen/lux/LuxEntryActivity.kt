/*
 * Runs a screen where an item's owner supplies the private photos, serial number and certificate
 * check needed to enter an authenticity flow, and submits them. Intent extras give the item id,
 * criteria, entry source and tracking values. A flux provider supplies a store of observable
 * values and an action creator (here called presenter): user input goes to the presenter, and the
 * store's streams drive view visibility, submit enablement, dialogs and navigation. Guests are
 * sent to sign-up before any stream is subscribed. Child screens for photos and checkout report
 * back through onActivityResult, and onResume asks the presenter to fetch again.
 */
package com.lordemex.ramen.lux

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.v2.CheckoutV2Activity
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.home.DeferredDeepLink as DeepLink
import com.lordemex.ramen.lux.privatephoto.PrivatePhotoActivity
import com.lordemex.ramen.sell.complete.SellCompleteActivity
import com.lordemex.ramen.sell.view.SellerTierRowDisplayModel
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ErrorUtils as ErrorDialogUtils
import com.lordemex.ramen.web.WebActivity
import ff.LuxEntryFluxProvider
import ff.LuxEntrySource
import ff.LuxInterstitialFragment
import ff.LuxShortInterstitialFragment
import ff.PrivatePhotoAdapter
import gi.SpannableBuilder
import privatephoto.StatusItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.Serializable
import com.lordemex.ramen.navigation.ItemDetailNavigator
import org.koin.android.ext.android.get
import pd.CheckoutItem
import pd.CheckoutParams
import progress.ProgressDialogHelper as ProgressDialogUtils
import viewext.clickStream
import qe.isGuest
import viewstate.ViewState
import login.LoginStateSource

/**
 * Also acts as the listener for the interstitial dialog fragments, passing their start and cancel
 * events to the presenter. Every subscription made in onCreate goes into one CompositeDisposable,
 * which onDestroy releases.
 */
class LuxEntryActivity : BaseActivity(), LuxInterstitialFragment.EntryListener {

    private val activityName = "LuxEntryActivity"

    /**
     * Koin dependencies are resolved on first use rather than at construction. The intent-backed
     * holders below can only be read once the activity has its intent, so no earlier than
     * onCreate.
     */
    private val userRepositoryHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LoginStateSource>()
    }
    private val fluxProviderHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LuxEntryFluxProvider>()
    }
    private val navigatorHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ItemDetailNavigator>()
    }
    private val photoAdapterHolder = lazy {
        PrivatePhotoAdapter(::onClickPrivatePhoto)
    }
    private val authenticCriteriaHolder = lazy {
        intent.getSerializableExtra(AUTHENTIC_ITEM_CRITERIA) as? AuthenticItemCriteria
    }
    /**
     * Precondition: every factory sets ITEM_ID, and the !! throws if a caller launches this screen
     * without it.
     */
    private val itemIdHolder = lazy {
        intent.getStringExtra(ITEM_ID)!!
    }
    /**
     * May be null; it is only passed through to logging and tracking calls.
     */
    private val exhibitTokenHolder = lazy {
        intent.getStringExtra(EXHIBIT_TOKEN)
    }
    /**
     * Hard cast: the launch fails if INPUT_SCREEN is absent. All four factories in the companion
     * set it.
     */
    private val inputSourceHolder = lazy {
        intent.getSerializableExtra(INPUT_SCREEN) as LuxEntrySource
    }
    /**
     * When the extra is missing, brand, category and price fall back to the same defaults the
     * factories use for null arguments, so both paths give the same value.
     */
    private val brandIdHolder = lazy {
        intent.getIntExtra(BRAND_ID, ItemDetail.DEFAULT_BRAND_ID)
    }
    private val categoryIdHolder = lazy {
        intent.getIntExtra(CATEGORY_ID, Item.DEFAULT_CATEGORY_ID)
    }
    private val priceHolder = lazy {
        intent.getIntExtra(PRICE, Item.DEFAULT_PRICE)
    }
    private val requesterUserIdHolder = lazy {
        intent.getStringExtra(REQUESTER_USER_ID)
    }
    private val sellerTierHolder = lazy {
        intent.getSerializableExtra(SELLER_TIER) as? SellerTierRowDisplayModel
    }
    /**
     * The view getters call findViewById on every access and cache nothing, so they only work
     * after setContentView in onCreate.
     */
    private val submitButton
        get() = findViewById<Button>(R.id.submit)
    private val userRepository
        get() = userRepositoryHolder.value
    private val waitingPaymentLabel
        get() = findViewById<View>(R.id.waiting_payment_label)
    private val authenticCriteria
        get() = authenticCriteriaHolder.value
    private val certificateCheckbox
        get() = findViewById<CheckBox>(R.id.certificate_checkbox)
    private val brandId
        get() = brandIdHolder.value
    private val cancelButton
        get() = findViewById<View>(R.id.cancel)
    private val categoryId
        get() = categoryIdHolder.value
    private val certificateGroup
        get() = findViewById<Group>(R.id.certificate_group)
    private val closeButton
        get() = findViewById<View>(R.id.close)
    private val exhibitToken
        get() = exhibitTokenHolder.value
    private val fluxProvider
        get() = fluxProviderHolder.value
    private val questionMark
        get() = findViewById<View>(R.id.question_mark)
    private val inputSource
        get() = inputSourceHolder.value
    private val navigator
        get() = navigatorHolder.value
    private val itemId
        get() = itemIdHolder.value
    private val needMoreInfoGroup
        get() = findViewById<Group>(R.id.need_more_info_group)
    private val needMoreInfoLabel
        get() = findViewById<TextView>(R.id.need_more_info_label)
    private val photoAdapter
        get() = photoAdapterHolder.value
    private val price
        get() = priceHolder.value
    private val privatePhotoLabel
        get() = findViewById<TextView>(R.id.private_photo_label)
    private val privatePhotoRecycler
        get() = findViewById<RecyclerView>(R.id.private_photo_recycler_view)
    private val requesterUserId
        get() = requesterUserIdHolder.value
    private val sellerTier
        get() = sellerTierHolder.value
    private val serialGroup
        get() = findViewById<Group>(R.id.serial_group)
    private val serialInput
        get() = findViewById<EditText>(R.id.serial_input)
    private val serialTitle
        get() = findViewById<TextView>(R.id.serial_title)
    private val store
        get() = fluxProvider.store

    private val presenter
        get() = fluxProvider.actionCreator

    /**
     * The checkbox's state goes only to the presenter, and the activity does not keep it. Each
     * toggle both records the new value and logs it.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView,
                                                                                 isChecked ->
        presenter.setCertificateChecked(isChecked)
        presenter.logCertificateCheck(isChecked)
    }

    /**
     * Shared by every stream subscribed in onCreate. Disposing it in onDestroy stops store updates
     * from reaching views that are being torn down.
     */
    private val disposables = CompositeDisposable()

    override val name: String get() = activityName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lux_entry)
        privatePhotoRecycler.adapter = photoAdapter
        privatePhotoRecycler.layoutManager = FlexboxLayoutManager(this)
        // The entry source is set before anything else, ahead of the first fetch in onResume.
        presenter.setEntrySource(inputSource)

        // A guest never reaches the subscriptions below. Sign-up starts with a deep link built
        // from the DEEPLINK_URI extra, and only createDeeplinkIntent sets that extra. The !!
        // throws if DeepLink.fromUri returns null.
        if (userRepository.currentUser().isGuest()) {
            val deepLink = DeepLink.fromUri(Uri.parse(intent.extras?.getString(DEEPLINK_URI)))!!
            startActivityForResult(
                SignUpSelectActivity.newIntentWithDeepLink(this, deepLink),
                SignUpSelectActivity.REQUEST_CODE
            )
            return
        }

        // Submit is enabled only when every private photo is completed and the serial number
        // either does not apply or is valid. For example, two completed photos with the serial
        // visible, required and invalid gives false. If the serial is hidden, the result is true.
        // An empty photo list counts as all completed. combineLatest emits nothing until all four
        // store values have emitted once, so the button keeps its layout state until then.
        Flowables.combineLatest(
            store.privatePhotos.observable,
            store.isSerialNumberValid.observable,
            store.isSerialRequired.observable,
            store.serialEntryVisibility.observable
        ) { photos, isSerialNumberValid, isSerialRequired, isSerialVisible ->
            photos.all { it.isCompleted } &&
                (!isSerialVisible || !isSerialRequired || isSerialNumberValid)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = submitButton::setEnabled)
            .addTo(disposables)

        // RxBinding's textChanges emits the current text immediately on subscribe. skip(1) drops
        // that initial value, so only real edits reach updateSerialNumber.
        serialInput.textChanges()
            .map { it.toString() }
            .skip(1)
            .subscribeBy(onError = { it.printStackTrace() }, onNext = presenter::updateSerialNumber)
            .addTo(disposables)

        // When the serial is required, the title starts with the required-mark string in the
        // required color, followed by the uppercased serial label. When it is not required, the
        // title is only the uppercased label.
        store.isSerialRequired.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val view = serialTitle
                val builder = SpannableBuilder()
                if (it) {
                    builder.pushSpan(ForegroundColorSpan(getColor(R.color.required_mark)))
                    builder.append(getString(R.string.sell_required_aster))
                    builder.popSpan()
                }
                view.text = builder.append(getString(R.string.serial_number).uppercase()).build()
            })
            .addTo(disposables)

        // The adapter gets the whole list each time and redraws completely, with no item diffing.
        store.privatePhotos.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                photoAdapter.updatePhotos(it)
                photoAdapter.notifyDataSetChanged()
            })
            .addTo(disposables)

        store.privatePhotoVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                privatePhotoLabel.isVisible = it
                privatePhotoRecycler.isVisible = it
            })
            .addTo(disposables)

        store.showHelpCenter.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = { (url, params) ->
                openHelpCenter(url, params)
            })
            .addTo(disposables)

        // Each serial value the store holds is sent back to the presenter for validation. The
        // validation result feeds isSerialNumberValid in the submit check above.
        store.serialNumber.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = presenter::validateSerialNumber)
            .addTo(disposables)

        // Returns RESULT_OK using the activity's own launching intent, with the criteria extra
        // written back into it. The criteria is null when the screen was opened without one.
        store.completeLuxEntry.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                setResult(
                    Activity.RESULT_OK,
                    intent.apply { putExtra(AUTHENTIC_ITEM_CRITERIA, authenticCriteria) }
                )
                finish()
            })
            .addTo(disposables)

        // There are two subscriptions to viewState. This one only shows an error dialog for failed
        // states.
        store.viewState.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                if (it is ViewState.Failed) {
                    ErrorDialogUtils.showError(this, it.throwable)
                }
            })
            .addTo(disposables)

        // Loading shows a progress dialog that cannot be cancelled. Every other state dismisses
        // it.
        store.viewState.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it == ViewState.Loading) {
                    ProgressDialogUtils.show(this, R.string.loading, false)
                } else {
                    ProgressDialogUtils.dismiss(this)
                }
            })
            .addTo(disposables)

        // Seeds the photo list with one StatusItem per assessment photo type, flagged false. For
        // example, types [A, B] become two entries. Once any photo is completed, new criteria no
        // longer replace the list, so the user's progress is kept across refetches. An empty type
        // list also leaves the list unchanged.
        store.authenticItemCriteria.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = { criteria ->
                // Keep the current photos once any of them has been completed
                if (store.privatePhotos.value?.any { it.isCompleted } == true) return@subscribeBy
                if (criteria.assessmentPhotoTypes.isEmpty()) return@subscribeBy
                presenter.updatePrivatePhotos(
                    criteria.assessmentPhotoTypes.map { StatusItem(it, false) }
                )
            })
            .addTo(disposables)

        // The need-more-info photo set replaces the list under the same guard: nothing changes
        // once any photo is completed.
        store.privatePhotosForNeedMoreInfo.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                if (store.privatePhotos.value?.any { photo -> photo.isCompleted } == true) return@subscribeBy
                presenter.updatePrivatePhotos(it)
            })
            .addTo(disposables)

        // The item intent is built from the emitted value and the store's current item, and this
        // screen then closes.
        store.openItemDetail.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                startActivity(navigator.buildItemIntent(this, it, store.item.value, null))
                finish()
            })
            .addTo(disposables)

        store.serialEntryVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                serialGroup.isVisible = it
            })
            .addTo(disposables)

        store.needMoreInfoVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                needMoreInfoGroup.isVisible = it
            })
            .addTo(disposables)

        store.needMoreInfoDescription.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                needMoreInfoLabel.text = it
            })
            .addTo(disposables)

        // Needs the criteria in the store. Without it the event is ignored and the screen stays
        // open.
        store.submissionComplete.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val criteria = store.authenticItemCriteria.value ?: return@subscribeBy
                startActivity(LuxSellCompleteActivity.createIntent(this, criteria, itemId))
                setResult(Activity.RESULT_OK)
                finish()
            })
            .addTo(disposables)

        store.certificateCheckboxVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                certificateGroup.isVisible = it
            })
            .addTo(disposables)

        store.waitingPaymentLabelVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                waitingPaymentLabel.isVisible = it
            })
            .addTo(disposables)

        // Checkout starts only when an authentication type is known, and it is for this single
        // item. Its result is handled under CHECKOUT_REQUEST_CODE in onActivityResult.
        store.openCheckout.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val type = store.authenticationType.value ?: return@subscribeBy
                startActivityForResult(
                    CheckoutV2Activity.createIntent(
                        this,
                        CheckoutParams(listOf(CheckoutItem(itemId))),
                        type
                    ),
                    CHECKOUT_REQUEST_CODE
                )
            })
            .addTo(disposables)

        // Turns the photo list and the serial field on or off together.
        store.entryEnabled.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                privatePhotoRecycler.isEnabled = it
                serialInput.isEnabled = it
            })
            .addTo(disposables)

        certificateCheckbox.setOnCheckedChangeListener(checkedChangeListener)

        questionMark.clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                presenter.openHelpCenter()
            })
            .addTo(disposables)

        // Submission needs the item's authentic status. Without it the tap does nothing. Photos,
        // serial, metadata and type are passed even when null. Logging the tap additionally needs
        // item, item detail and criteria, but a missing value there does not block the submit
        // itself.
        submitButton.clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val photos = store.privatePhotos.value
                val serialNumber = store.serialNumber.value
                val metaDatas = store.authenticItemCriteria.value?.assessmentMetaDatas
                val type = store.authenticationType.value
                val status = store.itemDetail.value?.authenticItemStatus?.status
                    ?: return@subscribeBy
                presenter.submit(itemId, photos, serialNumber, metaDatas, requesterUserId, type, status)
                val item = store.item.value
                val itemDetail = store.itemDetail.value
                val criteria = store.authenticItemCriteria.value
                if (item != null && itemDetail != null && criteria != null) {
                    presenter.logSubmitTap(item, itemDetail, exhibitToken, criteria, requesterUserId)
                }
            })
            .addTo(disposables)

        closeButton.clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
            .addTo(disposables)

        // Tapping the serial field only logs, and only when item, item detail and criteria are all
        // known.
        serialInput.clickStream()
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val item = store.item.value ?: return@subscribeBy
                val itemDetail = store.itemDetail.value ?: return@subscribeBy
                val token = exhibitToken
                val criteria = store.authenticItemCriteria.value ?: return@subscribeBy
                presenter.logSerialInputTap(item, itemDetail, token, criteria, requesterUserId)
            })
            .addTo(disposables)

        store.cancelAuthenticityVisibility.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isVisible -> cancelButton.isVisible = isVisible }
            .addTo(disposables)

        // Cancellation happens only after the positive button is confirmed. The item name falls
        // back to Item.DEFAULT_NAME if the item has not loaded yet. The negative button does
        // nothing beyond the dialog's own dismissal.
        cancelButton.clickStream()
            .subscribeBy(onError = { it.printStackTrace() }, onNext = {
                val itemName = store.item.value?.name ?: Item.DEFAULT_NAME
                AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(R.string.cancel_authenticity_message)
                    .setPositiveButton(R.string.cancel_authenticity_confirm) { _, _ ->
                        presenter.cancelAuthenticity(itemId, itemName, requesterUserId)
                        trackCancelAuthenticity()
                    }
                    .setNegativeButton(R.string.cancel_authenticity_dismiss) { _, _ -> }
                    .show()
            })
            .addTo(disposables)

        // A seller-complete screen opens only when there is no requester id, meaning the owner is
        // listing their own item. The result is RESULT_OK in both cases.
        store.sellComplete.observable
            .subscribe { (listedItemId, completeMessage) ->
                if (requesterUserId == null) {
                    startActivity(
                        SellCompleteActivity.createIntent(this, listedItemId, completeMessage, sellerTier)
                    )
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            .addTo(disposables)

        // The private photo label is always marked as required, unlike the serial title, which
        // depends on the store.
        privatePhotoLabel.text = SpannableBuilder()
            .pushSpan(ForegroundColorSpan(getColor(R.color.required_mark)))
            .append(getString(R.string.sell_required_aster))
            .popSpan()
            .append(getString(R.string.private_photo_label))
            .build()

        // Runs only on first creation, not after recreation. The view is logged once, from the
        // first complete set of item, detail and criteria. The short interstitial is shown only
        // for that entry source and only when a criteria extra exists.
        if (savedInstanceState == null) {
            Flowables.combineLatest(
                store.item.observable,
                store.itemDetail.observable,
                store.authenticItemCriteria.observable
            )
                .firstElement()
                .subscribeBy(onError = { it.printStackTrace() }, onSuccess = { (item, itemDetail, criteria) ->
                    presenter.logView(item, itemDetail, exhibitToken, inputSource, criteria, requesterUserId)
                })
                .addTo(disposables)

            if (inputSource.screenName == LuxEntrySource.ShortInterstitial.screenName) {
                authenticCriteria?.let { showShortInterstitial(it, itemId) }
            }
        }
    }

    /**
     * Sends the intent-derived ids and values. Brand, category and price may be the fallback
     * defaults.
     */
    private fun trackCancelAuthenticity() {
        localListingService.trackCancelAuthenticity(
            itemId,
            exhibitToken,
            authenticCriteria?.id,
            brandId,
            categoryId,
            price
        )
    }

    /**
     * Does nothing until photos, item, detail and criteria are all loaded. The full list is handed
     * to the photo screen, which returns completed photos under PRIVATE_PHOTO_REQUEST_CODE. The
     * tapped photo is used only for logging.
     */
    private fun onClickPrivatePhoto(photo: StatusItem) {
        val photos = store.privatePhotos.value ?: return
        val item = store.item.value ?: return
        val itemDetail = store.itemDetail.value ?: return
        val criteria = store.authenticItemCriteria.value ?: return
        startActivityForResult(
            PrivatePhotoActivity.createIntent(this, photos, item, itemDetail, criteria),
            PRIVATE_PHOTO_REQUEST_CODE
        )
        presenter.logPrivatePhotoTap(item, itemDetail, exhibitToken, criteria, photo, requesterUserId)
    }

    private fun openHelpCenter(url: String, params: HashMap<String, String>) {
        startActivity(WebActivity.createParamsIntent(this, url, params))
    }

    /**
     * The fragment gets no requester id (null), and brand, category and price come from this
     * activity's extras.
     */
    private fun showShortInterstitial(criteria: AuthenticItemCriteria, itemId: String) {
        LuxShortInterstitialFragment
            .newInstance(criteria, itemId, null, brandId, categoryId, price)
            .show(supportFragmentManager, "short_interstitial")
    }

    /**
     * Only closes the dialog. The criteria and item id it reports are ignored.
     */
    override fun onClickDismiss(
        dialog: DialogFragment,
        authenticItemCriteria: AuthenticItemCriteria,
        itemId: String
    ) {
        dialog.dismiss()
    }

    override fun onInterstitialCanceled() {
        presenter.cancelInterstitial()
    }

    override fun onClickStartEntry(itemId: String) {
        presenter.startEntry(itemId, requesterUserId)
    }

    /**
     * Disposing stops all store-driven updates. The checkbox listener is cleared afterwards so
     * that no further toggles reach the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        certificateCheckbox.setOnCheckedChangeListener(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result is ignored for every request code.
        if (resultCode == Activity.RESULT_CANCELED) return

        when (requestCode) {
            PRIVATE_PHOTO_REQUEST_CODE -> {
                // Only an ArrayList of StatusItem under COMPLETED_PHOTOS is accepted. Anything
                // else leaves the photo list as it is.
                @Suppress("UNCHECKED_CAST")
                val completedPhotos = data?.extras?.getSerializable("COMPLETED_PHOTOS") as? ArrayList<StatusItem>
                if (completedPhotos != null) {
                    presenter.updatePrivatePhotos(completedPhotos)
                }
            }

            CHECKOUT_REQUEST_CODE -> {
                // putExtras merges the checkout extras into this activity's launching intent and
                // returns that same intent. The result therefore carries the original extras plus
                // those from checkout. This merge happens even if the criteria check below then
                // returns early.
                val resultIntent = data
                    ?.let { intent.putExtras(it) }
                    ?: intent

                val criteria = store.authenticItemCriteria.value ?: return
                val checkoutCompleteMessage = resultIntent
                    .getStringExtra(KEY_CHECKOUT_COMPLETE_MESSAGE)
                    .orEmpty()

                // The message becomes the criteria's listing text, a blank line, then the checkout
                // message. For example, "Listed" and "Paid" give "Listed\n\nPaid". A missing
                // checkout message gives "Listed\n\n".
                resultIntent.putExtra(
                    KEY_CHECKOUT_COMPLETE_MESSAGE,
                    criteria.listingCompleteText + "\n\n" + checkoutCompleteMessage
                )

                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * Fetches on every resume, including returns from the photo screen, checkout and sign-up, so
     * the store reloads each time.
     */
    override fun onResume() {
        super.onResume()
        presenter.fetch(itemId, requesterUserId)
    }

    /**
     * Exposes the photo-tap handling beyond this class, within the module.
     */
    internal fun onClickItem(photo: StatusItem) = onClickPrivatePhoto(photo)

    companion object {
        const val KEY_CHECKOUT_COMPLETE_MESSAGE: String = "CHECKOUT_COMPLETE_MESSAGE"

        // Allocated from BaseActivity.nextRequestCode(). @JvmField exposes it to Java callers as a
        // plain field.
        @JvmField
        val ENTRY_REQUEST_CODE = BaseActivity.nextRequestCode()
        private val PRIVATE_PHOTO_REQUEST_CODE = BaseActivity.nextRequestCode()
        val CHECKOUT_REQUEST_CODE = BaseActivity.nextRequestCode()
        private const val AUTHENTIC_ITEM_CRITERIA = "AUTHENTIC_ITEM_CRITERIA"
        private const val DEEPLINK_URI = "DEEPLINK_URI"
        private const val ITEM_ID = "ITEM_ID"
        private const val EXHIBIT_TOKEN = "EXHIBIT_TOKEN"
        private const val INPUT_SCREEN = "INPUT_SCREEN"
        private const val BRAND_ID = "BRAND_ID"
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val PRICE = "PRICE"
        private const val REQUESTER_USER_ID = "REQUESTER_USER_ID"
        private const val SELLER_TIER = "SELLER_TIER"

        // Standard owner entry. Null brand, category or price are replaced with the defaults used
        // when reading extras. The seller tier is cast so that the Serializable overload of
        // putExtra is chosen.
        @JvmStatic
        fun createIntent(
            context: Context,
            authenticItemCriteria: AuthenticItemCriteria,
            itemId: String,
            source: LuxEntrySource,
            brandId: Int?,
            categoryId: Int?,
            price: Int?,
            sellerTier: SellerTierRowDisplayModel?
        ): Intent {
            return Intent(context, LuxEntryActivity::class.java)
                .putExtra(AUTHENTIC_ITEM_CRITERIA, authenticItemCriteria)
                .putExtra(ITEM_ID, itemId)
                .putExtra(INPUT_SCREEN, source)
                .putExtra(BRAND_ID, brandId ?: ItemDetail.DEFAULT_BRAND_ID)
                .putExtra(CATEGORY_ID, categoryId ?: Item.DEFAULT_CATEGORY_ID)
                .putExtra(PRICE, price ?: Item.DEFAULT_PRICE)
                .putExtra(SELLER_TIER, sellerTier as Serializable?)
        }

        // Entry on behalf of another user. The requester id changes logging, cancellation and the
        // post-sale path. No seller tier is set.
        fun createIntentForRequester(
            context: Context,
            authenticItemCriteria: AuthenticItemCriteria,
            itemId: String,
            source: LuxEntrySource,
            brandId: Int?,
            categoryId: Int?,
            price: Int?,
            requesterUserId: String
        ): Intent {
            return Intent(context, LuxEntryActivity::class.java)
                .putExtra(AUTHENTIC_ITEM_CRITERIA, authenticItemCriteria)
                .putExtra(ITEM_ID, itemId)
                .putExtra(INPUT_SCREEN, source)
                .putExtra(REQUESTER_USER_ID, requesterUserId)
                .putExtra(BRAND_ID, brandId ?: ItemDetail.DEFAULT_BRAND_ID)
                .putExtra(CATEGORY_ID, categoryId ?: Item.DEFAULT_CATEGORY_ID)
                .putExtra(PRICE, price ?: Item.DEFAULT_PRICE)
        }

        // Carries no criteria, brand, category or price, so those fall back to their defaults. Its
        // URI is what a guest is sent to sign-up with.
        fun createDeeplinkIntent(
            context: Context,
            itemId: String,
            source: LuxEntrySource,
            deeplinkUri: Uri
        ): Intent {
            return Intent(context, LuxEntryActivity::class.java)
                .putExtra(ITEM_ID, itemId)
                .putExtra(INPUT_SCREEN, source)
                .putExtra(DEEPLINK_URI, deeplinkUri.toString())
        }

        // Without criteria, the short interstitial is skipped, and the criteria returned by
        // completeLuxEntry is null.
        fun createIntentWithoutCriteria(
            context: Context,
            itemId: String,
            source: LuxEntrySource,
            brandId: Int?,
            categoryId: Int?,
            price: Int?
        ): Intent {
            return Intent(context, LuxEntryActivity::class.java)
                .putExtra(ITEM_ID, itemId)
                .putExtra(INPUT_SCREEN, source)
                .putExtra(BRAND_ID, brandId ?: ItemDetail.DEFAULT_BRAND_ID)
                .putExtra(CATEGORY_ID, categoryId ?: Item.DEFAULT_CATEGORY_ID)
                .putExtra(PRICE, price ?: Item.DEFAULT_PRICE)
        }
    }
}
