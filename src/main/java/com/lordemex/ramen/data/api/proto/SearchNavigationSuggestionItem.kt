/*
 * Holds a search navigation suggestion made of a title, an image URL and a nested SearchCriteria,
 * and converts it to and from protobuf bytes through the panpanini Marshaller, Unmarshaller and
 * Sizer. Properties cannot be set from outside, so every change goes through Builder, via copy,
 * with or newBuilder, and produces a new instance. encode writes fields through protoMarshalImpl,
 * and protoSizeImpl mirrors the same skip rules. decode reads fields back in the companion and
 * keeps unrecognized ones in unknownFields, so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchNavigationSuggestionItem() : Message<SearchNavigationSuggestionItem>, Serializable {
    var title: String = DEFAULT_TITLE
      private set

    var imageUrl: String = DEFAULT_IMAGE_URL
      private set

    var criteria: SearchCriteria = SearchCriteria()
      private set

    /**
     * Fields whose tags this class does not recognize, keyed by field number; protoMarshalImpl
     * writes them out again after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * Prefills a Builder with every current value, applies block to it and builds a new instance,
     * leaving the receiver unchanged.
     */
    fun copy(block: Builder.() -> Unit): SearchNavigationSuggestionItem = newBuilder().apply(block).build()

    /**
     * Combines the same four values that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder().title(title).imageUrl(imageUrl).criteria(criteria).unknownFields(unknownFields)

    override operator fun plus(item: SearchNavigationSuggestionItem?): SearchNavigationSuggestionItem = protoMergeImpl(item)

    /**
     * A null item returns this unchanged. Otherwise item's title and imageUrl win even when they
     * hold the defaults, criteria are merged with this one's, and unknown fields are combined,
     * with item's entry winning when both have the same field number.
     */
    fun SearchNavigationSuggestionItem.protoMergeImpl(item: SearchNavigationSuggestionItem?): SearchNavigationSuggestionItem =
      if (item == null) this else item.copy {
          criteria = this@protoMergeImpl.criteria?.plus(item.criteria) ?: criteria
          unknownFields = this@protoMergeImpl.unknownFields + item.unknownFields
      }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is SearchNavigationSuggestionItem) return false
        return title ==  other.title
          && imageUrl ==  other.imageUrl
          && criteria ==  other.criteria
          && unknownFields == other.unknownFields
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    // Tags are (field number << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3 as length-delimited
    fun SearchNavigationSuggestionItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is not written, so a message with all defaults and no
        // unknown fields encodes to zero bytes.
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(26).writeMessage(criteria)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the reported size will not match the
     * bytes written; under the protobuf format a title "ab" adds one tag byte, one length byte and
     * two data bytes.
     */
    fun SearchNavigationSuggestionItem.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }

        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
        }

        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(criteria)
        }
        var unknownFieldsSize = 0
        unknownFields.entries.forEach { unknownFieldsSize += it.value.size()}

        protoSize += unknownFieldsSize

        return protoSize
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNavigationSuggestionItem = Companion.protoUnmarshal(protoUnmarshal)

    class Builder() {
          private var _title: String = DEFAULT_TITLE
          // These nullable setters turn null into the field's default, while the properties below
          // accept only non-null values.
          fun title(title: String?): Builder {
              this._title = title ?: DEFAULT_TITLE
              return this
          }

          private var _imageUrl: String = DEFAULT_IMAGE_URL
          fun imageUrl(imageUrl: String?): Builder {
              this._imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
              return this
          }

          private var _criteria: SearchCriteria = DEFAULT_CRITERIA
          fun criteria(criteria: SearchCriteria?): Builder {
              this._criteria = criteria ?: DEFAULT_CRITERIA
              return this
          }

          private var _unknownFields: Map<Int, UnknownField> = emptyMap()
          fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
              this._unknownFields = unknownFields
              return this
          }

      var title: String
      get() = _title
      set(arg) {
          _title = arg
      }

      var imageUrl: String
      get() = _imageUrl
      set(arg) {
          _imageUrl = arg
      }

      var criteria: SearchCriteria
      get() = _criteria
      set(arg) {
          _criteria = arg
      }

      var unknownFields: Map<Int, UnknownField>
      get() = _unknownFields
      set(arg) {
          _unknownFields = arg
      }

      fun build(): SearchNavigationSuggestionItem {
          val message = SearchNavigationSuggestionItem()
          message.title = _title
          message.imageUrl = _imageUrl
          message.criteria = _criteria
          message.unknownFields = _unknownFields
          return message
      }  
    }

    companion object : Message.Companion<SearchNavigationSuggestionItem> {
        const val DEFAULT_TITLE: String = ""
        const val DEFAULT_IMAGE_URL: String = ""
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): SearchNavigationSuggestionItem = protoUnmarshal(arr)

        /**
         * Starts from a message with every field at its default, so any field that block does not
         * set stays at its default.
         */
        fun with(block: Builder.() -> Unit): SearchNavigationSuggestionItem = SearchNavigationSuggestionItem().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNavigationSuggestionItem {
            var title = DEFAULT_TITLE
            var imageUrl = DEFAULT_IMAGE_URL
            var criteria = SearchCriteria()
            // Loops until readTag returns 0, then builds the message with whatever the
            // unmarshaller collected for unrecognized tags. A field that appears twice keeps its
            // last value, and a second criteria replaces the first instead of merging with it.
            do {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> return Builder().title(title).imageUrl(imageUrl).criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> imageUrl = protoUnmarshal.readString()
                    26 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            } while (true)
        }


    }
}
