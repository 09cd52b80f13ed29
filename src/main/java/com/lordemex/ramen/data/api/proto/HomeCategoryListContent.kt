/*
 * HomeCategoryListContent is an immutable protobuf message holding a list of HomeCategory entries
 * plus a title, a layout Type and call-to-action text and link. The companion's protoUnmarshal
 * reads tagged fields into locals and hands them to a Builder, whose build() fills the private
 * setters. protoMarshalImpl and protoSizeImpl go through the same five fields in the same order
 * and skip any field equal to its default. So protoSize must keep exactly the same conditions as
 * the writer. copy, with and plus all go through newBuilder, so every change produces a new
 * instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeCategoryListContent : Message<HomeCategoryListContent>, Serializable {
  /**
   * Wire numbers for the layout kind; any number outside 0 to 2 decodes as NO_TYPE.
   */
  enum class Type(override val value: Int): Message.Enum {
    NO_TYPE(0),
    SELL_BUY_HOME(1),
    SINGLE_HORIZONTAL(2);

    override fun toString(): String {
        return name
    }

    companion object: Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                    0 -> Type.NO_TYPE
                    1 -> Type.SELL_BUY_HOME
                    2 -> Type.SINGLE_HORIZONTAL
                    else -> Type.NO_TYPE
            }

            @JvmStatic
            fun fromName(name: String): Type = when (name) {
                    "NO_TYPE" -> Type.NO_TYPE
                    "SELL_BUY_HOME" -> Type.SELL_BUY_HOME
                    "SINGLE_HORIZONTAL" -> Type.SINGLE_HORIZONTAL
                    else -> Type.NO_TYPE
            }
    }
}

    /**
     * Setters are private, so only Builder.build() assigns these after construction.
     */
    var categories: List<HomeCategory> = listOf()
        private set
    var title: String = ""
        private set
    var type: Type = Type.fromValue(0)
        private set
    var ctaButtonText: String = ""
        private set
    var ctaButtonLink: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object: Message.Companion<HomeCategoryListContent> {

    
          @JvmField
          val DEFAULT_CATEGORIES: List<HomeCategory> = listOf()
        
  @JvmField
  var DEFAULT_TITLE: String = ""
    
  @JvmField
  val DEFAULT_TYPE: Type = Type.fromValue(0)
    
  @JvmField
  var DEFAULT_CTA_BUTTON_TEXT: String = ""
    
  @JvmField
  var DEFAULT_CTA_BUTTON_LINK: String = ""
    

        @JvmStatic
        fun decode(arr: ByteArray): HomeCategoryListContent {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(arr: ByteArray): HomeCategoryListContent {
            return super.protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance, so fields the block leaves alone keep their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): HomeCategoryListContent {
            return HomeCategoryListContent().copy(block)
        }

        /**
         * Each read overwrites the local, so if a singular field appears twice the last value
         * wins; categories receives the list gathered so far on each tag 10.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategoryListContent {
            var type = Type.fromValue(0)
    var title = ""
    var ctaButtonText = ""
    var ctaButtonLink = ""
    var categories: List<HomeCategory> = listOf()

            while (true) {
                // Tags are field number shifted left three bits, plus the wire type: 10 = field 1
                // length-delimited, 24 = field 3 varint (3 shl 3 or 0).
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the input, and the message is built from whatever was read;
                    // absent fields stay at the defaults set above.
                    0 -> return Builder()
                .categories(categories)
    .title(title)
    .type(type)
    .ctaButtonText(ctaButtonText)
    .ctaButtonLink(ctaButtonLink)
                .unknownFields(protoUnmarshal.unknownFields()).build()

                    10 -> categories = protoUnmarshal.readRepeatedMessage(categories, HomeCategory.Companion, true)
    18 -> title = protoUnmarshal.readString()
    24 -> type = protoUnmarshal.readEnum(Type.Companion)
    34 -> ctaButtonText = protoUnmarshal.readString()
    42 -> ctaButtonLink = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoMarshal(): ByteArray {
      return super.protoMarshal()
    }

    override fun protoUnmarshal(arr: ByteArray): HomeCategoryListContent {
      return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): HomeCategoryListContent {
      return super.protoUnmarshal(inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategoryListContent {
      return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun encode(): ByteArray {
      return protoMarshal()
    }

    fun copy(block: Builder.() -> Unit): HomeCategoryListContent {
        return newBuilder().apply(block).build()
    }

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(marshaller)
    }

    /**
     * Fields equal to their defaults are omitted, which the decoder restores as defaults, so a
     * round trip keeps equality.
     */
    fun HomeCategoryListContent.protoMarshalImpl(protoMarshal: Marshaller) {
      // Each element gets its own tag 10 rather than one packed block, matching how tag 10 is read
      // back.
      if(!this.categories.isEmpty()) for(element in this.categories) protoMarshal.writeTag(10).writeMessage(element)
    if(this.title!=DEFAULT_TITLE) protoMarshal.writeTag(18).writeString(this.title)
    if(this.type!=DEFAULT_TYPE) protoMarshal.writeTag(24).writeEnum(this.type)
    if(this.ctaButtonText!=DEFAULT_CTA_BUTTON_TEXT) protoMarshal.writeTag(34).writeString(this.ctaButtonText)
    if(this.ctaButtonLink!=DEFAULT_CTA_BUTTON_LINK) protoMarshal.writeTag(42).writeString(this.ctaButtonLink)
      // Unknown fields are written last, after all known fields.
      if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    operator override fun plus(other: HomeCategoryListContent?): HomeCategoryListContent {
        return protoMergeImpl(other)
    }

    // Singular fields come from other; repeated and unknown fields are concatenated.
    fun HomeCategoryListContent.protoMergeImpl(other: HomeCategoryListContent?): HomeCategoryListContent {
        // A null operand returns this unchanged; otherwise the copy starts from other, so its
        // singular values replace this one's.
        return if (other == null) this else other.copy {
            categories = this@protoMergeImpl.categories + other.categories
    
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must mirror protoMarshalImpl: tagSize takes the bare field number (1 to 5), while writeTag
     * takes the full tag (10 to 42).
     */
    fun HomeCategoryListContent.protoSizeImpl(): Int {
          var size = 0
          // Each category costs one tag plus its message size; for example, three categories add 3
          // × tagSize(1) plus the sum of their three message sizes.
          if(!this.categories.isEmpty()) size += Sizer.tagSize(1) * this.categories.size + this.categories.sumBy(Sizer::messageSize)
    if(this.title!=DEFAULT_TITLE) size += Sizer.tagSize(2) + Sizer.stringSize(this.title)
    if(this.type!=DEFAULT_TYPE) size += Sizer.tagSize(3) + Sizer.enumSize(this.type)
    if(this.ctaButtonText!=DEFAULT_CTA_BUTTON_TEXT) size += Sizer.tagSize(4) + Sizer.stringSize(this.ctaButtonText)
    if(this.ctaButtonLink!=DEFAULT_CTA_BUTTON_LINK) size += Sizer.tagSize(5) + Sizer.stringSize(this.ctaButtonLink)
          // Unknown fields are counted without a default check, as they are always written when
          // present.
          size += unknownFields.values.sumBy(UnknownField::size)
          return size
        }

    /**
     * Uses the same six fields as equals, including unknownFields, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = categories.hashCode()
  result = 31 * result + title.hashCode()
  result = 31 * result + type.hashCode()
  result = 31 * result + ctaButtonText.hashCode()
  result = 31 * result + ctaButtonLink.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Two messages differing only in unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is HomeCategoryListContent -> false
            categories != other.categories -> false
    title != other.title -> false
    type != other.type -> false
    ctaButtonText != other.ctaButtonText -> false
    ctaButtonLink != other.ctaButtonLink -> false
    unknownFields != other.unknownFields -> false
            else -> true
        }
    }

    /**
     * Seeds a Builder with every current value; copy applies its block to this before build().
     */
    fun newBuilder(): Builder {
      return Builder()
  .categories(this.categories)
    .title(this.title)
    .type(this.type)
    .ctaButtonText(this.ctaButtonText)
    .ctaButtonLink(this.ctaButtonLink)
        .unknownFields(this.unknownFields)
    }

    /**
     * Defaults come from the companion constants, so an untouched Builder builds an instance equal
     * to HomeCategoryListContent().
     */
    class Builder {
            var categories: List<HomeCategory> = DEFAULT_CATEGORIES
    var title: String = DEFAULT_TITLE
    var type: Type = DEFAULT_TYPE
    var ctaButtonText: String = DEFAULT_CTA_BUTTON_TEXT
    var ctaButtonLink: String = DEFAULT_CTA_BUTTON_LINK
            var unknownFields: Map<Int, UnknownField> = mapOf()

            /**
             * The nested class can reach the private setters, which keeps the message read-only to
             * outside callers.
             */
            fun build(): HomeCategoryListContent {
                return HomeCategoryListContent().also {
                    it.categories = categories
    it.title = title
    it.type = type
    it.ctaButtonText = ctaButtonText
    it.ctaButtonLink = ctaButtonLink
        it.unknownFields = unknownFields
                }
            }
    
        /**
         * A null argument falls back to the default instead of failing, and the same holds for
         * each nullable setter below.
         */
        fun categories(categories: List<HomeCategory>?): Builder {
            this.categories = categories ?: Companion.DEFAULT_CATEGORIES
            return this
        }

    
        fun title(title: String?): Builder {
            this.title = title ?: Companion.DEFAULT_TITLE
            return this
        }

    
        fun type(type: Type?): Builder {
            this.type = type ?: Companion.DEFAULT_TYPE
            return this
        }

    
        fun ctaButtonText(ctaButtonText: String?): Builder {
            this.ctaButtonText = ctaButtonText ?: Companion.DEFAULT_CTA_BUTTON_TEXT
            return this
        }

    
        fun ctaButtonLink(ctaButtonLink: String?): Builder {
            this.ctaButtonLink = ctaButtonLink ?: Companion.DEFAULT_CTA_BUTTON_LINK
            return this
        }

    
        /**
         * Unlike the field setters this takes a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
          
    }
}
