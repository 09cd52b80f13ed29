package com.ixrerex.camerax

import androidx.camera.core.ImageProxy
import com.ixrerex.core.util.ReflectionUtil
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Tries to detect if two buffers share memory by checking the native address of the buffer.
 */
internal fun ByteBuffer.shareMemory(other: ByteBuffer): Boolean {
    // Each address is -1 when the buffer is not direct or the field could not be read; then the
    // write probe below is used instead.
    val thisAddress = getBufferAddress()
    val otherAddress = other.getBufferAddress()

    return if (thisAddress != -1L && otherAddress != -1L) {
        // True only when this buffer starts exactly one byte after `other`, e.g. U at address 1001
        // and V at 1000 for interleaved V/U data.
        thisAddress == otherAddress + 1
    } else {
        if (other.isReadOnly) return false

        // check if changing the next byte in one buffer also changes it in the other buffer
        val originalB = other[1]
        val toggledB = originalB.toInt().inv().toByte()
        try {
            other.put(1, toggledB)
            // If byte 1 of `other` and byte 0 of this buffer are the same memory, the toggled
            // value shows up here.
            val result = get(0) == toggledB
            other.put(1, originalB)
            result
        } catch (e: Exception) {
            false
        }
    }
}

internal val ImageProxy.nv21Bytes: ByteArray
    get() {
        val ySize = width * height
        val uvHeight = height / 2
        // Y plane plus two quarter-size chroma planes, e.g. 640x480 gives 307200 + 2 * 76800 =
        // 460800 bytes.
        val imageBufferSize = ySize + 2 * (ySize / 4)
        val result = ByteArray(imageBufferSize)

        val yBuffer = planes[0].buffer
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer

        val yStride = planes[0].rowStride
        var position = 0

        if (yStride == width) {
            yBuffer.get(result, position, ySize)
            position += ySize
        } else {
            // Starts one stride before zero so the first pass reads row 0 while skipping the row
            // padding.
            var row = -yStride.toLong()
            while (position < ySize) {
                row += yStride
                yBuffer.position(row.toInt())
                yBuffer.get(result, position, width)
                position += width
            }
        }

        val uvRowStride = planes[2].rowStride
        val uvPixelStride = planes[2].pixelStride

        if (uvPixelStride == 2 && uvRowStride == width && uBuffer.shareMemory(vBuffer)) {
            // Same buffer (this is the interleaved u/v) with same stride (all rows are kept)
            // Don't do any swap, just copy from the u buffer as the interleaved v/u buffer is
            // part of that.
            vBuffer.position(0)
            uBuffer.position(0)

            // Get the V's first byte and later the whole U plane,
            // giving us the same result as the NV21, without having to copy the V buffer
            vBuffer.get(result, ySize, 1)
            // Because U starts one byte after V, this copies the remaining V/U interleaved bytes,
            // giving NV21 order without touching the V buffer again.
            uBuffer.get(result, ySize + 1, uBuffer.remaining())
            return result
        }

        for (row in 0 until uvHeight) {
            val halfWidth = width / 2
            for (col in 0 until halfWidth) {
                // Both planes share stride and pixel stride here, so one index addresses the same
                // sample in each.
                val uvBufferPosition = row * uvRowStride + col * uvPixelStride
                result[position++] = vBuffer.get(uvBufferPosition)
                result[position++] = uBuffer.get(uvBufferPosition)
            }
        }

        return result
    }

/**
 * Returns the native address of the buffer
 */
internal fun Buffer.getBufferAddress() : Long {
    try {
        if (isDirect) {
            return (ReflectionUtil.getMember(Buffer::class.java, "address", this, true) as Number).toLong()
        }
    } catch (ignored: Exception) {}
    return -1L
}
