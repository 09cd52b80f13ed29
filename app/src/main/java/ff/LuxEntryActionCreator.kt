/*
 * Loads a luxury item's authentication requirements from the item API and turns them into the many
 * LuxEntryStore values that the entry screen reads. It then sends either the seller's answers or
 * an opt-out. fetch, which startEntry only forwards to, posts Loading first. On success it posts
 * every visibility and flag derived from the item detail's criteria and status, then Completed
 * last; any error posts Failed instead. submit and cancelAuthenticity both go through send, which
 * repeats that Loading, Completed and Failed pattern before calling the caller's completion
 * handler. Each subscription runs on the io scheduler and is kept in one CompositeDisposable; the
 * log methods only write Timber lines tagged "lux".
 */
package ff

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.PhotoApi
import com.lordemex.ramen.data.api.proto.PhotoUploadRequest
import io.reactivex.Observable
import jp.co.panpanini.ByteArr
import java.io.File
import com.lordemex.ramen.data.api.proto.AssessmentPhotoUpload
import com.lordemex.ramen.data.api.proto.AuthenticItemAssessmentMetadata
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest.AuthenticationType
import com.lordemex.ramen.data.api.proto.AuthenticItemStatus
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.service.helpcenter.HelpCenterUrlProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import privatephoto.StatusItem
import timber.log.Timber
import viewstate.ViewState

/**
 * The luxury entry's actions: the item and its authentication criteria and status loaded from the backend, the private
 * photos and serial number kept, the entry sent (or the authentication declined), into [store].
 */
class LuxEntryActionCreator(private val itemApi: ItemApi, private val photoApi: PhotoApi, private val helpCenter: HelpCenterUrlProvider, private val store: LuxEntryStore) {
    /**
     * Every subscription started by fetch and send is added here.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only logSubmitTap reads this; logView takes its source as a parameter instead.
     */
    private var source: LuxEntrySource? = null

    fun setEntrySource(source: LuxEntrySource) {
        this.source = source
    }

    /** The item, its details, criteria and status: what the entry asks for and whether it can still be given. */
    fun fetch(itemId: String, requesterUserId: String?) {
        itemApi.get(itemId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { store.viewState.post(ViewState.Loading) }
            .subscribe({ response ->
                val detail = response.dataSet.itemDetails[itemId] ?: ItemDetail()
                // A missing detail falls back to a default ItemDetail(), so the criteria and
                // status below are that object's defaults rather than null.
                val criteria = detail.authenticItemCriteria
                val status = detail.authenticItemStatus
                // The first SERIAL_NUMBER metadata decides the serial field; when there is none,
                // the field is hidden and not required, because null?.isMandatory == true is
                // false.
                val serial = criteria.assessmentMetaDatas.firstOrNull { it.type == AuthenticItemAssessmentMetadata.MetadataType.SERIAL_NUMBER }
                // The item is posted only when the data set contains it; otherwise store.item
                // keeps whatever it held before.
                response.dataSet.items[itemId]?.let(store.item::post)
                store.itemDetail.post(detail)
                store.privatePhotoVisibility.post(criteria.assessmentPhotoTypes.isNotEmpty())
                store.serialEntryVisibility.post(serial != null)
                store.isSerialRequired.post(serial?.isMandatory == true)
                store.needMoreInfoVisibility.post(status.status == AuthenticItemStatus.Status.NEED_MORE_INFO)
                store.needMoreInfoDescription.post(status.comment)
                // Posted only in NEED_MORE_INFO. Each requested photo type starts as not completed
                // (StatusItem(it, false)); in other statuses the previous list stays in the store.
                if (status.status == AuthenticItemStatus.Status.NEED_MORE_INFO) {
                    store.privatePhotosForNeedMoreInfo.post(status.requestedPhotoTypes.map { StatusItem(it, false) })
                }
                store.waitingPaymentLabelVisibility.post(status.status == AuthenticItemStatus.Status.WAIT_PAYMENT)
                // Only UNKNOWN, WAIT_INFO and NEED_MORE_INFO enable the entry; for example,
                // WAIT_PAYMENT disables it while showing the waiting-payment label.
                store.entryEnabled.post(status.status in ENTERABLE)
                store.certificateCheckboxVisibility.post(criteria.paymentCriteria.isCertificateSupported)
                // Opting out is offered only when the criteria are not mandatory and no requester
                // is given.
                store.cancelAuthenticityVisibility.post(!criteria.isMandatory && requesterUserId == null)
                // The default is set only while no type has been chosen, so a later fetch keeps
                // the user's checkbox choice.
                if (store.authenticationType.value == null) store.authenticationType.post(AuthenticationType.AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE)
                store.authenticItemCriteria.post(criteria)
                // Completed is posted after every other value, so anything that reacts to it sees
                // the rest already posted.
                store.viewState.post(ViewState.Completed)
            }, { store.viewState.post(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    fun setCertificateChecked(checked: Boolean) = store.authenticationType.post(
        if (checked) AuthenticationType.AUTHENTICATION_TYPE_WITH_CERTIFICATE else AuthenticationType.AUTHENTICATION_TYPE_WITHOUT_CERTIFICATE
    )

    fun updatePrivatePhotos(photos: List<StatusItem>) = store.privatePhotos.post(photos)

    fun updateSerialNumber(serialNumber: String) = store.serialNumber.post(serialNumber)

    /**
     * Valid means the input has at least one non-whitespace character; "  " gives false.
     */
    fun validateSerialNumber(serialNumber: String) = store.isSerialNumberValid.post(serialNumber.isNotBlank())

    /**
     * Posts the help article's URL paired with an empty map.
     */
    fun openHelpCenter() = store.showHelpCenter.post(helpCenter.getArticleUrl(AUTHENTICITY_ARTICLE) to HashMap())

    /**
     * Sends the photos taken and the serial number. An item waiting for its payment goes to checkout; so does one whose
     * entry asks for it; a buyer's request returns to the item; else the listing is complete.
     */
    fun submit(
        itemId: String, photos: List<StatusItem>?, serialNumber: String?, metaDatas: List<AuthenticItemAssessmentMetadata>?,
        requesterUserId: String?, type: AuthenticationType?, status: AuthenticItemStatus.Status
    ) {
        // Waiting for payment skips uploads and submission entirely and only asks for checkout.
        if (status == AuthenticItemStatus.Status.WAIT_PAYMENT) return store.openCheckout.post(Unit)
        // each photo taken is uploaded first; the entry names it by its upload id
        val uploads = Observable.fromIterable(photos.orEmpty().filter { it.isCompleted }).concatMapSingle { photo ->
            photoApi.uploadTemporaryPhoto(PhotoUploadRequest.Builder().data(ByteArr(File(photo.photoPath.orEmpty()).readBytes())).build())
                .map { AssessmentPhotoUpload.Builder().tempPhotoId(it.id).photoType(photo.requirement).build() }
        }.toList()
        // Only completed photos are uploaded, one after another in list order. The request is
        // built once every upload has finished, and null photos give a request with none. Only
        // SERIAL_NUMBER metadata gets the typed value (which may be null); all other metadata is
        // passed through unchanged.
        val request = uploads.map { uploaded ->
            AuthenticItemInfoSubmissionRequest.Builder()
                .assessmentPhotos(uploaded)
                .assessmentMetaData(metaDatas.orEmpty().map {
                    if (it.type == AuthenticItemAssessmentMetadata.MetadataType.SERIAL_NUMBER) it.newBuilder().value(serialNumber).build() else it
                })
                .requesterUserId(requesterUserId)
                .authenticationType(type)
                .build()
        }
        send(itemId, request) { response ->
            when {
                // Checkout takes precedence, even for a buyer's request; the requester case is
                // checked only when no checkout is needed.
                response.isCheckoutRequired -> store.openCheckout.post(Unit)
                requesterUserId != null -> store.openItemDetail.post(itemId)
                else -> store.submissionComplete.post(Unit)
            }
        }
    }

    /** Declines the authentication: the item stays listed without it. */
    fun cancelAuthenticity(itemId: String, itemName: String, requesterUserId: String?) =
        send(itemId, io.reactivex.Single.just(AuthenticItemInfoSubmissionRequest.Builder().isOptOut(true).requesterUserId(requesterUserId).build())) {
            // An opt-out request carries no photos or metadata; on success the store gets the
            // item's id and name.
            store.sellComplete.post(itemId to itemName)
        }

    /** The interstitial closed without starting: the screen hands its criteria back. */
    fun cancelInterstitial() = store.completeLuxEntry.post(Unit)

    fun startEntry(itemId: String, requesterUserId: String?) = fetch(itemId, requesterUserId)

    /**
     * For submit, the uploads run only when this chain is subscribed, because the request Single
     * feeds the API call through flatMap. A failure in either an upload or the submission posts
     * Failed and skips onSent. On success, Completed is posted before onSent runs.
     */
    private fun send(itemId: String, request: io.reactivex.Single<AuthenticItemInfoSubmissionRequest>, onSent: (com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse) -> Unit) {
        request.flatMap { itemApi.submitAuthenticItemInfo(itemId, it) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { store.viewState.post(ViewState.Loading) }
            .subscribe({ store.viewState.post(ViewState.Completed); onSent(it) }, { store.viewState.post(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    /**
     * itemDetail is not used in the logged line.
     */
    fun logView(item: Item, itemDetail: ItemDetail, exhibitToken: String?, source: LuxEntrySource, criteria: AuthenticItemCriteria, requesterUserId: String?) =
        log("view", item, exhibitToken, criteria, requesterUserId, source.screenName)

    fun logCertificateCheck(checked: Boolean) = Timber.tag("lux").i("certificate %s", checked)

    fun logPrivatePhotoTap(item: Item, itemDetail: ItemDetail, exhibitToken: String?, criteria: AuthenticItemCriteria, photo: StatusItem, requesterUserId: String?) =
        log("private_photo", item, exhibitToken, criteria, requesterUserId, photo.requirement.id)

    fun logSerialInputTap(item: Item, itemDetail: ItemDetail, exhibitToken: String?, criteria: AuthenticItemCriteria, requesterUserId: String?) =
        log("serial_input", item, exhibitToken, criteria, requesterUserId)

    /**
     * Uses the source stored by setEntrySource; if it was never set, the line prints "null".
     */
    fun logSubmitTap(item: Item, itemDetail: ItemDetail, exhibitToken: String?, criteria: AuthenticItemCriteria, requesterUserId: String?) =
        log("submit", item, exhibitToken, criteria, requesterUserId, source?.screenName)

    /**
     * Extra values are joined with single spaces; with none, the line ends in an empty field.
     */
    private fun log(event: String, item: Item, exhibitToken: String?, criteria: AuthenticItemCriteria, requesterUserId: String?, vararg more: Any?) =
        Timber.tag("lux").i("%s item %s token %s criteria %s requester %s %s", event, item.id, exhibitToken, criteria.id, requesterUserId, more.joinToString(" "))

    private companion object {
        val ENTERABLE = setOf(AuthenticItemStatus.Status.UNKNOWN, AuthenticItemStatus.Status.WAIT_INFO, AuthenticItemStatus.Status.NEED_MORE_INFO)
        const val AUTHENTICITY_ARTICLE = "authenticity"
    }
}
