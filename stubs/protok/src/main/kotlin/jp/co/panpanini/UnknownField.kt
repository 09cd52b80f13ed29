// Stand-in (protok runtime): a field the message doesn't know, kept as its encoded bytes
// (each occurrence's tag and value) so that it is written back unchanged.
package jp.co.panpanini

import java.io.Serializable

class UnknownField(val fieldNum: Int, val encoded: ByteArr) : Serializable {
    fun size(): Int = encoded.array.size
    override fun equals(other: Any?) = other is UnknownField && fieldNum == other.fieldNum && encoded == other.encoded
    override fun hashCode() = 31 * fieldNum + encoded.hashCode()
}
