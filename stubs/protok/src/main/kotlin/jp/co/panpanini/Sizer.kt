// Stand-in (protok runtime): encoded sizes, as protobuf-javalite computes them.
package jp.co.panpanini

import com.google.protobuf.CodedOutputStream as C

object Sizer {
    fun tagSize(fieldNum: Int): Int = C.computeTagSize(fieldNum)
    fun stringSize(value: String): Int = C.computeStringSizeNoTag(value)
    fun messageSize(value: Message<*>): Int = C.computeUInt32SizeNoTag(value.protoSize) + value.protoSize
    fun int32Size(value: Int): Int = C.computeInt32SizeNoTag(value)
    fun int64Size(value: Long): Int = C.computeInt64SizeNoTag(value)
    fun uInt32Size(value: Int): Int = C.computeUInt32SizeNoTag(value)
    fun uInt64Size(value: Long): Int = C.computeUInt64SizeNoTag(value)
    fun enumSize(value: Message.Enum): Int = C.computeEnumSizeNoTag(value.value)
    fun boolSize(value: Boolean): Int = 1
    fun floatSize(value: Float): Int = 4
    fun doubleSize(value: Double): Int = 8
    fun bytesSize(value: ByteArr): Int = C.computeByteArraySizeNoTag(value.array)

    /** Length prefix plus the values, for a packed field (the tag is counted by the caller). */
    fun <T> packedRepeatedSize(list: List<T>, sizeFn: (T) -> Int): Int =
        list.sumOf(sizeFn).let { C.computeUInt32SizeNoTag(it) + it }

    /** Each entry as a length-delimited message with its tag. */
    fun <K, V> mapSize(fieldNum: Int, map: Map<K, V>, createEntry: (K, V) -> Message<*>): Int =
        map.entries.sumOf { (k, v) -> tagSize(fieldNum) + messageSize(createEntry(k, v)) }
}
