/*
 * Holds a protobuf message with four string fields, two integer fields and a map of unknown
 * fields. Decoding reads tags in the companion's protoUnmarshal and collects the values in local
 * variables. It then passes them through a Builder, whose build copies them into a new instance
 * with private setters, so any later change goes through newBuilder, copy or plus. Encoding and
 * size calculation both skip every field that equals its default, and they must stay in step so
 * that protoSize matches the bytes protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SalesFee : Message<SalesFee>, Serializable{

companion object :
    Message.Companion<SalesFee> {
/**
 * A field equal to its default is neither written nor counted in the size, so when the field is
 * absent from the bytes, decoding gives back this value.
 */
const val DEFAULT_PARAMETER_ID: Int = 0
@JvmField var DEFAULT_MESSAGE: String = ""
@JvmField var DEFAULT_EXTRA_MESSAGE: String = ""
@JvmField var DEFAULT_FAQ_ID: String = ""
@JvmField var DEFAULT_SECTION_ID: String = ""
const val DEFAULT_CALCULATED_FEE: Int = 0
@JvmStatic
fun decode(bytes: ByteArray): SalesFee = protoUnmarshal(bytes)
/**
 * Runs the block on a Builder that holds only defaults; for example, with { faqId = "x" } gives a
 * message where only faqId differs from its default.
 */
fun with(block: Builder.() -> Unit): SalesFee = SalesFee().copy(block)
override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesFee {
    var parameterId: Int = DEFAULT_PARAMETER_ID
    var message: String = ""
    var extraMessage: String = ""
    var faqId: String = ""
    var sectionId: String = ""
    var calculatedFee: Int = DEFAULT_CALCULATED_FEE
    // Each tag is the field number shifted left by three bits, ORed with the wire type. For
    // example, 40 = 5<<3|0 (varint), 50 = 6<<3|2 (length-delimited) and 104 = 13<<3|0. Any tag not
    // listed here goes to unknownField and is passed on to the builder.
    while (true) {
        when (protoUnmarshal.readTag()) {
            // Tag 0 is the loop's only exit, so fields missing from the input keep the starting
            // values above, and a field that appears twice keeps its last value.
            0 -> return Builder().parameterId(parameterId)
		.message(message)
		.extraMessage(extraMessage)
		.faqId(faqId)
		.sectionId(sectionId)
		.calculatedFee(calculatedFee)
            .unknownFields(protoUnmarshal.unknownFields()).build()
            40 -> parameterId = protoUnmarshal.readInt32()
            50 -> message = protoUnmarshal.readString()
            58 -> extraMessage = protoUnmarshal.readString()
            82 -> faqId = protoUnmarshal.readString()
            90 -> sectionId = protoUnmarshal.readString()
            // Field 13 is read as an unsigned varint into an Int, matching the writeUInt32 and
            // uInt32Size calls used for it on output.
            104 -> calculatedFee = protoUnmarshal.readUInt32()
            else -> protoUnmarshal.unknownField()
        }
    }
}
}
/**
 * Its properties are public, so copy blocks can assign them directly, as protoMergeImpl does with
 * unknownFields.
 */
class Builder {
   var parameterId: Int = DEFAULT_PARAMETER_ID
   var message: String = DEFAULT_MESSAGE
   var extraMessage: String = DEFAULT_EXTRA_MESSAGE
   var faqId: String = DEFAULT_FAQ_ID
   var sectionId: String = DEFAULT_SECTION_ID
   var calculatedFee: Int = DEFAULT_CALCULATED_FEE
var unknownFields: Map<Int, UnknownField> = emptyMap()

/**
 * Passing null resets the field to its default instead of keeping its previous value.
 */
fun parameterId(parameterId: Int?) = apply { this.parameterId = parameterId ?: DEFAULT_PARAMETER_ID }
fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }
fun extraMessage(extraMessage: String?) = apply { this.extraMessage = extraMessage ?: DEFAULT_EXTRA_MESSAGE }
fun faqId(faqId: String?) = apply { this.faqId = faqId ?: DEFAULT_FAQ_ID }
fun sectionId(sectionId: String?) = apply { this.sectionId = sectionId ?: DEFAULT_SECTION_ID }
fun calculatedFee(calculatedFee: Int?) = apply { this.calculatedFee = calculatedFee ?: DEFAULT_CALCULATED_FEE }


fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
/**
 * Each call creates a fresh instance, and the unknownFields map is assigned by reference.
 */
fun build(): SalesFee {
return SalesFee().also {
		it.parameterId  = this.parameterId
		it.message  = this.message
		it.extraMessage  = this.extraMessage
		it.faqId  = this.faqId
		it.sectionId  = this.sectionId
		it.calculatedFee  = this.calculatedFee
    it.unknownFields = unknownFields 
    }
} 
}

/**
 * The setters are private, so outside this class a value changes only by building a new instance.
 */
var parameterId: Int = DEFAULT_PARAMETER_ID
    private set
var message: String = DEFAULT_MESSAGE
    private set
var extraMessage: String = DEFAULT_EXTRA_MESSAGE
    private set
var faqId: String = DEFAULT_FAQ_ID
    private set
var sectionId: String = DEFAULT_SECTION_ID
    private set
var calculatedFee: Int = DEFAULT_CALCULATED_FEE
    private set

var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

fun encode(): ByteArray = protoMarshal()

override infix fun plus(message: SalesFee?): SalesFee = protoMergeImpl(this, message)
fun copy(block: Builder.() -> Unit): SalesFee {
    val builder = newBuilder()
    builder.block()
    return builder.build()
}
fun newBuilder(): Builder = Builder().parameterId(parameterId)
	.message(message)
	.extraMessage(extraMessage)
	.faqId(faqId)
	.sectionId(sectionId)
	.calculatedFee(calculatedFee)
    .unknownFields(unknownFields)

/**
 * If other is null, this returns fields itself. Otherwise it keeps every field of other, defaults
 * included, and joins the two unknown-field maps, with other winning on a shared key; for example,
 * {3: a} with {3: b, 4: c} gives {3: b, 4: c}.
 */
fun protoMergeImpl(fields: SalesFee, other: SalesFee?): SalesFee{
    return when {
        other == null -> fields
        else -> other.copy {
            this.unknownFields = fields.unknownFields + other.unknownFields
        }
    }
}

override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)
override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesFee = Companion.protoUnmarshal(protoUnmarshal)
/**
 * Unknown fields take part in the comparison, so two messages that differ only in unrecognized
 * input are not equal.
 */
override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is SalesFee -> false
    this.parameterId != other.parameterId -> false
    this.message != other.message -> false
    this.extraMessage != other.extraMessage -> false
    this.faqId != other.faqId -> false
    this.sectionId != other.sectionId -> false
    this.calculatedFee != other.calculatedFee -> false
    this.unknownFields != other.unknownFields -> false
    else -> true
}
/**
 * Combines the same seven values that equals compares, using the factor 31, which keeps hashCode
 * consistent with equals.
 */
override fun hashCode(): Int {
    var result = parameterId.hashCode()
    result = result * 31 + message.hashCode()
    result = result * 31 + extraMessage.hashCode()
    result = result * 31 + faqId.hashCode()
    result = result * 31 + sectionId.hashCode()
    result = result * 31 + calculatedFee.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
}
override val protoSize: Int
    get() = protoSizeImpl(this)

/**
 * Counts the tag size plus the value size for each non-default field, then adds the size of every
 * unknown field; for example, a message with only parameterId 3 costs tagSize(5) + int32Size(3).
 */
fun protoSizeImpl(fields: SalesFee): Int {
    return intArrayOf(
	            if (fields.parameterId != Companion.DEFAULT_PARAMETER_ID) {
	    val size: Sizer = Sizer
	    size.tagSize(5) +
	    size.int32Size(fields.parameterId) 
	} else 0,
	            if (fields.message != Companion.DEFAULT_MESSAGE) {
	    val size: Sizer = Sizer
	    size.tagSize(6) +
	    size.stringSize(fields.message) 
	} else 0,
	            if (fields.extraMessage != Companion.DEFAULT_EXTRA_MESSAGE) {
	    val size: Sizer = Sizer
	    size.tagSize(7) +
	    size.stringSize(fields.extraMessage) 
	} else 0,
	            if (fields.faqId != Companion.DEFAULT_FAQ_ID) {
	    val size: Sizer = Sizer
	    size.tagSize(10) +
	    size.stringSize(fields.faqId) 
	} else 0,
	            if (fields.sectionId != Companion.DEFAULT_SECTION_ID) {
	    val size: Sizer = Sizer
	    size.tagSize(11) +
	    size.stringSize(fields.sectionId) 
	} else 0,
	            if (fields.calculatedFee != Companion.DEFAULT_CALCULATED_FEE) {
	    val size: Sizer = Sizer
	    size.tagSize(13) +
	    size.uInt32Size(fields.calculatedFee) 
	} else 0,
	fields.unknownFields.entries
            .fold(0) { acc, (_, value) -> acc + value.size() }).sum()
}
/**
 * Writes the fields in ascending field-number order, using the tags the decoder matches and
 * skipping defaults exactly as protoSizeImpl does, then appends the unknown fields last.
 */
fun protoMarshalImpl(fields: SalesFee, protoMarshal: Marshaller) {
    when (fields.parameterId) {
	Companion.DEFAULT_PARAMETER_ID -> Unit
		else -> protoMarshal
        .writeTag(40)
        .writeInt32(fields.parameterId)
    
    } 
    when (fields.message) {
	Companion.DEFAULT_MESSAGE -> Unit
		else -> protoMarshal
        .writeTag(50)
        .writeString(fields.message)
    
    } 
    when (fields.extraMessage) {
	Companion.DEFAULT_EXTRA_MESSAGE -> Unit
		else -> protoMarshal
        .writeTag(58)
        .writeString(fields.extraMessage)
    
    } 
    when (fields.faqId) {
	Companion.DEFAULT_FAQ_ID -> Unit
		else -> protoMarshal
        .writeTag(82)
        .writeString(fields.faqId)
    
    } 
    when (fields.sectionId) {
	Companion.DEFAULT_SECTION_ID -> Unit
		else -> protoMarshal
        .writeTag(90)
        .writeString(fields.sectionId)
    
    } 
    when (fields.calculatedFee) {
	Companion.DEFAULT_CALCULATED_FEE -> Unit
		else -> protoMarshal
        .writeTag(104)
        .writeUInt32(fields.calculatedFee)
    
    } 
    when {
        fields.unknownFields.isEmpty() -> {
            // nothing to write
        }
        else -> protoMarshal.writeUnknownFields(fields.unknownFields)
    }
}

}
