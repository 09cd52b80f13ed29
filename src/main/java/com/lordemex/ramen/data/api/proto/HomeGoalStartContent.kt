/*
 * Holds a message made of three texts, a nested GoalStartPreset, an image URL and a completion
 * count, and converts it to and from protobuf wire bytes through the panpanini Marshaller and
 * Unmarshaller. Properties can only be set through Builder, which copy, newBuilder and with use to
 * make new instances. Marshalling writes only the fields that differ from their companion
 * defaults, and protoSizeImpl repeats the same checks so the computed size matches the bytes
 * written. Decoding reads tags until it gets 0 and keeps tags it does not recognise in
 * unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeGoalStartContent : Message<HomeGoalStartContent>, Serializable {
  var title: String = ""
    private set

  var subtitle: String = ""
    private set

  var ctaMessage: String = ""
    private set

  var goalStartPreset: GoalStartPreset = GoalStartPreset()
    private set

  /** Image URL for display */
  var imageURL: String = ""
    private set

  var numCompleted: Int = DEFAULT_NUM_COMPLETED
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun HomeGoalStartContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      // A tag is the field number shifted left three bits, ORed with the wire type: 1 shl 3 or 2
      // gives 10, a length-delimited field, which is case 10 in protoUnmarshal.
      protoMarshal.writeTag(1.shl(3).or(2)).writeString(title)
    }

    if (subtitle != DEFAULT_SUBTITLE) {
      protoMarshal.writeTag(2.shl(3).or(2)).writeString(subtitle)
    }

    if (ctaMessage != DEFAULT_CTA_MESSAGE) {
      protoMarshal.writeTag(3.shl(3).or(2)).writeString(ctaMessage)
    }

    // The preset is written only when it is not equal to DEFAULT_GOAL_START_PRESET, so a preset
    // equal to that default is left out of the bytes.
    if (goalStartPreset != DEFAULT_GOAL_START_PRESET) {
      protoMarshal.writeTag(4.shl(3).or(2)).writeMessage(goalStartPreset)
    }

    if (imageURL != DEFAULT_IMAGE_U_R_L) {
      protoMarshal.writeTag(5.shl(3).or(2)).writeString(imageURL)
    }

    if (numCompleted != DEFAULT_NUM_COMPLETED) {
      // Wire type 0 is a varint: 6 shl 3 or 0 gives 48, which is case 48 in the decoder.
      protoMarshal.writeTag(6.shl(3).or(0)).writeInt32(numCompleted)
    }

    // Unknown fields are written after the known ones, so fields kept from decoding are written
    // out again.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun HomeGoalStartContent.protoSizeImpl(): Int {
    // Each condition must stay the same as its match in protoMarshalImpl, or protoSize will
    // disagree with the bytes actually written.
    var s = 0
    if (title != DEFAULT_TITLE) {
      s +=
        Sizer.tagSize(1).plus(Sizer.stringSize(title))
    }

    if (subtitle != DEFAULT_SUBTITLE) {
      s +=
        Sizer.tagSize(2).plus(Sizer.stringSize(subtitle))
    }

    if (ctaMessage != DEFAULT_CTA_MESSAGE) {
      s +=
        Sizer.tagSize(3).plus(Sizer.stringSize(ctaMessage))
    }

    if (goalStartPreset != DEFAULT_GOAL_START_PRESET) {
      s +=
        Sizer.tagSize(4).plus(Sizer.messageSize(goalStartPreset))
    }

    if (imageURL != DEFAULT_IMAGE_U_R_L) {
      s +=
        Sizer.tagSize(5).plus(Sizer.stringSize(imageURL))
    }

    if (numCompleted != DEFAULT_NUM_COMPLETED) {
      s +=
        Sizer.tagSize(6).plus(Sizer.int32Size(numCompleted))
    }

    // Each unknown field adds its own size() to the total.
    unknownFields.forEach {
      s += it.value.size()
    }

    return s
  }

  override operator fun plus(other: HomeGoalStartContent?): HomeGoalStartContent = protoMergeImpl(other)

  /**
   * The copy starts from other's values, so all of other's plain fields replace this one's, even
   * when they are defaults. Only the preset is merged, through GoalStartPreset's plus.
   */
  fun HomeGoalStartContent.protoMergeImpl(other: HomeGoalStartContent?): HomeGoalStartContent {
    if (other == null) {
      return this
    }

    val res = other.copy {
      goalStartPreset = this@protoMergeImpl.goalStartPreset?.plus(other.goalStartPreset) ?: goalStartPreset
      // With Map plus, when both maps have the same key, other's entry wins.
      unknownFields =
        this@protoMergeImpl.unknownFields + other.unknownFields
    }

    return res ?: this
  }

  override
  fun protoUnmarshal(unmarshaller: Unmarshaller): HomeGoalStartContent =
    Companion.protoUnmarshal(unmarshaller)

  fun encode(): ByteArray = protoMarshal()

  /**
   * equals and hashCode cover the same seven properties, so equal instances get equal hash codes.
   */
  override fun equals(other: Any?): Boolean =
    other is HomeGoalStartContent &&
      title == other.title &&
      subtitle == other.subtitle &&
      ctaMessage == other.ctaMessage &&
      goalStartPreset == other.goalStartPreset &&
      imageURL == other.imageURL &&
      numCompleted == other.numCompleted &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + subtitle.hashCode()
    result = result * 31 + ctaMessage.hashCode()
    result = result * 31 + goalStartPreset.hashCode()
    result = result * 31 + imageURL.hashCode()
    result = result * 31 + numCompleted.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Fills a builder with the current values, applies fn, and builds a new instance. The receiver
   * is not changed.
   */
  fun copy(fn: Builder.() -> Unit): HomeGoalStartContent = newBuilder().apply(fn).build()

  fun newBuilder() = Builder()
    .title(title)
    .subtitle(subtitle)
    .ctaMessage(ctaMessage)
    .goalStartPreset(goalStartPreset)
    .imageURL(imageURL)
    .numCompleted(numCompleted)
    .unknownFields(unknownFields)

  /**
   * Every setter that takes a nullable value falls back to the companion default when given null.
   */
  class Builder {
    var title: String = DEFAULT_TITLE

    var subtitle: String = DEFAULT_SUBTITLE

    var ctaMessage: String = DEFAULT_CTA_MESSAGE

    var goalStartPreset: GoalStartPreset =
      DEFAULT_GOAL_START_PRESET
    /**{@see com.lordemex.ramen.data.api.proto.HomeGoalStartContent#imageURL} */
    var imageURL: String = DEFAULT_IMAGE_U_R_L

    var numCompleted: Int = DEFAULT_NUM_COMPLETED

  var unknownFields: Map<Int, UnknownField> = mapOf()

  fun goalStartPreset(preset: GoalStartPreset?) = apply {
     this.goalStartPreset = preset ?: DEFAULT_GOAL_START_PRESET
  }

  fun numCompleted(numCompleted: Int?) = apply {
      this.numCompleted = numCompleted ?: DEFAULT_NUM_COMPLETED
  }

  // Builds a new instance and sets each property through its private setter, which the nested
  // Builder can reach.
  fun build(): HomeGoalStartContent =
    HomeGoalStartContent().also {
        it.title = title
        it.subtitle = subtitle
        it.ctaMessage = ctaMessage
        it.goalStartPreset = goalStartPreset
        it.imageURL = imageURL
        it.numCompleted = numCompleted
        it.unknownFields = unknownFields
    }

    fun ctaMessage(s: String?) =
      apply { ctaMessage = s ?: DEFAULT_CTA_MESSAGE }

    fun imageURL(s: String?) =
      apply { imageURL = s ?: DEFAULT_IMAGE_U_R_L }

    fun subtitle(s: String?) =
      apply { subtitle = s ?: DEFAULT_SUBTITLE }

    fun title(s: String?) =
      apply { title = s ?: DEFAULT_TITLE }

  fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
  }
  }


  companion object : Message.Companion<HomeGoalStartContent> {
    const val DEFAULT_NUM_COMPLETED: Int = 0

    @JvmField
    val DEFAULT_TITLE: String =
      ""

    @JvmField
    val DEFAULT_SUBTITLE: String =
      ""

    @JvmField
    val DEFAULT_CTA_MESSAGE: String =
      ""

    @JvmField
    val DEFAULT_GOAL_START_PRESET: GoalStartPreset =
      GoalStartPreset()

    @JvmField
    val DEFAULT_IMAGE_U_R_L: String =
      ""

    override
    /**
     * Decoding runs inside copy of a default instance, so fields missing from the bytes keep their
     * defaults. If a tag repeats, its last value wins.
     */
    fun protoUnmarshal(unmarshal: Unmarshaller):
      HomeGoalStartContent = HomeGoalStartContent().copy {
        do {
          val xx = unmarshal.readTag()
          // Every tag that no case matches goes to unknownField(), which keeps it for
          // unknownFields().
          when (xx) {
            0 -> break
            // Each case value is the field number shl 3 or the wire type, for example 18 = 2 shl 3
            // or 2.
            10 ->
              {
                title = unmarshal.readString()
              }
            18 ->
              {
                subtitle = unmarshal.readString()
              }
            26 ->
              {
                ctaMessage = unmarshal.readString()
              }
            34 ->
              {
                // A repeated tag 34 replaces the preset already read instead of merging with it.
                goalStartPreset =
                  unmarshal.readMessage(GoalStartPreset)
              }
            42 ->
              {
                imageURL = unmarshal.readString()
              }
            48 ->
              {
                numCompleted = unmarshal.readInt32()
              }
            else -> unmarshal.unknownField()
          }
        } while (true)
        // This runs after the loop breaks, so it sees every unrecognised tag.
        unknownFields = unmarshal.unknownFields()
      }

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    /**
     * Starts from an all-default instance and applies block to its builder.
     */
    fun with(block: Builder.() -> Unit) = HomeGoalStartContent().copy {
    block()
    }
  }
}
