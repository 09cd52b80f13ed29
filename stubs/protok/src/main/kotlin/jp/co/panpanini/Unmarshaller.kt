// Stand-in (protok runtime): reads protobuf wire format through protobuf-javalite.
package jp.co.panpanini

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream

class Unmarshaller private constructor(private val input: CodedInputStream) {
    private var lastTag = 0
    private var unknown = mutableMapOf<Int, UnknownField>()

    /** The whole tag, or 0 at the end of the message. */
    fun readTag(): Int = input.readTag().also { lastTag = it }
    fun readString(): String = input.readStringRequireUtf8()
    fun readInt32(): Int = input.readInt32()
    fun readInt64(): Long = input.readInt64()
    fun readUInt32(): Int = input.readUInt32()
    fun readUInt64(): Long = input.readUInt64()
    fun readBool(): Boolean = input.readBool()
    fun readFloat(): Float = input.readFloat()
    fun readDouble(): Double = input.readDouble()
    fun readBytes(): ByteArr = ByteArr(input.readByteArray())
    fun <T : Message.Enum> readEnum(companion: Message.Enum.Companion<T>): T = companion.fromValue(input.readEnum())

    /** Reads a length-delimited message; its unknown fields stay its own. */
    fun <T : Message<T>> readMessage(companion: Message.Companion<T>): T {
        val limit = input.pushLimit(input.readRawVarint32())
        val outer = unknown
        unknown = mutableMapOf()
        val message = companion.protoUnmarshal(this)
        unknown = outer
        input.popLimit(limit)
        return message
    }

    /**
     * One value, or all values of a packed run, appended to [appendTo]. [lengthDelimited] tells
     * that each value is length-delimited itself (strings), so such a field is never packed.
     */
    fun <T> readRepeated(appendTo: List<T>?, lengthDelimited: Boolean, readFn: () -> T): List<T> {
        val list = appendTo.orEmpty().toMutableList()
        if (WireFormat.getTagWireType(lastTag) == WireFormat.WIRETYPE_LENGTH_DELIMITED && !lengthDelimited) {
            val limit = input.pushLimit(input.readRawVarint32())
            while (input.bytesUntilLimit > 0) list += readFn()
            input.popLimit(limit)
        } else {
            list += readFn()
        }
        return list
    }

    fun <T : Message.Enum> readRepeatedEnum(appendTo: List<T>?, companion: Message.Enum.Companion<T>): List<T> =
        readRepeated(appendTo, false) { readEnum(companion) }

    fun <T : Message<T>> readRepeatedMessage(appendTo: List<T>?, companion: Message.Companion<T>, allocateList: Boolean): List<T> =
        appendTo.orEmpty() + readMessage(companion)

    fun <T : Message<T>> readRepeatedMessage(
        appendTo: pbandk.ListWithSize.Builder<T>?, companion: Message.Companion<T>, allocateList: Boolean
    ): pbandk.ListWithSize.Builder<T> = (appendTo ?: pbandk.ListWithSize.Builder()).apply { add(readMessage(companion)) }

    fun <K, V, T> readMap(appendTo: Map<K, V>?, companion: Message.Companion<T>, packed: Boolean): Map<K, V>
        where T : Message<T>, T : Map.Entry<K, V> =
        appendTo.orEmpty() + readMessage(companion).let { it.key to it.value }

    /** Keeps the field just tagged, to be written back as it came. */
    fun unknownField() {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        input.skipField(lastTag, out)
        out.flush()
        val fieldNum = WireFormat.getTagFieldNumber(lastTag)
        val earlier = unknown[fieldNum]?.encoded?.array ?: ByteArray(0)
        unknown[fieldNum] = UnknownField(fieldNum, ByteArr(earlier + bytes.toByteArray()))
    }

    fun unknownFields(): Map<Int, UnknownField> = unknown.toMap()

    companion object {
        fun fromByteArray(arr: ByteArray) = Unmarshaller(CodedInputStream.newInstance(arr))
    }
}
