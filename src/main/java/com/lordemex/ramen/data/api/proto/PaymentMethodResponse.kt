/*
 * Encodes and decodes a protobuf message with a DataSet in field 1 and a repeated
 * PaymentMethod.Method enum in field 2, using the panpanini Marshaller, Unmarshaller and Sizer.
 * Instances are built only through Builder, either by newBuilder/copy or by the companion's decode
 * path. Marshalling and size calculation follow the same rules: skip default values, write one tag
 * per list element, and append any unknown fields. Decoding reads tags until it gets 0, and keeps
 * unrecognised fields so they survive a round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentMethodResponse : Message<PaymentMethodResponse>, Serializable {

  var dataSet: DataSet = DataSet()
    private set

  /**
   * Encoding writes each element with its own tag 16 (field 2, varint), but decoding accepts both
   * that and the packed form.
   */
  var unavailableMethods: List<PaymentMethod.Method> = emptyList()
    private set

  /**
   * Holds fields whose tags this class does not recognise. Decoding fills it so that re-encoding
   * writes those fields back.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Starts a Builder from the current values, so the block changes only what it sets. The receiver
   * itself is left untouched.
   */
  fun copy(block: Builder.() -> Unit): PaymentMethodResponse = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
      .dataSet(dataSet)
      .unavailableMethods(unavailableMethods)
      .unknownFields(unknownFields)

  override operator fun plus(other: PaymentMethodResponse?): PaymentMethodResponse {
    return protoMergeImpl(other)
  }

  override fun equals(other: Any?): Boolean = other is PaymentMethodResponse &&
      dataSet == other.dataSet &&
      unavailableMethods == other.unavailableMethods &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = dataSet.hashCode()
    result = 31 * result + unavailableMethods.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodResponse = Companion.protoUnmarshal(protoUnmarshal)

  fun PaymentMethodResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    // Skipped when equal to the default, so an empty DataSet costs no bytes. Decoding then falls
    // back to DataSet().
    if (dataSet != DEFAULT_DATA_SET) {
      protoMarshal.writeTag(10).writeMessage(dataSet)
    }
    if (unavailableMethods.isNotEmpty()) {
      unavailableMethods.forEach { protoMarshal.writeTag(16).writeEnum(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The merge starts from a copy of other and then combines each field. DataSet uses its own plus,
   * lists are concatenated with this first, and in the unknown-field maps other's entry wins on a
   * duplicate key. A null other returns this unchanged.
   */
  fun PaymentMethodResponse.protoMergeImpl(plus: PaymentMethodResponse?): PaymentMethodResponse =
      plus?.copy {
        dataSet = this@protoMergeImpl.dataSet + plus.dataSet
        unavailableMethods = this@protoMergeImpl.unavailableMethods + plus.unavailableMethods
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
      } ?: this

  fun PaymentMethodResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (dataSet != DEFAULT_DATA_SET) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(dataSet)
    }
    if (unavailableMethods.isNotEmpty()) {
      // Mirrors the marshaller, which writes one tag per element, so three methods add three tag
      // sizes plus each enum's own size.
      protoSize += (Sizer.tagSize(2) * unavailableMethods.size) + unavailableMethods.sumBy { Sizer.enumSize(it) }
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  class Builder {
    var dataSet: DataSet = DEFAULT_DATA_SET

    var unavailableMethods: List<PaymentMethod.Method> = DEFAULT_UNAVAILABLE_METHODS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun dataSet(dataSet: DataSet?) = apply {
          this.dataSet = dataSet ?: DEFAULT_DATA_SET
        }

    fun unavailableMethods(unavailableMethods: List<PaymentMethod.Method>?) = apply {
          this.unavailableMethods = unavailableMethods ?: DEFAULT_UNAVAILABLE_METHODS
        }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
          this.unknownFields = unknownFields
        }

    /**
     * Only the Builder assigns the private setters, so a built instance cannot be changed
     * afterwards through its public API.
     */
    fun build() = PaymentMethodResponse().also {
          it.dataSet = dataSet
          it.unavailableMethods = unavailableMethods
          it.unknownFields = unknownFields
        }
  }

  companion object : Message.Companion<PaymentMethodResponse> {
    @JvmField
    val DEFAULT_DATA_SET: DataSet = DataSet()

    @JvmField
    val DEFAULT_UNAVAILABLE_METHODS: List<PaymentMethod.Method> = emptyList()

    fun with(block: Builder.() -> Unit): PaymentMethodResponse = PaymentMethodResponse().copy(block)

    @JvmStatic
    fun decode(bytes: ByteArray): PaymentMethodResponse = protoUnmarshal(bytes)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethodResponse {
      var dataSet: DataSet = DataSet()
      var unavailableMethods: List<PaymentMethod.Method> = emptyList()
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> return Builder()
              .dataSet(dataSet)
              .unavailableMethods(unavailableMethods)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Tag 10 is field 1 as a length-delimited message, and a repeated tag 10 replaces the
          // earlier DataSet. For field 2, the list read so far is handed back to readRepeatedEnum
          // so that values from several tags add up.
          10 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
          // field 2 arrives either unpacked (16) or packed (18)
          16, 18 -> unavailableMethods = protoUnmarshal.readRepeatedEnum<PaymentMethod.Method>(unavailableMethods,
              PaymentMethod.Method.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
