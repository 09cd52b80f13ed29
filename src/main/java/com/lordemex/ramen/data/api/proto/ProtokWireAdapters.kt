/*
 * Adapts protok types to Wire. A message travels as a length-delimited byte string that holds its
 * protok encoding, and an enum travels as a varint of its numeric value. redact returns the value
 * unchanged for both.
 */
package com.lordemex.ramen.data.api.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import jp.co.panpanini.Message
import okio.ByteString

/**
 * Wire adapters for protok messages and enums, so that a Wire message (TrackRequest) can hold them
 * as fields: `SearchCriteria.ADAPTER` and the like.
 */
class ProtokMessageAdapter<T : Message<T>>(private val companion: Message.Companion<T>, type: Class<T>) :
    ProtoAdapter<T>(FieldEncoding.LENGTH_DELIMITED, type) {
    /**
     * The size is the length of the message's own encoding; as a length-delimited field, Wire adds
     * the tag and length prefix around it.
     */
    override fun encodedSize(value: T): Int = value.protoMarshal().size
    override fun encode(writer: ProtoWriter, value: T) = writer.writeBytes(ByteString.of(*value.protoMarshal()))
    /**
     * Reads the field's bytes first, then has the protok companion parse them into the message.
     */
    override fun decode(reader: ProtoReader): T = companion.protoUnmarshal(BYTES.decode(reader).toByteArray())
    override fun redact(value: T): T = value
}

class ProtokEnumAdapter<E : Message.Enum>(private val companion: Message.Enum.Companion<E>, type: Class<E>) :
    ProtoAdapter<E>(FieldEncoding.VARINT, type) {
    override fun encodedSize(value: E): Int = INT32.encodedSize(value.value)
    /**
     * The enum is written as an INT32 of its numeric value, matching the size that encodedSize
     * gives.
     */
    override fun encode(writer: ProtoWriter, value: E) = INT32.encode(writer, value.value)
    override fun decode(reader: ProtoReader): E = companion.fromValue(reader.readVarint32())
    override fun redact(value: E): E = value
}
