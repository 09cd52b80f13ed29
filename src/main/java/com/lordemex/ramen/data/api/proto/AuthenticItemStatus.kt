/*
 * Holds a protobuf message made of a status enum, a comment string, a repeated list of
 * AssessmentPhotoType messages, a nested AuthenticItemCriteria and any unrecognised fields, and
 * converts it to and from the wire format. Properties have private setters, so instances come from
 * the Builder: directly, through copy or with, or from the companion's protoUnmarshal, which reads
 * tags until tag 0 and then builds. Marshalling and sizing skip fields equal to their defaults, so
 * protoSizeImpl must keep the same checks as protoMarshalImpl for the size to match the written
 * bytes. The plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AuthenticItemStatus : Message<AuthenticItemStatus>, Serializable {
    var status: Status = Status.fromValue(0)
        private set
    var comment: String = ""
        private set
    var requestedPhotoTypes: List<AssessmentPhotoType> = emptyList()
        private set
    var criteria: AuthenticItemCriteria = AuthenticItemCriteria()
        private set
    /**
     * Fields the decoder did not recognise, keyed by Int; protoMarshalImpl writes them back after
     * the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The builder starts preloaded with this instance's values, so block only sets what changes
     * and the receiver is left as it was.
     */
    fun copy(block: Builder.() -> Unit): AuthenticItemStatus = newBuilder().apply(block).build()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemStatus = AuthenticItemStatus.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(status: AuthenticItemStatus?): AuthenticItemStatus = protoMergeImpl(this, status)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Assigns the same list and map references, not new collections.
     */
    fun newBuilder(): Builder {
        val result = Builder()
        result.status = status
        result.comment = comment
        result.requestedPhotoTypes = requestedPhotoTypes
        result.criteria = criteria
        result.unknownFields = unknownFields
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AuthenticItemStatus) {
            return false
        }
        // Equality compares the four declared fields and unknownFields, matching hashCode.
        return this.status == other.status && 
            this.comment == other.comment && 
            this.requestedPhotoTypes == other.requestedPhotoTypes && 
            this.criteria == other.criteria &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Folds the same five fields that equals compares, with a factor of 31, so equal instances get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var hashResult = 0
        hashResult = (31 * hashResult) + status.hashCode()
        hashResult = (31 * hashResult) + comment.hashCode()
        hashResult = (31 * hashResult) + requestedPhotoTypes.hashCode()
        hashResult = (31 * hashResult) + criteria.hashCode()
        hashResult = (31 * hashResult) + unknownFields.hashCode()
        return hashResult
    }

    /**
     * Each tag is the field number shifted left by 3 with the wire type: 8 is field 1 as a varint,
     * and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited. Fields equal to their defaults
     * are not written, so a default instance with no unknown fields encodes to zero bytes.
     */
    fun protoMarshalImpl(receiver: AuthenticItemStatus, protoMarshal: Marshaller) {
        if (receiver.status != AuthenticItemStatus.DEFAULT_STATUS) {
            protoMarshal.writeTag(8).writeEnum(receiver.status)
        }
        if (receiver.comment != AuthenticItemStatus.DEFAULT_COMMENT) {
            protoMarshal.writeTag(18).writeString(receiver.comment)
        }
        if (receiver.requestedPhotoTypes.isNotEmpty()) {
            // Every element gets its own tag 26, so three photo types produce three tagged entries
            // rather than one packed block.
            for(v in receiver.requestedPhotoTypes) {
            protoMarshal.writeTag(26).writeMessage(v)
            }
        }
        if (receiver.criteria != AuthenticItemStatus.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(34).writeMessage(receiver.criteria)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /**
     * A null argument returns the receiver unchanged. Otherwise the result starts from the
     * argument, so its status and comment replace the receiver's even when they are defaults.
     * Lists are concatenated receiver first: [a] plus [b] gives [a, b]. Criteria are merged
     * through their own plus, and on duplicate unknown-field keys the argument's entry wins, as
     * Map plus does.
     */
    fun protoMergeImpl(receiver: AuthenticItemStatus, status: AuthenticItemStatus?): AuthenticItemStatus = status?.copy {
        requestedPhotoTypes = receiver.requestedPhotoTypes + status.requestedPhotoTypes
        criteria = receiver.criteria.plus(status.criteria)
        unknownFields = receiver.unknownFields + status.unknownFields
    } ?: receiver

    fun protoSizeImpl(receiver: AuthenticItemStatus): Int {
        var size = 0
        if (receiver.status != AuthenticItemStatus.DEFAULT_STATUS) {
            size += Sizer.tagSize(1) + Sizer.enumSize(receiver.status)
        }
        if (receiver.comment != AuthenticItemStatus.DEFAULT_COMMENT) {
            size += Sizer.tagSize(2) + Sizer.stringSize(receiver.comment)
        }
        if (receiver.requestedPhotoTypes.isNotEmpty()) {
        // For three photo types this is three tag sizes for field 3 plus the messageSize of each
        // element, matching the one tag per element written in protoMarshalImpl.
        size += Sizer.tagSize(3) * receiver.requestedPhotoTypes.size + receiver.requestedPhotoTypes.sumBy { Sizer.messageSize(it) }
        }
        if (receiver.criteria != AuthenticItemStatus.DEFAULT_CRITERIA) {
            size += Sizer.tagSize(4) + Sizer.messageSize(receiver.criteria)
        }
        // Added without a check, because the sum over an empty map is zero.
        size += receiver.unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    /**
     * Each constant's value is its wire number, the value read by readEnum and written by
     * writeEnum.
     */
    enum class Status(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        WAIT_INFO(1),
        PENDING_REVIEW(2),
        NEED_MORE_INFO(3),
        APPROVED(4),
        WAIT_PAYMENT(5), ;

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Status> {
            /**
             * Any number without a constant, for example 9, maps to UNKNOWN. Because UNKNOWN
             * equals DEFAULT_STATUS, re-encoding such a message writes no status field.
             */
            @JvmStatic
            override fun fromValue(i: Int): Status = when(i) {
                0 -> Status.UNKNOWN
                1 -> Status.WAIT_INFO
                2 -> Status.PENDING_REVIEW
                3 -> Status.NEED_MORE_INFO
                4 -> Status.APPROVED
                5 -> Status.WAIT_PAYMENT
                else -> Status.UNKNOWN
            }

            /**
             * Matches names exactly, so case matters, and any other string maps to UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String): Status = when(name) {
                "UNKNOWN" -> Status.UNKNOWN
                "WAIT_INFO" -> Status.WAIT_INFO
                "PENDING_REVIEW" -> Status.PENDING_REVIEW
                "NEED_MORE_INFO" -> Status.NEED_MORE_INFO
                "APPROVED" -> Status.APPROVED
                "WAIT_PAYMENT" -> Status.WAIT_PAYMENT
                else -> Status.UNKNOWN
            }
        }
    }

    /**
     * Each nullable setter replaces null with the field's default and returns the builder, so
     * calls can be chained as protoUnmarshal does.
     */
    class Builder() {
        var status: Status = DEFAULT_STATUS      
        var comment: String = DEFAULT_COMMENT      
        var requestedPhotoTypes: List<AssessmentPhotoType> = DEFAULT_REQUESTED_PHOTO_TYPES      
        var criteria: AuthenticItemCriteria = DEFAULT_CRITERIA      
        var unknownFields: Map<Int, UnknownField> = emptyMap()      
        fun status(status: Status?): Builder {
            this.status = status ?: DEFAULT_STATUS      
            return this
        }
        fun comment(comment: String?): Builder {
            this.comment = comment ?: DEFAULT_COMMENT      
            return this
        }
        fun requestedPhotoTypes(requestedPhotoTypes: List<AssessmentPhotoType>?): Builder {
            this.requestedPhotoTypes = requestedPhotoTypes ?: DEFAULT_REQUESTED_PHOTO_TYPES      
            return this
        }
        fun criteria(criteria: AuthenticItemCriteria?): Builder {
            this.criteria = criteria ?: DEFAULT_CRITERIA      
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }


        /**
         * Copies the builder's current values into a new instance. Reassigning a builder property
         * later does not change an instance that was already built.
         */
        fun build(): AuthenticItemStatus {
            val result = AuthenticItemStatus()
            result.status = status
            result.comment = comment
            result.requestedPhotoTypes = requestedPhotoTypes
            result.criteria = criteria
            result.unknownFields = unknownFields
            return result
        }
    }

    companion object : Message.Companion<AuthenticItemStatus> {
        @JvmField
        val DEFAULT_STATUS: Status = Status.fromValue(0)
        @JvmField
        var DEFAULT_COMMENT: String = ""
        @JvmField
        val DEFAULT_REQUESTED_PHOTO_TYPES: List<AssessmentPhotoType> = emptyList()
        @JvmField
        val DEFAULT_CRITERIA: AuthenticItemCriteria = AuthenticItemCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): AuthenticItemStatus = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so any field that block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): AuthenticItemStatus = AuthenticItemStatus().copy(block)

        /**
         * Locals start at the defaults, so fields absent from the input keep them. A repeated
         * scalar tag overwrites the earlier value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AuthenticItemStatus {
            var status: Status = Status.fromValue(0)
            var comment: String = ""
            var requestedPhotoTypes: List<AssessmentPhotoType> = emptyList()
            var criteria: AuthenticItemCriteria = AuthenticItemCriteria()
            loop@ while(true) {
                val tag = protoUnmarshal.readTag()
                when(tag) {
                    0 -> break@loop
                    else -> {
                        // Full tags: field number shifted left by 3, combined with the wire type
                        when(tag) {
                            8 -> status = protoUnmarshal.readEnum(Status.Companion)
                            18 -> comment = protoUnmarshal.readString()
                            // The list read so far is passed in, so repeated tag 26 entries add to
                            // one list.
                            26 -> requestedPhotoTypes = protoUnmarshal.readRepeatedMessage(requestedPhotoTypes, AssessmentPhotoType, true)
                            // A second criteria entry replaces the first instead of merging with
                            // it.
                            34 -> criteria = protoUnmarshal.readMessage(AuthenticItemCriteria)
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }
            // Unknown fields come from the unmarshaller, which gathers them through the
            // unknownField calls in the loop.
            return Builder().status(status).comment(comment).requestedPhotoTypes(requestedPhotoTypes).criteria(criteria).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
}
