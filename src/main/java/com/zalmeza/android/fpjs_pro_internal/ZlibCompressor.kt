/*
 * Compresses and decompresses byte arrays with raw deflate streams and wraps each result so that
 * exceptions become failures.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class ZlibCompressor : ByteProcessor, ByteTransformer {

    override fun transform(bytes: ByteArray): Outcome<ByteArray, Throwable> {
        return ResultHelper.wrapResult(runCatching {
            // The true flag selects raw deflate without the zlib header and checksum, which
            // process must match with Inflater(true).
            val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
            try {
                DeflaterInputStream(ByteArrayInputStream(bytes), deflater)
                    .use { input -> input.readBytes() }
            } finally {
                // Calling end frees the deflater's native memory even when reading throws.
                deflater.end()
            }
        })
    }

    override fun process(bytes: ByteArray): Outcome<ByteArray, Throwable> {
        return ResultHelper.wrapResult(runCatching {
            val inflater = Inflater(true)
            try {
                InflaterInputStream(ByteArrayInputStream(bytes), inflater)
                    .use { input -> input.readBytes() }
            } finally {
                // Releases the inflater's native memory whether or not inflation succeeded.
                inflater.end()
            }
        })
    }
}
