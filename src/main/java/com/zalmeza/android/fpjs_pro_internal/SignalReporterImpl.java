/*
 * Describes an outgoing request. The endpoint is taken from a QueryUrlBuilder at construction, the
 * method is ApiMethod.Get, and the header map is empty. getMethod and buildBody route through a
 * static dispatch that combines constant keys and elapsed-realtime seeds in 32-bit arithmetic.
 * That result chooses between resolveApiMethod and resolveHeaders. Two static counters, tally and
 * stateCounter, are advanced modulo 128 by most members.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class SignalReporterImpl implements SignalReporter {
    private final String sourceName;

    private final ApiMethod.Get apiState;

    private final Map<String, String> params;

    public SignalReporterImpl(QueryUrlBuilder builder) {
        // The URL is built once here, and getEndpoint returns this stored string on every call.
        this.sourceName = builder.buildUrl();
        this.apiState = ApiMethod.Get.INSTANCE;
        // An empty Kotlin map, returned by getHeaders on every call.
        this.params = MapsKt.emptyMap();
    }

    @Override
    public final String getEndpoint() {
        int next = tally + 89;
        int state = stateCounter = next % 128;
        String name = sourceName;
        int after = state + 5;
        tally = after % 128;
        return name;
    }

    private ApiMethod.Get getApiState() {
        int current = tally;
        int next = current + 15;
        stateCounter = next % 128;
        ApiMethod.Get state = this.apiState;
        int after = current + 71;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return state;
    }

    @Override
    public final Map<String, String> getHeaders() {
        int next = stateCounter + 107;
        int state = next % 128;
        tally = state;
        Map<String, String> headers = this.params;
        int after = (state & 0x41) + (state | 0x41);
        stateCounter = after % 128;
        return headers;
    }

    public static int elapsedCalls;

    public static int cachedElapsed;

    /**
     * Truncates the millisecond uptime to int and refreshes it only on call 0 and every 8789543rd
     * call. The values serve here as dispatch seeds.
     */
    public static int elapsedRealtimeInt() {
        int calls = elapsedCalls;
        int mod = calls % 8789543;
        elapsedCalls = calls + 1;
        if (mod != 0) {
            return cachedElapsed;
        }

        return cachedElapsed = (int) SystemClock.elapsedRealtime();
    }


    private static int stateCounter = 1;

    private static Object resolveApiMethod(Object[] args) {
        SignalReporterImpl impl = (SignalReporterImpl) args[0];
        int state = stateCounter;
        int next = (state ^ 0x17) + ((state & 0x17) << 1);
        tally = next % 128;
        int parity = next % 2;
        // getApiState is called before the parity check below, so its counter updates happen on
        // both branches.
        ApiMethod apiState = (ApiMethod) impl.getApiState();
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int after = tally + 85;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return apiState;
    }

    private static Object resolveHeaders(Object[] args) {
        SignalReporterImpl impl = (SignalReporterImpl) args[0];
        CertificateChain chain = (CertificateChain) args[1];
        int state = stateCounter;
        int next = (state & 0x77) + (state | 0x77);
        tally = next % 128;
        // The body built here is an empty map.
        Map<String, ? extends Object> result = MapsKt.emptyMap();
        int after = stateCounter + 69;
        tally = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    // Opaque predicate: the constant key pair picks which resolver runs.
    public static Object dispatch(int seedA, int keyA, int seedB, int keyB, int seedC, Object[] args, int seedD) {
        int keyOrSeed = keyB | seedB;
        int notKey = ~keyB;
        int maskA = ~(~seedB | keyB) | ~(notKey | keyA | seedB);
        int maskB = ~(seedB | notKey) | keyA;
        // Mixes both keys with all four seeds. Squaring and the large multipliers overflow and
        // wrap, so every term is effectively computed modulo 2^32.
        int sum = keyB + keyA + seedC + 2127773517 * seedD + 1026174006 * seedA;
        int square = sum * sum;
        int poly = keyB * 21308160 + 1622758390 + keyA * 21308160 + keyOrSeed * 947 + maskA * -947 + maskB * 947
                + seedC * 21309107 + seedD * 1708896471 + seedA * 664464834 + square * 287244288;
        // Compares the wrapped polynomial with 1: any other value runs resolveApiMethod, and
        // exactly 1 runs resolveHeaders.
        if (keyB * -484454144 + 743702528 + -484454144 * keyA + keyOrSeed * -1605095679 + 1605095679 * maskA
                + -1605095679 * maskB + -2089549824 * seedC + 367263744 * seedD + -1434976256 * seedA
                + 1105526784 * square + poly * poly * 966983680 != 1) {
            return resolveApiMethod(args);
        }
        return resolveHeaders(args);
    }

    @Override
    public final ApiMethod getMethod() {
        // resolveApiMethod reads args[0] as this instance, so one element is enough.
        Object[] args = new Object[]{this};
        int seed1 = elapsedRealtimeInt();
        int seed2 = elapsedRealtimeInt();
        int seed3 = elapsedRealtimeInt();
        int seed4 = elapsedRealtimeInt();
        // Seed order matters: seed4 fills seedA, seed1 fills seedB, seed2 fills seedC and seed3
        // fills seedD.
        return (ApiMethod) SignalReporterImpl.dispatch(seed4, -1576177729, seed1, 1576177729, seed2, args, seed3);
    }

    @Override
    public final Map<String, Object> buildBody(CertificateChain chain) {
        // resolveHeaders expects this instance at index 0 and the chain at index 1.
        Object[] args = new Object[]{ this, chain};
        int seed1 = elapsedRealtimeInt();
        int seed2 = elapsedRealtimeInt();
        int seed3 = elapsedRealtimeInt();
        int seed4 = elapsedRealtimeInt();
        // The cast assumes the dispatch picked the resolver that returns a map.
        return (Map<String, Object>) dispatch(seed4, -150688976, seed1, 150688977, seed2, args, seed3);
    }


    private static int tally;



}
