/*
 * Models a protobuf message with two string fields, camsUniqueID and lordemexUniqueID, and a
 * boolean successFlag as fields 1 to 3, and keeps fields it did not recognise when read. Values
 * are set only through Builder, and copy, with and the decoder all finish in Builder.build.
 * protoSizeImpl and protoMarshalImpl both skip any field equal to its default, so the computed
 * size matches the bytes written. Companion.protoUnmarshal rebuilds the message, leaving fields
 * absent from the input at their defaults.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class NotifyStoreStatusResponse : Message<NotifyStoreStatusResponse>, Serializable {
  public var camsUniqueID: String = ""
    private set

  public var lordemexUniqueID: String = ""
    private set

  public var successFlag: Boolean = DEFAULT_SUCCESS_FLAG
    private set

  public var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  public fun copy(block: Builder.() -> Unit): NotifyStoreStatusResponse = newBuilder().apply(block).build()

  public fun newBuilder(): Builder = Builder().camsUniqueID(camsUniqueID).lordemexUniqueID(lordemexUniqueID)
      .successFlag(successFlag).unknownFields(unknownFields)

  public override val protoSize: Int
    get() = protoSizeImpl()

  public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotifyStoreStatusResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  public fun encode(): ByteArray = protoMarshal()

  public override operator fun plus(other: NotifyStoreStatusResponse?): NotifyStoreStatusResponse =
      protoMergeImpl(other)

  /**
   * Compares all three fields and the unknown-field map by value; hashCode combines the same four
   * values with the 31 multiplier, keeping the two consistent.
   */
  public override fun equals(other: Any?): Boolean = other is NotifyStoreStatusResponse && camsUniqueID ==
      other.camsUniqueID && lordemexUniqueID == other.lordemexUniqueID && successFlag == other.successFlag && unknownFields == other.unknownFields

  public override fun hashCode(): Int {
    var hash = camsUniqueID.hashCode()
    hash = 31 * hash + lordemexUniqueID.hashCode()
    hash = 31 * hash + successFlag.hashCode()
    hash = 31 * hash + unknownFields.hashCode()

    return hash
  }

  public companion object Companion : Message.Companion<NotifyStoreStatusResponse> {
    /**
     * Size and marshal compare the string fields against these defaults, so a value equal to its
     * default is left out of the encoded bytes.
     */
    @JvmField
    public var DEFAULT_CAMS_UNIQUE_I_D: String = ""

    @JvmField
    public var DEFAULT_LORDEMEX_UNIQUE_I_D: String = ""

    @JvmField
    public val DEFAULT_SUCCESS_FLAG: Boolean = false

    public fun with(block: Builder.() -> Unit): NotifyStoreStatusResponse =
        NotifyStoreStatusResponse().copy(block)

    @JvmStatic
    public fun decode(arr: ByteArray): NotifyStoreStatusResponse = protoUnmarshal(arr)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NotifyStoreStatusResponse {
      var camsUniqueID: String = ""
      var lordemexUniqueID: String = ""
      // Locals start at the field defaults, so a field absent from the input decodes as an empty
      // string or false.
      var successFlag: Boolean = false
      while (true) {
        // Tag 0 marks the end of the input
        when (protoUnmarshal.readTag()) {
          0 -> break
          // Tag 10 is field 1 and tag 18 is field 2, both length-delimited strings; if a tag
          // repeats, the later value overwrites the earlier one.
          10 -> camsUniqueID = protoUnmarshal.readString()

          18 -> lordemexUniqueID = protoUnmarshal.readString()

          // Tag 24 is field 3 with the varint wire type, read as a boolean.
          24 -> successFlag = protoUnmarshal.readBool()

          else -> protoUnmarshal.unknownField()
        }
      }

      return Builder().camsUniqueID(camsUniqueID).lordemexUniqueID(lordemexUniqueID).successFlag(successFlag)
          .unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  public class Builder {
    public var camsUniqueID: String = DEFAULT_CAMS_UNIQUE_I_D

    public var lordemexUniqueID: String = DEFAULT_LORDEMEX_UNIQUE_I_D

    public var successFlag: Boolean = DEFAULT_SUCCESS_FLAG

    public var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Null falls back to the default, so built messages never hold a null string.
     */
    public fun camsUniqueID(camsUniqueID: String?): Builder {
      this.camsUniqueID = camsUniqueID ?: DEFAULT_CAMS_UNIQUE_I_D

      return this
    }

    public fun lordemexUniqueID(lordemexUniqueID: String?): Builder {
      this.lordemexUniqueID = lordemexUniqueID ?: DEFAULT_LORDEMEX_UNIQUE_I_D

      return this
    }

    public fun successFlag(successFlag: Boolean?): Builder {
      this.successFlag = successFlag ?: DEFAULT_SUCCESS_FLAG

      return this
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields

      return this
    }

    public fun build(): NotifyStoreStatusResponse {
      val response = NotifyStoreStatusResponse()
      response.camsUniqueID = camsUniqueID
      response.lordemexUniqueID = lordemexUniqueID
      response.successFlag = successFlag
      response.unknownFields = unknownFields
      return response
    }
  }

  /**
   * Counts a field only when it differs from its default; e.g. successFlag false adds 0 bytes,
   * while true adds its tag size plus the bool size. These checks mirror protoMarshalImpl, so the
   * size agrees with what is written.
   */
  public fun NotifyStoreStatusResponse.protoSizeImpl(): Int {
    var result = 0
    if (camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) {
      result += Sizer.tagSize(1) + Sizer.stringSize(camsUniqueID)
    }

    if (lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) {
      result += Sizer.tagSize(2) + Sizer.stringSize(lordemexUniqueID)
    }

    if (successFlag != DEFAULT_SUCCESS_FLAG) {
      result += Sizer.tagSize(3) + Sizer.boolSize(successFlag)
    }

    for (field in unknownFields.values) {
      result += field.size()
    }

    return result
  }

  /**
   * Writes fields in number order and only when non-default, so an instance with all defaults and
   * no unknown fields encodes to zero bytes.
   */
  public fun NotifyStoreStatusResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) {
      protoMarshal.writeTag(10).writeString(camsUniqueID)
    }

    if (lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) {
      protoMarshal.writeTag(18).writeString(lordemexUniqueID)
    }

    if (successFlag != DEFAULT_SUCCESS_FLAG) {
      protoMarshal.writeTag(24).writeBool(successFlag)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Null returns this unchanged; otherwise the result copies the argument, so its three fields
   * replace this instance's even when they hold defaults, and only the unknown-field maps are
   * combined, with the argument's entry winning for a shared field number.
   */
  public fun NotifyStoreStatusResponse.protoMergeImpl(plus: NotifyStoreStatusResponse?):
      NotifyStoreStatusResponse = plus?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this
}
