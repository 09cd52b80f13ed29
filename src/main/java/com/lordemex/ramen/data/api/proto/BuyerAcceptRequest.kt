/*
 * Holds a protobuf message with one nested field, transactionRequest, together with unrecognised
 * fields, and converts it to and from wire bytes. Encoding runs protoMarshalImpl, and
 * protoSizeImpl must count exactly the same bytes under the same conditions, so the two change
 * together. Decoding runs the companion's protoUnmarshal loop, which reads tags and then builds
 * the result through Builder. Outside code cannot assign the properties, so copy, with and plus
 * all return new instances built by Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/** Protobuf type `BuyerAcceptRequest` */
@Suppress(
  "RedundantVisibilityModifier",
)
public class BuyerAcceptRequest : Message<BuyerAcceptRequest>, Serializable {
  /**
   * The private setter means only Builder.build assigns this, so a message does not change after
   * it is built.
   */
  public var transactionRequest: TransactionRequest = TransactionRequest()
    private set

  /**
   * Fields the decoder did not recognise, keyed by field number, are written back on encode so
   * they survive a decode and encode round trip.
   */
  public var unknownFields: Map<@JvmSuppressWildcards Int, @JvmSuppressWildcards UnknownField> =
      emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BuyerAcceptRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  public fun newBuilder(): Builder = Builder().transactionRequest(transactionRequest).unknownFields(unknownFields)

  override operator fun plus(request: BuyerAcceptRequest?): BuyerAcceptRequest =
      protoMergeImpl(request)

  public fun copy(block: Builder.() -> Unit): BuyerAcceptRequest = newBuilder().apply(block).build()

  override fun equals(other: Any?): Boolean = other is BuyerAcceptRequest && transactionRequest ==
      other.transactionRequest && unknownFields == other.unknownFields

  override fun hashCode(): Int = transactionRequest.hashCode() * 31 + unknownFields.hashCode()

  public fun encode(): ByteArray = protoMarshal()

  public fun BuyerAcceptRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // An empty request equal to the default is skipped, so it adds no bytes. Tag 10 is field 1
    // with wire type 2 (length-delimited), because (1 shl 3) or 2 = 10.
    if (transactionRequest != DEFAULT_TRANSACTION_REQUEST) {
      protoMarshal.writeTag(10).writeMessage(transactionRequest)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Inside the builder block, the names resolve to the builder started from the other message.
  public fun BuyerAcceptRequest.protoMergeImpl(other: BuyerAcceptRequest?): BuyerAcceptRequest =
      other?.copy {
    // A null other skips the block and returns this unchanged. Otherwise the nested requests are
    // merged through TransactionRequest's plus instead of being replaced.
    transactionRequest = this@protoMergeImpl.transactionRequest?.plus(other.transactionRequest) ?: other.transactionRequest
    // Kotlin's Map plus lets other's entry win when both messages hold the same field number.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  public fun BuyerAcceptRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // This uses the same default check as protoMarshalImpl, so the reported size matches the bytes
    // actually written.
    if (transactionRequest != DEFAULT_TRANSACTION_REQUEST) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(transactionRequest)
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  /** Builder Protobuf type `BuyerAcceptRequest` */
  @Suppress(
    "RedundantVisibilityModifier",
  )
  public class Builder {
    public var transactionRequest: TransactionRequest = DEFAULT_TRANSACTION_REQUEST

    public var unknownFields: Map<@JvmSuppressWildcards Int, @JvmSuppressWildcards UnknownField> =
        emptyMap()

    public fun transactionRequest(transactionRequest: TransactionRequest?): Builder =
        this.apply {
      // Null maps to the shared default, so the builder never holds a null request.
      this.transactionRequest = transactionRequest ?: DEFAULT_TRANSACTION_REQUEST
    }

    public fun unknownFields(unknownFields: Map<@JvmSuppressWildcards Int,
        @JvmSuppressWildcards UnknownField>): Builder = this.apply { this.unknownFields =
        unknownFields }

    public fun build(): BuyerAcceptRequest = BuyerAcceptRequest().also {
      it.transactionRequest = transactionRequest
      it.unknownFields = unknownFields
    }
  }

  @Suppress(
    "RedundantVisibilityModifier",
    "RemoveExplicitTypeArguments",
  )
  public companion object Companion : Message.Companion<BuyerAcceptRequest> {
    @JvmField
    public val DEFAULT_TRANSACTION_REQUEST: TransactionRequest = TransactionRequest()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BuyerAcceptRequest {
      // This starts as an empty request, so input without field 1 yields a default value. If tag
      // 10 appears twice, the later read replaces the earlier one.
      var transactionRequest: TransactionRequest? = TransactionRequest()
      while(true) {
        val tag = protoUnmarshal.readTag()
        // A tag of 0 ends the loop and is treated as the end of the input.
        if (tag == 0) break
        when (tag) {
          10 ->   {
            // field TransactionRequest transactionRequest = 1
            transactionRequest = protoUnmarshal.readMessage(TransactionRequest)
          }
          else ->   {
            // unknown field
            protoUnmarshal.unknownField()
          }
        }
      }
      // Unrecognised fields that were skipped in the loop are attached here, so encode can write
      // them back.
      return Builder().transactionRequest(transactionRequest)
          .unknownFields(protoUnmarshal.unknownFields()).build()
    }

    /**
     * This starts from an empty message, so only the properties set in block differ from their
     * defaults.
     */
    public fun with(block: Builder.() -> Unit): BuyerAcceptRequest = BuyerAcceptRequest().copy(block)

    @JvmStatic
    public fun decode(arr: ByteArray): BuyerAcceptRequest = protoUnmarshal(arr)
  }
}
