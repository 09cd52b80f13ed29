/*
 * Holds a status code, a text message and two DeliverAddress values, and converts them to and from
 * protobuf wire bytes. Outside code cannot set fields directly: new values go through Builder,
 * reached via copy, with or newBuilder, whose build fills the private setters. Encoding writes
 * fields in number order and skips any field equal to its default, and protoSize applies the same
 * skips so the size matches the bytes written. Decoding reads tags until the unmarshaller yields 0
 * and keeps unrecognised fields so they are written back on re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DeliverAddressVerifyResponse() : Message<DeliverAddressVerifyResponse>, Serializable {
  var status: Status = Status.fromValue(0)
    private set
  var message: String = ""
    private set
  var inputAddress: DeliverAddress = DeliverAddress()
    private set
  var modifiedAddress: DeliverAddress = DeliverAddress()
    private set
  /**
   * Fields read under tags this class does not map, keyed by field number; they are kept so decode
   * then encode does not drop them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  enum class Status(override val value: Int) : Message.Enum {
    UNKNOWN(0),
    STATUS_OK(1),
    STATUS_INVALID(2),
    STATUS_WARNING(3),
    STATUS_MODIFIED(4);

    companion object: Message.Enum.Companion<Status> {
      @JvmStatic
      override fun fromValue(value: Int): Status = when(value) {
        0 -> UNKNOWN
        1 -> STATUS_OK
        2 -> STATUS_INVALID
        3 -> STATUS_WARNING
        4 -> STATUS_MODIFIED
        else -> UNKNOWN
      }

      @JvmStatic
      fun fromName(name: String): Status {
        return when(name) {
          "UNKNOWN" -> UNKNOWN
          "STATUS_OK" -> STATUS_OK
          "STATUS_INVALID" -> STATUS_INVALID
          "STATUS_WARNING" -> STATUS_WARNING
          "STATUS_MODIFIED" -> STATUS_MODIFIED
          else -> UNKNOWN
        }
      }

    }

    override fun toString(): String = name
  }

  /**
   * The receiver is left unchanged: the builder starts from a snapshot of this instance's values,
   * and build returns a new object.
   */
  fun copy(block: Builder.() -> Unit): DeliverAddressVerifyResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var status: Status = DEFAULT_STATUS
    var message: String = DEFAULT_MESSAGE
    var inputAddress: DeliverAddress = DEFAULT_INPUT_ADDRESS
    var modifiedAddress: DeliverAddress = DEFAULT_MODIFIED_ADDRESS
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    // Passing null resets a field to its default instead of storing null. A field left at its
    // default is then skipped by the encoder.
    fun status(status: Status?) = apply { this.status = status ?: DEFAULT_STATUS }
    fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
    fun inputAddress(inputAddress: DeliverAddress?) = apply { this.inputAddress = inputAddress ?: DEFAULT_INPUT_ADDRESS }
    fun modifiedAddress(modifiedAddress: DeliverAddress?) = apply { this.modifiedAddress = modifiedAddress ?: DEFAULT_MODIFIED_ADDRESS }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    // The private setters are reachable here only because Builder is nested inside the class.
    fun build(): DeliverAddressVerifyResponse = DeliverAddressVerifyResponse().also {
      it.status = this.status
      it.message = this.message
      it.inputAddress = this.inputAddress
      it.modifiedAddress = this.modifiedAddress
      it.unknownFields = this.unknownFields
    }
  }

  fun newBuilder(): Builder = Builder()
      .status(this.status)
      .message(this.message)
      .inputAddress(this.inputAddress)
      .modifiedAddress(this.modifiedAddress)
      .unknownFields(this.unknownFields)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): DeliverAddressVerifyResponse =
      Companion.protoUnmarshal(unmarshaller)

  override operator fun plus(other: DeliverAddressVerifyResponse?): DeliverAddressVerifyResponse = protoMergeImpl(other)

  // Starts from the other message and merges the nested messages and unknown fields of this one into it
  fun DeliverAddressVerifyResponse.protoMergeImpl(other: DeliverAddressVerifyResponse?): DeliverAddressVerifyResponse =
      other?.copy {
        // Inside copy, the plain names refer to the builder, which holds other's values. Status
        // and message therefore come from other, while each address is this one's merged with
        // other's. For example, this.status STATUS_OK plus other.status STATUS_INVALID gives
        // STATUS_INVALID.
        inputAddress = this@protoMergeImpl.inputAddress?.plus(other.inputAddress) ?: inputAddress
        modifiedAddress = this@protoMergeImpl.modifiedAddress?.plus(other.modifiedAddress) ?: modifiedAddress
        // Map addition lets other's entry win when both messages hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Each tag is the field number shifted left three bits, joined with the wire type. So 8 is
   * 1<<3|0 (varint), and 18, 26 and 34 are fields 2, 3 and 4 with type 2 (length-delimited).
   */
  fun DeliverAddressVerifyResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (this.status != DEFAULT_STATUS) {
      protoMarshal
        .writeTag(8)
        .writeEnum(this.status)
    }

    if (this.message != DEFAULT_MESSAGE) {
      protoMarshal
        .writeTag(18)
        .writeString(this.message)
    }

    if (this.inputAddress != DEFAULT_INPUT_ADDRESS) {
      protoMarshal
        .writeTag(26)
        .writeMessage(this.inputAddress)
    }

    if (this.modifiedAddress != DEFAULT_MODIFIED_ADDRESS) {
      protoMarshal
        .writeTag(34)
        .writeMessage(this.modifiedAddress)
    }

    // Unknown fields are written last, after all known fields.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Sizer.tagSize takes the bare field number 1..4, not the full tag. Each condition must match
   * protoMarshalImpl, or the computed size disagrees with the bytes written.
   */
  fun DeliverAddressVerifyResponse.protoSizeImpl(): Int {
    var size = 0
    if (status != DEFAULT_STATUS) {
      size += Sizer.tagSize(1) + Sizer.enumSize(status)
    }

    if (message != DEFAULT_MESSAGE) {
      size += Sizer.tagSize(2) + Sizer.stringSize(message)
    }

    if (inputAddress != DEFAULT_INPUT_ADDRESS) {
      size += Sizer.tagSize(3) + Sizer.messageSize(inputAddress)
    }

    if (modifiedAddress != DEFAULT_MODIFIED_ADDRESS) {
      size += Sizer.tagSize(4) + Sizer.messageSize(modifiedAddress)
    }

    size += unknownFields.values.sumBy { it.size() }
    return size
  }

  override fun equals(other: Any?): Boolean {
    if (other !is DeliverAddressVerifyResponse) return false
    // All five values, unknown fields included, must match, so two messages differing only in an
    // unrecognised field are unequal.
    return (this.status == other.status) &&
        (this.message == other.message) &&
        (this.inputAddress == other.inputAddress) &&
        (this.modifiedAddress == other.modifiedAddress) &&
        (this.unknownFields == other.unknownFields)
  }

  override fun hashCode(): Int {
    // Combines the same five values as equals with the usual 31 multiplier, so equal messages hash
    // alike.
    var result = this.status.hashCode()
    result = 31 * result + this.message.hashCode()
    result = 31 * result + this.inputAddress.hashCode()
    result = 31 * result + this.modifiedAddress.hashCode()
    result = 31 * result + this.unknownFields.hashCode()
    return result
  }

  companion object : Message.Companion<DeliverAddressVerifyResponse> {
    @JvmField
    val DEFAULT_STATUS: Status = Status.fromValue(0)

    @JvmField
    val DEFAULT_MESSAGE: String = ""

    @JvmField
    val DEFAULT_INPUT_ADDRESS: DeliverAddress = DeliverAddress()

    @JvmField
    val DEFAULT_MODIFIED_ADDRESS: DeliverAddress = DeliverAddress()

    @JvmStatic
    fun decode(arr: ByteArray): DeliverAddressVerifyResponse = protoUnmarshal(arr)

    /**
     * Unlike copy, this starts from an all-default instance.
     */
    fun with(block: Builder.() -> Unit): DeliverAddressVerifyResponse = DeliverAddressVerifyResponse().copy(block)

    /**
     * Fields missing from the input keep the defaults set here. A repeated tag simply overwrites
     * the earlier value, so nested addresses are replaced rather than merged. Any other tag is
     * handed to unknownField, and the collected results are attached at the end.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): DeliverAddressVerifyResponse {
      var status: Status = Status.fromValue(0)
      var message = ""
      var inputAddress = DeliverAddress()
      var modifiedAddress = DeliverAddress()
      while (true) {
        val tag = unmarshaller.readTag()
        when (tag) {
          // A tag of 0 is the only way out of the loop, and it builds the result from everything
          // read so far.
          0 -> return Builder()
              .status(status)
              .message(message)
              .inputAddress(inputAddress)
              .modifiedAddress(modifiedAddress)
              .unknownFields(unmarshaller.unknownFields())
              .build()
          8 -> status = unmarshaller.readEnum(Status)
          18 -> message = unmarshaller.readString()
          26 -> inputAddress = unmarshaller.readMessage(DeliverAddress)
          34 -> modifiedAddress = unmarshaller.readMessage(DeliverAddress)
          else -> unmarshaller.unknownField()
        }
      }
    }
  }
}
