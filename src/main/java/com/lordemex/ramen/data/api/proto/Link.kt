/*
 * Carries three strings, a title, a url and a system name, as a protobuf message, keeping any
 * unrecognised fields and writing them back. The companion's protoUnmarshal reads tags into
 * nullable locals and passes them through Builder. protoMarshalImpl writes only strings that
 * differ from the empty default, and protoSizeImpl applies the same checks to report the encoded
 * length. Instances cannot be changed from outside, so copy and newBuilder start a Builder from
 * the current values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Link : Message<Link>, Serializable {

   var title : String = DEFAULT_TITLE
      private set

   var url : String = DEFAULT_URL
      private set

   var systemName : String = DEFAULT_SYSTEM_NAME
      private set

   var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

   fun copy(block: Builder.() -> Unit): Link {
      return newBuilder().apply(block).build()
   }

   fun encode(): ByteArray = protoMarshal()

   /**
    * Equality and hashCode use the same four properties, so equal links hash alike.
    */
   override fun equals(other: Any?): Boolean {
      return other is Link
         && title == other.title
         && url == other.url
         && systemName == other.systemName
         && unknownFields == other.unknownFields
   }

   override val protoSize: Int get() = protoSizeImpl(this)

   override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + url.hashCode()
      result = 31 * result + systemName.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
   }

   fun newBuilder(): Builder = Builder()
      .title(title)
      .url(url)
      .systemName(systemName)
      .unknownFields(unknownFields)

   override operator fun plus(link: Link?): Link = protoMergeImpl(this, link)

   override fun protoMarshal(): ByteArray = super.protoMarshal()

   override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

   fun protoMarshalImpl(msg: Link, marshaller: Marshaller) {
      // A string equal to the empty default is skipped, so an empty title and an absent title
      // encode the same way and both decode to an empty string.
      if (msg.title != DEFAULT_TITLE) {
         // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type. For
         // example, 2 shl 3 or 2 gives 18.
         marshaller
            .writeTag(10)
            .writeString(msg.title)
      }

      if (msg.url != DEFAULT_URL) {
         marshaller
            .writeTag(18)
            .writeString(msg.url)
      }

      if (msg.systemName != DEFAULT_SYSTEM_NAME) {
         marshaller
            .writeTag(26)
            .writeString(msg.systemName)
      }

      // Unknown fields are written after all known fields.
      if (msg.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(msg.unknownFields)
   }

   fun protoMergeImpl(base: Link, link: Link?): Link {
      var merged = base
      if (link != null) {
         // The merged link takes title, url and systemName from link as they are, so base's values
         // are lost even when link's are empty. Only the unknown-field maps are joined, and link's
         // entry wins on a shared key.
         merged = link.copy {
            unknownFields = base.unknownFields + link.unknownFields
         }
      }
      return merged
   }

   fun protoSizeImpl(msg: Link): Int {
      var num = 0
      if (msg.title != DEFAULT_TITLE) {
         // Each branch mirrors the matching condition in protoMarshalImpl. It adds the tag size
         // for the field number plus Sizer.stringSize for the value.
         num += Sizer.tagSize(1) + Sizer.stringSize(msg.title)
      }

      if (msg.url != DEFAULT_URL) {
         num += Sizer.tagSize(2) + Sizer.stringSize(msg.url)
      }

      if (msg.systemName != DEFAULT_SYSTEM_NAME) {
         num += Sizer.tagSize(3) + Sizer.stringSize(msg.systemName)
      }

      var unknownFieldsSize = 0
      unknownFieldsSize += msg.unknownFields.map {
         it.value.size()
      }.sum()
      num += unknownFieldsSize

      return num
   }

   override fun protoUnmarshal(arr: ByteArray): Link = super.protoUnmarshal(arr)

   override fun protoUnmarshal(inputStream: InputStream): Link = super.protoUnmarshal(inputStream)

   override fun protoUnmarshal(unmarshaller: Unmarshaller): Link
         = Link.protoUnmarshal(unmarshaller)

   companion object : Message.Companion<Link> {
      const val DEFAULT_TITLE : String = ""

      const val DEFAULT_URL : String = ""

      const val DEFAULT_SYSTEM_NAME : String = ""

      @JvmStatic
      fun decode(bytes: ByteArray): Link = protoUnmarshal(bytes)

      fun with(block: Builder.() -> Unit): Link {
         return Link().copy(block)
      }

      override fun protoUnmarshal(unmarshaller: Unmarshaller): Link {
         // Locals start as null, so a field missing from the input gets its default in the Builder
         // setters. If a tag repeats, the last value read wins.
         var systemName : String? = null
         var title : String? = null
         var url : String? = null
         @Suppress("NAME_SHADOWING")
         loop@ while (true) {
            val tag = unmarshaller.readTag()
            when (tag) {
               // Tag 0 ends the loop. Unmatched tags go to unmarshaller.unknownField() and are
               // collected from unmarshaller.unknownFields() when the message is built.
               0 -> break@loop
               10 -> {
                  title = unmarshaller.readString()
               }
               18 -> {
                  url = unmarshaller.readString()
               }
               26 -> {
                  systemName = unmarshaller.readString()
               }
               else -> unmarshaller.unknownField()
            }
         }

         return Builder()
            .title(title)
            .url(url)
            .systemName(systemName)
            .unknownFields(unmarshaller.unknownFields())
            .build()
      }
   }

   class Builder {
      var systemName : String = DEFAULT_SYSTEM_NAME
      var title : String = DEFAULT_TITLE
      var url : String = DEFAULT_URL
      var unknownFields : Map<Int, UnknownField> = mapOf()

      fun build(): Link = Link()
         .also {
            it.title = title
            it.url = url
            it.systemName = systemName
            it.unknownFields = unknownFields
         }

      /**
       * Each setter turns null into the empty-string default, which is how fields the decoder
       * never read end up empty.
       */
      fun systemName(systemName: String?) : Builder = apply {
         this.systemName = systemName ?: DEFAULT_SYSTEM_NAME
      }

      fun title(title: String?) : Builder = apply {
         this.title = title ?: DEFAULT_TITLE
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
         this.unknownFields = unknownFields
      }

      fun url(url: String?) : Builder = apply {
         this.url = url ?: DEFAULT_URL
      }
   }
}
