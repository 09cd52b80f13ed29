package com.zalmeza.android.fpjs_pro_internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerSettingsTest {
    private val passThrough = object : ByteCipher {
        override fun decrypt(bytes: ByteArray) = bytes
        override fun encrypt(bytes: ByteArray) = bytes
    }
    private val defaults = SignalSnapshot(false, 1L, 2, 3, false, 4L, 5, 6, false, false, 7L, 8, false, false)

    @Test
    fun answeredSettingsOverrideAndMissingOnesKeepTheDefaults() {
        val body = """{"${EncodedStrings.StateVariant09.decodeString()}":"ctx",
            "${EncodedStrings.StateVariant06.decodeString()}":{"${EncodedStrings.StateSlotPapaPrime.decodeString()}":30,
            "${EncodedStrings.SingletonState43.decodeString()}":true}}"""
        val result = BodyTransformerImpl(passThrough).transform(body.toByteArray(), defaults)

        val input = (result as SuccessResult).value
        assertEquals("ctx", input.callContext.label)
        assertEquals(30, input.request.maxItems)
        assertTrue(input.request.isEnabled)
        assertEquals(2, input.request.retryCount)
        assertEquals(7L, input.request.cacheTtl)
        assertTrue(BodyTransformerImpl(passThrough).transform("not json".toByteArray(), defaults) is ErrorResult)
    }

    @Test
    fun processStatesMapToFixedCodesAndFailuresToGenericError() {
        val codes = listOf(ProcessState.Idle, ProcessState.Running, ProcessState.Completed, ProcessState.Failed)
            .map { (ProcessStateSignalMapper.toObjectIntResult(SuccessResult(it)) as Signal.Success).value }
        assertEquals(listOf(0, 1, 2, 3), codes)
        val failure = ProcessStateSignalMapper.toObjectIntResult(ErrorResult(IllegalStateException()))
        assertEquals(ErrorKind.Specific.GenericError, (failure as Signal.Failure).kind)
        assertTrue(EndpointResolver.resolve("v1").endsWith("/v1"))
    }
}
