/*
 * Holds a protobuf response with a repeated list of WarrantyPlan messages in field 1, plus any
 * fields the decoder did not recognise. Outside code cannot change an instance's values; new
 * instances come from Builder, through with, copy or the decoder. Decoding reads tags until the
 * unmarshaller reports 0, collects the plans and hands them to Builder along with the unknown
 * fields. Encoding writes each plan under tag 10 and then writes the unknown fields back out, so
 * data this class does not model survives a round trip, and protoSize counts the same layout.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetWarrantyAvailablePlansResponse : Message<GetWarrantyAvailablePlansResponse>, Serializable {
    var warrantyPlans: List<WarrantyPlan> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a builder filled with this message's values, so block only sets what changes and
     * the receiver is left as it was.
     */
    fun copy(block: Builder.() -> Unit): GetWarrantyAvailablePlansResponse = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetWarrantyAvailablePlansResponse) return false
        // Unknown fields count toward equality, so two responses with the same plans but different
        // unrecognised data are not equal.
        return warrantyPlans == other.warrantyPlans && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = warrantyPlans.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: GetWarrantyAvailablePlansResponse?): GetWarrantyAvailablePlansResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    companion object : Message.Companion<GetWarrantyAvailablePlansResponse> {
        @JvmField
        val DEFAULT_WARRANTY_PLANS: List<WarrantyPlan> = emptyList()

        fun with(block: Builder.() -> Unit) = GetWarrantyAvailablePlansResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetWarrantyAvailablePlansResponse = protoUnmarshal(arr)

        // Each tag-10 entry is appended to the running list, so plans spread over several
        // occurrences end up in one list in wire order.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetWarrantyAvailablePlansResponse {
            var warrantyPlans: List<WarrantyPlan> = emptyList()

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // a tag of 0 marks the end of the input
                    0 -> return Builder()
                        .warrantyPlans(warrantyPlans)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // field 1, length-delimited
                    10 -> warrantyPlans = protoUnmarshal.readRepeatedMessage(warrantyPlans, WarrantyPlan, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetWarrantyAvailablePlansResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Copies the other message and puts this message's plans first, so merging [a] with [b] gives
     * [a, b]. For unknown fields, the map plus keeps the other message's entry when a field number
     * appears in both. A null argument returns this unchanged.
     */
    fun GetWarrantyAvailablePlansResponse.protoMergeImpl(plus: GetWarrantyAvailablePlansResponse?): GetWarrantyAvailablePlansResponse = plus?.copy {
      this.warrantyPlans = this@protoMergeImpl.warrantyPlans + plus.warrantyPlans
      this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun GetWarrantyAvailablePlansResponse.protoSizeImpl(): Int {
      var protoSize = 0
      if (warrantyPlans.isNotEmpty()) {
            // Each plan costs one tag plus its Sizer.messageSize. If tagSize(1) is t, two plans
            // with message sizes 5 and 7 come to 2t + 12.
            protoSize += Sizer.tagSize(1) * warrantyPlans.size + warrantyPlans.sumBy(Sizer::messageSize)
      }
      unknownFields.forEach { protoSize += it.value.size() }
      return protoSize
    }

    fun GetWarrantyAvailablePlansResponse.protoMarshalImpl(protoMarshal: Marshaller) {
      if (warrantyPlans.isNotEmpty()) {
        warrantyPlans.forEach { protoMarshal.writeTag(10).writeMessage(it) }
      }
      if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().warrantyPlans(warrantyPlans).unknownFields(unknownFields)

    class Builder {
        var warrantyPlans: List<WarrantyPlan>
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            warrantyPlans = DEFAULT_WARRANTY_PLANS
            unknownFields = emptyMap()
        }

        fun warrantyPlans(warrantyPlans: List<WarrantyPlan>?): Builder {
            // A null list is replaced by the shared empty default, so the field never holds null.
            this.warrantyPlans = warrantyPlans ?: DEFAULT_WARRANTY_PLANS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Assigns the builder's list and map to the new instance as they are; Builder can use the
        // private setters because it is nested in the class.
        fun build(): GetWarrantyAvailablePlansResponse = GetWarrantyAvailablePlansResponse().also {
            it.warrantyPlans = warrantyPlans
            it.unknownFields = unknownFields
          }
    }
  }
