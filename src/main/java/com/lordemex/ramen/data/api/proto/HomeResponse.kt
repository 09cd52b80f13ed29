/*
 * Holds the home screen response as an immutable protobuf message and converts it to and from the
 * protobuf wire format. Instances get their values only through Builder, whose setters turn null
 * into the companion defaults, and copy and with both go through that builder. protoSizeImpl and
 * protoMarshalImpl walk fields 1 to 7 in the same order and skip any field equal to its default,
 * so the two must change together. The companion's protoUnmarshal reads tags until it gets 0, then
 * rebuilds the message through Builder, keeping unknown fields so they are written back last.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Home screen response message.
 */
class HomeResponse: Message<HomeResponse>, Serializable {
  /**
   * The setters are private, so once build returns, only this class can change a property, which
   * keeps equals and hashCode stable.
   */
  var layout: HomeLayout = HomeLayout()
    private set
  var contents: HomeContents = HomeContents()
    private set
  var start: String = DEFAULT_START
    private set
  var next: String = DEFAULT_NEXT
    private set
  var tabs: List<HomeTab> = DEFAULT_TABS
    private set
  var currentTab: HomeTab = DEFAULT_CURRENT_TAB
    private set
  var floatingActionButtonContent: FloatingActionButtonContent = FloatingActionButtonContent()
    private set
  /**
   * Holds fields this message does not recognise, gathered by the unmarshaller during decode so
   * that a decode-then-encode round trip keeps them.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  /**
   * Ignores the receiver's values and decodes a new message through the companion.
   */
  override fun protoUnmarshal(_u: Unmarshaller): HomeResponse = HomeResponse.protoUnmarshal(_u)

  override fun plus(other: HomeResponse?): HomeResponse = protoMergeImpl(this, other)

  fun encode(): ByteArray = protoMarshal()

  /**
   * Hands every property to a new builder, unknown fields included, so a copy with an empty block
   * equals the original.
   */
  fun newBuilder(): Builder = Builder()
      .layout(this.layout)
      .contents(this.contents)
      .start(this.start)
      .next(this.next)
      .tabs(this.tabs)
      .currentTab(this.currentTab)
      .floatingActionButtonContent(this.floatingActionButtonContent)
      .unknownFields(unknownFields)

  /**
   * Copies the message through its builder.
   */
  fun copy(block: Builder.() -> Unit): HomeResponse = newBuilder().apply(block).build()

  /**
   * Builder for [HomeResponse].
   */
  class Builder {
    var layout: HomeLayout = DEFAULT_LAYOUT

    var contents: HomeContents = DEFAULT_CONTENTS

    var start: String = DEFAULT_START

    var next: String = DEFAULT_NEXT

    var tabs: List<HomeTab> = DEFAULT_TABS

    var currentTab: HomeTab = DEFAULT_CURRENT_TAB

    var floatingActionButtonContent: FloatingActionButtonContent = DEFAULT_FLOATING_ACTION_BUTTON_CONTENT

    var unknownFields: Map<Int, UnknownField> = mapOf()

    // Each setter turns null into the field's default, so a builder never holds null and build
    // never yields a null property.
    fun layout(layout: HomeLayout?): Builder = apply { this.layout = layout ?: DEFAULT_LAYOUT }
    fun contents(contents: HomeContents?): Builder = apply { this.contents = contents ?: DEFAULT_CONTENTS }
    fun start(start: String?): Builder = apply { this.start = start ?: DEFAULT_START }
    fun next(next: String?): Builder = apply { this.next = next ?: DEFAULT_NEXT }
    fun tabs(tabs: List<HomeTab>?): Builder = apply { this.tabs = tabs ?: DEFAULT_TABS }
    fun currentTab(currentTab: HomeTab?): Builder = apply { this.currentTab = currentTab ?: DEFAULT_CURRENT_TAB }
    fun floatingActionButtonContent(floatingActionButtonContent: FloatingActionButtonContent?): Builder = apply { this.floatingActionButtonContent = floatingActionButtonContent ?: DEFAULT_FLOATING_ACTION_BUTTON_CONTENT }
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    fun build(): HomeResponse {
      val _v: HomeResponse = HomeResponse()
      _v.layout = this.layout
      _v.contents = this.contents
      _v.start = this.start
      _v.next = this.next
      _v.tabs = this.tabs
      _v.currentTab = this.currentTab
      _v.floatingActionButtonContent = this.floatingActionButtonContent
      _v.unknownFields = this.unknownFields
      return _v
    }
  }

  /**
   * All eight properties take part, unknown fields included, so two messages that differ only in
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is HomeResponse) {
      return this.layout == other.layout &&
          this.contents == other.contents &&
          this.start == other.start &&
          this.next == other.next &&
          this.tabs == other.tabs &&
          this.currentTab == other.currentTab &&
          this.floatingActionButtonContent == other.floatingActionButtonContent &&
          this.unknownFields == other.unknownFields
    }
    return false
  }

  /**
   * Uses the same properties as equals, in the same order, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var _c: Int = 0
    _c = 31 * _c + this.layout.hashCode()
    _c = 31 * _c + this.contents.hashCode()
    _c = 31 * _c + this.start.hashCode()
    _c = 31 * _c + this.next.hashCode()
    _c = 31 * _c + this.tabs.hashCode()
    _c = 31 * _c + this.currentTab.hashCode()
    _c = 31 * _c + this.floatingActionButtonContent.hashCode()
    _c = 31 * _c + this.unknownFields.hashCode()
    return _c
  }

  /**
   * Message size calculation.
   */
  fun protoSizeImpl(_v: HomeResponse): Int {
    var _size = 0
    // Fields at their default are skipped, as in protoMarshalImpl, so a message with every field
    // at its default and no unknown fields has size 0.
    if (_v.layout != HomeResponse.DEFAULT_LAYOUT) {
      _size += Sizer.tagSize(1)
      _size += Sizer.messageSize(_v.layout)
    }
    if (_v.contents != HomeResponse.DEFAULT_CONTENTS) {
      _size += Sizer.tagSize(2)
      _size += Sizer.messageSize(_v.contents)
    }
    if (_v.start != HomeResponse.DEFAULT_START) {
      _size += Sizer.tagSize(3)
      _size += Sizer.stringSize(_v.start)
    }
    if (_v.next != HomeResponse.DEFAULT_NEXT) {
      _size += Sizer.tagSize(4)
      _size += Sizer.stringSize(_v.next)
    }
    if (_v.tabs.isNotEmpty()) {
      // Tabs are counted unpacked, with one tag for each element: three tabs add three field 5 tag
      // sizes plus the size of each of the three enum values.
      _size += (Sizer.tagSize(5) * _v.tabs.size)
      
      for (i in _v.tabs) {
        _size += Sizer.enumSize(i)
      }
    }
    if (_v.currentTab != HomeResponse.DEFAULT_CURRENT_TAB) {
      _size += Sizer.tagSize(6)
      _size += Sizer.enumSize(_v.currentTab)
    }
    if (_v.floatingActionButtonContent != HomeResponse.DEFAULT_FLOATING_ACTION_BUTTON_CONTENT) {
      _size += Sizer.tagSize(7)
      _size += Sizer.messageSize(_v.floatingActionButtonContent)
    }
    // Unknown fields add their own sizes, matching the writeUnknownFields call at the end of
    // marshalling.
    for (e in _v.unknownFields.entries) { _size += e.value.size() }
    return _size
  }

  /**
   * Message serialization.
   */
  fun protoMarshalImpl(_v: HomeResponse, _m: Marshaller) {
    // Each tag is the field number times 8 plus the wire type: 10 is field 1 as length-delimited
    // (1*8+2), and 48 is field 6 as varint (6*8+0).
    if (_v.layout != HomeResponse.DEFAULT_LAYOUT) {
      _m.writeTag(10).writeMessage(_v.layout)
    }
    if (_v.contents != HomeResponse.DEFAULT_CONTENTS) {
      _m.writeTag(18).writeMessage(_v.contents)
    }
    if (_v.start != HomeResponse.DEFAULT_START) {
      _m.writeTag(26).writeString(_v.start)
    }
    if (_v.next != HomeResponse.DEFAULT_NEXT) {
      _m.writeTag(34).writeString(_v.next)
    }
    if (_v.tabs.isNotEmpty()) {
      
      // Writes a separate tag 40 (field 5, varint) before each tab rather than one packed block,
      // which is the layout protoSizeImpl counts.
      for (i in _v.tabs) {
        _m.writeTag(40).writeEnum(i)
      }
    }
    if (_v.currentTab != HomeResponse.DEFAULT_CURRENT_TAB) {
      _m.writeTag(48).writeEnum(_v.currentTab)
    }
    if (_v.floatingActionButtonContent != HomeResponse.DEFAULT_FLOATING_ACTION_BUTTON_CONTENT) {
      _m.writeTag(58).writeMessage(_v.floatingActionButtonContent)
    }
    if (_v.unknownFields.isNotEmpty()) {
      _m.writeUnknownFields(_v.unknownFields)
    }
  }

  /**
   * Message merge.
   */
  fun protoMergeImpl(_v: HomeResponse, _o: HomeResponse?): HomeResponse {
    // A null other message leaves this one as it is, and the same instance is returned.
    if (_o == null) return _v
    // Only the three nested messages, tabs and unknown fields take values from _o. start, next and
    // currentTab keep this message's values.
    return _v.copy {
      layout = layout.plus(_o.layout) ?: layout
      contents = contents.plus(_o.contents) ?: contents
      // Tabs are joined, not replaced: [A] merged with [B, A] gives [A, B, A], duplicates kept.
      tabs += _o.tabs
      floatingActionButtonContent = floatingActionButtonContent.plus(_o.floatingActionButtonContent) ?: floatingActionButtonContent
      // Map addition, so an unknown field in _o replaces one in this message that has the same
      // key.
      unknownFields += _o.unknownFields
    }
  }

  companion object : Message.Companion<HomeResponse> {
    @JvmField
    val DEFAULT_LAYOUT = HomeLayout()
    @JvmField
    val DEFAULT_CONTENTS = HomeContents()
    @JvmField
    val DEFAULT_START = ""
    @JvmField
    val DEFAULT_NEXT = ""
    @JvmField
    val DEFAULT_TABS: List<HomeTab> = listOf()
    /**
     * The current tab defaults to the enum entry whose number is 0, so such a tab is never
     * written.
     */
    @JvmField
    val DEFAULT_CURRENT_TAB = HomeTab.fromValue(0)
    @JvmField
    val DEFAULT_FLOATING_ACTION_BUTTON_CONTENT = FloatingActionButtonContent()

    /**
     * Starts from a message with every field at its default and applies the block through copy.
     */
    fun with(block: Builder.() -> Unit): HomeResponse = HomeResponse().copy(block)
    @JvmStatic
    fun decode(_bytes: ByteArray): HomeResponse = HomeResponse.protoUnmarshal(_bytes)
    override fun protoUnmarshal(_u: Unmarshaller): HomeResponse {
      // Locals start at the defaults, so any field missing from the input decodes to its default.
      var layout: HomeLayout = HomeLayout()
      var contents: HomeContents = HomeContents()
      var start: String = DEFAULT_START
      var next: String = DEFAULT_NEXT
      var tabs: List<HomeTab> = DEFAULT_TABS
      var currentTab: HomeTab = DEFAULT_CURRENT_TAB
      var floatingActionButtonContent: FloatingActionButtonContent = FloatingActionButtonContent()

      while (true) {
        val _t = _u.readTag()
        when (_t) {
          // A tag of 0 ends the loop. The message is built here with the unknown fields the
          // unmarshaller gathered in the else branch.
          0 -> return Builder().layout(layout).contents(contents).start(start).next(next).tabs(tabs).currentTab(currentTab).floatingActionButtonContent(floatingActionButtonContent).unknownFields(_u.unknownFields()).build()
          10 -> layout = _u.readMessage(HomeLayout)
          18 -> contents = _u.readMessage(HomeContents)
          26 -> start = _u.readString()
          34 -> next = _u.readString()
          // Tag 40 is an unpacked varint and tag 42 a packed length-delimited block for field 5.
          // Both go to the same reader, which gets the tabs read so far.
          40, 42 -> tabs = _u.readRepeatedEnum(tabs, HomeTab)
          48 -> currentTab = _u.readEnum(HomeTab)
          58 -> floatingActionButtonContent = _u.readMessage(FloatingActionButtonContent)
          else -> _u.unknownField()
        }
      }
    }
    override fun protoUnmarshal(arr: ByteArray): HomeResponse = super.protoUnmarshal(arr)
  }
}
