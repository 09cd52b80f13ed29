/*
 * Turns a certificate chain into a Base64 signal. When collection is enabled, it joins each
 * certificate's encoded bytes, each after its length prefix, into one buffer. Any exception while
 * encoding becomes a generic failed signal.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.util.Base64
import java.nio.ByteBuffer

object CertificateChainEncoder {

    private val resultTag = SignalTags.CertificateChainTag.decodeString()

    @JvmStatic
    fun certificateChainSignal(
        certChain: CertificateChain,
        collectionData: SignalSnapshot
    ): Signal<String> {
        // A disabled snapshot returns before the chain is read, reporting collection failure with
        // no value.
        if (!collectionData.isEnabled) {
            return Signal.Failed(resultTag, null, ErrorKind.Specific.CollectionFailed)
        }
        val createResult = runCatching {
            val encodedCerts = certChain.certificates.map { it.encoded }
            // Each encoded certificate is preceded by its length in bytes.
            val encodedSeq = encodedCerts
                .flatMap { cert ->
                    listOf(
                        MemoryInfo.toLittleEndianBytes(cert.size),
                        cert
                    )
                }

            // The buffer is sized to the exact total of prefixes plus certificates, so the puts
            // fill it completely. An empty chain encodes to an empty string.
            val seqSize = encodedSeq.sumOf { item -> item.size }
            val byteBuffer = ByteBuffer.allocate(seqSize)
            encodedSeq.forEach { value ->
                byteBuffer.put(value)
            }
            Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP)
        }
        return when (val outcome = createResult.toOutcome()) {
            is SuccessResult -> {
                Signal.Success(resultTag, outcome.value)
            }
            is ErrorResult -> {
                Signal.Failed(resultTag, null, ErrorKind.Specific.GenericError)
            }
        }
    }
}
