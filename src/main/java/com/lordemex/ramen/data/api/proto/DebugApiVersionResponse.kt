/*
 * Defines a protobuf message with five scalar fields and converts it to and from bytes using the
 * marshaller, unmarshaller and sizer classes from jp.co.panpanini. Instances are immutable from
 * outside: values are set only through Builder, which copy, newBuilder and with all use. Decoding
 * reads tags until the unmarshaller reports 0 and keeps unrecognised fields in unknownFields.
 * Encoding skips any field equal to its DEFAULT_ constant and then writes the unknown fields back.
 * The size and write methods test the same conditions, so protoSize matches what protoMarshal
 * writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DebugApiVersionResponse : Message<DebugApiVersionResponse>, Serializable {
  var branch: String = DEFAULT_BRANCH
    private set

  var commit: String = DEFAULT_COMMIT
    private set

  var date: Long = DEFAULT_DATE
    private set

  var githubUrl: String = DEFAULT_GITHUB_URL
    private set

  var region: String = DEFAULT_REGION
    private set

  /**
   * Holds decoded fields whose tags this class does not handle, keyed by field number, so encoding
   * writes them back instead of dropping them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  constructor()

  /**
   * Copies every current value into a new Builder, applies the block and builds a new instance, so
   * the receiver itself is never modified.
   */
  fun copy(block: Builder.() -> Unit): DebugApiVersionResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): Builder {
    return Builder()
        .branch(branch)
        .commit(commit)
        .date(date)
        .githubUrl(githubUrl)
        .region(region)
        .unknownFields(unknownFields)
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  override fun equals(other: Any?): Boolean {
    if (other !is DebugApiVersionResponse) {
      return false
    }

    return branch == other.branch &&
           commit == other.commit &&
           date == other.date &&
           githubUrl == other.githubUrl &&
           region == other.region &&
           unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    // Folds all six properties with the multiplier 31, so instances that are equal by equals also
    // get the same hash.
    var result = 31 * branch.hashCode() + commit.hashCode()
    result = 31 * result + date.hashCode()
    result = 31 * result + githubUrl.hashCode()
    result = 31 * result + region.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder internal constructor() {
    var branch: String = DEFAULT_BRANCH

    var commit: String = DEFAULT_COMMIT

    var date: Long = DEFAULT_DATE

    var githubUrl: String = DEFAULT_GITHUB_URL

    var region: String = DEFAULT_REGION

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun branch(branch: String?): Builder {
      // Null is accepted and becomes the default, so a Builder field never holds null and the
      // message always has a usable value.
      this.branch = branch ?: DEFAULT_BRANCH
      return this
    }

    fun commit(commit: String?): Builder {
      this.commit = commit ?: DEFAULT_COMMIT
      return this
    }

    fun date(date: Long?): Builder {
      this.date = date ?: DEFAULT_DATE
      return this
    }

    fun githubUrl(githubUrl: String?): Builder {
      this.githubUrl = githubUrl ?: DEFAULT_GITHUB_URL
      return this
    }

    fun region(region: String?): Builder {
      this.region = region ?: DEFAULT_REGION
      return this
    }

    /**
     * This setter takes no null, and the map is stored as given rather than merged with earlier
     * entries.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): DebugApiVersionResponse {
      val message = DebugApiVersionResponse()
      message.branch = this.branch
      message.commit = this.commit
      message.date = this.date
      message.githubUrl = this.githubUrl
      message.region = this.region
      message.unknownFields = unknownFields
      return message
    }
  }

  /**
   * The defaults are mutable vars except DEFAULT_DATE. Encoding, sizing and decoding all read
   * their values at the moment of the call.
   */
  companion object : Message.Companion<DebugApiVersionResponse> {
    @JvmField
    var DEFAULT_BRANCH: String = ""

    @JvmField
    var DEFAULT_COMMIT: String = ""

    const val DEFAULT_DATE: Long = 0L

    @JvmField
    var DEFAULT_GITHUB_URL: String = ""

    @JvmField
    var DEFAULT_REGION: String = ""

    override fun protoUnmarshal(u: Unmarshaller): DebugApiVersionResponse {
      var branch: String = DEFAULT_BRANCH
      var commit: String = DEFAULT_COMMIT
      var date: Long = DEFAULT_DATE
      var githubUrl: String = DEFAULT_GITHUB_URL
      var region: String = DEFAULT_REGION

      // Each tag is a field number shifted left by three, combined with a wire type. For example,
      // 10 is (1 << 3) | 2: field 1 with length-delimited data. If a field number appears again,
      // the later value replaces the earlier one.
      while (true) {
        when (u.readTag()) {
          // Tag 0 ends the loop, and fields that were never read keep their defaults.
          0 -> return DebugApiVersionResponse().copy {
            this.branch = branch
            this.commit = commit
            this.date = date
            this.githubUrl = githubUrl
            this.region = region
            this.unknownFields = u.unknownFields()
          }
          // field 1 - branch (type: String)
          10 -> branch = u.readString()
          // field 2 - commit (type: String)
          18 -> commit = u.readString()
          // field 3 - date (type: int64)
          24 -> date = u.readInt64()
          // field 4 - githubUrl (type: String)
          34 -> githubUrl = u.readString()
          // field 5 - region (type: String)
          42 -> region = u.readString()

          else -> u.unknownField()
        }
      }
    }

    /**
     * Decode the byte array to [DebugApiVersionResponse] object.
     * @param arr input data
     * @return decoded [DebugApiVersionResponse] object
     */
    @JvmStatic
    fun decode(arr: ByteArray): DebugApiVersionResponse = protoUnmarshal(arr)

    /**
     * Starts from a fresh default instance, so any property the block does not set stays at its
     * default.
     */
    fun with(block: Builder.() -> Unit): DebugApiVersionResponse = DebugApiVersionResponse().copy(block)
  }

  fun protoSizeImpl(m: DebugApiVersionResponse): Int {
    var protoSize = 0
    // Example: with date 0 and all strings empty, every check fails and the size is only the total
    // of the unknown fields.
    if (m.branch != DEFAULT_BRANCH) {
      protoSize += m.branch.let { Sizer.tagSize(1) + Sizer.stringSize(it) }
    }
    if (m.commit != DEFAULT_COMMIT) {
      protoSize += m.commit.let { Sizer.tagSize(2) + Sizer.stringSize(it) }
    }
    if (m.date != DEFAULT_DATE) {
      protoSize += m.date.let { Sizer.tagSize(3) + Sizer.int64Size(it) }
    }
    if (m.githubUrl != DEFAULT_GITHUB_URL) {
      protoSize += m.githubUrl.let { Sizer.tagSize(4) + Sizer.stringSize(it) }
    }
    if (m.region != DEFAULT_REGION) {
      protoSize += m.region.let { Sizer.tagSize(5) + Sizer.stringSize(it) }
    }
    // Each unknown field reports its own encoded size, which covers the bytes writeUnknownFields
    // emits.
    protoSize += m.unknownFields.values.sumBy { it.size() }
    return protoSize
  }

  /**
   * Fields are written in ascending field-number order. A field equal to its default is left out,
   * and decoding restores it as that same default.
   */
  fun protoMarshalImpl(m: DebugApiVersionResponse, marshaller: Marshaller) {
    if (m.branch != DEFAULT_BRANCH) {
      marshaller.writeTag(10).writeString(m.branch)
    }
    if (m.commit != DEFAULT_COMMIT) {
      marshaller.writeTag(18).writeString(m.commit)
    }
    if (m.date != DEFAULT_DATE) {
      marshaller.writeTag(24).writeInt64(m.date)
    }
    if (m.githubUrl != DEFAULT_GITHUB_URL) {
      marshaller.writeTag(34).writeString(m.githubUrl)
    }
    if (m.region != DEFAULT_REGION) {
      marshaller.writeTag(42).writeString(m.region)
    }
    if (m.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(m.unknownFields)
    }
  }

  fun protoMergeImpl(m: DebugApiVersionResponse, other: DebugApiVersionResponse?): DebugApiVersionResponse {
    // A null other returns m itself.
    return other?.copy {
      // The result takes every known field from other. The unknown-field maps are joined, and for
      // a key present in both, the entry from other wins.
      unknownFields = m.unknownFields + other.unknownFields
    } ?: m
  }

  override val protoSize: Int
    get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(u: Unmarshaller): DebugApiVersionResponse = Companion.protoUnmarshal(u)

    /**
     * Lets two messages be combined as a + b, which delegates to protoMergeImpl.
     */
    override operator fun plus(other: DebugApiVersionResponse?): DebugApiVersionResponse = protoMergeImpl(this, other)
}
