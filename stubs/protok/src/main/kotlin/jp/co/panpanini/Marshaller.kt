// Stand-in (protok runtime): writes protobuf wire format through protobuf-javalite.
package jp.co.panpanini

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

class Marshaller private constructor(private val bytes: ByteArrayOutputStream) {
    private val out = CodedOutputStream.newInstance(bytes)

    /** [tag] is the whole tag, (field number << 3) | wire type. */
    fun writeTag(tag: Int): Marshaller = apply { out.writeUInt32NoTag(tag) }
    fun writeTag(fieldNum: Int, wireType: Int): Marshaller = writeTag((fieldNum shl 3) or wireType)
    fun writeString(value: String) = out.writeStringNoTag(value)
    fun writeInt32(value: Int) = out.writeInt32NoTag(value)
    fun writeInt64(value: Long) = out.writeInt64NoTag(value)
    fun writeUInt32(value: Int) = out.writeUInt32NoTag(value)
    fun writeUInt64(value: Long) = out.writeUInt64NoTag(value)
    fun <T : Message.Enum> writeEnum(value: T) = out.writeEnumNoTag(value.value)
    fun writeBool(value: Boolean) = out.writeBoolNoTag(value)
    fun writeFloat(value: Float) = out.writeFloatNoTag(value)
    fun writeDouble(value: Double) = out.writeDoubleNoTag(value)
    fun writeBytes(value: ByteArr) = out.writeByteArrayNoTag(value.array)

    /** Length-delimited; the nested message is encoded on its own first, so its length is exact. */
    fun <T : Message<*>> writeMessage(value: T) = out.writeByteArrayNoTag(value.protoMarshal())

    fun <T> writePackedRepeated(list: List<T>, sizeFn: (T) -> Int, writeFn: (T) -> Unit) {
        out.writeUInt32NoTag(list.sumOf(sizeFn))
        list.forEach(writeFn)
    }

    /** [tag] is the whole tag of the map field; each entry goes as a message. */
    fun <K, V> writeMap(tag: Int, map: Map<K, V>, createEntry: (K, V) -> Message<*>) {
        for ((k, v) in map) writeTag(tag).writeMessage(createEntry(k, v))
    }

    fun writeUnknownFields(fields: Map<Int, UnknownField>) {
        for (field in fields.values) out.writeRawBytes(field.encoded.array)
    }

    fun complete(): ByteArray {
        out.flush()
        return bytes.toByteArray()
    }

    companion object {
        fun allocate(size: Int) = Marshaller(ByteArrayOutputStream(maxOf(size, 0)))
    }
}
