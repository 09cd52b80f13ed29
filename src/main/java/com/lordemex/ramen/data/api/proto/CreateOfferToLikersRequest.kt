/*
 * Models a protobuf message with a string item id as field 1 and a 32-bit offer price as field 2,
 * encoded and decoded through the panpanini Marshaller, Unmarshaller and Sizer. Decoding in the
 * companion collects both values and then passes them to Builder, whose build assigns the
 * privately settable properties. Marshalling and size calculation each omit a field equal to its
 * default, "" for the id and 0 for the price, and must agree field by field. Unrecognised tags are
 * kept in unknownFields and emitted again on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CreateOfferToLikersRequest : Message<CreateOfferToLikersRequest>, Serializable {

    companion object: Message.Companion<CreateOfferToLikersRequest> {
        
        @JvmField
        val DEFAULT_OFFER_PRICE: Int = 0
        @JvmField
        var DEFAULT_ITEM_ID: String = ""
        
        @JvmStatic
        fun decode(arr: ByteArray): CreateOfferToLikersRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CreateOfferToLikersRequest = CreateOfferToLikersRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferToLikersRequest {
            var itemId: String = ""
            var offerPrice: Int = 0
            loop@while (true) {
                // Reading stops when readTag returns 0 at end of input; a field that never
                // appeared keeps its starting value.
                when(protoUnmarshal.readTag()) {
                    0 -> return Builder().itemId(itemId).offerPrice(offerPrice).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Tag 10 is field 1 with wire type 2, length-delimited: (1 shl 3) or 2 = 10.
                    10 -> itemId = protoUnmarshal.readString()
                    // Tag 16 is field 2 with wire type 0, varint: (2 shl 3) or 0 = 16. A later
                    // occurrence of either field overwrites an earlier one.
                    16 -> offerPrice = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }

    var offerPrice: Int = 0
        private set
    var itemId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit): CreateOfferToLikersRequest = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateOfferToLikersRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun CreateOfferToLikersRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        itemId.takeIf { it != DEFAULT_ITEM_ID }?.let {
            protoMarshal.writeTag(10).writeString(it)
        }

        // A price of 0 is never written, yet it still decodes back to 0 because decoding starts
        // from 0.
        offerPrice.takeIf { it != DEFAULT_OFFER_PRICE }?.let {
            protoMarshal.writeTag(16).writeInt32(it)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override infix operator fun plus(request: CreateOfferToLikersRequest?): CreateOfferToLikersRequest = protoMergeImpl(request)

    // Inside the builder block the names resolve to the builder copied from the given request
    fun CreateOfferToLikersRequest.protoMergeImpl(request: CreateOfferToLikersRequest?): CreateOfferToLikersRequest {
        // Only unknownFields is combined here; itemId and offerPrice come from the copied request,
        // so the incoming values win even when they are defaults. For example, if this message has
        // price 500 and request has price 0, the merged price is 0.
        return request?.copy{
            unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields
        } ?: this
    }

    fun CreateOfferToLikersRequest.protoSizeImpl(): Int {
        var protoSize = 0
        
        itemId.takeIf { it != DEFAULT_ITEM_ID }?.let {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(it)
        }
        
        offerPrice.takeIf { it != DEFAULT_OFFER_PRICE }?.let {
            // The field number 2 is passed here, while writeTag receives the full tag 16.
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int32Size(it)
        }
        
        if (unknownFields.isNotEmpty()) {
            for ((_, v) in unknownFields) {
                protoSize += v.size()
            }
        }

        return protoSize
    }

    override fun hashCode(): Int {
        // Folds id, price and unknown fields in the order equals checks them, multiplying by 31
        // between steps, so equal messages hash alike.
        return (itemId.hashCode() * 31 + offerPrice.hashCode()) * 31 + unknownFields.hashCode()
    }

    override fun equals(other: Any?): Boolean = other is CreateOfferToLikersRequest
            && itemId == other.itemId
            && offerPrice == other.offerPrice
            && unknownFields == other.unknownFields


    fun newBuilder(): Builder = Builder().itemId(itemId).offerPrice(offerPrice).unknownFields(unknownFields)

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID
        var offerPrice: Int = DEFAULT_OFFER_PRICE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        // A null price falls back to 0, the default that encoding then skips.
        fun offerPrice(offerPrice: Int?) = apply { this.offerPrice = offerPrice ?: DEFAULT_OFFER_PRICE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Builder is nested inside the message class, so build can use the outer class's private
        // setters.
        fun build(): CreateOfferToLikersRequest {
            val request = CreateOfferToLikersRequest()
            request.itemId = itemId
            request.offerPrice = offerPrice
            request.unknownFields = unknownFields
            return request
        }
    }
}
