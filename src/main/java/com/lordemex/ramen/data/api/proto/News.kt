/*
 * Models a protobuf message with a title, a creation timestamp and a body, each an
 * AttributedString, plus a repeated list of link actions, and converts it to and from bytes.
 * Instances are assembled through the nested Builder classes; copy and newBuilder turn an existing
 * instance back into a builder, so an edit yields a new object. Encoding goes from protoMarshal to
 * protoMarshalImpl, which skips fields equal to their defaults, and protoSizeImpl repeats those
 * same skips, so the two must change together. Decoding loops over tags in the companion's
 * protoUnmarshal until tag 0 and keeps unrecognized fields so encode can write them back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality and hashing cover all five properties, including unknownFields, so two messages that
 * differ only in kept unknown data are not equal.
 */
class News : Message<News>, Serializable {
  /**
   * Setters are private, so from outside News these properties can only be assigned by
   * Builder.build, which as a nested class can reach them; callers get a changed value through
   * copy.
   */
  var title: AttributedString = AttributedString()
    private set
  var createdTimestamp: AttributedString = AttributedString()
    private set
  var body: AttributedString = AttributedString()
    private set
  var bodyLinkActions: List<News.LinkAction> = emptyList()
    private set
  /**
   * Filled from the unmarshaller when decoding and written back by protoMarshalImpl, so data this
   * class does not model survives a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The receiver is never modified: newBuilder copies every property into a fresh builder, the
   * block edits that builder, and build returns a separate instance.
   */
  fun copy(block: (News.Builder) -> Unit): News {
    val builder = newBuilder()
    block.invoke(builder)
    return builder.build()
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    return other is News &&  title==other.title && createdTimestamp==other.createdTimestamp && body==other.body && bodyLinkActions==other.bodyLinkActions && unknownFields == other.unknownFields 
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun hashCode(): Int {
    // Uses the usual multiply-by-31 chaining over the same five properties that equals compares,
    // which keeps equal messages at equal hash codes.
    return (((title.hashCode()*31+createdTimestamp.hashCode())*31+body.hashCode())*31+bodyLinkActions.hashCode())*31+unknownFields.hashCode()
  }

  fun newBuilder(): Builder {
    return Builder()
        .title(title)
        .createdTimestamp(createdTimestamp)
        .body(body)
        .bodyLinkActions(bodyLinkActions)
        .unknownFields(unknownFields)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  /**
   * Each tag is the field number shifted left three bits, ORed with wire type 2
   * (length-delimited): field 1 gives 10, 2 gives 18, 3 gives 26 and 4 gives 34. A message whose
   * fields are all default writes only its unknown fields.
   */
  fun protoMarshalImpl(msg: News, protoMarshal: Marshaller) {
    if(msg.title != DEFAULT_TITLE) {
        protoMarshal.writeTag(10).writeMessage(msg.title)
      }
    if(msg.createdTimestamp != DEFAULT_CREATED_TIMESTAMP) {
        protoMarshal.writeTag(18).writeMessage(msg.createdTimestamp)
      }
    if(msg.body != DEFAULT_BODY) {
        protoMarshal.writeTag(26).writeMessage(msg.body)
      }
    if(msg.bodyLinkActions.isNotEmpty()) {
        // Each link action gets its own tag 34 and is written as a separate embedded message, in
        // list order.
        msg.bodyLinkActions.forEach{ protoMarshal.writeTag(34).writeMessage(it) }
      }
    if(msg.unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(msg.unknownFields)
      }
  }

  override fun plus(other: News?): News = protoMergeImpl(this, other)

  /**
   * The result starts from msg's values. A null msg returns base unchanged, and the trailing elvis
   * falls back to base.
   */
  fun protoMergeImpl(base: News, msg: News?): News {
    msg ?: return base
    return msg.copy {
      // A null result from AttributedString's plus keeps msg's own value, which the builder
      // already holds.
      it.title = base.title.plus(msg.title)?: it.title
      it.createdTimestamp = base.createdTimestamp.plus(msg.createdTimestamp)?: it.createdTimestamp
      it.body = base.body.plus(msg.body)?: it.body
      // Lists are concatenated with base's entries first, so merging a message with itself doubles
      // the list.
      it.bodyLinkActions = base.bodyLinkActions + msg.bodyLinkActions
      // Kotlin's map plus lets msg's entries replace base's entries that share a key.
      it.unknownFields = base.unknownFields + msg.unknownFields
    }?: base
  }

  /**
   * Must skip exactly the fields that protoMarshalImpl skips, or the reported size will not match
   * the bytes written.
   */
  fun protoSizeImpl(msg: News): Int {
    var res = 0
    if(msg.title != DEFAULT_TITLE) {
      res += Sizer.tagSize(1)
      res += Sizer.messageSize(msg.title)
    }
    if(msg.createdTimestamp != DEFAULT_CREATED_TIMESTAMP) {
      res += Sizer.tagSize(2)
      res += Sizer.messageSize(msg.createdTimestamp)
    }
    if(msg.body != DEFAULT_BODY) {
      res += Sizer.tagSize(3)
      res += Sizer.messageSize(msg.body)
    }
    if(msg.bodyLinkActions.isNotEmpty()) {
      // One tag per element, matching the per-element writes: for three link actions, tagSize(4)
      // is one byte, since the varint for 32 fits in seven bits, so three bytes of tags.
      res+= Sizer.tagSize(4)*msg.bodyLinkActions.size
      res += msg.bodyLinkActions.map{ Sizer.messageSize(it) }.sum()
    }
    // No tagSize is added here, matching the marshal side, which passes the whole map to
    // writeUnknownFields without writing tags itself.
    msg.unknownFields.values.forEach{
        res += it.size()}
    return res
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): News = Companion.protoUnmarshal(protoUnmarshal)

  companion object: Message.Companion<News> {
    @JvmField
    val DEFAULT_TITLE: AttributedString = AttributedString()


    @JvmField
    val DEFAULT_CREATED_TIMESTAMP: AttributedString = AttributedString()


    @JvmField
    val DEFAULT_BODY: AttributedString = AttributedString()


    @JvmField
    val DEFAULT_BODY_LINK_ACTIONS: List<News.LinkAction> = emptyList<News.LinkAction>()


    @JvmStatic
    fun decode(arr: ByteArray): News {
        return protoUnmarshal(arr)
    }

    fun with(block: (News.Builder) -> Unit): News {
        return News().copy(block)
    }

    // Locals start at defaults, so any field missing from the input decodes as its default, the
    // same value the encoder omits.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): News {
      var title: AttributedString = AttributedString()
      var createdTimestamp: AttributedString = AttributedString()
      var body: AttributedString = AttributedString()
      var bodyLinkActions: List<LinkAction> = emptyList()

      while(true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 ends the loop; unknown fields gathered along the way are taken from the
          // unmarshaller at this point.
          0 -> return Builder()
          .title(title)
          .createdTimestamp(createdTimestamp)
          .body(body)
          .bodyLinkActions(bodyLinkActions)
          .unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> title = protoUnmarshal.readMessage(AttributedString.Companion)
          18 -> createdTimestamp = protoUnmarshal.readMessage(AttributedString.Companion)
          26 -> body = protoUnmarshal.readMessage(AttributedString.Companion)
          // Receives the list read so far, and its result replaces that list, so tag 34 may occur
          // several times in the input.
          34 -> bodyLinkActions = protoUnmarshal.readRepeatedMessage(bodyLinkActions,
              LinkAction.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Nested message pairing a kind with a URL string, with its own builder, size, merge and decode
   * logic built in the same way as News.
   */
  class LinkAction : Message<News.LinkAction>, Serializable {
    var kind: News.LinkAction.Kind = Kind.fromValue(0)
      private set
    var url: String = ""
      private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: (LinkAction.Builder) -> Unit): News.LinkAction {
      val builder = newBuilder()
      block.invoke(builder)
      return builder.build()
    }

    fun encode(): ByteArray {
      return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
      return other is LinkAction &&  kind==other.kind && url==other.url && unknownFields == other.unknownFields
    }

    override val protoSize: Int
      get() = protoSizeImpl(this)

    override fun hashCode(): Int {
      return (kind.hashCode()*31+url.hashCode())*31+unknownFields.hashCode()
    }

    fun newBuilder(): Builder {
      return Builder()
          .kind(kind)
          .url(url)
          .unknownFields(unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(this, marshaller)
    }

    /**
     * Tag 8 is field 1 with wire type 0 (varint, used for the enum number), and tag 18 is field 2,
     * length-delimited, used for the string.
     */
    fun protoMarshalImpl(msg: LinkAction, protoMarshal: Marshaller) {
      if(msg.kind != DEFAULT_KIND) {
          protoMarshal.writeTag(8).writeEnum(msg.kind)
        }
      if(msg.url != DEFAULT_URL) {
          protoMarshal.writeTag(18).writeString(msg.url)
        }
      if(msg.unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(msg.unknownFields)
        }
    }

    override fun plus(other: News.LinkAction?): News.LinkAction = protoMergeImpl(this, other)

    /**
     * Only unknownFields are combined; kind and url are taken from msg, because copy starts from
     * msg's values.
     */
    fun protoMergeImpl(base: News.LinkAction, msg: News.LinkAction?): News.LinkAction {
      msg ?: return base
      return msg.copy {
        it.unknownFields = base.unknownFields + msg.unknownFields
      }?: base
    }

    fun protoSizeImpl(msg: News.LinkAction): Int {
      var res = 0
      if(msg.kind != DEFAULT_KIND) {
        res += Sizer.tagSize(1)
        res += Sizer.enumSize(msg.kind)
      }
      if(msg.url != DEFAULT_URL) {
        res += Sizer.tagSize(2)
        res += Sizer.stringSize(msg.url)
      }
      msg.unknownFields.values.forEach{
          res += it.size()}
      return res
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): News.LinkAction = Companion.protoUnmarshal(protoUnmarshal)

    enum class Kind(
      override val value: Int
    ) : Message.Enum {
      KIND_UNKNOWN(0),

      KIND_WEB(1);

      override fun toString(): String {
        return name
      }


      companion object: Message.Enum.Companion<Kind> {

      /**
       * Matches exact, case-sensitive constant names; any other string, such as "kind_web", gives
       * KIND_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Kind {
              when (name) {
              "KIND_UNKNOWN" -> return KIND_UNKNOWN
              "KIND_WEB" -> return KIND_WEB
    }
        return KIND_UNKNOWN
      }

      @JvmStatic
      override fun fromValue(value: Int): Kind {
              when (value) {
              0-> return KIND_UNKNOWN
              1 -> return KIND_WEB
    }
        return KIND_UNKNOWN
      }

    }
    }

    class Builder {
        var kind: News.LinkAction.Kind = DEFAULT_KIND
    	var url: String = DEFAULT_URL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default rather than storing null.
         */
        fun kind(kind: Kind?): Builder {
          this.kind = kind?: DEFAULT_KIND
            return this
        }

        fun url(url: String?): Builder {
          this.url = url?: DEFAULT_URL
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Assigns the private-set properties of a fresh LinkAction directly; the builder can still
         * be changed afterwards without affecting the built value.
         */
        fun build(): News.LinkAction {
            val res = News.LinkAction()
            res.kind = this.kind
            res.url = this.url
            res.unknownFields = this.unknownFields
            return res
        }

    }

    companion object: Message.Companion<News.LinkAction> {
      @JvmField
      val DEFAULT_KIND: News.LinkAction.Kind = Kind.fromValue(0)


      @JvmField
      var DEFAULT_URL: String = ""


      @JvmStatic
      fun decode(arr: ByteArray): News.LinkAction {
          return protoUnmarshal(arr)
      }

      fun with(block: (News.LinkAction.Builder) -> Unit): News.LinkAction {
          return News.LinkAction().copy(block)
      }

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): News.LinkAction {
        // Same defaults as the builder, so a message with no tag 8 or tag 18 decodes as
        // KIND_UNKNOWN with an empty URL.
        var kind: News.LinkAction.Kind = Kind.fromValue(0)
        var url: String = ""

        while(true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder()
            .kind(kind)
            .url(url)
            .unknownFields(protoUnmarshal.unknownFields()).build()
            8 -> kind = protoUnmarshal.readEnum(Kind.Companion)
            18 -> url = protoUnmarshal.readString()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

    /**
     * Mutable staging area for News; its properties are public, and copy and protoMergeImpl assign
     * them directly as well as through the chained setters.
     */
    class Builder {
        var title: AttributedString = DEFAULT_TITLE

        var createdTimestamp: AttributedString = DEFAULT_CREATED_TIMESTAMP

        var body: AttributedString = DEFAULT_BODY

        var bodyLinkActions: List<News.LinkAction> = DEFAULT_BODY_LINK_ACTIONS
    	var unknownFields: Map<Int, UnknownField> = emptyMap()


        fun title(title: AttributedString?): Builder {
            this.title = title?: DEFAULT_TITLE
            return this
        }

        fun createdTimestamp(createdTimestamp: AttributedString?): Builder {
            this.createdTimestamp = createdTimestamp?: DEFAULT_CREATED_TIMESTAMP
            return this
        }

        fun body(body: AttributedString?): Builder {
            this.body = body?: DEFAULT_BODY
            return this
        }

        /**
         * A null list becomes the shared empty default, never null.
         */
        fun bodyLinkActions(bodyLinkActions: List<News.LinkAction>?): Builder {
            this.bodyLinkActions = bodyLinkActions?: DEFAULT_BODY_LINK_ACTIONS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The list and map are handed over as they are, so the built News refers to the same
         * collections the builder held.
         */
        fun build(): News {
            val res = News()
            res.title = this.title
            res.createdTimestamp = this.createdTimestamp
            res.body = this.body
            res.bodyLinkActions = this.bodyLinkActions
            res.unknownFields = this.unknownFields
            return res
        }

    }

}
