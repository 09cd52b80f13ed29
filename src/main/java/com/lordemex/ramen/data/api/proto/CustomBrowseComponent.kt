/*
 * An immutable protobuf message with eight fields. Fields it does not recognise are kept as raw
 * entries so they survive a decode and re-encode. Instances are made only through Builder, either
 * by copy, with, decode or merge, because every property has a private setter. protoSize and
 * protoMarshal follow the same rule, skipping any field that equals its default. The two must stay
 * in step so the computed size matches the bytes written. decode reads tagged fields until the
 * input ends, and plus merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Implements Serializable as well as Message, so instances can also go through Java serialization
 * next to the protobuf encoding.
 */
class CustomBrowseComponent : Message<CustomBrowseComponent>, Serializable {

  var title: String = ""
    private set

  var elements: List<CustomBrowseElement> = emptyList()
    private set

  /**
   * Enum value 0 matches DEFAULT_BROWSE_TYPE, so a message that never sets this field leaves it
   * out of the encoding.
   */
  var browseType: CustomBrowseType = CustomBrowseType.fromValue(0)
    private set

  var skuSearchConfig: FacetConfig = FacetConfig()
    private set

  var skuGroupID: String = ""
    private set

  var subtitle: String = ""
    private set

  var skuGroupTitle: String = ""
    private set

  var featuredPageBanner: FeaturedPageBanner = FeaturedPageBanner()
    private set

  /**
   * Keyed by tag number; filled at decode from tags the reader did not match and written back
   * unchanged by protoMarshalImpl.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun encode(): ByteArray = protoMarshal()

  /**
   * Compares unknownFields too, so two messages with the same known fields but different unknown
   * data are not equal.
   */
  override fun equals(other: Any?) = (other is CustomBrowseComponent) &&
      (title == other.title) &&
      (elements == other.elements) &&
      (browseType == other.browseType) &&
      (skuSearchConfig == other.skuSearchConfig) &&
      (skuGroupID == other.skuGroupID) &&
      (subtitle == other.subtitle) &&
      (skuGroupTitle == other.skuGroupTitle) &&
      (featuredPageBanner == other.featuredPageBanner) &&
      (unknownFields == other.unknownFields)

  /**
   * Folds the same nine properties as equals with factor 31, keeping equal messages at equal
   * hashes.
   */
  override fun hashCode(): Int =
      (((((((title.hashCode() * 31 + elements.hashCode()) * 31 + browseType.hashCode()) * 31 +
          skuSearchConfig.hashCode()) * 31 + skuGroupID.hashCode()) * 31 + subtitle.hashCode()) * 31 +
          skuGroupTitle.hashCode()) * 31 + featuredPageBanner.hashCode()) * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Each field is counted under exactly the condition protoMarshalImpl uses to write it. Adding a
   * field to one function without the other makes the reported size disagree with the bytes.
   */
  fun CustomBrowseComponent.protoSizeImpl(): Int {
    var protoSize = 0

    if (title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }

    if (elements.isNotEmpty()) {
      // Every element carries its own tag, so the tag cost is multiplied by the count: 3 elements
      // add 3 * tagSize(2) plus the three message sizes.
      protoSize += elements.size * Sizer.tagSize(2) + elements.sumBy { m -> Sizer.messageSize(m) }
    }

    if (browseType != DEFAULT_BROWSE_TYPE) {
      protoSize += Sizer.tagSize(3) + Sizer.enumSize(browseType)
    }

    if (skuSearchConfig != DEFAULT_SKU_SEARCH_CONFIG) {
      protoSize += Sizer.tagSize(4) + Sizer.messageSize(skuSearchConfig)
    }

    if (skuGroupID != DEFAULT_SKU_GROUP_I_D) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(skuGroupID)
    }

    if (subtitle != DEFAULT_SUBTITLE) {
      protoSize += Sizer.tagSize(6) + Sizer.stringSize(subtitle)
    }

    if (skuGroupTitle != DEFAULT_SKU_GROUP_TITLE) {
      protoSize += Sizer.tagSize(7) + Sizer.stringSize(skuGroupTitle)
    }

    if (featuredPageBanner != DEFAULT_FEATURED_PAGE_BANNER) {
      protoSize += Sizer.tagSize(8) + Sizer.messageSize(featuredPageBanner)
    }

    // Unknown fields report their own encoded size, tag included, and are added whole.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * A null argument returns this same instance unchanged.
   */
  override operator fun plus(other: CustomBrowseComponent?): CustomBrowseComponent = protoMergeImpl(other)

  // Repeated fields are concatenated, nested messages merged, unknown fields combined.
  fun CustomBrowseComponent.protoMergeImpl(other: CustomBrowseComponent?): CustomBrowseComponent =
      if (other == null) this else copy {
        // A scalar is taken from other only if other's value is non-default. With this.title "A"
        // and other.title "", the result keeps "A", so merging can never clear a field back to
        // empty.
        if (other.title != DEFAULT_TITLE) title = other.title
        if (other.browseType != DEFAULT_BROWSE_TYPE) browseType = other.browseType
        if (other.skuGroupID != DEFAULT_SKU_GROUP_I_D) skuGroupID = other.skuGroupID
        if (other.subtitle != DEFAULT_SUBTITLE) subtitle = other.subtitle
        if (other.skuGroupTitle != DEFAULT_SKU_GROUP_TITLE) skuGroupTitle = other.skuGroupTitle
        // Lists are concatenated in order, so [a] + [b] gives [a, b].
        elements += other.elements
        // Nested messages merge through their own plus rather than being replaced.
        skuSearchConfig += other.skuSearchConfig
        featuredPageBanner += other.featuredPageBanner
        unknownFields += other.unknownFields
      }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Tag numbers are field number shifted left 3 plus the wire type. 10 is field 1 with wire type 2
   * (length-delimited), and 24 is field 3 with wire type 0 (varint).
   */
  fun CustomBrowseComponent.protoMarshalImpl(protoMarshal: Marshaller) = with(protoMarshal) {

    if (title != DEFAULT_TITLE) {
      writeTag(10).writeString(title)
    }

    if (elements.isNotEmpty()) {
      // Each element is written as a separate length-delimited record under tag 18.
      elements.forEach { writeTag(18).writeMessage(it) }
    }

    if (browseType != DEFAULT_BROWSE_TYPE) {
      writeTag(24).writeEnum(browseType)
    }

    if (skuSearchConfig != DEFAULT_SKU_SEARCH_CONFIG) {
      writeTag(34).writeMessage(skuSearchConfig)
    }

    if (skuGroupID != DEFAULT_SKU_GROUP_I_D) {
      writeTag(42).writeString(skuGroupID)
    }

    if (subtitle != DEFAULT_SUBTITLE) {
      writeTag(50).writeString(subtitle)
    }

    if (skuGroupTitle != DEFAULT_SKU_GROUP_TITLE) {
      writeTag(58).writeString(skuGroupTitle)
    }

    if (featuredPageBanner != DEFAULT_FEATURED_PAGE_BANNER) {
      writeTag(66).writeMessage(featuredPageBanner)
    }

    // Unknown fields are appended after all known fields.
    if (unknownFields.isNotEmpty()) {
      writeUnknownFields(unknownFields)
    }

  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomBrowseComponent =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Builds a new instance from this one's values with the block's changes applied; this instance's
   * properties are not reassigned.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().also(block).build()

  fun newBuilder(): Builder = Builder().apply {
    this.title = this@CustomBrowseComponent.title
    this.elements = this@CustomBrowseComponent.elements
    this.browseType = this@CustomBrowseComponent.browseType
    this.skuSearchConfig = this@CustomBrowseComponent.skuSearchConfig
    this.skuGroupID = this@CustomBrowseComponent.skuGroupID
    this.subtitle = this@CustomBrowseComponent.subtitle
    this.skuGroupTitle = this@CustomBrowseComponent.skuGroupTitle
    this.featuredPageBanner = this@CustomBrowseComponent.featuredPageBanner
    this.unknownFields = this@CustomBrowseComponent.unknownFields
  }

  companion object : Message.Companion<CustomBrowseComponent> {

    const val DEFAULT_TITLE: String = ""

    @JvmField
    val DEFAULT_ELEMENTS: List<CustomBrowseElement> = emptyList()

    @JvmField
    val DEFAULT_BROWSE_TYPE: CustomBrowseType = CustomBrowseType.fromValue(0)

    @JvmField
    val DEFAULT_SKU_SEARCH_CONFIG: FacetConfig = FacetConfig()

    const val DEFAULT_SKU_GROUP_I_D: String = ""

    const val DEFAULT_SUBTITLE: String = ""

    const val DEFAULT_SKU_GROUP_TITLE: String = ""

    @JvmField
    val DEFAULT_FEATURED_PAGE_BANNER: FeaturedPageBanner = FeaturedPageBanner()

    @JvmStatic
    fun decode(arr: ByteArray): CustomBrowseComponent = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance, so fields the block leaves untouched stay at their
     * defaults.
     */
    fun with(block: Builder.() -> Unit) = CustomBrowseComponent().copy(block)

    /**
     * Fields absent from the input keep their defaults. A tag that repeats for a scalar overwrites
     * it, so the last value read wins.
     */
    override fun protoUnmarshal(um: Unmarshaller): CustomBrowseComponent {

      var title: String = DEFAULT_TITLE
      var elements: List<CustomBrowseElement> = DEFAULT_ELEMENTS
      var browseType: CustomBrowseType = DEFAULT_BROWSE_TYPE
      var skuSearchConfig: FacetConfig = FacetConfig()
      var skuGroupID: String = DEFAULT_SKU_GROUP_I_D
      var subtitle: String = DEFAULT_SUBTITLE
      var skuGroupTitle: String = DEFAULT_SKU_GROUP_TITLE
      var featuredPageBanner: FeaturedPageBanner = FeaturedPageBanner()

      while (true) {
        when (um.readTag()) {
          // readTag returning 0 ends the loop. Only then is the message built, with whatever
          // unknown fields the reader has gathered.
          0 -> return Builder()
              .title(title)
              .elements(elements)
              .browseType(browseType)
              .skuSearchConfig(skuSearchConfig)
              .skuGroupID(skuGroupID)
              .subtitle(subtitle)
              .skuGroupTitle(skuGroupTitle)
              .featuredPageBanner(featuredPageBanner)
              .unknownFields(um.unknownFields())
              .build()
          10 -> title = um.readString()
          // The current list is passed in and the result assigned back, so elements from every
          // tag-18 record accumulate in order.
          18 -> elements = um.readRepeatedMessage(elements, CustomBrowseElement, true)
          24 -> browseType = um.readEnum(CustomBrowseType)
          // Plain assignment: a second tag-34 record replaces the earlier config instead of
          // merging with it.
          34 -> skuSearchConfig = um.readMessage(FacetConfig)
          42 -> skuGroupID = um.readString()
          50 -> subtitle = um.readString()
          58 -> skuGroupTitle = um.readString()
          66 -> featuredPageBanner = um.readMessage(FeaturedPageBanner)
          else -> um.unknownField()
        }
      }
    }

  }

  /**
   * Mutable counterpart of the message. Being nested, build can set the message's private setters
   * directly.
   */
  class Builder {

    var title: String = DEFAULT_TITLE

    var elements: List<CustomBrowseElement> = DEFAULT_ELEMENTS

    var browseType: CustomBrowseType = DEFAULT_BROWSE_TYPE

    var skuSearchConfig: FacetConfig = DEFAULT_SKU_SEARCH_CONFIG

    var skuGroupID: String = DEFAULT_SKU_GROUP_I_D

    var subtitle: String = DEFAULT_SUBTITLE

    var skuGroupTitle: String = DEFAULT_SKU_GROUP_TITLE

    var featuredPageBanner: FeaturedPageBanner = DEFAULT_FEATURED_PAGE_BANNER

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each chaining setter turns null into the field's default, so build never receives a null.
     */
    fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

    fun elements(elements: List<CustomBrowseElement>?) = apply { this.elements = elements ?: DEFAULT_ELEMENTS }

    fun browseType(browseType: CustomBrowseType?) = apply { this.browseType = browseType ?: DEFAULT_BROWSE_TYPE }

    fun skuSearchConfig(skuSearchConfig: FacetConfig?) = apply { this.skuSearchConfig = skuSearchConfig ?: DEFAULT_SKU_SEARCH_CONFIG }

    fun skuGroupID(skuGroupID: String?) = apply { this.skuGroupID = skuGroupID ?: DEFAULT_SKU_GROUP_I_D }

    fun subtitle(subtitle: String?) = apply { this.subtitle = subtitle ?: DEFAULT_SUBTITLE }

    fun skuGroupTitle(skuGroupTitle: String?) = apply { this.skuGroupTitle = skuGroupTitle ?: DEFAULT_SKU_GROUP_TITLE }

    fun featuredPageBanner(featuredPageBanner: FeaturedPageBanner?) = apply { this.featuredPageBanner = featuredPageBanner ?: DEFAULT_FEATURED_PAGE_BANNER }

    /**
     * Unlike the other setters, this one takes a non-null map and has no default fallback.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    /**
     * Copies every builder property into a fresh instance; leaving one out here would silently
     * reset that field to its default.
     */
    fun build() = CustomBrowseComponent().apply {
      this.title = this@Builder.title
      this.elements = this@Builder.elements
      this.browseType = this@Builder.browseType
      this.skuSearchConfig = this@Builder.skuSearchConfig
      this.skuGroupID = this@Builder.skuGroupID
      this.subtitle = this@Builder.subtitle
      this.skuGroupTitle = this@Builder.skuGroupTitle
      this.featuredPageBanner = this@Builder.featuredPageBanner
      this.unknownFields = this@Builder.unknownFields
    }

  }

}
