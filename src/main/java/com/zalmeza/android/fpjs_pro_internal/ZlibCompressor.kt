package com.zalmeza.android.fpjs_pro_internal

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class ZlibCompressor : ByteProcessor, ByteTransformer {

    override fun transform(bytes: ByteArray): Outcome<ByteArray, Throwable> {
        return ResultHelper.wrapResult(runCatching {
            DeflaterInputStream(ByteArrayInputStream(bytes), Deflater(Deflater.DEFAULT_COMPRESSION, true))
                .use { input -> input.readBytes() }
        })
    }

    override fun process(bytes: ByteArray): Outcome<ByteArray, Throwable> {
        return ResultHelper.wrapResult(runCatching {
            InflaterInputStream(ByteArrayInputStream(bytes), Inflater(true))
                .use { input -> input.readBytes() }
        })
    }
}
