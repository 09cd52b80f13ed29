/*
 * Models a slide as a protobuf-style message with an enum kind and two nested content messages,
 * one for a single photo and one for quotes. Values are staged in Builder and turned into an
 * instance by build. After that, a slide changes only through copy or plus, and each of those
 * returns a new Slide. Encoding writes only fields that differ from the companion defaults, and
 * protoSize counts the same fields. The companion's protoUnmarshal reads tags in a loop until it
 * meets tag 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Slide :
    Message<Slide>,
    Serializable {
  
  /**
   * Numbers outside 0..2 fold into UNKNOWN, so a read value of 5 comes back as UNKNOWN and, being
   * the default, is not written again on encode.
   */
  enum class Type(override val value: Int) : Message.Enum {
      
      UNKNOWN(0),
      SINGLE_PHOTO(1),
      QUOTES(2);
    
    companion object : Message.Enum.Companion<Type> {

      @JvmStatic
      fun fromName(name: String): Type {
        // Any unmatched name, including a different case such as "quotes", gives UNKNOWN rather
        // than failing.
        return when (name) {
          "SINGLE_PHOTO" -> SINGLE_PHOTO
          "QUOTES" -> QUOTES
          "UNKNOWN" -> UNKNOWN
          else -> UNKNOWN
        }
      }
      
      @JvmStatic
      override fun fromValue(value: Int): Type {
        return when (value) {
          0 -> UNKNOWN
          1 -> SINGLE_PHOTO
          2 -> QUOTES
          else -> UNKNOWN
        }
      }
      
    }

    override fun toString(): String {
      return when (this) {
        SINGLE_PHOTO -> "SINGLE_PHOTO"
        QUOTES -> "QUOTES"
        UNKNOWN -> "UNKNOWN"
      }
    }
  }
  
  /**
   * Its fields start at the companion defaults and reach a Slide only when build copies them over.
   */
  class Builder {
    
    var type: Type = DEFAULT_TYPE
  
    
    var singlePhotoSlideContent: SinglePhotoSlideContent = DEFAULT_SINGLE_PHOTO_SLIDE_CONTENT
  
    
    var quotesSlideContent: QuotesSlideContent = DEFAULT_QUOTES_SLIDE_CONTENT
  
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
  
    
    
    /**
     * A null argument resets the field to its default rather than being rejected, and the two
     * content setters follow the same rule.
     */
    fun type(`type`: Type?): Builder = apply {
      this.type = `type` ?: DEFAULT_TYPE
    }
    
    
    
    fun singlePhotoSlideContent(singlePhotoSlideContent: SinglePhotoSlideContent?): Builder = apply {
      this.singlePhotoSlideContent = singlePhotoSlideContent ?: DEFAULT_SINGLE_PHOTO_SLIDE_CONTENT
    }
    
    
    
    fun quotesSlideContent(quotesSlideContent: QuotesSlideContent?): Builder = apply {
      this.quotesSlideContent = quotesSlideContent ?: DEFAULT_QUOTES_SLIDE_CONTENT
    }
    
    
    
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
    
    
    fun build(): Slide = Slide().also { message ->
      message.type = this.type
      message.singlePhotoSlideContent = this.singlePhotoSlideContent
      message.quotesSlideContent = this.quotesSlideContent
      message.unknownFields = this.unknownFields
    }
    
  }

  
  /**
   * Setters are private, so a built message can only change by producing a new one through copy or
   * plus.
   */
  var type: Type = Type.fromValue(0)
     private set
    
  var singlePhotoSlideContent: SinglePhotoSlideContent = SinglePhotoSlideContent()
     private set
    
  var quotesSlideContent: QuotesSlideContent = QuotesSlideContent()
     private set
    
  var unknownFields: Map<Int, UnknownField> = emptyMap()
     private set
    

  fun newBuilder(): Builder {
    return Builder().apply {
      type(this@Slide.type)
      singlePhotoSlideContent(this@Slide.singlePhotoSlideContent)
      quotesSlideContent(this@Slide.quotesSlideContent)
      unknownFields(this@Slide.unknownFields)
    }
    
  }

  /**
   * The block edits a Builder prefilled from this slide, and a fresh Slide is built from it,
   * leaving the receiver untouched.
   */
  fun copy(block: (Builder) -> Unit): Slide {
    return newBuilder().apply(block).build()
  }

  override fun equals(other: Any?): Boolean {
    return when (other) {
      is Slide -> {
        this.type == other.type &&
            this.singlePhotoSlideContent == other.singlePhotoSlideContent &&
            this.quotesSlideContent == other.quotesSlideContent &&
            this.unknownFields == other.unknownFields
      }
      else -> false
    }
  }

  /**
   * Folds the four fields with factor 31, covering the same fields equals compares, so equal
   * slides hash equally.
   */
  override fun hashCode(): Int {
    return type.hashCode().let {
      31 * it + singlePhotoSlideContent.hashCode()
    }.let {
      31 * it + quotesSlideContent.hashCode()
    }.let {
      31 * it + unknownFields.hashCode()
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
    }

  override fun protoMarshal(): ByteArray {
    return super.protoMarshal()
    }

  
  
  fun encode(): ByteArray {
    return this.protoMarshal()
  }
  
  

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Slide {
      return Companion.protoUnmarshal(protoUnmarshal)
  }

  override fun protoUnmarshal(inputStream: InputStream): Slide {
      return super.protoUnmarshal(inputStream)
  }

  override fun protoUnmarshal(arr: ByteArray): Slide {
      return super.protoUnmarshal(arr)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: Slide?): Slide = protoMergeImpl(other)

  fun Slide.protoMarshalImpl(protoMarshal: Marshaller) {
    // Fields equal to their defaults are skipped, so a default Slide encodes to zero bytes. Tag 8
    // is field 1 as a varint, and tags 18 and 26 are fields 2 and 3 length-delimited.
    if (this.type != DEFAULT_TYPE) {
      protoMarshal.writeTag(8).writeEnum(this.type)
    }
    if (this.singlePhotoSlideContent != DEFAULT_SINGLE_PHOTO_SLIDE_CONTENT) {
      protoMarshal.writeTag(18).writeMessage(this.singlePhotoSlideContent)
    }
    if (this.quotesSlideContent != DEFAULT_QUOTES_SLIDE_CONTENT) {
      protoMarshal.writeTag(26).writeMessage(this.quotesSlideContent)
    }
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  /**
   * Must count exactly what protoMarshalImpl writes, unknown fields included. tagSize takes the
   * field number (1, 2, 3), not the full tag value used when writing.
   */
  fun Slide.protoSizeImpl(): Int {
    var protoSize = 0
    if (this.type != DEFAULT_TYPE) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.enumSize(this.type)
    }
    if (this.singlePhotoSlideContent != DEFAULT_SINGLE_PHOTO_SLIDE_CONTENT) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.messageSize(this.singlePhotoSlideContent)
    }
    if (this.quotesSlideContent != DEFAULT_QUOTES_SLIDE_CONTENT) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.messageSize(this.quotesSlideContent)
    }
    this.unknownFields.values.forEach {
      protoSize += it.size()
    }
    return protoSize
  }

  /**
   * Starts from other, so other's type always wins. Each nested content merges through its own
   * plus, with this slide on the left. For unknown fields, the map plus lets other's entry replace
   * this one's at a shared number. A null other returns this unchanged.
   */
  fun Slide.protoMergeImpl(other: Slide?): Slide {
    if (other == null) {
      return this
    }
    return other.copy {
    
      it.singlePhotoSlideContent = this@protoMergeImpl.singlePhotoSlideContent + other.singlePhotoSlideContent
    
      it.quotesSlideContent = this@protoMergeImpl.quotesSlideContent + other.quotesSlideContent
    
      it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  companion object : Message.Companion<Slide> {
    @JvmField
    val DEFAULT_TYPE: Type = Type.fromValue(0)
  
    @JvmField
    val DEFAULT_SINGLE_PHOTO_SLIDE_CONTENT: SinglePhotoSlideContent = SinglePhotoSlideContent()
  
    @JvmField
    val DEFAULT_QUOTES_SLIDE_CONTENT: QuotesSlideContent = QuotesSlideContent()
  

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Slide {
      // Absent fields keep these starting values, and a repeated tag overwrites the earlier value
      // rather than merging it.
      var type: Type = Type.fromValue(0)
      var singlePhotoSlideContent: SinglePhotoSlideContent = SinglePhotoSlideContent()
      var quotesSlideContent: QuotesSlideContent = QuotesSlideContent()
      

      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 ends the loop and builds the slide, together with the unrecognized fields that
          // unknownField collected along the way.
          0 -> return Builder()
            .type(type)
            .singlePhotoSlideContent(singlePhotoSlideContent)
            .quotesSlideContent(quotesSlideContent)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          8 ->
            type = protoUnmarshal.readEnum(Type)
          18 ->
            singlePhotoSlideContent = protoUnmarshal.readMessage(SinglePhotoSlideContent)
          26 ->
            quotesSlideContent = protoUnmarshal.readMessage(QuotesSlideContent)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Fields the block leaves alone keep their defaults, because it starts from a fresh Slide.
     */
    fun with(block: (Builder) -> Unit): Slide {
      return Slide().copy(block)
    }

    
    @JvmStatic
    fun decode(arr: ByteArray): Slide {
      return protoUnmarshal(arr)
    }
    
  }

}
