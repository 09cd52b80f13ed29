/*
 * Wraps outgoing payloads in a randomised header-plus-XOR envelope and unwraps envelopes that come
 * back. encrypt compresses through the ByteTransformer only when the flag is set, then encode
 * builds the envelope. decrypt undoes the XOR and inflates through the ByteProcessor when the mode
 * byte marks the data as compressed. A failed compression or decompression yields an empty array.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.experimental.xor
import kotlin.random.Random
import kotlin.random.nextUInt

internal class PayloadCodec(
    private val byteTransformer: ByteTransformer,
    private val byteProcessor: ByteProcessor,
    private val isResponseEncryptionActive: Boolean
) : ByteCipher {

    override fun encrypt(bytes: ByteArray): ByteArray {
        val byteArray =
            if (isResponseEncryptionActive) byteTransformer.transform(bytes).getOrNull() else bytes
        if (byteArray == null) {
            // Compression failure returns an empty array instead of an envelope.
            return ByteArray(0)
        }
        return encode(byteArray, isResponseEncryptionActive)
    }

    // Layout: [version][version+3][version+mode][version+nonceSize][nonce][7-byte key][data xor key]
    private fun encode(data: ByteArray, isCompressed: Boolean): ByteArray {
        // Header bytes 1 to 3 are stored as offsets from the random byte 0, and decrypt subtracts
        // byte 0 back out; for example, byte 0 of 100 gives bytes 100, 103 and 110 when the data
        // is compressed.
        val version = getRandomUByte()
        val nonceSize = getRandomUByte().toInt() % 128
        val keyOffset = nonceSize + 4
        // The size is 4 header bytes plus the nonce, 7 key bytes and the data, hence nonceSize +
        // 11 + data.size.
        val encodedData = ByteArray(nonceSize + 11 + data.size)
        encodedData[0] = version.toByte()
        encodedData[1] = version.addUByte(3.toUByte()).toByte()
        encodedData[2] = version.addUByte((if (isCompressed) 10 else 7).toUByte()).toByte()
        encodedData[3] = version.addUByte(nonceSize.toUByte()).toByte()
        val nonce = Random.nextBytes(nonceSize)
        nonce.forEachIndexed { index, byte ->
            encodedData[index + 4] = byte
        }
        val key = getRandomKey()
        for (index in 0 until 7) {
            encodedData[keyOffset + index] = key[index]
        }
        val headerSizeInt = keyOffset + key.size
        data.forEachIndexed { index, byte ->
            val keyByte = key[index % 7]
            encodedData[headerSizeInt + index] = byte xor keyByte
        }
        return encodedData
    }

    override fun decrypt(bytes: ByteArray): ByteArray {
        val header = bytes[0].toUByte()
        val version = bytes[1].toUByte().subUByte(header)
        val compressing = bytes[2].toUByte().subUByte(header)
        // Only a version offset of 3 with mode 7 (plain) or 10 (compressed) is accepted; anything
        // else decodes to an empty array.
        val result = if (version == 3 && listOf(7, 10).contains(compressing)) {
            val encryptKey = bytes[3].toUByte().subUByte(header)
            // Byte 3 gives the nonce length, so the key starts right after the nonce at 4 plus
            // that length, and everything after the key is data.
            val key = bytes.copyOfRange(4 + encryptKey, 4 + encryptKey + 7)
            val dataSize = bytes.size - (4 + encryptKey + 7)
            val dataOffset = bytes.size - dataSize
            val decryptedData = ByteArray(dataSize) { index ->
                bytes[dataOffset + index] xor key[index % 7]
            }
            decryptedData to (compressing == 10)
        } else {
            ByteArray(0) to false
        }
        return result.let {
            val byteArray = it.first
            val isCompressed = it.second
            if (byteArray.isEmpty() || !isCompressed) {
                return@let byteArray
            }
            byteProcessor.process(byteArray).getOrDefault(ByteArray(0))
        }
    }

    private fun getRandomKey(): ByteArray {
        return Random.nextBytes(7)
    }

    private fun getRandomUByte(): UByte {
        return Random.nextUInt(127u).toUByte()
    }

    private fun UByte.addUByte(value: UByte): UByte {
        return (this + value).toUByte()
    }

    private fun UByte.subUByte(value: UByte): Int {
        return (this - value).toUByte().toInt()
    }
}
