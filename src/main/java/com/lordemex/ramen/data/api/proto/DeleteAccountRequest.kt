/*
 * Holds a protobuf message made of three strings (reason, comment and ivCert) and converts it to
 * and from protobuf binary through the panpanini Marshaller and Unmarshaller runtime. The
 * properties have private setters, so new values come only through Builder, which copy and with
 * seed and then build. Decoding in the companion reads tags until tag 0 and then builds the
 * message. Encoding writes a field only when it differs from its DEFAULT_ constant, and
 * protoSizeImpl counts the same fields under the same conditions. Tags the decoder does not
 * recognise are kept in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DeleteAccountRequest : Message<DeleteAccountRequest>, Serializable {
  var reason: String = ""
    private set
  var comment: String = ""
    private set
  var ivCert: String = ""
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Returns a new instance: the builder starts from this message's values, block overrides some of
   * them, and this message itself is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): DeleteAccountRequest {
    val builder = newBuilder()
    block.invoke(builder)
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  // Unknown fields are part of equality
  override fun equals(other: Any?): Boolean =
      other is DeleteAccountRequest &&
          reason == other.reason &&
          comment == other.comment &&
          ivCert == other.ivCert &&
          unknownFields == other.unknownFields

  /**
   * Combines the same four values that equals compares, using the usual 31 multiplier, so equal
   * messages get equal hashes.
   */
  override fun hashCode(): Int {
    var result = reason.hashCode()
    result = 31 * result + comment.hashCode()
    result = 31 * result + ivCert.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .reason(reason)
      .comment(comment)
      .ivCert(ivCert)
      .unknownFields(unknownFields)

  class Builder internal constructor() {
    var reason: String = DEFAULT_REASON
    var comment: String = DEFAULT_COMMENT
    var ivCert: String = DEFAULT_IV_CERT
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Each setter turns null into the field's default, so build never stores a null.
    fun reason(reason: String?) = apply { this.reason = reason ?: DEFAULT_REASON }
    fun comment(comment: String?) = apply { this.comment = comment ?: DEFAULT_COMMENT }
    fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): DeleteAccountRequest = DeleteAccountRequest().also {
      it.reason = this.reason
      it.comment = this.comment
      it.ivCert = this.ivCert
      it.unknownFields = this.unknownFields
    }
  }

  companion object : Message.Companion<DeleteAccountRequest> {
    @JvmField
    var DEFAULT_REASON: String = ""
    @JvmField
    var DEFAULT_COMMENT: String = ""
    @JvmField
    var DEFAULT_IV_CERT: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): DeleteAccountRequest = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): DeleteAccountRequest = DeleteAccountRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteAccountRequest {
      var reason: String = ""
      var comment: String = ""
      var ivCert: String = ""

      // Tag 0 ends the loop and returns the message. A field that appears more than once is
      // overwritten, so the last value read wins. Other tags go to unknownField, and the collected
      // map is then taken from unknownFields().
      while (true) {
        when (protoUnmarshal.readTag()) {
          0     -> return DeleteAccountRequest.Builder()
              .reason(reason)
              .comment(comment)
              .ivCert(ivCert)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          // Each tag is (field number << 3) | 2, the wire type for length-delimited data, so 10,
          // 18 and 26 are fields 1, 2 and 3 read as strings.
          10    -> reason = protoUnmarshal.readString()

          18    -> comment = protoUnmarshal.readString()

          26    -> ivCert = protoUnmarshal.readString()

          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * Merging with null returns this. Otherwise the result takes other's three strings, and its
   * unknown fields are both maps combined, with other's entry winning when a key appears in both.
   */
  override operator fun plus(request: DeleteAccountRequest?): DeleteAccountRequest = protoMergeImpl(request)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteAccountRequest = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun DeleteAccountRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // A message whose fields are all at their defaults encodes to its unknown fields alone.
    if (reason != DEFAULT_REASON) protoMarshal.writeTag(10).writeString(reason)
    if (comment != DEFAULT_COMMENT) protoMarshal.writeTag(18).writeString(comment)
    if (ivCert != DEFAULT_IV_CERT) protoMarshal.writeTag(26).writeString(ivCert)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Inside the block, unknownFields is the builder's copy of other's fields
  fun DeleteAccountRequest.protoMergeImpl(other: DeleteAccountRequest?): DeleteAccountRequest =
      other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * Must count exactly what protoMarshalImpl writes. tagSize(1), tagSize(2) and tagSize(3) size
   * the tags 10, 18 and 26 for fields 1 to 3.
   */
  fun DeleteAccountRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (reason != DEFAULT_REASON) protoSize += Sizer.tagSize(1) + Sizer.stringSize(reason)
    if (comment != DEFAULT_COMMENT) protoSize += Sizer.tagSize(2) + Sizer.stringSize(comment)
    if (ivCert != DEFAULT_IV_CERT) protoSize += Sizer.tagSize(3) + Sizer.stringSize(ivCert)
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }
}
