/*
 * Holds a postal address with first and family name as a protobuf message of seven string fields,
 * numbered 1 to 7, plus any unrecognised fields so they survive a decode and re-encode. Outside
 * code cannot set the properties; new values go through Builder, reached by newBuilder, copy or
 * the companion's with. Writing goes through protoMarshalImpl, which skips each field equal to its
 * companion default, and protoSizeImpl skips the same fields so the computed size matches the
 * bytes written. Reading loops over tags in the companion's protoUnmarshal until tag 0, then
 * builds the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class QuadpayAddress : Message<QuadpayAddress>, Serializable {
  /**
   * Each setter is private, so after construction only Builder.build, which is nested in this
   * class, assigns these properties.
   */
  var addressLine1: String = ""
    private set
  var addressLine2: String = ""
    private set
  var city: String = ""
    private set
  var state: String = ""
    private set
  var postCode: String = ""
    private set
  var firstName: String = ""
    private set
  var familyName: String = ""
    private set
  /**
   * Keyed by field number; filled from whatever the unmarshaller collected for tags that the
   * decode loop does not recognise.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun encode(): ByteArray = protoMarshal()

  /**
   * Starts from newBuilder, so any field the block leaves alone keeps this instance's value.
   */
  fun copy(block: QuadpayAddress.Builder.() -> Unit): QuadpayAddress =
    newBuilder().apply(block).build()

  /**
   * unknownFields is part of equality, so two addresses with the same seven strings but different
   * unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean =
    other is QuadpayAddress &&
      addressLine1 == other.addressLine1 &&
      addressLine2 == other.addressLine2 &&
      city == other.city &&
      state == other.state &&
      postCode == other.postCode &&
      firstName == other.firstName &&
      familyName == other.familyName &&
      unknownFields == other.unknownFields

  /**
   * Folds the same eight values in the same order as equals with the usual 31 multiplier, so equal
   * instances hash alike.
   */
  override fun hashCode(): Int =
    ((((((addressLine1.hashCode() * 31 + addressLine2.hashCode()) * 31 + city.hashCode()) * 31 +
      state.hashCode()) * 31 + postCode.hashCode()) * 31 + firstName.hashCode()) * 31 +
      familyName.hashCode()) * 31 + unknownFields.hashCode()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun QuadpayAddress.protoMarshalImpl(protoMarshal: Marshaller) {
    // Each tag is the field number times 8 plus wire type 2, which is length-delimited: field 1
    // gives 10 and field 7 gives 58. A value equal to its default is not written at all.
    if (addressLine1 != DEFAULT_ADDRESS_LINE1) protoMarshal.writeTag(10).writeString(addressLine1)
    if (addressLine2 != DEFAULT_ADDRESS_LINE2) protoMarshal.writeTag(18).writeString(addressLine2)
    if (city != DEFAULT_CITY) protoMarshal.writeTag(26).writeString(city)
    if (state != DEFAULT_STATE) protoMarshal.writeTag(34).writeString(state)
    if (postCode != DEFAULT_POST_CODE) protoMarshal.writeTag(42).writeString(postCode)
    if (firstName != DEFAULT_FIRST_NAME) protoMarshal.writeTag(50).writeString(firstName)
    if (familyName != DEFAULT_FAMILY_NAME) protoMarshal.writeTag(58).writeString(familyName)
    // Unknown fields are written after all the known ones.
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Must test exactly the same conditions as protoMarshalImpl; Sizer.tagSize takes the field
   * number, not the full tag written there.
   */
  fun QuadpayAddress.protoSizeImpl(): Int {
    var protoSize = 0
    if (addressLine1 != DEFAULT_ADDRESS_LINE1) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(addressLine1)
    }
    if (addressLine2 != DEFAULT_ADDRESS_LINE2) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(addressLine2)
    }
    if (city != DEFAULT_CITY) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(city)
    }
    if (state != DEFAULT_STATE) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(state)
    }
    if (postCode != DEFAULT_POST_CODE) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(postCode)
    }
    if (firstName != DEFAULT_FIRST_NAME) {
      protoSize += Sizer.tagSize(6) + Sizer.stringSize(firstName)
    }
    if (familyName != DEFAULT_FAMILY_NAME) {
      protoSize += Sizer.tagSize(7) + Sizer.stringSize(familyName)
    }
    // An empty map adds 0.
    protoSize += unknownFields.values.sumBy(UnknownField::size)
    return protoSize
  }

  /**
   * Ignores this instance and returns a new message decoded by the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuadpayAddress =
    Companion.protoUnmarshal(protoUnmarshal)

  fun newBuilder(): QuadpayAddress.Builder =
    QuadpayAddress.Builder().apply {
      this.addressLine1 = this@QuadpayAddress.addressLine1
      this.addressLine2 = this@QuadpayAddress.addressLine2
      this.city = this@QuadpayAddress.city
      this.state = this@QuadpayAddress.state
      this.postCode = this@QuadpayAddress.postCode
      this.firstName = this@QuadpayAddress.firstName
      this.familyName = this@QuadpayAddress.familyName
      this.unknownFields = this@QuadpayAddress.unknownFields
    }

  override operator fun plus(other: QuadpayAddress?): QuadpayAddress = protoMergeImpl(other)

  /**
   * With a non-null message, all seven strings come from message, even empty ones: if this has
   * city "X" and message has city "", the result has city "". The two unknownFields maps are
   * joined, and message's entry wins on a shared key. A null message returns this unchanged.
   */
  fun QuadpayAddress.protoMergeImpl(message: QuadpayAddress?): QuadpayAddress =
    if (message != null) {
      message.copy { unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields }
    } else {
      this
    }

  /**
   * Its properties start at the companion defaults as they stand when the Builder is created; each
   * named setter returns the builder for chaining.
   */
  class Builder {
    var addressLine1: String = DEFAULT_ADDRESS_LINE1

    var addressLine2: String = DEFAULT_ADDRESS_LINE2

    var city: String = DEFAULT_CITY

    var state: String = DEFAULT_STATE

    var postCode: String = DEFAULT_POST_CODE

    var firstName: String = DEFAULT_FIRST_NAME

    var familyName: String = DEFAULT_FAMILY_NAME

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default rather than failing.
     */
    fun addressLine1(addressLine1: String?) = apply { this.addressLine1 = addressLine1 ?: DEFAULT_ADDRESS_LINE1 }
    fun addressLine2(addressLine2: String?) = apply { this.addressLine2 = addressLine2 ?: DEFAULT_ADDRESS_LINE2 }
    fun city(city: String?) = apply { this.city = city ?: DEFAULT_CITY }
    fun state(state: String?) = apply { this.state = state ?: DEFAULT_STATE }
    fun postCode(postCode: String?) = apply { this.postCode = postCode ?: DEFAULT_POST_CODE }
    fun firstName(firstName: String?) = apply { this.firstName = firstName ?: DEFAULT_FIRST_NAME }
    fun familyName(familyName: String?) = apply { this.familyName = familyName ?: DEFAULT_FAMILY_NAME }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    /**
     * Creates a fresh instance each time, so one builder can produce several messages.
     */
    fun build(): QuadpayAddress = QuadpayAddress().also {
      it.addressLine1 = addressLine1
      it.addressLine2 = addressLine2
      it.city = city
      it.state = state
      it.postCode = postCode
      it.firstName = firstName
      it.familyName = familyName
      it.unknownFields = unknownFields
    }
  }

  /**
   * The defaults are mutable, and marshal, size and Builder all read them at call time, so
   * changing one changes which values are left out when writing.
   */
  companion object : Message.Companion<QuadpayAddress> {
    @JvmField var DEFAULT_ADDRESS_LINE1: String = ""
    @JvmField var DEFAULT_ADDRESS_LINE2: String = ""
    @JvmField var DEFAULT_CITY: String = ""
    @JvmField var DEFAULT_STATE: String = ""
    @JvmField var DEFAULT_POST_CODE: String = ""
    @JvmField var DEFAULT_FIRST_NAME: String = ""
    @JvmField var DEFAULT_FAMILY_NAME: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): QuadpayAddress = protoUnmarshal(arr)

    /**
     * Decoding starts each field at an empty string, not at the companion default.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuadpayAddress {
      var addressLine1 = ""
      var addressLine2 = ""
      var city = ""
      var state = ""
      var postCode = ""
      var firstName = ""
      var familyName = ""

      while (true) {
        // A tag of 0 ends decoding. A repeated tag overwrites the earlier value, so the last
        // occurrence wins.
        when (protoUnmarshal.readTag()) {
          0 -> return QuadpayAddress.Builder()
                .addressLine1(addressLine1)
                .addressLine2(addressLine2)
                .city(city)
                .state(state)
                .postCode(postCode)
                .firstName(firstName)
                .familyName(familyName)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          10 -> addressLine1 = protoUnmarshal.readString()
          18 -> addressLine2 = protoUnmarshal.readString()
          26 -> city = protoUnmarshal.readString()
          34 -> state = protoUnmarshal.readString()
          42 -> postCode = protoUnmarshal.readString()
          50 -> firstName = protoUnmarshal.readString()
          58 -> familyName = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from a new instance whose fields are empty strings, so any field not set in the block
     * stays empty.
     */
    fun with(
      block: QuadpayAddress.Builder.() -> Unit
    ): QuadpayAddress = QuadpayAddress().copy(block)
  }

}
