/*
 * Immutable record of a string list, a flag, a label and a timestamp. isEnabled and getLabel
 * return their fields directly while stepping the static stateIndex and tempIndex modulo 128.
 * getItems and getTimestamp both route through dispatchMix with a one-element state array holding
 * this. Its arithmetic condition decides whether the list or the boxed timestamp comes back, and
 * each caller casts the result to the type it expects. nextSeed separately caches a Random int and
 * refreshes it every 6546638 calls.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;
import java.util.Random;

public final class TokenBundle {
    public static int callCount;
    private static int stateIndex;
    public static int seedValue;
    private static int tempIndex = 1;
    private final List<String> items;
    private final boolean enabled;

    private final String label;
    private final long timestamp;

    // Opaque predicate: selects between the items path and the timestamp path.
    public static Object dispatchMix(int arg, int seedPart, int mirrorPart, int shiftValue, Object[] state, int mixConstant, int skipHint) {
        int notMirror = ~mirrorPart;
        int combinedVoid = ~(notMirror | arg);
        int xorVoid = ~(notMirror | skipHint) | combinedVoid | ~(arg | skipHint);
        int andSum = ~(~arg | mirrorPart) | ~(mirrorPart | skipHint);
        int xorSum = ~(~skipHint | notMirror) | combinedVoid;
        // arg + mirrorPart adds 1 to baseSum for getItems and 0 for getTimestamp. The remaining
        // terms come from the Generator values and the constants.
        int baseSum = mirrorPart + arg + seedPart + 1821889583 * mixConstant + -349070011 * shiftValue;
        int baseSquare = baseSum * baseSum;
        int curve = mirrorPart * 921699331 + 387174459 + arg * 921699517 + xorVoid * 62 + andSum * -62 + xorSum * 62
                + seedPart * 921699455 + mixConstant * 347275089 + shiftValue * 1925323067 + baseSquare * 94371840;
        if (575745661 * mirrorPart + 325058560 + 1920428227 * arg + xorVoid * 448227522 + -448227522 * andSum
                + 448227522 * xorSum + 1472200704 * seedPart + 473956352 * mixConstant + 1723858944 * shiftValue
                + -1436549120 * baseSquare + curve * curve * -174063616 != 1) {
            return readTimestamp(state);
        }
        // This path returns the list reference stored by the constructor. It then sets stateIndex
        // to (tempIndex + 21) % 128, which is 22 from the initial tempIndex 1.
        TokenBundle bundle = (TokenBundle) state[0];
        int tracePoint1 = 2 % 2;
        ((NoiseValues.Generator) null).nextValue();
        System.identityHashCode(bundle);
        List<String> receiverCopy = bundle.items;
        int seedStep = tempIndex;
        int local1 = (seedStep & 21) + (seedStep | 21);
        stateIndex = local1 % 128;
        int parity = local1 % 2;
        return receiverCopy;
    }

    public static int nextSeed() {
        // When callCount is 0, remainder is 0, so the first call draws a fresh Random int into
        // seedValue. Calls 1 to 6546637 return that cached value, and the next refresh comes at
        // callCount 6546638.
        int count = callCount;
        int remainder = count % 6546638;
        callCount = count + 1;
        if (remainder != 0) {
            return seedValue;
        }
        Random random = new Random();
        int random2 = random.nextInt();
        seedValue = random2;
        return random2;
    }

    public TokenBundle(List<String> items, boolean enabled, String label, long timestamp) {
        // The list is stored as given, so when getItems takes the list path it hands back the
        // caller's own list, and later changes to it show through.
        this.items = items;
        this.enabled = enabled;
        this.label = label;
        this.timestamp = timestamp;
    }

    public final List<String> getItems() {
        Object[] state = { this };
        int notArg = ((NoiseValues.Generator) null).nextValue();
        int seedPart = ((NoiseValues.Generator) null).nextValue();
        int shiftValue = ((NoiseValues.Generator) null).nextValue();
        int skipHint = ((NoiseValues.Generator) null).nextValue();
        // Arguments are positional: the local skipHint fills the shiftValue parameter, shiftValue
        // fills mixConstant, and notArg fills skipHint. The result must be a List, or the cast
        // below fails.
        Object outcome = dispatchMix(-1372483750, seedPart, 1372483751, skipHint, state,
                                     shiftValue, notArg);
        return (List) outcome;
    }

    public final boolean isEnabled() {
        int zero = 2 % 2;
        int seedStep = tempIndex;
        // This equals tempIndex + 11. From the initial 1 it is 12, which is even, so stateIndex
        // becomes 12 and enabled is returned.
        int stepValue = (seedStep ^ 11) + ((seedStep & 11) << 1);
        stateIndex = stepValue % 128;
        if (stepValue % 2 != 0) {
            throw null;
        }
        return this.enabled;
    }

    public final String getLabel() {
        int zero = 2 % 2;
        int nextTemp = stateIndex;
        // stateIndex + 7 is 7 from 0, or 19 after isEnabled has set it to 12. Both are odd, so
        // label is returned.
        nextTemp += 7;
        tempIndex = nextTemp % 128;
        if (nextTemp % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return this.label;
    }

    public final long getTimestamp() {
        Object[] state = { this };
        int notArg = ((NoiseValues.Generator) null).nextValue();
        int seedPart = ((NoiseValues.Generator) null).nextValue();
        int shiftValue = ((NoiseValues.Generator) null).nextValue();
        int skipHint = ((NoiseValues.Generator) null).nextValue();
        // The parameter order is the same as in getItems. Here arg and mirrorPart cancel to 0, and
        // the result must be a boxed Long for the unboxing to succeed.
        Object outcome = dispatchMix(1251149380, seedPart, -1251149380, skipHint, state,
                                     shiftValue, notArg);
        return ((Long) outcome).longValue();
    }

    private static Object readTimestamp(Object[] state) {
        Object model = state[0];
        TokenBundle bundle = (TokenBundle) model;
        int step2 = 2 % 2;
        int seedSnapshot = stateIndex;
        // This equals stateIndex + 83. From 0 it gives tempIndex 83, then 83 + 119 = 202, which is
        // even, so stateIndex becomes 74 and the final return boxes the timestamp.
        int temp0 = (seedSnapshot & 83) + (seedSnapshot | 83);
        int numberType = tempIndex = temp0 % 128;
        int parity = temp0 % 2;
        long timestamp = bundle.timestamp;
        temp0 = numberType + 119;
        stateIndex = temp0 % 128;
        if (temp0 % 2 != 0) {
            int fault = 45 / 0;
            return Long.valueOf(timestamp);
        }
        return Long.valueOf(timestamp);
    }
}
