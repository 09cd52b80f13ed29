/*
 * Defines an immutable protocol-buffers message for one order status timeline entry, with nested
 * ActionButton, Dialog, DialogAction and LinkAction messages and their enums, all read and written
 * through the imported Marshaller, Unmarshaller and Sizer. Every instance is produced by a
 * Builder: its setters turn null into the companion's DEFAULT_* value, and build() assigns the
 * builder's fields onto a fresh instance because the properties have private setters. copy, with
 * and newBuilder all go through that same path. Decoding loops over wire tags in the companion's
 * protoUnmarshal until a tag of 0 and then fills a Builder. Encoding writes non-default fields in
 * ascending field number, then unknown fields, and protoSizeImpl repeats the same default checks
 * so the computed size matches what is written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Top-level timeline message with ten known fields plus unknownFields. Adding a field means
 * touching the property, equals, hashCode, newBuilder, protoMarshalImpl, protoMergeImpl,
 * protoSizeImpl, Builder (property, setter and build), the companion default and protoUnmarshal,
 * or round trips and equality drift apart.
 */
class OrderStatusTimelineState : Message<OrderStatusTimelineState>, Serializable {
  /**
   * Each property starts from an empty value and has a private setter, so outside code cannot
   * change an instance once built; the only writes come from Builder.build() through apply, which
   * runs in this class's scope.
   */
  var title: AttributedString = AttributedString()
    private set

  /**
   * Status.fromValue(0) resolves to STATUS_UNKNOWN through the enum's when table below, which is
   * the same value as DEFAULT_STATUS, so a freshly built instance writes no status tag.
   */
  var status: Status = Status.fromValue(0)
    private set

  /**
   * Starts at the same DesignSystem.Color.fromValue(0) value used for DEFAULT_STATUS_COLOR, so the
   * marshal check treats an untouched instance as default.
   */
  var statusColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
    private set

  var dateText: AttributedString = AttributedString()
    private set

  var bodyText: AttributedString = AttributedString()
    private set

  /**
   * Repeated field; an empty list is the default and produces no bytes on encode.
   */
  var actionButtons: List<ActionButton> = listOf()
    private set

  var footerText: AttributedString = AttributedString()
    private set

  var footerTextLinkActions: List<LinkAction> = listOf()
    private set

  var subText: AttributedString = AttributedString()
    private set

  var stateHeader: AttributedString = AttributedString()
    private set

  /**
   * Fields whose tags protoUnmarshal did not recognise, keyed by Int. They are kept so
   * protoMarshalImpl can hand them back to writeUnknownFields, and they count in equals, hashCode
   * and protoSize.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Produces a changed instance without touching this one: newBuilder() seeds a Builder with every
   * current field, the block edits it, and build() makes a new object. Lists and nested messages
   * are passed by reference, not duplicated.
   */
  fun copy(block: Builder.() -> Unit): OrderStatusTimelineState = newBuilder().apply(block).build()

  /**
   * Serialises through the no-argument protoMarshal, which this class does not define itself and
   * reaches through Message; the result reflects protoMarshalImpl below.
   */
  fun encode() = protoMarshal()

  /**
   * Field-by-field equality including unknownFields; lists compare element by element under
   * List.equals, so order matters and [A, B] differs from [B, A].
   */
  override fun equals(other: Any?): Boolean {
    if (other !is OrderStatusTimelineState) return false
    return title == other.title && status == other.status && statusColor == other.statusColor && dateText ==
        other.dateText && bodyText == other.bodyText && actionButtons == other.actionButtons && footerText ==
        other.footerText && footerTextLinkActions == other.footerTextLinkActions && subText == other.subText &&
        stateHeader == other.stateHeader &&
        unknownFields == other.unknownFields
  }

  /**
   * Recomputed on every read with no caching, so repeated access on a large message walks all
   * nested sizes each time.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Folds the same eleven values equals compares with the usual multiply-by-31 scheme, so equal
   * instances get equal hashes. Int overflow just wraps, which is harmless for hashing.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + status.hashCode()
    result = result * 31 + statusColor.hashCode()
    result = result * 31 + dateText.hashCode()
    result = result * 31 + bodyText.hashCode()
    result = result * 31 + actionButtons.hashCode()
    result = result * 31 + footerText.hashCode()
    result = result * 31 + footerTextLinkActions.hashCode()
    result = result * 31 + subText.hashCode()
    result = result * 31 + stateHeader.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Copies every field, unknownFields included, into a new Builder; the setters accept these
   * non-null values unchanged.
   */
  fun newBuilder(): Builder = Builder().title(title).status(status).statusColor(statusColor).dateText(dateText).bodyText(bodyText).actionButtons(actionButtons).footerText(footerText).footerTextLinkActions(footerTextLinkActions).subText(subText).stateHeader(stateHeader).unknownFields(unknownFields)

  /**
   * Merge operator; a null argument returns this unchanged, as protoMergeImpl shows.
   */
  override operator fun plus(other: OrderStatusTimelineState?): OrderStatusTimelineState = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Ignores the receiver's contents and decodes a brand-new instance through the companion, so the
   * result does not depend on this object.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusTimelineState =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Writes fields in ascending field number and skips each one that equals its default, so an
   * all-default message encodes to nothing but its unknown fields.
   */
  fun OrderStatusTimelineState.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is (1 shl 3) or 2: field 1 with wire type 2, the length-delimited form used for
    // embedded messages. Every message tag here follows the same rule.
    if (title != DEFAULT_TITLE) {
      // field number=1, name='title', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(10).writeMessage(title)
    }
    // Tag 16 is (2 shl 3) or 0: field 2 with wire type 0, the varint form used for enums;
    // status_color's 24 is (3 shl 3) or 0.
    if (status != DEFAULT_STATUS) {
      // field number=2, name='status', label='OPTIONAL', type='ENUM'
      protoMarshal.writeTag(16).writeEnum(status)
    }
    if (statusColor != DEFAULT_STATUS_COLOR) {
      // field number=3, name='status_color', label='OPTIONAL', type='ENUM'
      protoMarshal.writeTag(24).writeEnum(statusColor)
    }
    if (dateText != DEFAULT_DATE_TEXT) {
      // field number=4, name='date_text', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(34).writeMessage(dateText)
    }
    if (bodyText != DEFAULT_BODY_TEXT) {
      // field number=5, name='body_text', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(42).writeMessage(bodyText)
    }
    // Each element gets its own tag 50 ((6 shl 3) or 2) followed by the message, so three buttons
    // write three tag-plus-message pairs in list order.
    if (actionButtons.isNotEmpty()) {
      // field number=6, name='action_buttons', label='REPEATED', type='MESSAGE'
      for (it: ActionButton in actionButtons) {
        protoMarshal.writeTag(50).writeMessage(it)
      }
    }
    if (footerText != DEFAULT_FOOTER_TEXT) {
      // field number=7, name='footer_text', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(58).writeMessage(footerText)
    }
    if (footerTextLinkActions.isNotEmpty()) {
      // field number=8, name='footer_text_link_actions', label='REPEATED', type='MESSAGE'
      for (it: LinkAction in footerTextLinkActions) {
        protoMarshal.writeTag(66).writeMessage(it)
      }
    }
    if (subText != DEFAULT_SUB_TEXT) {
      // field number=9, name='sub_text', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(74).writeMessage(subText)
    }
    if (stateHeader != DEFAULT_STATE_HEADER) {
      // field number=10, name='state_header', label='OPTIONAL', type='MESSAGE'
      protoMarshal.writeTag(82).writeMessage(stateHeader)
    }
    // Unknown fields go after all known ones, in whatever order the map iterates.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Builds the merge on top of other, so status and statusColor come straight from other. Message
   * fields are combined with plus, with this side as the receiver, and lists and unknownFields are
   * joined.
   */
  fun OrderStatusTimelineState.protoMergeImpl(other: OrderStatusTimelineState?): OrderStatusTimelineState =
      other?.copy {
        title = this@protoMergeImpl.title?.plus(other.title) ?: title
        dateText = this@protoMergeImpl.dateText?.plus(other.dateText) ?: dateText
        bodyText = this@protoMergeImpl.bodyText?.plus(other.bodyText) ?: bodyText
        // List concatenation keeps this side first: this [A] plus other [B, C] gives [A, B, C],
        // with duplicates kept.
        actionButtons = this@protoMergeImpl.actionButtons + other.actionButtons
        footerText = this@protoMergeImpl.footerText?.plus(other.footerText) ?: footerText
        footerTextLinkActions = this@protoMergeImpl.footerTextLinkActions + other.footerTextLinkActions
        subText = this@protoMergeImpl.subText?.plus(other.subText) ?: subText
        stateHeader = this@protoMergeImpl.stateHeader?.plus(other.stateHeader) ?: stateHeader
        // Map plus lets other's entry replace this one's on a shared key, so a field number
        // present on both sides keeps only other's UnknownField.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * Mirrors protoMarshalImpl branch by branch; any condition changed in one must change in the
   * other or the computed size will not match the written bytes.
   */
  fun OrderStatusTimelineState.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      // field number=1, name='title', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(title)
    }
    if (status != DEFAULT_STATUS) {
      // field number=2, name='status', label='OPTIONAL', type='ENUM'
      protoSize += Sizer.tagSize(2) + Sizer.enumSize(status)
    }
    if (statusColor != DEFAULT_STATUS_COLOR) {
      // field number=3, name='status_color', label='OPTIONAL', type='ENUM'
      protoSize += Sizer.tagSize(3) + Sizer.enumSize(statusColor)
    }
    if (dateText != DEFAULT_DATE_TEXT) {
      // field number=4, name='date_text', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(dateText)
    }
    if (bodyText != DEFAULT_BODY_TEXT) {
      // field number=5, name='body_text', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(5) + Sizer.messageSize(bodyText)
    }
    // Counts the tag once per element: for 3 buttons this is 3 times tagSize(6) plus the sum of
    // the three message sizes, the same bytes the loop in protoMarshalImpl writes.
    if (actionButtons.isNotEmpty()) {
      // field number=6, name='action_buttons', label='REPEATED', type='MESSAGE'
      protoSize += Sizer.tagSize(6) * actionButtons.size + actionButtons.sumOf {
          Sizer.messageSize(it) }
    }
    if (footerText != DEFAULT_FOOTER_TEXT) {
      // field number=7, name='footer_text', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(7) + Sizer.messageSize(footerText)
    }
    if (footerTextLinkActions.isNotEmpty()) {
      // field number=8, name='footer_text_link_actions', label='REPEATED', type='MESSAGE'
      protoSize += Sizer.tagSize(8) * footerTextLinkActions.size +
          footerTextLinkActions.sumOf { Sizer.messageSize(it) }
    }
    if (subText != DEFAULT_SUB_TEXT) {
      // field number=9, name='sub_text', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(9) + Sizer.messageSize(subText)
    }
    if (stateHeader != DEFAULT_STATE_HEADER) {
      // field number=10, name='state_header', label='OPTIONAL', type='MESSAGE'
      protoSize += Sizer.tagSize(10) + Sizer.messageSize(stateHeader)
    }
    // Adds each unknown field's own size(); the map keys are not counted separately.
    return protoSize + unknownFields.entries.sumOf { (_, v) -> v.size() }
  }

  /**
   * Mutable staging object whose vars start at the companion defaults. Setting a var directly
   * skips the null-to-default substitution the setter methods do, but the Kotlin types are
   * non-null anyway.
   */
  class Builder {
    var title: AttributedString = DEFAULT_TITLE

    var status: Status = DEFAULT_STATUS

    var statusColor: DesignSystem.Color = DEFAULT_STATUS_COLOR

    var dateText: AttributedString = DEFAULT_DATE_TEXT

    var bodyText: AttributedString = DEFAULT_BODY_TEXT

    var actionButtons: List<ActionButton> = DEFAULT_ACTION_BUTTONS

    var footerText: AttributedString = DEFAULT_FOOTER_TEXT

    var footerTextLinkActions: List<LinkAction> = DEFAULT_FOOTER_TEXT_LINK_ACTIONS

    var subText: AttributedString = DEFAULT_SUB_TEXT

    var stateHeader: AttributedString = DEFAULT_STATE_HEADER

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Creates an empty instance and overwrites every property inside apply; the builder can be
     * reused afterwards, since the instance holds the same list and message references, not
     * copies.
     */
    fun build(): OrderStatusTimelineState = OrderStatusTimelineState().apply {
      title = this@Builder.title
      status = this@Builder.status
      statusColor = this@Builder.statusColor
      dateText = this@Builder.dateText
      bodyText = this@Builder.bodyText
      actionButtons = this@Builder.actionButtons
      footerText = this@Builder.footerText
      footerTextLinkActions = this@Builder.footerTextLinkActions
      subText = this@Builder.subText
      stateHeader = this@Builder.stateHeader
      unknownFields = this@Builder.unknownFields
    }

    /**
     * Each setter replaces null with the matching DEFAULT_* value and returns the builder so calls
     * can be chained, as newBuilder() and protoUnmarshal do.
     */
    fun title(value: AttributedString?): Builder {
      this.title = value ?: DEFAULT_TITLE
      return this
    }

    fun status(value: Status?): Builder {
      this.status = value ?: DEFAULT_STATUS
      return this
    }

    fun statusColor(value: DesignSystem.Color?): Builder {
      this.statusColor = value ?: DEFAULT_STATUS_COLOR
      return this
    }

    fun dateText(value: AttributedString?): Builder {
      this.dateText = value ?: DEFAULT_DATE_TEXT
      return this
    }

    fun bodyText(value: AttributedString?): Builder {
      this.bodyText = value ?: DEFAULT_BODY_TEXT
      return this
    }

    fun actionButtons(value: List<ActionButton>?): Builder {
      this.actionButtons = value ?: DEFAULT_ACTION_BUTTONS
      return this
    }

    fun footerText(value: AttributedString?): Builder {
      this.footerText = value ?: DEFAULT_FOOTER_TEXT
      return this
    }

    fun footerTextLinkActions(value: List<LinkAction>?): Builder {
      this.footerTextLinkActions = value ?: DEFAULT_FOOTER_TEXT_LINK_ACTIONS
      return this
    }

    fun subText(value: AttributedString?): Builder {
      this.subText = value ?: DEFAULT_SUB_TEXT
      return this
    }

    fun stateHeader(value: AttributedString?): Builder {
      this.stateHeader = value ?: DEFAULT_STATE_HEADER
      return this
    }

    /**
     * Unlike the field setters this one takes a non-null map and stores it as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  /**
   * Timeline status values carried on the wire as their Int value through Message.Enum.
   */
  enum class Status(
    override val value: Int
  ) : Message.Enum {
    STATUS_UNKNOWN(0),

    STATUS_IN_PROGRESS(1),

    STATUS_COMPLETED(2),

    STATUS_UPCOMING(3);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<Status> {
      /**
       * Maps a wire integer to a constant; any value outside 0..3 becomes STATUS_UNKNOWN, so
       * fromValue(7) yields STATUS_UNKNOWN instead of throwing.
       */
      @JvmStatic
      override fun fromValue(value: Int): Status = when(value) {
        0 -> STATUS_UNKNOWN

        1 -> STATUS_IN_PROGRESS

        2 -> STATUS_COMPLETED

        3 -> STATUS_UPCOMING

        else -> STATUS_UNKNOWN
      }

      /**
       * Exact, case-sensitive match on the constant name; anything else, such as
       * "status_completed", falls back to STATUS_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Status = when(name) {
        "STATUS_IN_PROGRESS" -> STATUS_IN_PROGRESS

        "STATUS_COMPLETED" -> STATUS_COMPLETED

        "STATUS_UNKNOWN" -> STATUS_UNKNOWN

        "STATUS_UPCOMING" -> STATUS_UPCOMING

        else -> STATUS_UNKNOWN
      }
    }
  }

  /**
   * Nested message for one button on the timeline entry: a DesignSystem.Button, an Action, a url
   * string, cancel reasons and an optional Dialog, with the same builder and codec shape as the
   * outer class.
   */
  class ActionButton : Message<ActionButton>, Serializable {
    var button: DesignSystem.Button = DesignSystem.Button()
      private set

    var action: Action = Action.fromValue(0)
      private set

    /**
     * Compared against DEFAULT_URL on encode, so a url equal to the default is not written and
     * decodes back to the default.
     */
    var url: String = ""
      private set

    /**
     * Repeated list of OrderStatusCancelContent.Reason messages, written one tag per element under
     * field 4.
     */
    var reasons: List<OrderStatusCancelContent.Reason> = listOf()
      private set

    /**
     * A nested Dialog; when it equals DEFAULT_DIALOG it is neither written nor counted in the
     * size.
     */
    var dialog: Dialog = Dialog()
      private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    fun copy(block: Builder.() -> Unit): ActionButton = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Compares all six properties, unknownFields included.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is ActionButton) return false
      return button == other.button && action == other.action && url == other.url && reasons == other.reasons &&
          dialog == other.dialog &&
          unknownFields == other.unknownFields
    }

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Same 31-based fold over the six values equals uses.
     */
    override fun hashCode(): Int {
      var result = button.hashCode()
      result = result * 31 + action.hashCode()
      result = result * 31 + url.hashCode()
      result = result * 31 + reasons.hashCode()
      result = result * 31 + dialog.hashCode()
      result = result * 31 + unknownFields.hashCode()
      return result
    }

    /**
     * Seeds a Builder with every current property, for copy and for merging.
     */
    fun newBuilder(): Builder = Builder().button(button).action(action).url(url).reasons(reasons).dialog(dialog).unknownFields(unknownFields)

    override operator fun plus(other: ActionButton?): ActionButton = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ActionButton =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tags 10, 16, 26, 34 and 42 are fields 1 to 5; button, url, reasons and dialog use wire type
     * 2 and action uses wire type 0.
     */
    fun ActionButton.protoMarshalImpl(protoMarshal: Marshaller) {
      if (button != DEFAULT_BUTTON) {
        protoMarshal.writeTag(10).writeMessage(button)
      }
      if (action != DEFAULT_ACTION) {
        protoMarshal.writeTag(16).writeEnum(action)
      }
      if (url != DEFAULT_URL) {
        // Tag 26 is (3 shl 3) or 2; strings are length-delimited like messages.
        protoMarshal.writeTag(26).writeString(url)
      }
      // One tag 34 per reason; an empty list writes nothing.
      if (reasons.isNotEmpty()) {
        for (it: OrderStatusCancelContent.Reason in reasons) {
          protoMarshal.writeTag(34).writeMessage(it)
        }
      }
      if (dialog != DEFAULT_DIALOG) {
        protoMarshal.writeTag(42).writeMessage(dialog)
      }
      // Unknown fields are appended after the five known fields.
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Starts from other, so action and url are taken from other as they are. button and dialog are
     * combined with plus, reasons concatenate with this side first, and unknownFields prefer other
     * on a shared key.
     */
    fun ActionButton.protoMergeImpl(other: ActionButton?): ActionButton = other?.copy {
      button = this@protoMergeImpl.button?.plus(other.button) ?: button
      reasons = this@protoMergeImpl.reasons + other.reasons
      dialog = this@protoMergeImpl.dialog?.plus(other.dialog) ?: dialog
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Same default checks as protoMarshalImpl, so the total equals the bytes written; two reasons
     * add two tag sizes plus both message sizes.
     */
    fun ActionButton.protoSizeImpl(): Int {
      var protoSize = 0
      if (button != DEFAULT_BUTTON) {
        protoSize += Sizer.tagSize(1) + Sizer.messageSize(button)
      }
      if (action != DEFAULT_ACTION) {
        protoSize += Sizer.tagSize(2) + Sizer.enumSize(action)
      }
      if (url != DEFAULT_URL) {
        protoSize += Sizer.tagSize(3) + Sizer.stringSize(url)
      }
      if (reasons.isNotEmpty()) {
        protoSize += Sizer.tagSize(4) * reasons.size + reasons.sumOf { Sizer.messageSize(it) }
      }
      if (dialog != DEFAULT_DIALOG) {
        protoSize += Sizer.tagSize(5) + Sizer.messageSize(dialog)
      }
      return protoSize + unknownFields.entries.sumOf { (_, v) -> v.size() }
    }

    /**
     * Builder for ActionButton; build() copies its six vars onto a new instance.
     */
    class Builder {
      var button: DesignSystem.Button = DEFAULT_BUTTON

      var action: Action = DEFAULT_ACTION

      var url: String = DEFAULT_URL

      var reasons: List<OrderStatusCancelContent.Reason> = DEFAULT_REASONS

      var dialog: Dialog = DEFAULT_DIALOG

      var unknownFields: Map<Int, UnknownField> = mapOf()

      /**
       * Stores the builder's references directly on the new instance.
       */
      fun build(): ActionButton = ActionButton().apply {
        button = this@Builder.button
        action = this@Builder.action
        url = this@Builder.url
        reasons = this@Builder.reasons
        dialog = this@Builder.dialog
        unknownFields = this@Builder.unknownFields
      }

      /**
       * Null becomes DEFAULT_BUTTON; the other setters do the same with their own defaults.
       */
      fun button(value: DesignSystem.Button?): Builder {
        this.button = value ?: DEFAULT_BUTTON
        return this
      }

      fun action(value: Action?): Builder {
        this.action = value ?: DEFAULT_ACTION
        return this
      }

      fun url(value: String?): Builder {
        this.url = value ?: DEFAULT_URL
        return this
      }

      fun reasons(`value`: List<OrderStatusCancelContent.Reason>?): Builder {
        this.reasons = value ?: DEFAULT_REASONS
        return this
      }

      fun dialog(value: Dialog?): Builder {
        this.dialog = value ?: DEFAULT_DIALOG
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }
    }

    /**
     * Action values 0 to 14; only the listed numbers map to named constants.
     */
    enum class Action(
      override val value: Int
    ) : Message.Enum {
      ACTION_UNKNOWN(0),

      ACTION_WEB(1),

      ACTION_RATE_USER(2),

      ACTION_OPEN_IMEI(3),

      ACTION_RETURN_RECEIVED(4),

      ACTION_OPEN_HOME_BUY(5),

      ACTION_OPEN_SOYO_TRACKING(6),

      ACTION_OPEN_LOCAL_SCHEDULER(7),

      ACTION_CONFIRM_SHIPMENT_MODAL(8),

      ACTION_MESSAGE_USER(9),

      ACTION_CANCEL_REASONS(10),

      ACTION_CREATE_LABEL(11),

      ACTION_QR_CODE_MODAL(12),

      ACTION_DIALOG(13),

      ACTION_OPEN_ADDRESS(14);

      override fun toString(): String = name

      companion object : Message.Enum.Companion<Action> {
        /**
         * Unlisted numbers, negative or above 14, fall back to ACTION_UNKNOWN, so fromValue(15)
         * gives ACTION_UNKNOWN.
         */
        @JvmStatic
        override fun fromValue(value: Int): Action = when(value) {
          0 -> ACTION_UNKNOWN

          1 -> ACTION_WEB

          2 -> ACTION_RATE_USER

          3 -> ACTION_OPEN_IMEI

          4 -> ACTION_RETURN_RECEIVED

          5 -> ACTION_OPEN_HOME_BUY

          6 -> ACTION_OPEN_SOYO_TRACKING

          7 -> ACTION_OPEN_LOCAL_SCHEDULER

          8 -> ACTION_CONFIRM_SHIPMENT_MODAL

          9 -> ACTION_MESSAGE_USER

          10 -> ACTION_CANCEL_REASONS

          11 -> ACTION_CREATE_LABEL

          12 -> ACTION_QR_CODE_MODAL

          13 -> ACTION_DIALOG

          14 -> ACTION_OPEN_ADDRESS

          else -> ACTION_UNKNOWN
        }

        /**
         * The branch order here is not numeric, but each name maps to exactly one constant;
         * unmatched or differently cased names give ACTION_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String): Action = when(name) {
          "ACTION_WEB" -> ACTION_WEB

          "ACTION_DIALOG" -> ACTION_DIALOG

          "ACTION_OPEN_HOME_BUY" -> ACTION_OPEN_HOME_BUY

          "ACTION_RETURN_RECEIVED" -> ACTION_RETURN_RECEIVED

          "ACTION_CREATE_LABEL" -> ACTION_CREATE_LABEL

          "ACTION_MESSAGE_USER" -> ACTION_MESSAGE_USER

          "ACTION_OPEN_ADDRESS" -> ACTION_OPEN_ADDRESS

          "ACTION_UNKNOWN" -> ACTION_UNKNOWN

          "ACTION_RATE_USER" -> ACTION_RATE_USER

          "ACTION_OPEN_LOCAL_SCHEDULER" -> ACTION_OPEN_LOCAL_SCHEDULER

          "ACTION_CONFIRM_SHIPMENT_MODAL" -> ACTION_CONFIRM_SHIPMENT_MODAL

          "ACTION_CANCEL_REASONS" -> ACTION_CANCEL_REASONS

          "ACTION_OPEN_SOYO_TRACKING" -> ACTION_OPEN_SOYO_TRACKING

          "ACTION_QR_CODE_MODAL" -> ACTION_QR_CODE_MODAL

          "ACTION_OPEN_IMEI" -> ACTION_OPEN_IMEI

          else -> ACTION_UNKNOWN
        }
      }
    }

    /**
     * Nested message with a title, a description and a list of DialogAction entries.
     */
    class Dialog : Message<Dialog>, Serializable {
      var title: AttributedString = AttributedString()
        private set

      var description: AttributedString = AttributedString()
        private set

      var actions: List<DialogAction> = listOf()
        private set

      var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

      fun copy(block: Builder.() -> Unit): Dialog = newBuilder().apply(block).build()

      fun encode() = protoMarshal()

      /**
       * Compares title, description, actions and unknownFields.
       */
      override fun equals(other: Any?): Boolean {
        if (other !is Dialog) return false
        return title == other.title && description == other.description && actions == other.actions && unknownFields == other.unknownFields
      }

      override val protoSize: Int
        get() = protoSizeImpl()

      /**
       * Hash built from the same four values equals compares.
       */
      override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + actions.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
      }

      /**
       * Seeds a Builder with all four properties.
       */
      fun newBuilder(): Builder = Builder().title(title).description(description).actions(actions).unknownFields(unknownFields)

      override operator fun plus(other: Dialog?): Dialog = protoMergeImpl(other)

      override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Dialog =
          Companion.protoUnmarshal(protoUnmarshal)

      /**
       * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited; each action gets its own
       * tag 26.
       */
      fun Dialog.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
          protoMarshal.writeTag(10).writeMessage(title)
        }
        if (description != DEFAULT_DESCRIPTION) {
          protoMarshal.writeTag(18).writeMessage(description)
        }
        if (actions.isNotEmpty()) {
          for (it: DialogAction in actions) {
            protoMarshal.writeTag(26).writeMessage(it)
          }
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
      }

      /**
       * title and description merge through plus with this side as receiver, actions concatenate
       * with this side's entries first, and unknownFields prefer other on a shared key.
       */
      fun Dialog.protoMergeImpl(other: Dialog?): Dialog = other?.copy {
        title = this@protoMergeImpl.title?.plus(other.title) ?: title
        description = this@protoMergeImpl.description?.plus(other.description) ?: description
        actions = this@protoMergeImpl.actions + other.actions
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

      /**
       * Mirrors protoMarshalImpl; three actions add three tag sizes for field 3 plus their message
       * sizes.
       */
      fun Dialog.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
          protoSize += Sizer.tagSize(1) + Sizer.messageSize(title)
        }
        if (description != DEFAULT_DESCRIPTION) {
          protoSize += Sizer.tagSize(2) + Sizer.messageSize(description)
        }
        if (actions.isNotEmpty()) {
          protoSize += Sizer.tagSize(3) * actions.size + actions.sumOf { Sizer.messageSize(it) }
        }
        return protoSize + unknownFields.entries.sumOf { (_, v) -> v.size() }
      }

      /**
       * Builder for Dialog; build() assigns all four vars onto a fresh instance.
       */
      class Builder {
        var title: AttributedString = DEFAULT_TITLE

        var description: AttributedString = DEFAULT_DESCRIPTION

        var actions: List<DialogAction> = DEFAULT_ACTIONS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Builds with the builder's references, so the actions list is shared with the builder.
         */
        fun build(): Dialog = Dialog().apply {
          title = this@Builder.title
          description = this@Builder.description
          actions = this@Builder.actions
          unknownFields = this@Builder.unknownFields
        }

        /**
         * Setters replace null with the companion default and return the builder.
         */
        fun title(value: AttributedString?): Builder {
          this.title = value ?: DEFAULT_TITLE
          return this
        }

        fun description(value: AttributedString?): Builder {
          this.description = value ?: DEFAULT_DESCRIPTION
          return this
        }

        fun actions(value: List<DialogAction>?): Builder {
          this.actions = value ?: DEFAULT_ACTIONS
          return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
          this.unknownFields = unknownFields
          return this
        }
      }

      /**
       * A single action entry inside a Dialog: a title string, a Kind and a cancelReasonId string.
       */
      class DialogAction : Message<DialogAction>, Serializable {
        var title: String = ""
          private set

        var kind: Kind = Kind.fromValue(0)
          private set

        var cancelReasonId: String = ""
          private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
          private set

        fun copy(block: Builder.() -> Unit): DialogAction = newBuilder().apply(block).build()

        fun encode() = protoMarshal()

        /**
         * Compares title, kind, cancelReasonId and unknownFields.
         */
        override fun equals(other: Any?): Boolean {
          if (other !is DialogAction) return false
          return title == other.title && kind == other.kind && cancelReasonId == other.cancelReasonId && unknownFields == other.unknownFields
        }

        override val protoSize: Int
          get() = protoSizeImpl()

        /**
         * Same 31-based fold over the four compared values.
         */
        override fun hashCode(): Int {
          var result = title.hashCode()
          result = result * 31 + kind.hashCode()
          result = result * 31 + cancelReasonId.hashCode()
          result = result * 31 + unknownFields.hashCode()
          return result
        }

        /**
         * Seeds a Builder with all four current values.
         */
        fun newBuilder(): Builder = Builder().title(title).kind(kind).cancelReasonId(cancelReasonId).unknownFields(unknownFields)

        override operator fun plus(other: DialogAction?): DialogAction = protoMergeImpl(other)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DialogAction =
            Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Tags 10 and 26 are string fields 1 and 3 and tag 16 is enum field 2; values equal to
         * their defaults are skipped.
         */
        fun DialogAction.protoMarshalImpl(protoMarshal: Marshaller) {
          if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
          }
          if (kind != DEFAULT_KIND) {
            protoMarshal.writeTag(16).writeEnum(kind)
          }
          if (cancelReasonId != DEFAULT_CANCEL_REASON_ID) {
            protoMarshal.writeTag(26).writeString(cancelReasonId)
          }
          if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * Starts from other, so title, kind and cancelReasonId all come from other; only
         * unknownFields are combined, with other winning on a shared key.
         */
        fun DialogAction.protoMergeImpl(other: DialogAction?): DialogAction = other?.copy {
          unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Same checks as protoMarshalImpl: a non-default title adds tagSize(1) plus
         * stringSize(title), and so on.
         */
        fun DialogAction.protoSizeImpl(): Int {
          var protoSize = 0
          if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
          }
          if (kind != DEFAULT_KIND) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(kind)
          }
          if (cancelReasonId != DEFAULT_CANCEL_REASON_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(cancelReasonId)
          }
          return protoSize + unknownFields.entries.sumOf { (_, v) -> v.size() }
        }

        /**
         * Builder for DialogAction with fields set to the companion defaults.
         */
        class Builder {
          var title: String = DEFAULT_TITLE

          var kind: Kind = DEFAULT_KIND

          var cancelReasonId: String = DEFAULT_CANCEL_REASON_ID

          var unknownFields: Map<Int, UnknownField> = mapOf()

          /**
           * Assigns the builder's four values onto a fresh DialogAction.
           */
          fun build(): DialogAction = DialogAction().apply {
            title = this@Builder.title
            kind = this@Builder.kind
            cancelReasonId = this@Builder.cancelReasonId
            unknownFields = this@Builder.unknownFields
          }

          /**
           * Null becomes DEFAULT_TITLE; kind and cancelReasonId setters follow the same rule.
           */
          fun title(value: String?): Builder {
            this.title = value ?: DEFAULT_TITLE
            return this
          }

          fun kind(value: Kind?): Builder {
            this.kind = value ?: DEFAULT_KIND
            return this
          }

          fun cancelReasonId(value: String?): Builder {
            this.cancelReasonId = value ?: DEFAULT_CANCEL_REASON_ID
            return this
          }

          fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
          }
        }

        /**
         * Holds the defaults the marshal and size checks compare against, plus the decoder.
         */
        companion object : Message.Companion<DialogAction> {
          @JvmField
          val DEFAULT_TITLE: String = ""

          @JvmField
          val DEFAULT_KIND: Kind = Kind.fromValue(0)

          @JvmField
          val DEFAULT_CANCEL_REASON_ID: String = ""

          /**
           * Uses the ByteArray overload of protoUnmarshal, which this companion does not declare
           * itself; it ends up in the Unmarshaller override below.
           */
          @JvmStatic
          fun decode(arr: ByteArray): DialogAction = protoUnmarshal(arr)

          /**
           * Applies the block to a copy of an all-default instance.
           */
          fun with(block: Builder.() -> Unit): DialogAction = DialogAction().copy(block)

          /**
           * Local values start at the defaults, so a field missing from the input decodes to its
           * default.
           */
          override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DialogAction {
            var kind = Kind.fromValue(0)
            var title = ""
            var cancelReasonId = ""
            while (true) {
              when (protoUnmarshal.readTag()) {
                // A tag of 0 ends the loop: the collected values and the unknown fields gathered
                // by the Unmarshaller go through a Builder.
                0 -> return Builder().title(title).kind(kind).cancelReasonId(cancelReasonId)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
                // A repeated tag for a singular field replaces the earlier value, so the last
                // occurrence wins.
                10 -> title = protoUnmarshal.readString()
                16 -> kind = protoUnmarshal.readEnum(Kind.Companion)
                26 -> cancelReasonId = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
              }
            }
          }
        }

        /**
         * Kinds of dialog action; values outside 0..4 are not named.
         */
        enum class Kind(
          override val value: Int
        ) : Message.Enum {
          KIND_UNKNOWN(0),

          KIND_CANCEL(1),

          KIND_UNDO_REQUEST_CANCEL(2),

          KIND_UNDO_RETURN_REQUEST(3),

          KIND_CLOSE_DIALOG(4);

          override fun toString(): String = name

          companion object : Message.Enum.Companion<Kind> {
            /**
             * Unlisted numbers map to KIND_UNKNOWN, for example fromValue(9).
             */
            @JvmStatic
            override fun fromValue(value: Int): Kind = when(value) {
              0 -> KIND_UNKNOWN

              1 -> KIND_CANCEL

              2 -> KIND_UNDO_REQUEST_CANCEL

              3 -> KIND_UNDO_RETURN_REQUEST

              4 -> KIND_CLOSE_DIALOG

              else -> KIND_UNKNOWN
            }

            /**
             * Exact-name lookup; unknown names give KIND_UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String): Kind = when(name) {
              "KIND_CLOSE_DIALOG" -> KIND_CLOSE_DIALOG

              "KIND_UNDO_RETURN_REQUEST" -> KIND_UNDO_RETURN_REQUEST

              "KIND_CANCEL" -> KIND_CANCEL

              "KIND_UNKNOWN" -> KIND_UNKNOWN

              "KIND_UNDO_REQUEST_CANCEL" -> KIND_UNDO_REQUEST_CANCEL

              else -> KIND_UNKNOWN
            }
          }
        }
      }

      /**
       * Dialog defaults and decoder.
       */
      companion object : Message.Companion<Dialog> {
        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_DESCRIPTION: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_ACTIONS: List<DialogAction> = listOf()

        @JvmStatic
        fun decode(arr: ByteArray): Dialog = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): Dialog = Dialog().copy(block)

        /**
         * Locals start empty; fields absent from the input stay at these values.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Dialog {
          var title = AttributedString()
          var description = AttributedString()
          var actions: List<DialogAction> = listOf()
          while (true) {
            when (protoUnmarshal.readTag()) {
              // Tag 0 finishes decoding and builds the Dialog, unknown fields included.
              0 -> return Builder().title(title).description(description).actions(actions)
                  .unknownFields(protoUnmarshal.unknownFields()).build()
              // A second title tag replaces the first instead of merging into it.
              10 -> title = protoUnmarshal.readMessage(AttributedString.Companion)
              18 -> description = protoUnmarshal.readMessage(AttributedString.Companion)
              // readRepeatedMessage gets the list read so far, so every tag 26 in the input
              // contributes to actions.
              26 -> actions = protoUnmarshal.readRepeatedMessage(actions, DialogAction.Companion, true)
              else -> protoUnmarshal.unknownField()
            }
          }
        }
      }
    }

    /**
     * ActionButton defaults and decoder.
     */
    companion object : Message.Companion<ActionButton> {
      @JvmField
      val DEFAULT_BUTTON: DesignSystem.Button = DesignSystem.Button()

      @JvmField
      val DEFAULT_ACTION: Action = Action.fromValue(0)

      @JvmField
      val DEFAULT_URL: String = ""

      @JvmField
      val DEFAULT_REASONS: List<OrderStatusCancelContent.Reason> = listOf()

      /**
       * DEFAULT_DIALOG is a fresh Dialog compared with Dialog.equals, so a dialog counts as
       * default when all four of its properties equal those of an empty Dialog.
       */
      @JvmField
      val DEFAULT_DIALOG: Dialog = Dialog()

      /**
       * Decodes a byte array through the inherited ByteArray overload of protoUnmarshal.
       */
      @JvmStatic
      fun decode(arr: ByteArray): ActionButton = protoUnmarshal(arr)

      /**
       * Builds from an all-default ActionButton with the given block applied.
       */
      fun with(block: Builder.() -> Unit): ActionButton = ActionButton().copy(block)

      /**
       * Reads tags until 0; unrecognised tags go to unknownField() and come back through
       * unknownFields() at the end.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ActionButton {
        var button = DesignSystem.Button()
        var action = Action.fromValue(0)
        var reasons: List<OrderStatusCancelContent.Reason> = listOf()
        var dialog = Dialog()
        var url = ""
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().button(button).action(action).url(url).reasons(reasons).dialog(dialog)
                .unknownFields(protoUnmarshal.unknownFields()).build()
            10 -> button = protoUnmarshal.readMessage(DesignSystem.Button.Companion)
            16 -> action = protoUnmarshal.readEnum(Action.Companion)
            26 -> url = protoUnmarshal.readString()
            // Passes the reasons read so far so that each tag 34 occurrence adds to the list.
            34 -> reasons = protoUnmarshal.readRepeatedMessage(reasons,
                OrderStatusCancelContent.Reason.Companion, true)
            // Like the other singular message fields, a later dialog tag replaces an earlier one.
            42 -> dialog = protoUnmarshal.readMessage(Dialog.Companion)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  /**
   * Nested message for a link in the footer text: a Kind and a url.
   */
  class LinkAction : Message<LinkAction>, Serializable {
    var kind: Kind = Kind.fromValue(0)
      private set

    var url: String = ""
      private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    fun copy(block: Builder.() -> Unit): LinkAction = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Compares kind, url and unknownFields.
     */
    override fun equals(other: Any?): Boolean {
      if (other !is LinkAction) return false
      return kind == other.kind && url == other.url && unknownFields == other.unknownFields
    }

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Hash folded from the three compared values.
     */
    override fun hashCode(): Int {
      var result = kind.hashCode()
      result = result * 31 + url.hashCode()
      result = result * 31 + unknownFields.hashCode()
      return result
    }

    /**
     * Seeds a Builder with the three current values.
     */
    fun newBuilder(): Builder = Builder().kind(kind).url(url).unknownFields(unknownFields)

    override operator fun plus(other: LinkAction?): LinkAction = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tag 8 is (1 shl 3) or 0 for the enum and tag 18 is (2 shl 3) or 2 for the url string.
     */
    fun LinkAction.protoMarshalImpl(protoMarshal: Marshaller) {
      if (kind != DEFAULT_KIND) {
        protoMarshal.writeTag(8).writeEnum(kind)
      }
      if (url != DEFAULT_URL) {
        protoMarshal.writeTag(18).writeString(url)
      }
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Starts from other, so kind and url come from other; only unknownFields are merged, with
     * other winning on a shared key.
     */
    fun LinkAction.protoMergeImpl(other: LinkAction?): LinkAction = other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Same default checks as protoMarshalImpl, adding tag and value size for each written field.
     */
    fun LinkAction.protoSizeImpl(): Int {
      var protoSize = 0
      if (kind != DEFAULT_KIND) {
        protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
      }
      if (url != DEFAULT_URL) {
        protoSize += Sizer.tagSize(2) + Sizer.stringSize(url)
      }
      return protoSize + unknownFields.entries.sumOf { (_, v) -> v.size() }
    }

    /**
     * Builder for LinkAction; build() assigns the three vars onto a fresh instance.
     */
    class Builder {
      var kind: Kind = DEFAULT_KIND

      var url: String = DEFAULT_URL

      var unknownFields: Map<Int, UnknownField> = mapOf()

      fun build(): LinkAction = LinkAction().apply {
        kind = this@Builder.kind
        url = this@Builder.url
        unknownFields = this@Builder.unknownFields
      }

      /**
       * Null becomes DEFAULT_KIND; url uses DEFAULT_URL the same way.
       */
      fun kind(value: Kind?): Builder {
        this.kind = value ?: DEFAULT_KIND
        return this
      }

      fun url(value: String?): Builder {
        this.url = value ?: DEFAULT_URL
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }
    }

    /**
     * Link kinds 0 to 2.
     */
    enum class Kind(
      override val value: Int
    ) : Message.Enum {
      KIND_UNKNOWN(0),

      KIND_WEB(1),

      KIND_OPEN_RECEIPT(2);

      override fun toString(): String = name

      companion object : Message.Enum.Companion<Kind> {
        /**
         * Anything other than 0, 1 or 2 becomes KIND_UNKNOWN, for example fromValue(-1).
         */
        @JvmStatic
        override fun fromValue(value: Int): Kind = when(value) {
          0 -> KIND_UNKNOWN

          1 -> KIND_WEB

          2 -> KIND_OPEN_RECEIPT

          else -> KIND_UNKNOWN
        }

        /**
         * Case-sensitive name lookup with KIND_UNKNOWN as fallback.
         */
        @JvmStatic
        fun fromName(name: String): Kind = when(name) {
          "KIND_WEB" -> KIND_WEB

          "KIND_OPEN_RECEIPT" -> KIND_OPEN_RECEIPT

          "KIND_UNKNOWN" -> KIND_UNKNOWN

          else -> KIND_UNKNOWN
        }
      }
    }

    /**
     * LinkAction defaults and decoder.
     */
    companion object : Message.Companion<LinkAction> {
      @JvmField
      val DEFAULT_KIND: Kind = Kind.fromValue(0)

      @JvmField
      val DEFAULT_URL: String = ""

      /**
       * Decodes through the inherited ByteArray overload of protoUnmarshal.
       */
      @JvmStatic
      fun decode(arr: ByteArray): LinkAction = protoUnmarshal(arr)

      /**
       * Applies the block to a copy of an all-default LinkAction.
       */
      fun with(block: Builder.() -> Unit): LinkAction = LinkAction().copy(block)

      /**
       * Same tag loop as the other decoders: 8 reads kind, 18 reads url, 0 builds, and any other
       * tag is kept as unknown.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction {
        var kind = Kind.fromValue(0)
        var url = ""
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().kind(kind).url(url).unknownFields(protoUnmarshal.unknownFields()).build()
            8 -> kind = protoUnmarshal.readEnum(Kind.Companion)
            18 -> url = protoUnmarshal.readString()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  /**
   * Top-level defaults used by the Builder, the marshal and size checks, and the decoder's
   * starting values.
   */
  companion object : Message.Companion<OrderStatusTimelineState> {
    @JvmField
    val DEFAULT_TITLE: AttributedString = AttributedString()

    /**
     * fromValue(0) resolves to STATUS_UNKNOWN, so that is the status that is never written.
     */
    @JvmField
    val DEFAULT_STATUS: Status = Status.fromValue(0)

    @JvmField
    val DEFAULT_STATUS_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

    @JvmField
    val DEFAULT_DATE_TEXT: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_BODY_TEXT: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_ACTION_BUTTONS: List<ActionButton> = listOf()

    @JvmField
    val DEFAULT_FOOTER_TEXT: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_FOOTER_TEXT_LINK_ACTIONS: List<LinkAction> = listOf()

    @JvmField
    val DEFAULT_SUB_TEXT: AttributedString = AttributedString()

    @JvmField
    val DEFAULT_STATE_HEADER: AttributedString = AttributedString()

    /**
     * Decodes bytes through the inherited ByteArray overload, which reaches the protoUnmarshal
     * override below.
     */
    @JvmStatic
    fun decode(arr: ByteArray): OrderStatusTimelineState = protoUnmarshal(arr)

    /**
     * Applies the block to a copy of an all-default instance, a shorthand for
     * Builder().apply(block).build().
     */
    fun with(block: OrderStatusTimelineState.Builder.() -> Unit): OrderStatusTimelineState =
        OrderStatusTimelineState().copy(block)

    /**
     * Starts every field at its default, then overwrites it as matching tags arrive; fields
     * missing from the input keep these values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusTimelineState {
      var title = AttributedString()

      var status = Status.fromValue(0)

      var statusColor = DesignSystem.Color.fromValue(0)

      var dateText = AttributedString()

      var bodyText = AttributedString()

      var actionButtons: List<ActionButton> = listOf()

      var footerText = AttributedString()

      var footerTextLinkActions: List<LinkAction> = listOf()

      var subText = AttributedString()

      var stateHeader = AttributedString()

      while (true) {
        // The tag values in each branch are (field number shl 3) or wire type, as the field
        // comments beside them show; tags not listed go to unknownField() and are not lost.
        when (protoUnmarshal.readTag()) {
          // A tag of 0 ends decoding: every collected value and the Unmarshaller's unknown fields
          // pass through the Builder, whose setters would swap any null for its default.
          0 -> return Builder().title(title).status(status).statusColor(statusColor).dateText(dateText).bodyText(bodyText).actionButtons(actionButtons).footerText(footerText).footerTextLinkActions(footerTextLinkActions).subText(subText).stateHeader(stateHeader).unknownFields(protoUnmarshal.unknownFields()).build()

          // field number=1, name='title', label='OPTIONAL', type='MESSAGE'
          10 -> title = protoUnmarshal.readMessage(AttributedString.Companion)

          // field number=2, name='status', label='OPTIONAL', type='ENUM'
          16 -> status = protoUnmarshal.readEnum(Status.Companion)

          // field number=3, name='status_color', label='OPTIONAL', type='ENUM'
          24 -> statusColor = protoUnmarshal.readEnum(DesignSystem.Color.Companion)

          // field number=4, name='date_text', label='OPTIONAL', type='MESSAGE'
          34 -> dateText = protoUnmarshal.readMessage(AttributedString.Companion)

          // field number=5, name='body_text', label='OPTIONAL', type='MESSAGE'
          42 -> bodyText = protoUnmarshal.readMessage(AttributedString.Companion)

          // field number=6, name='action_buttons', label='REPEATED', type='MESSAGE'
          50 -> actionButtons = protoUnmarshal.readRepeatedMessage(actionButtons, ActionButton.Companion, true)

          // field number=7, name='footer_text', label='OPTIONAL', type='MESSAGE'
          58 -> footerText = protoUnmarshal.readMessage(AttributedString.Companion)

          // field number=8, name='footer_text_link_actions', label='REPEATED', type='MESSAGE'
          66 -> footerTextLinkActions = protoUnmarshal.readRepeatedMessage(footerTextLinkActions,
              LinkAction.Companion, true)

          // field number=9, name='sub_text', label='OPTIONAL', type='MESSAGE'
          74 -> subText = protoUnmarshal.readMessage(AttributedString.Companion)

          // field number=10, name='state_header', label='OPTIONAL', type='MESSAGE'
          82 -> stateHeader = protoUnmarshal.readMessage(AttributedString.Companion)

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
