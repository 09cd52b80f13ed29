/*
 * toResult turns a FetchOutcome into an Outcome. A null payload gives an ErrorResult holding
 * NetworkUnavailableError. Otherwise the response comes from FetchOutcome.dispatch: a
 * SuccessResult is returned when there is no error and the response is non-null, and in every
 * other case an ErrorResult with the outcome's error, or UnknownError when that is null.
 * branchCounter and pathCounter are static counters, updated modulo 128 along each path. nextSeed
 * hands out one cached random int and redraws it on the first call and then once every 8006293
 * calls.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse;
import com.zalmeza.android.fpjs_pro.NetworkUnavailableError;

import java.util.Random;

public final class ENTRIES {
    /**
     * Number of nextSeed calls so far; it decides when cachedSeed is redrawn.
     */
    public static int seedCallCount;
    private static int branchCounter = 1;
    public static int cachedSeed;
    private static int pathCounter;

    public static final Outcome<ZalmeZaProResponse, com.zalmeza.android.fpjs_pro.Error> toResult(FetchOutcome fetchOutcome) {
        // The counter arithmetic is obfuscation state only.
        int entryStep = branchCounter + 85;
        pathCounter = entryStep % 128;
        if (fetchOutcome.getPayload() == null) {
            Outcome result = (Outcome) new ErrorResult<>(new NetworkUnavailableError());
            int counter = branchCounter;
            // ((c | 0x21) << 1) - (c ^ 0x21) equals c + 33. For example, counter 1 gives 66 - 32 =
            // 34, which is stored modulo 128 as 34.
            int next = ((counter | 0x21) << 1) - (counter ^ 0x21);
            pathCounter = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return result;
        }
        com.zalmeza.android.fpjs_pro.Error error = fetchOutcome.getError();
        Object[] objArr = {fetchOutcome};
        int noise1 = SegmentParser.Companion.getInitialValue();
        int noise2 = SegmentParser.Companion.getInitialValue();
        int noise3 = SegmentParser.Companion.getInitialValue();
        // The outcome is passed in a one-element array, with fixed selector constants and seed
        // values as the other arguments, and the returned Object is cast to ZalmeZaProResponse.
        ZalmeZaProResponse zalmeZaProResponse = (ZalmeZaProResponse) FetchOutcome.dispatch(objArr, -2088492354, SegmentParser.Companion.getInitialValue(), noise1, 2088492354, noise3, noise2);
        if (error == null) {
            int successStep = branchCounter + 59;
            pathCounter = successStep % 128;
            if (successStep % 2 != 0) {
                int unreachable = 74 / 0;
            }
            if (zalmeZaProResponse != null) {
                Outcome result = (Outcome) new SuccessResult<>(zalmeZaProResponse);
                int returnStep = branchCounter + 23;
                pathCounter = returnStep % 128;
                return result;
            }
        }
        // The error is read again because this point is also reached when error was null but the
        // response was null, and that case maps to UnknownError.
        com.zalmeza.android.fpjs_pro.Error error2 = fetchOutcome.getError();
        if (error2 == null) {
            error2 = (com.zalmeza.android.fpjs_pro.Error) new com.zalmeza.android.fpjs_pro.UnknownError();
            int fallbackStep = branchCounter + 65;
            pathCounter = fallbackStep % 128;
        }
        Outcome result2 = (Outcome) new ErrorResult<>(error2);
        int counter = pathCounter;
        // This equals pathCounter + 87, reduced modulo 128 and written into branchCounter,
        // crossing the two counters.
        int next = ((counter | 0x57) << 1) - (counter ^ 0x57);
        branchCounter = next % 128;
        return result2;
    }

    public static int nextSeed() {
        int count = seedCallCount;
        // The remainder is zero at counts 0, 8006293, 16012586 and so on. So the first call draws
        // a fresh value from a new Random, and every other call returns cachedSeed unchanged.
        int remainder = count % 8006293;
        seedCallCount = count + 1;
        if (remainder != 0) {
            return cachedSeed;
        }
        cachedSeed = new Random().nextInt();
        return cachedSeed;
    }
}
