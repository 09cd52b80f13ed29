/*
 * Holds three protobuf fields, a review fee, a certificate-support flag and a certificate fee, and
 * converts them to and from the wire format while keeping any tags it does not recognise. Decoding
 * runs through the companion's tag loop into a Builder. Decoding, copy and with all produce their
 * instance through Builder.build, the only place outside the class that assigns the privately set
 * properties. Encoding and size calculation both skip any field equal to its default and then add
 * the kept unknown fields, so the two must change together when a field is added.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AuthenticPaymentCriteria :
    Message<AuthenticPaymentCriteria>,
    Serializable {

  companion object : Message.Companion<AuthenticPaymentCriteria> {
    override fun protoUnmarshal(arr: ByteArray): AuthenticPaymentCriteria
      = super.protoUnmarshal(arr)

    @JvmField
    val DEFAULT_REVIEW_FEE: Int = 0

    @JvmField
    val DEFAULT_IS_CERTIFICATE_SUPPORTED: Boolean = false

    @JvmField
    val DEFAULT_CERTIFICATE_FEE: Int = 0

    /**
     * Reads tags until the reader returns 0, then builds the message. Each local starts at its
     * default, so an absent field decodes as that default. Tags 8, 16 and 24 are fields 1, 2 and 3
     * with varint wire type (field number shifted left three bits). A repeated tag overwrites the
     * earlier value, and any other tag is passed to unknownField so it is kept for re-encoding.
     */
    override fun protoUnmarshal(_input: Unmarshaller): AuthenticPaymentCriteria {
      var reviewFee: Int = DEFAULT_REVIEW_FEE

      var isCertificateSupported: Boolean = DEFAULT_IS_CERTIFICATE_SUPPORTED

      var certificateFee: Int = DEFAULT_CERTIFICATE_FEE

      do {
        when (val _tag = _input.readTag()) {
          0 -> return Builder().reviewFee(reviewFee).isCertificateSupported(isCertificateSupported).certificateFee(certificateFee).unknownFields(_input.unknownFields()).build()
          8 -> reviewFee = _input.readInt32()
          16 -> isCertificateSupported = _input.readBool()
          24 -> certificateFee = _input.readInt32()
          else -> _input.unknownField()
        }
      } while (true)
    }

    @JvmStatic
    fun decode(arr: ByteArray): AuthenticPaymentCriteria = protoUnmarshal(arr)

    /**
     * Starts from a default instance and applies block to its builder; for example with {
     * reviewFee = 300 } gives a message whose flag and certificate fee are still their defaults.
     */
    fun with(block: Builder.() -> Unit): AuthenticPaymentCriteria
      = with(AuthenticPaymentCriteria()) { copy(block) }
  }

  var reviewFee: Int = DEFAULT_REVIEW_FEE
    private set

  var isCertificateSupported: Boolean = DEFAULT_IS_CERTIFICATE_SUPPORTED
    private set

  var certificateFee: Int = DEFAULT_CERTIFICATE_FEE
    private set

  /**
   * Holds fields read under tags this class does not handle; they are written after the known
   * fields on encode and counted in protoSize.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override operator fun plus(other: AuthenticPaymentCriteria?): AuthenticPaymentCriteria
    = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoMarshal(_output: Marshaller) {
    protoMarshalImpl(_output)
  }

  /**
   * Builds a new instance from a builder seeded with this message's values, so the receiver itself
   * is left unchanged.
   */
  fun copy(block: Builder.() -> Unit): AuthenticPaymentCriteria = newBuilder().apply(block).build()

  fun newBuilder(): Builder
    = Builder().reviewFee(reviewFee).isCertificateSupported(isCertificateSupported).certificateFee(certificateFee).unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean {
    if ((other === this)) return true
    if (other !is AuthenticPaymentCriteria) return false
    // Unknown fields take part in equality, so two messages with equal fees and flag but different
    // kept unknown fields are not equal.
    return ((((this.reviewFee == other.reviewFee) && (this.isCertificateSupported == other.isCertificateSupported)) && (this.certificateFee == other.certificateFee)) && (this.unknownFields == other.unknownFields))
  }

  override fun hashCode(): Int {
    // Combines fields in declaration order with multiplier 31. For example, reviewFee 2, flag
    // false (Boolean hash 1237), certificateFee 0 and no unknown fields (empty-map hash 0) give 2,
    // then 2*31+1237 = 1299, then 1299*31 = 40269, then 40269*31 = 1248339.
    var hash = 0
    hash = (hash * 31) + reviewFee.hashCode()
    hash = (hash * 31) + isCertificateSupported.hashCode()
    hash = (hash * 31) + certificateFee.hashCode()
    hash = (hash * 31) + unknownFields.hashCode()
    return hash
  }

  override fun protoUnmarshal(_input: InputStream): AuthenticPaymentCriteria = super.protoUnmarshal(_input)

  override fun protoUnmarshal(_input: Unmarshaller): AuthenticPaymentCriteria = Companion.protoUnmarshal(_input)

  /**
   * Writes only non-default fields, each as a tag followed by its value, so an all-default message
   * with no unknown fields encodes to zero bytes. Decoding fills the skipped fields back in with
   * their defaults.
   */
  fun AuthenticPaymentCriteria.protoMarshalImpl(protoMarshal: Marshaller) {
    if (this.reviewFee != DEFAULT_REVIEW_FEE) {
      protoMarshal.writeTag(8).writeInt32(this.reviewFee)
    }
    if (this.isCertificateSupported != DEFAULT_IS_CERTIFICATE_SUPPORTED) {
      protoMarshal.writeTag(16).writeBool(this.isCertificateSupported)
    }
    if (this.certificateFee != DEFAULT_CERTIFICATE_FEE) {
      protoMarshal.writeTag(24).writeInt32(this.certificateFee)
    }
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  // Merges the unknown fields of this message and the other message into a copy of the other
  fun AuthenticPaymentCriteria.protoMergeImpl(other: AuthenticPaymentCriteria?): AuthenticPaymentCriteria = other?.copy {
    // Known fields come wholly from other, even where other holds defaults. In the map sum,
    // other's entries win on equal keys, and a null other returns this unchanged.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Must mirror protoMarshalImpl by counting only the fields that method writes; it uses field
   * numbers 1 to 3, where the marshaller writes the full tags 8, 16 and 24.
   */
  fun AuthenticPaymentCriteria.protoSizeImpl(): Int {
    var protoSize = 0
    if (this.reviewFee != DEFAULT_REVIEW_FEE) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(this.reviewFee)
    }
    if (this.isCertificateSupported != DEFAULT_IS_CERTIFICATE_SUPPORTED) {
      protoSize += Sizer.tagSize(2) + Sizer.boolSize(this.isCertificateSupported)
    }
    if (this.certificateFee != DEFAULT_CERTIFICATE_FEE) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(this.certificateFee)
    }
    protoSize += this.unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Mutable staging area for a message. Its setters return the builder for chaining and map a null
   * argument to the field's default, so reviewFee(null) stores 0.
   */
  class Builder {
    var reviewFee: Int = DEFAULT_REVIEW_FEE

    var isCertificateSupported: Boolean = DEFAULT_IS_CERTIFICATE_SUPPORTED

    var certificateFee: Int = DEFAULT_CERTIFICATE_FEE

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun reviewFee(reviewFee: Int?): Builder = apply { this.reviewFee = reviewFee ?: DEFAULT_REVIEW_FEE }

    fun isCertificateSupported(isCertificateSupported: Boolean?): Builder = apply { this.isCertificateSupported = isCertificateSupported ?: DEFAULT_IS_CERTIFICATE_SUPPORTED }

    fun certificateFee(certificateFee: Int?): Builder = apply { this.certificateFee = certificateFee ?: DEFAULT_CERTIFICATE_FEE }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    /**
     * Creates a fresh message and assigns its privately settable properties, which the nested
     * Builder can reach.
     */
    fun build(): AuthenticPaymentCriteria = AuthenticPaymentCriteria().let {
      it.reviewFee = this.reviewFee
      it.isCertificateSupported = this.isCertificateSupported
      it.certificateFee = this.certificateFee
      it.unknownFields = this.unknownFields
      it
    }
  }
}
