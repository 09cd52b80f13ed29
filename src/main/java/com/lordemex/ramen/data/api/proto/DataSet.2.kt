package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class DataSet : Message<DataSet>, Serializable {

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Entry with a string key and a User value. It is read as field 1 (key) and field 2 (value),
     * and also serves as a Map.Entry.
     */
    class UsersEntry : Message<UsersEntry>, Serializable, Map.Entry<String, User> {

        override var key: String = ""
            private set

        override var value: User = User()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): UsersEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        companion object : Message.Companion<UsersEntry> {

            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: User = User()

            @JvmStatic
            fun decode(arr: ByteArray): UsersEntry = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): UsersEntry = UsersEntry().copy(block)


            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UsersEntry {

                var entryKey: String = ""
                var entryValue: User = User()

                while (true) {
                    // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), and tag 18 is field 2
                    // with wire type 2. A tag of 0 means the input is used up.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().apply {
                            key = entryKey
                            value = entryValue
                            // Unrecognised tags are kept by unknownField() and attached here, so a
                            // re-encode writes them back.
                            unknownFields = protoUnmarshal.unknownFields()
                        }.build()
                        // If a field repeats, the later read replaces the earlier one. It is not
                        // merged.
                        10 -> entryKey = protoUnmarshal.readString()
                        18 -> entryValue = protoUnmarshal.readMessage(User)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

        }



        class Builder {
            var key: String = DEFAULT_KEY
            /**
             * Passing null resets the field to its default rather than leaving it unchanged.
             */
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: User = DEFAULT_VALUE
            fun value(value: User?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build(): UsersEntry = UsersEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }


        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override val protoSize: Int
            get() = this.protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            this.protoMarshalImpl(marshaller)
        }

        fun UsersEntry.protoMarshalImpl(protoMarshal: Marshaller) {
                    // Fields equal to their defaults are left out of the output. protoSizeImpl
                    // skips the same cases, so the computed size matches the bytes written.
                    if(key != DEFAULT_KEY)
                        protoMarshal.writeTag(10).writeString(key)
                    
                    if(value != DEFAULT_VALUE)
                        protoMarshal.writeTag(18).writeMessage(value)
                    if(unknownFields.isNotEmpty()){

                        protoMarshal.writeUnknownFields(unknownFields)

                    }

        }

        /** Returns this entry when [other] is null, else a copy of [other] with merged value and unknown fields. */
        fun UsersEntry.protoMergeImpl(other: UsersEntry?): UsersEntry = other?.copy {
            value = value?.plus(other.value) ?: value
            unknownFields = unknownFields + other.unknownFields
        } ?: this

        fun UsersEntry.protoSizeImpl(): Int {
            var protoSize = 0
            // Sizer takes the field number (1 or 2), not the full tag byte (10 or 18) that the
            // marshaller writes.
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        override operator fun plus(other: UsersEntry?): UsersEntry = 
        this.protoMergeImpl(other)

        override fun hashCode(): Int {
            var result: Int = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Compares key and value; unknown fields are not compared.
         */
        override fun equals(other: Any?) = other is UsersEntry 
                        && key == other.key
            && value == other.value

        override fun protoUnmarshal(arr: ByteArray): UsersEntry = 
        super.protoUnmarshal(arr)

        override fun protoUnmarshal(inputStream: InputStream): UsersEntry = 
        super.protoUnmarshal(inputStream)

        
        /**
         * Carries unknown fields as well, so copy keeps them unless the block replaces them.
         */
        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UsersEntry = 
        UsersEntry.protoUnmarshal(protoUnmarshal)

    }

    
    /**
     * Entry with a string key and an Item value, encoded the same way as UsersEntry.
     */
    class ItemsEntry : Message<ItemsEntry>, Serializable, Map.Entry<String, Item> {

        override var key: String = ""
            private set

        override var value: Item = Item()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): ItemsEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        companion object : Message.Companion<ItemsEntry> {

            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            val DEFAULT_VALUE: Item = Item()

            @JvmStatic
            fun decode(arr: ByteArray): ItemsEntry = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): ItemsEntry = ItemsEntry().copy(block)


            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsEntry {

                var entryKey: String = ""
                var entryValue: Item = Item()

                while (true) {
                    // As in UsersEntry, tag 10 is field 1 and tag 18 is field 2, both
                    // length-delimited. A tag of 0 ends the loop.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().apply {
                            key = entryKey
                            value = entryValue
                            unknownFields = protoUnmarshal.unknownFields()
                        }.build()
                        // If a field repeats, the later read replaces the earlier one.
                        10 -> entryKey = protoUnmarshal.readString()
                        18 -> entryValue = protoUnmarshal.readMessage(Item)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

        }



        class Builder {
            var key: String = DEFAULT_KEY
            /**
             * Passing null resets the field to its default.
             */
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: Item = DEFAULT_VALUE
            fun value(value: Item?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build(): ItemsEntry = ItemsEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }


        override fun protoMarshal(): ByteArray = super.protoMarshal()

        override val protoSize: Int
            get() = this.protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            this.protoMarshalImpl(marshaller)
        }

        fun ItemsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
                    // Default key and value are left out, matching the checks in protoSizeImpl.
                    if(key != DEFAULT_KEY)
                        protoMarshal.writeTag(10).writeString(key)
                    
                    if(value != DEFAULT_VALUE)
                        protoMarshal.writeTag(18).writeMessage(value)
                    if(unknownFields.isNotEmpty()){

                        protoMarshal.writeUnknownFields(unknownFields)

                    }

        }

        /** Returns this entry when [other] is null, else a copy of [other] with merged value and unknown fields. */
        fun ItemsEntry.protoMergeImpl(other: ItemsEntry?): ItemsEntry = other?.copy {
            value = value?.plus(other.value) ?: value
            unknownFields = unknownFields + other.unknownFields
        } ?: this

        fun ItemsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            // Uses field numbers 1 and 2, which correspond to tags 10 and 18.
            if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        override operator fun plus(other: ItemsEntry?): ItemsEntry = 
        this.protoMergeImpl(other)

        override fun hashCode(): Int {
            var result: Int = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Compares key and value; unknown fields are not compared.
         */
        override fun equals(other: Any?) = other is ItemsEntry 
                        && key == other.key
            && value == other.value

        override fun protoUnmarshal(arr: ByteArray): ItemsEntry = 
        super.protoUnmarshal(arr)

        override fun protoUnmarshal(inputStream: InputStream): ItemsEntry = 
        super.protoUnmarshal(inputStream)

        
        /**
         * Copies unknown fields too, so copy and merge keep them.
         */
        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsEntry = 
        ItemsEntry.protoUnmarshal(protoUnmarshal)

    }

}
