/*
 * Builds a PayloadCodec whose two compressor arguments share one ZlibCompressor instance, with the
 * flag set false.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object PayloadCodecFactory : () -> PayloadCodec {
    override operator fun invoke(): PayloadCodec = create()

    fun create(): PayloadCodec {
        val compressor = ZlibCompressor()
        return PayloadCodec(compressor, compressor, false)
    }
}
