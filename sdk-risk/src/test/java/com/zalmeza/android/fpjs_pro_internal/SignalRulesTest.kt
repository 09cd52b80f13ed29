/*
 * Unit tests for the internal signal rules. They check BodyTransformerImpl laying a settings body
 * over SignalSnapshot defaults, and the mappers that turn results into Signal values and error
 * kinds. They also check the TokenBundle and LabelStore getters, EntryStats over timed entries,
 * and MemberTable's first member. The body's keys are built from EncodedStrings at run time rather
 * than written out.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Field

@RunWith(RobolectricTestRunner::class)
class SignalRulesTest {
    /**
     * passThrough returns bytes unchanged in both directions, so transform reads the body exactly
     * as the test wrote it.
     */
    private val passThrough = object : ByteCipher {
        override fun decrypt(bytes: ByteArray) = bytes
        override fun encrypt(bytes: ByteArray) = bytes
    }
    /**
     * The defaults use distinct values, so a field kept from them can be told apart from one read
     * from the body.
     */
    private val defaults = SignalSnapshot(false, 1L, 2, 3, false, 4L, 5, 6, false, false, 7L, 8, false, false)

    @Test
    fun answeredSettingsOverrideAndMissingOnesKeepTheDefaults() {
        val body = """{"${EncodedStrings.StateVariant09.decodeString()}":"ctx",
            "${EncodedStrings.StateVariant06.decodeString()}":{"${EncodedStrings.StateSlotPapaPrime.decodeString()}":30,
            "${EncodedStrings.SingletonState43.decodeString()}":true}}"""
        val result = BodyTransformerImpl(passThrough).transform(body.toByteArray(), defaults)

        val input = (result as SuccessResult).value
        assertEquals("ctx", input.callContext.label)
        // 30 and true come from the body, while retryCount 2 and cacheTtl 7 are absent from it and
        // must keep the defaults.
        assertEquals(30, input.request.maxItems)
        assertTrue(input.request.isEnabled)
        assertEquals(2, input.request.retryCount)
        assertEquals(7L, input.request.cacheTtl)
        // A body that is not JSON must come back as ErrorResult rather than throw.
        assertTrue(BodyTransformerImpl(passThrough).transform("not json".toByteArray(), defaults) is ErrorResult)
    }

    @Test
    fun processStatesMapToFixedCodesAndFailuresToGenericError() {
        val codes = listOf(ProcessState.Idle, ProcessState.Running, ProcessState.Completed, ProcessState.Failed)
            .map { (ProcessStateSignalMapper.toObjectIntResult(SuccessResult(it)) as Signal.Success).value }
        // Idle, Running, Completed and Failed map in that order to 0, 1, 2 and 3.
        assertEquals(listOf(0, 1, 2, 3), codes)
        val failure = ProcessStateSignalMapper.toObjectIntResult(ErrorResult(IllegalStateException()))
        assertEquals(ErrorKind.Specific.GenericError, (failure as Signal.Failure).kind)
        assertTrue(EndpointResolver.resolve("v1").endsWith("/v1"))
    }

    @Test
    fun obfuscatedDispatchTakesEachGettersBranch() {
        val bundle = TokenBundle(listOf("a", "b"), true, "label", 42L)
        // Each getter is read on two passes and must give the same values both times.
        repeat(2) {
            assertEquals(listOf("a", "b"), bundle.items)
            assertEquals(42L, bundle.timestamp)
            assertTrue(bundle.isEnabled)
            assertEquals("label", bundle.label)
            // LabelStore's dispatch picks by each getter's fixed pair (sums 0, 1, 6), whatever the noise.
            assertEquals(listOf(EncodedStrings.SourceHolder, EncodedStrings.DeviceHolder, EncodedStrings.ThreadHolder)
                .map { it.decodeString() }, listOf(LabelStore.getSourceLabel(), LabelStore.getDefaultLabel(), LabelStore.getLocaleLabel()))
        }
    }

    @Test
    fun responseMapperMapsEachBundleAndEachErrorToItsKind() {
        val mapped = ResponseMapper2.mapToResult(SuccessResult(listOf(TokenBundle(listOf("a"), true, "label", 42L))))
        assertEquals(listOf(mapOf(Keys.ListValueKey.key() to listOf("a"), Keys.Component5Key.key() to true,
            Keys.Component9Key.key() to "label", Keys.LongValueKey.key() to 42L)), (mapped as Signal.Success).value)
        // The four RandomSeed errors must map one to one, in order, onto the matching
        // ErrorKind.Specific values.
        val kinds = listOf(RandomSeed.GenericError, RandomSeed.ParseError, RandomSeed.TimeoutError, RandomSeed.NetworkError)
            .map { (ResponseMapper2.mapToResult(ErrorResult(it)) as Signal.Failure).kind }
        assertEquals(listOf(ErrorKind.Specific.GenericError, ErrorKind.Specific.ParseError, ErrorKind.Specific.TimeoutError,
            ErrorKind.Specific.NetworkError), kinds)
    }

    @Test
    fun entryStatsCountsValuesAndTakesTheLatestEndingEntrysDuration() {
        // sizeOf is 2 because only "a" and "c" are non-null. longestDuration is 300 from the entry
        // ending latest (1_500 − 1_200), not 400 from the first, and the entry with a null start
        // plays no part.
        val entries = listOf(TimedEntry("a", 1_000L, 1_400L), TimedEntry(null, 1_200L, 1_500L), TimedEntry("c", null, 900L))
        assertEquals(2, EntryStats.sizeOf(entries))
        assertEquals(300L, EntryStats.longestDuration(entries))
    }

    @Test
    fun memberTableHoldsTheFieldD8871Declares() {
        // The first member is a reflected Field, and its declaring class must be D8871.
        assertEquals(D8871::class.java, (MemberTable.members[0] as Field).declaringClass)
    }
}
