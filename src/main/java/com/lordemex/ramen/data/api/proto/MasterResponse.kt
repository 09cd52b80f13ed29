/*
 * Wraps a single nested MasterSet and converts it to and from protobuf wire bytes, carrying
 * unrecognised fields along unchanged. The companion's protoUnmarshal loops over tags until it
 * reads 0, then builds the result through Builder. protoMarshalImpl and protoSizeImpl apply the
 * same rule: a masterSet equal to DEFAULT_MASTER_SET is omitted, and the two stay in step. copy
 * and plus create new instances from newBuilder and leave the receiver unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class MasterResponse : Message<MasterResponse>, Serializable {
  var masterSet: MasterSet = MasterSet()
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  companion object: Message.Companion<MasterResponse> {
    // Marks an unset masterSet: any value equal to this is left out of both the encoding and the
    // size.
    @JvmField val DEFAULT_MASTER_SET: MasterSet = MasterSet()

    @JvmStatic fun decode(arr: ByteArray): MasterResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): MasterResponse = MasterResponse().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MasterResponse {
      var masterSet: MasterSet = MasterSet()

      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> break
          // 10 encodes field number 1 with the length-delimited wire type, since (1 shl 3) or 2
          // gives 10; each later occurrence of the field replaces the previous one.
          10 -> masterSet = protoUnmarshal.readMessage(MasterSet)
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder()
        .masterSet(masterSet)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }
  }

  fun copy(block: Builder.() -> Unit): MasterResponse = this.newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is MasterResponse
      && masterSet == other.masterSet
      && unknownFields == other.unknownFields

  fun MasterResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (masterSet != DEFAULT_MASTER_SET) {
      // Adds the tag size for field 1 and Sizer.messageSize of the nested set, but only under the
      // same condition that protoMarshalImpl uses to write the field.
      protoSize += Sizer.tagSize(1) +
          Sizer.messageSize(masterSet)
    }

    unknownFields.forEach { (_, field) -> protoSize += field.size() }
    return protoSize
  }

  override fun hashCode(): Int = ((0 * 31
      + masterSet.hashCode()) * 31
      + unknownFields.hashCode())

  fun newBuilder(): Builder = Builder()
      .masterSet(masterSet)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun MasterResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (masterSet != DEFAULT_MASTER_SET) {
      protoMarshal.writeTag(10).writeMessage(masterSet)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MasterResponse = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(response: MasterResponse?): MasterResponse = protoMergeImpl(response)

  fun MasterResponse.protoMergeImpl(response: MasterResponse?): MasterResponse = response?.let { other ->
        copy {
          // Merging delegates to MasterSet's plus; the unknown-field maps are unioned, and where
          // both responses hold the same field number, the value from other replaces this one's.
          masterSet += other.masterSet
          unknownFields += other.unknownFields
        }
      }
      ?: this

  /**
   * Builder class for [MasterResponse].
   */
  class Builder {
    var masterSet: MasterSet = DEFAULT_MASTER_SET

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /** Sets the value of [masterSet]. */
    fun masterSet(masterSet: MasterSet?): MasterResponse.Builder = apply {
      // Passing null stores the default set, so the field is later treated as absent when
      // encoding.
      this.masterSet = masterSet ?: DEFAULT_MASTER_SET
    }

    /** Sets the value of [unknownFields]. */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): MasterResponse.Builder = apply {
      this.unknownFields = unknownFields
    }

    /** Builds a new [MasterResponse] from this [Builder]. */
    fun build(): MasterResponse = MasterResponse().also {
      it.masterSet = masterSet
      it.unknownFields = unknownFields
    }
  }
}
