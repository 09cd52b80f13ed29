/*
 * Holds each value of the luxury entry screen as a CheckoutV2Store Property. A state is backed by
 * a BehaviorProcessor, so a new subscriber first receives the latest value. A signal is backed by
 * a PublishProcessor and reaches only the subscribers present when it is posted.
 * LuxEntryActionCreator posts into all of them.
 */
package ff

import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import pd.CheckoutV2Store.Property
import privatephoto.StatusItem
import viewstate.ViewState

/** The luxury entry screen's state: each state keeps its last value; each signal keeps none. */
class LuxEntryStore {
    /**
     * A state has no value until its first post, except the two created below with defaults.
     */
    private fun <T : Any> state() = Property<T>(BehaviorProcessor.create())
    private fun <T : Any> signal() = Property<T>(PublishProcessor.create())

    val viewState = state<ViewState>()
    val item = state<Item>()
    val itemDetail = state<ItemDetail>()
    val authenticItemCriteria = state<AuthenticItemCriteria>()
    val authenticationType = state<AuthenticItemInfoSubmissionRequest.AuthenticationType>()
    /**
     * Starts as an empty list, so subscribers get a value before any photo update.
     */
    val privatePhotos = Property<List<StatusItem>>(BehaviorProcessor.createDefault(emptyList()))
    val privatePhotosForNeedMoreInfo = state<List<StatusItem>>()
    val privatePhotoVisibility = state<Boolean>()
    val serialNumber = state<String>()
    /**
     * Starts invalid until validateSerialNumber posts a result.
     */
    val isSerialNumberValid = Property(BehaviorProcessor.createDefault(false))
    val isSerialRequired = state<Boolean>()
    val serialEntryVisibility = state<Boolean>()
    val needMoreInfoVisibility = state<Boolean>()
    val needMoreInfoDescription = state<String>()
    val certificateCheckboxVisibility = state<Boolean>()
    val waitingPaymentLabelVisibility = state<Boolean>()
    val cancelAuthenticityVisibility = state<Boolean>()
    val entryEnabled = state<Boolean>()

    /**
     * The help article's URL and an extra map, which LuxEntryActionCreator always sends empty.
     */
    val showHelpCenter = signal<Pair<String, HashMap<String, String>>>()
    val openCheckout = signal<Unit>()
    val openItemDetail = signal<String>()
    val submissionComplete = signal<Unit>()
    val completeLuxEntry = signal<Unit>()
    /** The item listed without authentication: its id and name. */
    val sellComplete = signal<Pair<String, String>>()
}
