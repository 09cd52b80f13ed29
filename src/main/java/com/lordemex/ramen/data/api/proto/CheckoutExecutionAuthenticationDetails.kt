/*
 * Carries one completion-confirmation string and converts it to and from protocol buffer bytes
 * with the same Builder, tag and default-skipping scheme as
 * CheckoutExecutionAuthenticationContent. Decoding reads tags until it meets 0, keeps field 1 and
 * hands every other tag to the unmarshaller so it survives in unknownFields. Encoding leaves the
 * text out when it equals the default, and protoSizeImpl makes the same choice so the reported
 * size matches the bytes. Instances are changed only by building new ones through copy, with or
 * newBuilder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutExecutionAuthenticationDetails(): Message<CheckoutExecutionAuthenticationDetails>, Serializable {

    var completionConfirmationText: String = ""
      private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

    companion object : Message.Companion<CheckoutExecutionAuthenticationDetails> {
        @JvmField
        var DEFAULT_COMPLETION_CONFIRMATION_TEXT: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecutionAuthenticationDetails = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CheckoutExecutionAuthenticationDetails = CheckoutExecutionAuthenticationDetails().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionAuthenticationDetails {
          // An input without field 1 decodes to an empty text.
          var builtFieldCompletionConfirmationText = ""
          while(true) {
            val readTag = protoUnmarshal.readTag()
            // Tag 10 is field 1 with wire type 2, (1 << 3) | 2; 0 returns the built message, and
            // any other tag falls through to unknownField.
            if (readTag == 0) {
              return Builder()
                .completionConfirmationText(builtFieldCompletionConfirmationText)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            } else if(readTag == 10) {
              // field 1, length-delimited
              builtFieldCompletionConfirmationText = protoUnmarshal.readString()
              // A repeated field 1 overwrites the earlier value, so the last one read is kept.
              continue
            }

            protoUnmarshal.unknownField()
          }
        }
    }

    fun copy(block: Builder.() -> Unit): CheckoutExecutionAuthenticationDetails {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields are compared too, so messages with equal text but different unrecognised
     * fields are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is CheckoutExecutionAuthenticationDetails
            && completionConfirmationText == other.completionConfirmationText
            && unknownFields == other.unknownFields

    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds the field hashes as 31 * previous + next over the same fields that equals compares.
     */
    override fun hashCode(): Int {

        var result = completionConfirmationText.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().completionConfirmationText(completionConfirmationText).unknownFields(unknownFields)

    override operator fun plus(details: CheckoutExecutionAuthenticationDetails?): CheckoutExecutionAuthenticationDetails = protoMergeImpl(details)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The copy starts from details, so its text wins even when empty, and the unknown-field maps
     * are joined with details's entry winning on a shared number; a null argument returns this.
     */
    fun CheckoutExecutionAuthenticationDetails.protoMergeImpl(details: CheckoutExecutionAuthenticationDetails?): CheckoutExecutionAuthenticationDetails {
        return details?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + details.unknownFields
        } ?: this
    }

    /**
     * Unknown fields are written after field 1, and only when the map is not empty.
     */
    fun CheckoutExecutionAuthenticationDetails.protoMarshalImpl(protoMarshal: Marshaller) {
        if(completionConfirmationText != DEFAULT_COMPLETION_CONFIRMATION_TEXT) {
            protoMarshal.writeTag(10).writeString(completionConfirmationText)
        }
        if(unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionAuthenticationDetails = CheckoutExecutionAuthenticationDetails.protoUnmarshal(protoUnmarshal)

    /**
     * Example: text "OK" counts tagSize(1) plus stringSize("OK"), while an empty text adds
     * nothing, matching protoMarshalImpl; each unknown field then adds its own size.
     */
    fun CheckoutExecutionAuthenticationDetails.protoSizeImpl(): Int {
        var size = 0
        if(completionConfirmationText != DEFAULT_COMPLETION_CONFIRMATION_TEXT) {
          size += Sizer.tagSize(1) + Sizer.stringSize(completionConfirmationText)
        }
        unknownFields.forEach {
            size += it.value.size()
        }
        return size
    }

    /**
     * Setters map a null value to the default, so a builder never holds a null text.
     */
    class Builder {
        var completionConfirmationText: String = DEFAULT_COMPLETION_CONFIRMATION_TEXT

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun completionConfirmationText(value: String?): Builder {
                completionConfirmationText = value ?: DEFAULT_COMPLETION_CONFIRMATION_TEXT

                return this
          }

        fun unknownFields(value: Map<Int, UnknownField>): Builder {
                unknownFields = value

                return this
          }

        /**
         * Sets the private-set fields on a fresh instance, so the builder can be changed
         * afterwards without altering the built message's text.
         */
        fun build(): CheckoutExecutionAuthenticationDetails {
            val built = CheckoutExecutionAuthenticationDetails()
            built.completionConfirmationText = completionConfirmationText

            built.unknownFields = unknownFields

            return built
        }
    }
}
