/*
 * Holds a checksum string and a SalesTax message and converts them to and from protocol buffer
 * bytes through the jp.co.panpanini Marshaller and Unmarshaller. Every instance comes from the
 * nested Builder, whether it is made by the decoding loop, by with or by copy. Encoding and sizing
 * skip any field still equal to its default, so the two must test the same conditions. Tags the
 * decoder does not know are kept in unknownFields, written back on encode, and counted in equality
 * and merging.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutExecutionAuthenticationContent(): Message<CheckoutExecutionAuthenticationContent>, Serializable {

    var checksum: String = ""
      private set

    var salesTax: SalesTax = SalesTax()
      private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    companion object : Message.Companion<CheckoutExecutionAuthenticationContent> {
        @JvmField
        var DEFAULT_CHECKSUM: String = ""

        @JvmField
        val DEFAULT_SALES_TAX: SalesTax = SalesTax()

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecutionAuthenticationContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CheckoutExecutionAuthenticationContent = CheckoutExecutionAuthenticationContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionAuthenticationContent {
          // Starting from the defaults means a field absent from the input decodes as an empty
          // checksum or a default SalesTax.
          var builtFieldChecksum = ""
          var builtFieldSalesTax = SalesTax()
          while(true) {
            val readTag = protoUnmarshal.readTag()
            // A tag packs the field number and wire type as (field << 3) | type, so 10 is field 1
            // and 18 is field 2, both length-delimited; 0 stops the loop and builds the result.
            if (readTag == 0) {
              return Builder()
                .checksum(builtFieldChecksum)
                .salesTax(builtFieldSalesTax)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            } else if(readTag == 10) {
              // field 1, length-delimited
              builtFieldChecksum = protoUnmarshal.readString()
              // If field 1 appears twice, the later value overwrites the earlier one.
              continue
            } else if(readTag == 18) {
              // field 2, length-delimited
              builtFieldSalesTax = protoUnmarshal.readMessage(SalesTax)
              continue
            }

            // Any other tag goes to the unmarshaller's unknownField, and unknownFields() attaches
            // what it gathered when the loop ends.
            protoUnmarshal.unknownField()
          }
        }
    }

    /**
     * Returns a new instance: the builder is seeded with this object's values, the block changes
     * only what it sets, and this object keeps its own values.
     */
    fun copy(block: Builder.() -> Unit): CheckoutExecutionAuthenticationContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Two messages with the same checksum and sales tax but different unknown fields are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is CheckoutExecutionAuthenticationContent
            && checksum == other.checksum
            && salesTax == other.salesTax
            && unknownFields == other.unknownFields

    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {

        var result = checksum.hashCode()
        result = 31 * result + salesTax.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().checksum(checksum).salesTax(salesTax).unknownFields(unknownFields)

    override operator fun plus(content: CheckoutExecutionAuthenticationContent?): CheckoutExecutionAuthenticationContent = protoMergeImpl(content)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The copy starts from content, so its checksum replaces this one even when empty, salesTax is
     * combined through SalesTax.plus, and the unknown-field maps are joined with content's entry
     * winning on a shared field number; a null content returns this.
     */
    fun CheckoutExecutionAuthenticationContent.protoMergeImpl(content: CheckoutExecutionAuthenticationContent?): CheckoutExecutionAuthenticationContent {
        return content?.copy {
            salesTax = this@protoMergeImpl.salesTax?.plus(content.salesTax) ?: salesTax
            unknownFields = this@protoMergeImpl.unknownFields + content.unknownFields
        } ?: this
    }

    /**
     * Field 1 is written before field 2; an empty checksum or default SalesTax writes no bytes.
     */
    fun CheckoutExecutionAuthenticationContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if(checksum != DEFAULT_CHECKSUM) {
            protoMarshal.writeTag(10).writeString(checksum)
        }
        if(salesTax != DEFAULT_SALES_TAX) {
            protoMarshal.writeTag(18).writeMessage(salesTax)
        }
        if(unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionAuthenticationContent = CheckoutExecutionAuthenticationContent.protoUnmarshal(protoUnmarshal)

    /**
     * Example: checksum "ab" with a default SalesTax counts tagSize(1) plus stringSize("ab"),
     * nothing for field 2, then each unknown field's own size.
     */
    fun CheckoutExecutionAuthenticationContent.protoSizeImpl(): Int {
        var size = 0
        if(checksum != DEFAULT_CHECKSUM) {
          size += Sizer.tagSize(1) + Sizer.stringSize(checksum)
        }
        if(salesTax != DEFAULT_SALES_TAX) {
          size += Sizer.tagSize(2) + Sizer.messageSize(salesTax)
        }
        unknownFields.forEach {
            size += it.value.size()
        }
        return size
    }

    /**
     * The fluent setters turn null into the field's default, while copy and with blocks can also
     * assign the properties directly.
     */
    class Builder {
        var checksum: String = DEFAULT_CHECKSUM

        var salesTax: SalesTax = DEFAULT_SALES_TAX

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun checksum(value: String?): Builder {
                checksum = value ?: DEFAULT_CHECKSUM

                return this
          }

        fun salesTax(value: SalesTax?): Builder {
                salesTax = value ?: DEFAULT_SALES_TAX

                return this
          }

        fun unknownFields(value: Map<Int, UnknownField>): Builder {
                unknownFields = value

                return this
          }

        fun build(): CheckoutExecutionAuthenticationContent {
            val built = CheckoutExecutionAuthenticationContent()
            built.checksum = checksum

            built.salesTax = salesTax

            built.unknownFields = unknownFields

            return built
        }
    }
}
