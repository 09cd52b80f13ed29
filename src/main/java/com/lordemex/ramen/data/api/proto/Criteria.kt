/*
 * Carries a protobuf message of two Int ids and three strings (title, keyword, fieldId), plus
 * fields it did not recognise, and converts it to and from wire bytes. The companion's
 * protoUnmarshal reads tags into locals that start at the defaults and feeds them to a Builder.
 * protoMarshalImpl and protoSizeImpl walk the same five fields in field-number order and both skip
 * default values, so they must change together. Every property setter is private, so new values
 * come only from a Builder reached through with, copy or newBuilder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class Criteria : Message<Criteria>, Serializable {

  /**
   * Private setters keep instances read-only from outside, and only Builder.build writes them.
   */
  var brandId: Int = DEFAULT_BRAND_ID
    private set

  var categoryId: Int = DEFAULT_CATEGORY_ID
    private set

  var title: String = DEFAULT_TITLE
    private set

  var keyword: String = DEFAULT_KEYWORD
    private set

  var fieldId: String = DEFAULT_FIELD_ID
    private set

  /**
   * Written back on encode and counted in protoSize, so fields this class does not know still take
   * up space and bytes.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<Criteria> {

    const val DEFAULT_BRAND_ID = 0

    const val DEFAULT_CATEGORY_ID = 0

    const val DEFAULT_TITLE = ""

    const val DEFAULT_KEYWORD = ""

    const val DEFAULT_FIELD_ID = ""

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    /**
     * An empty block gives brandId 0, categoryId 0 and three empty strings.
     */
    fun with(block: Criteria.Builder.() -> Unit) = Criteria().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Criteria {
      var brandId = DEFAULT_BRAND_ID
      var categoryId = DEFAULT_CATEGORY_ID
      var title = DEFAULT_TITLE
      var keyword = DEFAULT_KEYWORD
      var fieldId = DEFAULT_FIELD_ID
      while (true) {
        when (protoUnmarshal.readTag()) {
          // Tags 8 and 16 are fields 1 and 2 with varint wire type, read as Int32. Tags 26, 34 and
          // 42 are fields 3, 4 and 5 with the length-delimited type, read as strings.
          8 -> brandId = protoUnmarshal.readInt32()
          16 -> categoryId = protoUnmarshal.readInt32()
          26 -> title = protoUnmarshal.readString()
          34 -> keyword = protoUnmarshal.readString()
          42 -> fieldId = protoUnmarshal.readString()
          // Only tag 0 ends the loop. Tags not matched earlier were passed to unknownField and are
          // attached here through unknownFields().
          0 -> return Builder().brandId(brandId).categoryId(categoryId).title(title).keyword(keyword).fieldId(fieldId).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Starts from this instance's values, so copy { keyword = "x" } keeps both ids, the title and
   * fieldId.
   */
  fun copy(block: Builder.() -> Unit): Criteria = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part too, so two messages with equal known fields but different extras are
   * not equal.
   */
  override fun equals(other: Any?): Boolean = other is Criteria && brandId == other.brandId && categoryId == other.categoryId && title == other.title && keyword == other.keyword && fieldId == other.fieldId && unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Uses the same six values as equals. A default instance hashes to 0, since 0, an empty string
   * and an empty map each hash to 0.
   */
  override fun hashCode(): Int = (((((brandId.hashCode() * 31 + categoryId.hashCode()) * 31 + title.hashCode()) * 31 + keyword.hashCode()) * 31 + fieldId.hashCode()) * 31 + unknownFields.hashCode())

  fun newBuilder() = Builder().brandId(brandId).categoryId(categoryId).title(title).keyword(keyword).fieldId(fieldId).unknownFields(unknownFields)

  override operator fun plus(other: Criteria?): Criteria = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Criteria = Criteria.protoUnmarshal(protoUnmarshal)

  fun Criteria.protoMarshalImpl(protoMarshal: Marshaller) {
    // Skipping defaults means a brandId of 0 and an absent brandId encode the same way.
    if (brandId != DEFAULT_BRAND_ID) protoMarshal.writeTag(8).writeInt32(brandId)
    if (categoryId != DEFAULT_CATEGORY_ID) protoMarshal.writeTag(16).writeInt32(categoryId)
    if (title != DEFAULT_TITLE) protoMarshal.writeTag(26).writeString(title)
    if (keyword != DEFAULT_KEYWORD) protoMarshal.writeTag(34).writeString(keyword)
    if (fieldId != DEFAULT_FIELD_ID) protoMarshal.writeTag(42).writeString(fieldId)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Copies [other] with the unknown fields appended; returns this when [other] is null.
  fun Criteria.protoMergeImpl(other: Criteria?): Criteria = other?.copy {
    // Every known field is taken from [other], even a default one. Only unknown fields are
    // combined, with entries of [other] winning on a shared key.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun Criteria.protoSizeImpl(): Int {
    var protoSize = 0
    // For each field, the written tag equals field number times 8 plus wire type, so tagSize(1)
    // here sizes writeTag(8) in protoMarshalImpl, and the two checks must stay in step.
    if (brandId != DEFAULT_BRAND_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(brandId)
    if (categoryId != DEFAULT_CATEGORY_ID) protoSize += Sizer.tagSize(2) + Sizer.int32Size(categoryId)
    if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(title)
    if (keyword != DEFAULT_KEYWORD) protoSize += Sizer.tagSize(4) + Sizer.stringSize(keyword)
    if (fieldId != DEFAULT_FIELD_ID) protoSize += Sizer.tagSize(5) + Sizer.stringSize(fieldId)
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  class Builder() {

    var brandId: Int = DEFAULT_BRAND_ID

    var categoryId: Int = DEFAULT_CATEGORY_ID

    var title: String = DEFAULT_TITLE

    var keyword: String = DEFAULT_KEYWORD

    var fieldId: String = DEFAULT_FIELD_ID

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun brandId(brandId: Int?): Builder {
      // Passing null stores the default instead of leaving the field unchanged, and the other
      // setters behave the same way.
      this.brandId = brandId ?: DEFAULT_BRAND_ID
      return this
    }

    fun build(): Criteria {
      // Returns a new Criteria on each call, so one Builder can produce several independent
      // results.
      val criteria = Criteria()
      criteria.brandId = brandId
      criteria.categoryId = categoryId
      criteria.title = title
      criteria.keyword = keyword
      criteria.fieldId = fieldId
      criteria.unknownFields = unknownFields
      return criteria
    }

    fun categoryId(categoryId: Int?): Builder {
      this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID
      return this
    }

    fun fieldId(fieldId: String?): Builder {
      this.fieldId = fieldId ?: DEFAULT_FIELD_ID
      return this
    }

    fun keyword(keyword: String?): Builder {
      this.keyword = keyword ?: DEFAULT_KEYWORD
      return this
    }

    fun title(title: String?): Builder {
      this.title = title ?: DEFAULT_TITLE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }
}
