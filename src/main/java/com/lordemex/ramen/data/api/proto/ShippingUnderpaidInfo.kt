/*
 * Holds one protobuf message describing an underpaid shipment and converts it to and from the wire
 * format. Outside code cannot set its fields directly. Values enter only through Builder, whose
 * build copies them into a new instance, so copy, newBuilder, merging and decoding all pass
 * through it. Marshalling and size calculation use the same "differs from its companion default"
 * checks, so a field left at its default is neither written nor counted. Decoding gives such
 * absent fields those same defaults. Unknown tags seen while decoding are kept and written back
 * unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingUnderpaidInfo : Message<ShippingUnderpaidInfo>, Serializable {
  var packageWeight: String = ""
    private set

  var adjustedLabel: String = ""
    private set

  /** Weight of `selected_label`. */
  var selectedLabelWeight: String = ""
    private set

  var selectedLabel: String = ""
    private set

  var amountDue: Long = 0L
    private set

  /** Tracking info, if any. */
  var trackingInfo: ShippingTrackingInfo = ShippingTrackingInfo()
    private set

  var labelCreated: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /** Returns a copy with [block] applied to its builder. */
  fun copy(block: Builder.() -> Unit): ShippingUnderpaidInfo {
    return newBuilder().apply(block).build()
  }

  /**
   * Serializes the whole message to bytes through the no-argument protoMarshal; decode in the
   * companion is its inverse.
   */
  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(other: ShippingUnderpaidInfo?): ShippingUnderpaidInfo =
      protoMergeImpl(other)

  override fun protoMarshal(protoMarshal: Marshaller) {
    protoMarshalImpl(protoMarshal)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingUnderpaidInfo =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Writes each non-default field as a tag followed by its value. A tag is the field number
   * shifted left three bits plus the wire type, so field 1 as a length-delimited string gives
   * 1*8+2 = 10, and field 5 as a varint gives 5*8+0 = 40.
   */
  fun ShippingUnderpaidInfo.protoMarshalImpl(protoMarshal: Marshaller) {
    if (packageWeight != DEFAULT_PACKAGE_WEIGHT) {
      protoMarshal.writeTag(10).writeString(packageWeight)
    }
    if (adjustedLabel != DEFAULT_ADJUSTED_LABEL) {
      protoMarshal.writeTag(18).writeString(adjustedLabel)
    }
    if (selectedLabelWeight != DEFAULT_SELECTED_LABEL_WEIGHT) {
      protoMarshal.writeTag(26).writeString(selectedLabelWeight)
    }
    if (selectedLabel != DEFAULT_SELECTED_LABEL) {
      protoMarshal.writeTag(34).writeString(selectedLabel)
    }
    if (amountDue != DEFAULT_AMOUNT_DUE) {
      protoMarshal.writeTag(40).writeInt64(amountDue)
    }
    // Tracking info is written as a nested message, and only when it differs from a freshly
    // constructed default instance.
    if (trackingInfo != DEFAULT_TRACKING_INFO) {
      protoMarshal.writeTag(50).writeMessage<ShippingTrackingInfo>(trackingInfo)
    }
    if (labelCreated != DEFAULT_LABEL_CREATED) {
      protoMarshal.writeTag(58).writeString(labelCreated)
    }
    // Unknown fields go last, after all known fields, reproducing whatever the decoder kept.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /** Builds a copy of [other] with merged tracking info and unknown fields; [other] null gives this. */
  fun ShippingUnderpaidInfo.protoMergeImpl(other: ShippingUnderpaidInfo?): ShippingUnderpaidInfo =
      other?.copy {
        trackingInfo = this@protoMergeImpl.trackingInfo?.plus(other.trackingInfo) ?: trackingInfo
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Must test exactly the same conditions as protoMarshalImpl so the reported size matches the
   * bytes actually written. Here tagSize takes the bare field number (1 to 7), not the combined
   * tag value used when writing.
   */
  fun ShippingUnderpaidInfo.protoSizeImpl(): Int {
    return (if (packageWeight != DEFAULT_PACKAGE_WEIGHT) {
      Sizer.tagSize(1) + Sizer.stringSize(packageWeight)
    } else {
      0
    }) + (if (adjustedLabel != DEFAULT_ADJUSTED_LABEL) {
      Sizer.tagSize(2) + Sizer.stringSize(adjustedLabel)
    } else {
      0
    }) + (if (selectedLabelWeight != DEFAULT_SELECTED_LABEL_WEIGHT) {
      Sizer.tagSize(3) + Sizer.stringSize(selectedLabelWeight)
    } else {
      0
    }) + (if (selectedLabel != DEFAULT_SELECTED_LABEL) {
      Sizer.tagSize(4) + Sizer.stringSize(selectedLabel)
    } else {
      0
    }) + (if (amountDue != DEFAULT_AMOUNT_DUE) {
      Sizer.tagSize(5) + Sizer.int64Size(amountDue)
    } else {
      0
    }) + (if (trackingInfo != DEFAULT_TRACKING_INFO) {
      Sizer.tagSize(6) + Sizer.messageSize(trackingInfo)
    } else {
      0
    }) + (if (labelCreated != DEFAULT_LABEL_CREATED) {
      Sizer.tagSize(7) + Sizer.stringSize(labelCreated)
    } else {
      0
    }) + unknownFields.entries.sumBy { it.value.size() }
  }

  /**
   * Equality covers every field including unknown fields, so two messages with identical known
   * values but different preserved unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is ShippingUnderpaidInfo) return false
    return packageWeight == other.packageWeight && adjustedLabel == other.adjustedLabel &&
        selectedLabelWeight == other.selectedLabelWeight &&
        selectedLabel == other.selectedLabel && amountDue == other.amountDue &&
        trackingInfo == other.trackingInfo && labelCreated == other.labelCreated && unknownFields == other.unknownFields
  }

  /**
   * Combines the same fields in the same order as equals, using the usual 31 multiplier, which
   * keeps hashCode consistent with equals.
   */
  override fun hashCode(): Int {
    var result = packageWeight.hashCode()
    result = 31 * result + adjustedLabel.hashCode()
    result = 31 * result + selectedLabelWeight.hashCode()
    result = 31 * result + selectedLabel.hashCode()
    result = 31 * result + amountDue.hashCode()
    result = 31 * result + trackingInfo.hashCode()
    result = 31 * result + labelCreated.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Returns a builder pre-filled with this message's current values; copy applies its block to
   * this builder.
   */
  fun newBuilder(): Builder = Builder().packageWeight(packageWeight).adjustedLabel(adjustedLabel)
      .selectedLabelWeight(selectedLabelWeight).selectedLabel(selectedLabel).amountDue(amountDue)
      .trackingInfo(trackingInfo).labelCreated(labelCreated).unknownFields(unknownFields)

  /**
   * Mutable counterpart of the message that starts at the companion defaults, so building it
   * untouched yields a default-valued message.
   */
  class Builder {
      var packageWeight: String = DEFAULT_PACKAGE_WEIGHT

      var adjustedLabel: String = DEFAULT_ADJUSTED_LABEL

      var selectedLabelWeight: String = DEFAULT_SELECTED_LABEL_WEIGHT

      var selectedLabel: String = DEFAULT_SELECTED_LABEL

      var amountDue: Long = DEFAULT_AMOUNT_DUE

      var trackingInfo: ShippingTrackingInfo = DEFAULT_TRACKING_INFO

      var labelCreated: String = DEFAULT_LABEL_CREATED

      var unknownFields: Map<Int, UnknownField> = mapOf()

      // Each setter maps a null argument back to the field's default, so passing null resets that
      // field instead of failing. Each setter returns the builder for chaining.
      fun packageWeight(packageWeight: String?) = apply {
        this.packageWeight = packageWeight ?: DEFAULT_PACKAGE_WEIGHT
      }

      fun adjustedLabel(adjustedLabel: String?) = apply {
        this.adjustedLabel = adjustedLabel ?: DEFAULT_ADJUSTED_LABEL
      }

      fun selectedLabelWeight(selectedLabelWeight: String?) = apply {
        this.selectedLabelWeight = selectedLabelWeight ?: DEFAULT_SELECTED_LABEL_WEIGHT
      }

      fun selectedLabel(selectedLabel: String?) = apply {
        this.selectedLabel = selectedLabel ?: DEFAULT_SELECTED_LABEL
      }

      fun amountDue(amountDue: Long?) = apply {
        this.amountDue = amountDue ?: DEFAULT_AMOUNT_DUE
      }

      fun trackingInfo(trackingInfo: ShippingTrackingInfo?) = apply {
        this.trackingInfo = trackingInfo ?: DEFAULT_TRACKING_INFO
      }

      fun labelCreated(labelCreated: String?) = apply {
        this.labelCreated = labelCreated ?: DEFAULT_LABEL_CREATED
      }

      // Unlike the other setters this takes a non-null map and stores the reference as given.
      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
        this.unknownFields = unknownFields
      }

      // Creates a fresh instance and fills it through the private setters, which Kotlin lets this
      // nested class reach.
      fun build(): ShippingUnderpaidInfo {
          return ShippingUnderpaidInfo().apply {
          this.packageWeight = this@Builder.packageWeight
          this.adjustedLabel = this@Builder.adjustedLabel
          this.selectedLabelWeight = this@Builder.selectedLabelWeight
          this.selectedLabel = this@Builder.selectedLabel
          this.amountDue = this@Builder.amountDue
          this.trackingInfo = this@Builder.trackingInfo
          this.labelCreated = this@Builder.labelCreated
          this.unknownFields = this@Builder.unknownFields
        }
      }
    }

  /**
   * Holds the defaults shared by the builder and the marshal and size checks, and is the decoder
   * this message type is read through.
   */
  companion object : Message.Companion<ShippingUnderpaidInfo> {
    const val DEFAULT_PACKAGE_WEIGHT: String = ""

    const val DEFAULT_ADJUSTED_LABEL: String = ""

    const val DEFAULT_SELECTED_LABEL_WEIGHT: String = ""

    const val DEFAULT_SELECTED_LABEL: String = ""

    const val DEFAULT_AMOUNT_DUE: Long = 0L

    @JvmField
    val DEFAULT_TRACKING_INFO: ShippingTrackingInfo = ShippingTrackingInfo()

    const val DEFAULT_LABEL_CREATED: String = ""

    /**
     * Reads tags until readTag returns 0, which ends the message. The locals start at the
     * defaults, so missing fields decode to defaults. If a tag repeats, the later value overwrites
     * the earlier one; trackingInfo is then replaced, not merged. Unlisted tags go to
     * unknownField, and the collected set is attached through unknownFields() when building.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingUnderpaidInfo {
      var packageWeight: String = ""
      var adjustedLabel: String = ""
      var selectedLabelWeight: String = ""
      var selectedLabel: String = ""
      var amountDue: Long = 0L
      var trackingInfo: ShippingTrackingInfo = ShippingTrackingInfo()
      var labelCreated: String = ""

      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> return ShippingUnderpaidInfo.Builder().packageWeight(packageWeight)
              .adjustedLabel(adjustedLabel).selectedLabelWeight(selectedLabelWeight)
              .selectedLabel(selectedLabel).amountDue(amountDue)
              .trackingInfo(trackingInfo).labelCreated(labelCreated)
              .unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> packageWeight = protoUnmarshal.readString()
          18 -> adjustedLabel = protoUnmarshal.readString()
          26 -> selectedLabelWeight = protoUnmarshal.readString()
          34 -> selectedLabel = protoUnmarshal.readString()
          40 -> amountDue = protoUnmarshal.readInt64()
          // Tag 50 is field 6 with wire type 2, a length-delimited nested message.
          50 -> trackingInfo =
              protoUnmarshal.readMessage<ShippingTrackingInfo>(ShippingTrackingInfo)
          58 -> labelCreated = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Static entry point that decodes a complete encoded message from raw bytes, the inverse of
     * encode.
     */
    @JvmStatic
    fun decode(arr: ByteArray): ShippingUnderpaidInfo = protoUnmarshal(arr)

    /**
     * Function constructor using [block]
     */
    fun with(block: ShippingUnderpaidInfo.Builder.() -> Unit): ShippingUnderpaidInfo =
        ShippingUnderpaidInfo().copy(block)
  }
}
