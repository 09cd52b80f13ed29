/*
 * Holds a six-string protobuf message whose properties can only be set from inside the class, so
 * new values always come through the nested Builder. Encoding runs protoMarshal into
 * protoMarshalImpl, which writes each non-default field in field-number order and then any unknown
 * fields. protoSizeImpl counts the same bytes under the same conditions, so the two must change
 * together. Decoding runs the companion protoUnmarshal, which reads tags into locals and passes
 * them to a Builder. newBuilder, copy, with and plus always return new instances and never change
 * the receiver.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Implements Serializable, and every property is a String or a Map.
 */
@Suppress("HasPlatformType")
class VersionResponse : Message<VersionResponse>, Serializable {
    var version: String = DEFAULT_VERSION
        private set
    var branch: String = DEFAULT_BRANCH
        private set
    var pr: String = DEFAULT_PR
        private set
    var buildNumber: String = DEFAULT_BUILD_NUMBER
        private set
    var date: String = DEFAULT_DATE
        private set
    var lordemexEndpoint: String = DEFAULT_LORDEMEX_ENDPOINT
        private set
    /**
     * Holds fields whose tags decoding did not recognise; marshalling writes them back out, so
     * they survive a decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Computed again on every read by walking all fields; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    class Builder {
        // Builder properties are public vars, so a copy or with block can assign them directly.
        var version: String = DEFAULT_VERSION
        var branch: String = DEFAULT_BRANCH
        var pr: String = DEFAULT_PR
        var buildNumber: String = DEFAULT_BUILD_NUMBER
        var date: String = DEFAULT_DATE
        var lordemexEndpoint: String = DEFAULT_LORDEMEX_ENDPOINT
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        // Passing null stores the default, so a builder property is never null; the other string
        // setters below do the same.
        fun version(version: String?): Builder {
            this.version = version ?: DEFAULT_VERSION
            return this
        }

        fun branch(branch: String?): Builder {
            this.branch = branch ?: DEFAULT_BRANCH
            return this
        }

        fun pr(pr: String?): Builder {
            this.pr = pr ?: DEFAULT_PR
            return this
        }

        fun buildNumber(buildNumber: String?): Builder {
            this.buildNumber = buildNumber ?: DEFAULT_BUILD_NUMBER
            return this
        }

        fun date(date: String?): Builder {
            this.date = date ?: DEFAULT_DATE
            return this
        }

        fun lordemexEndpoint(lordemexEndpoint: String?): Builder {
            this.lordemexEndpoint = lordemexEndpoint ?: DEFAULT_LORDEMEX_ENDPOINT
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Builds a fresh instance and assigns it through the private setters, which this nested
        // class can reach.
        fun build(): VersionResponse {
            return VersionResponse().also {
              it.version = version
              it.branch = branch
              it.pr = pr
              it.buildNumber = buildNumber
              it.date = date
              it.lordemexEndpoint = lordemexEndpoint
              it.unknownFields = unknownFields
            }
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoUnmarshal(arr: ByteArray): VersionResponse {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): VersionResponse {
        return super.protoUnmarshal(inputStream)
    }

    /**
     * Ignores this instance's values and delegates to the companion, which returns a new object.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): VersionResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Lets a + b merge two messages, with b's values winning; see protoMergeImpl.
     */
    override fun plus(response: VersionResponse?): VersionResponse {
        return protoMergeImpl(this, response)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    fun newBuilder(): Builder = Builder()
        .version(version)
        .branch(branch)
        .pr(pr)
        .buildNumber(buildNumber)
        .date(date)
        .lordemexEndpoint(lordemexEndpoint)
        .unknownFields(unknownFields)

    /**
     * Starts a builder from the current values and applies the block, so msg.copy { pr = "7" }
     * changes only pr.
     */
    fun copy(block: Builder.() -> Unit): VersionResponse = newBuilder().apply(block).build()

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (other !is VersionResponse) return false
        // unknownFields takes part, so two messages with equal known fields but different unknown
        // fields are not equal.
        if (version == other.version &&
                branch == other.branch &&
                pr == other.pr &&
                buildNumber == other.buildNumber &&
                date == other.date &&
                lordemexEndpoint == other.lordemexEndpoint &&
                unknownFields == other.unknownFields) return true
        return false
    }

    override fun hashCode(): Int {
        // Uses the same seven fields as equals, so equal messages get equal hash codes.
        var result = version.hashCode()
        result = 31 * result + branch.hashCode()
        result = 31 * result + pr.hashCode()
        result = 31 * result + buildNumber.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + lordemexEndpoint.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun protoMarshalImpl(target: VersionResponse, protoMarshal: Marshaller) = with(protoMarshal) {
        // fields equal to their defaults are not written
        if (target.version != DEFAULT_VERSION) {
            // Protobuf tags are (field number << 3) | wire type, with 2 meaning length-delimited;
            // field 1 gives 10, and field 6 gives 6 * 8 + 2 = 50.
            writeTag(10).writeString(target.version)
        }
        if (target.branch != DEFAULT_BRANCH) {
            writeTag(18).writeString(target.branch)
        }
        if (target.pr != DEFAULT_PR) {
            writeTag(26).writeString(target.pr)
        }
        if (target.buildNumber != DEFAULT_BUILD_NUMBER) {
            writeTag(34).writeString(target.buildNumber)
        }
        if (target.date != DEFAULT_DATE) {
            writeTag(42).writeString(target.date)
        }
        if (target.lordemexEndpoint != DEFAULT_LORDEMEX_ENDPOINT) {
            writeTag(50).writeString(target.lordemexEndpoint)
        }
        // Unknown fields always go after every known field.
        if (target.unknownFields.isNotEmpty()) {
            writeUnknownFields(target.unknownFields)
        }
        Unit
    }

    fun protoSizeImpl(target: VersionResponse): Int {
        var protoSize_ = 0
        if (target.version != DEFAULT_VERSION) {
            // Sizer.tagSize takes the field number (1 to 6), not the written tag value. Each
            // condition here must match protoMarshalImpl, or protoSize will disagree with the
            // bytes actually written.
            protoSize_ += Sizer.tagSize(1) + Sizer.stringSize(target.version)
        }
        if (target.branch != DEFAULT_BRANCH) {
            protoSize_ += Sizer.tagSize(2) + Sizer.stringSize(target.branch)
        }
        if (target.pr != DEFAULT_PR) {
            protoSize_ += Sizer.tagSize(3) + Sizer.stringSize(target.pr)
        }
        if (target.buildNumber != DEFAULT_BUILD_NUMBER) {
            protoSize_ += Sizer.tagSize(4) + Sizer.stringSize(target.buildNumber)
        }
        if (target.date != DEFAULT_DATE) {
            protoSize_ += Sizer.tagSize(5) + Sizer.stringSize(target.date)
        }
        if (target.lordemexEndpoint != DEFAULT_LORDEMEX_ENDPOINT) {
            protoSize_ += Sizer.tagSize(6) + Sizer.stringSize(target.lordemexEndpoint)
        }
        // Each UnknownField reports its own encoded size, which is added on top of the known
        // fields.
        var unknownSize_ = 0
        for (unknown in target.unknownFields.values) {
            unknownSize_ += unknown.size()
        }
        return protoSize_ + unknownSize_
    }

    fun protoMergeImpl(target: VersionResponse, response: VersionResponse?): VersionResponse {
        // A null argument returns target itself, not a copy.
        val response_ = response ?: return target
        // inside the block, unknownFields is the builder's, which starts from response_
        val result_ = response_.copy {
          // With Map plus, response_'s entries replace target's on duplicate keys. All known
          // fields keep response_'s values, so a field left at its default in response_ replaces
          // target's value.
          unknownFields = target.unknownFields + response_.unknownFields
        }
        return result_ ?: target
    }

    companion object : Message.Companion<VersionResponse> {
        @JvmField val DEFAULT_VERSION = ""
        @JvmField val DEFAULT_BRANCH = ""
        @JvmField val DEFAULT_PR = ""
        @JvmField val DEFAULT_BUILD_NUMBER = ""
        @JvmField val DEFAULT_DATE = ""
        @JvmField val DEFAULT_LORDEMEX_ENDPOINT = ""
        /**
         * Marked JvmStatic so Java can call VersionResponse.decode(bytes) directly; it goes
         * through the inherited ByteArray overload of protoUnmarshal.
         */
        @JvmStatic fun decode(arr: ByteArray): VersionResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so only the fields the block assigns differ from
         * the defaults.
         */
        fun with(block: Builder.() -> Unit): VersionResponse = VersionResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): VersionResponse {
              // The locals start at their defaults, so any field missing from the input decodes as
              // its default.
              var version: String = DEFAULT_VERSION
              var branch: String = DEFAULT_BRANCH
              var pr: String = DEFAULT_PR
              var buildNumber: String = DEFAULT_BUILD_NUMBER
              var date: String = DEFAULT_DATE
              var lordemexEndpoint: String = DEFAULT_LORDEMEX_ENDPOINT
            // a tag of 0 marks the end of the input
            whileLoop@ while (true) {
                val tag = protoUnmarshal.readTag()
                // Tags matched by no branch go to unknownField(), which keeps them in the
                // unmarshaller; they are collected after the loop through unknownFields().
                when (tag) {
                    0 -> break@whileLoop
                    
                    // If a tag appears more than once, each later read overwrites the earlier one,
                    // so the last value wins.
                    10 -> {
                                                version = protoUnmarshal.readString()
                                            }
                    18 -> {
                                                branch = protoUnmarshal.readString()
                                            }
                    26 -> {
                                                pr = protoUnmarshal.readString()
                                            }
                    34 -> {
                                                buildNumber = protoUnmarshal.readString()
                                            }
                    42 -> {
                                                date = protoUnmarshal.readString()
                                            }
                    50 -> {
                                                lordemexEndpoint = protoUnmarshal.readString()
                                            }
                    else -> protoUnmarshal.unknownField()
                }
            }
            // The decoded locals go through the Builder's null-to-default setters, giving the same
            // result as building the message by hand.
            return Builder()
                .version(version)
                .branch(branch)
                .pr(pr)
                .buildNumber(buildNumber)
                .date(date)
                .lordemexEndpoint(lordemexEndpoint)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
