/*
 * Holds a protobuf-style message with two string fields, a terms link and a privacy link, plus any
 * unread wire fields, and converts it to and from bytes with the panpanini Marshaller and
 * Unmarshaller. Outside code cannot assign the properties; values are set only through Builder,
 * which is reached from newBuilder, copy or the companion's with. The companion's decode loop
 * gathers fields and passes them to Builder. Encoding and size computation both skip empty
 * strings, so the reported size equals the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PartnerTos : Message<PartnerTos>, Serializable {

  /**
   * Terms of Service URL.
   */
  var termsUrl: String = DEFAULT_TERMS_URL
    private set

  /**
   * Privacy Policy URL.
   */
  var privacyUrl: String = DEFAULT_PRIVACY_URL
    private set

  /**
   * Unknown fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<PartnerTos> {
    @JvmField val DEFAULT_TERMS_URL: String = ""
    @JvmField val DEFAULT_PRIVACY_URL: String = ""

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited ((number shl 3) or 2).
     * Reading stops when readTag returns 0, a later duplicate tag replaces the earlier string, and
     * any other tag is kept as an unknown field.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PartnerTos {
      var termsUrl = ""
      var privacyUrl = ""
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          10 -> termsUrl = protoUnmarshal.readString()
          18 -> privacyUrl = protoUnmarshal.readString()
          0 -> return PartnerTos.Builder()
                .termsUrl(termsUrl)
                .privacyUrl(privacyUrl)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = PartnerTos().copy(block)
  }

  /**
   * Creates a new builder to copy data of this instance.
   */
  fun newBuilder() = Builder()
      .termsUrl(termsUrl)
      .privacyUrl(privacyUrl)
      .unknownFields(unknownFields)

  /**
   * Returns this object after having applied the specified [block]
   * of transformations.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder()
      .apply(block)
      .build()

  /**
   * Unknown fields take part in equality, so two messages with the same links but different unread
   * fields are not equal.
   */
  override fun equals(other: Any?) = other is PartnerTos
      && termsUrl == other.termsUrl
      && privacyUrl == other.privacyUrl
      && unknownFields == other.unknownFields

  /**
   * Combines the fields in the same order as equals with the multiply-by-31 step, so equal
   * messages produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = termsUrl.hashCode()
    result = 31 * result + privacyUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: PartnerTos?) = protoMergeImpl(other)

  fun encode() = protoMarshal()

  /**
   * An empty string equals the default and is not written, so a message with both links empty and
   * no unknown fields encodes to nothing.
   */
  fun PartnerTos.protoMarshalImpl(protoMarshal: Marshaller) {
    if (termsUrl != DEFAULT_TERMS_URL) {
      protoMarshal.writeTag(10).writeString(termsUrl)
    }
    if (privacyUrl != DEFAULT_PRIVACY_URL) {
      protoMarshal.writeTag(18).writeString(privacyUrl)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Both strings come from plus whenever plus is non-null, even when plus holds an empty one. Only
   * the unknown field maps are combined, with plus's entries replacing this one's on equal keys.
   */
  fun PartnerTos.protoMergeImpl(plus: PartnerTos?): PartnerTos = plus?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
  } ?: this

  /**
   * Sizes are summed with field numbers 1 and 2 under the same conditions as protoMarshalImpl,
   * which keeps the size and the written bytes in step.
   */
  fun PartnerTos.protoSizeImpl(): Int {
    var protoSize = 0
    if (termsUrl != DEFAULT_TERMS_URL) {
      protoSize += 
        Sizer.tagSize(1) +
        Sizer.stringSize(termsUrl)
    }
    if (privacyUrl != DEFAULT_PRIVACY_URL) {
      protoSize += 
        Sizer.tagSize(2) +
        Sizer.stringSize(privacyUrl)
    }
    unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }

  /**
   * A builder for [PartnerTos]
   */
  class Builder {

    var termsUrl: String = DEFAULT_TERMS_URL

    var privacyUrl: String = DEFAULT_PRIVACY_URL

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Sets the Terms of Service URL.
     */
    fun termsUrl(termsUrl: String?) = apply { this.termsUrl = termsUrl ?: DEFAULT_TERMS_URL }

    /**
     * Sets the Privacy Policy URL.
     */
    fun privacyUrl(privacyUrl: String?) = apply { this.privacyUrl = privacyUrl ?: DEFAULT_PRIVACY_URL }

    /**
     * Sets the unknown fields.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    /**
     * Builds a [PartnerTos] instance.
     */
    fun build(): PartnerTos {
      // These assignments rely on the nested Builder's access to PartnerTos's private setters.
      return PartnerTos().also {
        it.termsUrl = termsUrl
        it.privacyUrl = privacyUrl
        it.unknownFields = unknownFields
      }
    }
  }
}
