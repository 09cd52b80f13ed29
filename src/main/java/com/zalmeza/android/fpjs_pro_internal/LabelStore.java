/*
 * Holds fifteen label strings, each decoded once from its EncodedStrings holder singleton during
 * class initialization, and hands them out through static getters. Each call also advances two
 * shared counters, callState and dispatchState, by adding a small constant and reducing modulo
 * 128, so the counter values left behind depend on the order of calls. Seven public getters go
 * through resolveLabel instead. Each draws four values from PivotSource and adds a fixed pair of
 * constants, and resolveLabel mixes all six integers into a switch value that picks one of seven
 * label paths. Several getter names differ from the field they return.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LabelStore {
    /**
     * Starts at 0. Like dispatchState, it is only ever set to a non-negative sum mod 128, so both
     * counters stay within 0..127.
     */
    private static int callState;
    private static int dispatchState = 1;
    /**
     * Read only by the static block below; nothing shown assigns it again.
     */
    private static int initState = 1;
    /**
     * Static fields initialize in textual order, so these decodes run top to bottom before the
     * static block. A failure in any decode fails class initialization.
     */
    private static final String sourceLabel = EncodedStrings.SourceHolder.INSTANCE.decodeString();
    private static final String deviceLabel = EncodedStrings.DeviceHolder.INSTANCE.decodeString();
    private static final String defaultLabel = EncodedStrings.DefaultHolder.INSTANCE.decodeString();
    private static final String browserLabel = EncodedStrings.BrowserHolder.INSTANCE.decodeString();
    private static final String osLabel = EncodedStrings.OsHolder.INSTANCE.decodeString();
    /**
     * Field names here do not follow the holder names: this one takes the Compass string,
     * cacheLabel takes the ClockSourceHolder string, and touchLabel takes the Disabled string.
     */
    private static final String screenLabel = EncodedStrings.Compass.INSTANCE.decodeString();
    private static final String localeLabel = EncodedStrings.LocaleHolder.INSTANCE.decodeString();
    private static final String cacheLabel = EncodedStrings.ClockSourceHolder.INSTANCE.decodeString();
    private static final String threadLabel = EncodedStrings.ThreadHolder.INSTANCE.decodeString();
    private static final String networkLabel = EncodedStrings.NetworkHolder.INSTANCE.decodeString();
    private static final String batteryLabel = EncodedStrings.BatteryHolder.INSTANCE.decodeString();
    private static final String cpuLabel = EncodedStrings.CpuHolder.INSTANCE.decodeString();
    private static final String memoryLabel = EncodedStrings.MemoryHolder.INSTANCE.decodeString();
    private static final String autofillLabel = EncodedStrings.AutofillHolder.INSTANCE.decodeString();
    private static final String touchLabel = EncodedStrings.Disabled.INSTANCE.decodeString();
    private static int checkpoint;

    static {
        int initCopy = initState;
        // ((x | k) << 1) - (x ^ k) equals x + k, because x | k is (x ^ k) + (x & k). With
        // initState 1 this is 134 - 66 = 68, so checkpoint becomes 68.
        int shifted = ((initCopy | 67) << 1) - (initCopy ^ 67);
        checkpoint = shifted % 128;
        int parity = shifted % 2;
    }

    // Picks a label by a value mixed from all integer arguments.
    public static Object resolveLabel(int selector, Object[] args, int first, int second, int third, int fourth, int fifth) {
        // mix8, mix9 and mix10 are bitwise blends of selector, third and fourth. They feed both
        // hash and the switch value, so changing any argument can change the chosen case.
        int inv3 = ~third;
        int orNot34 = ~(fourth | third);
        int mix8 = ~(~fourth | inv3) | orNot34 | ~(fourth | selector);
        int mix9 = inv3 | fourth;
        int mix10 = ~(~selector | fourth) | orNot34;
        // All products and sums wrap modulo 2^32 as Java int arithmetic does; widening to long
        // would change the switch value.
        int sum = fourth + third + second + (111814883 * fifth) + (1975835455 * first);
        int sumSq = sum * sum;
        int hash = (fourth * 961080817) - 60187382 + (third * 961079119) + (mix8 * 566) + (mix9 * (-1132)) + (mix10 * 566) + (second * 961079685) + (fifth * 1618335983) + (first * 193609403) + (sumSq * 1988296704);
        // Cases 1, 3 and 6 advance both counters and return a field directly. Cases 2, 4 and 5
        // delegate to a resolver, and any other value, including 0, falls to resolveSourceLabel.
        switch ((-1960851331 * fourth) - 1583611904 + (47848387 * third) + (mix8 * (-2101222338)) + ((-92522620) * mix9) + ((-2101222338) * mix10) + ((-2053373952) * second) + ((-648806400) * fifth) + (1432616960 * first) + (442957824 * sumSq) + (hash * hash * 176226304)) {
            case 1:
                int guard = 2 % 2;
                int state = callState;
                // (s ^ 91) + ((s & 91) << 1) is s + 91, so from callState 0 dispatchState becomes
                // 91.
                int next = (state ^ 91) + ((state & 91) << 1);
                dispatchState = next % 128;
                int wrapped = next % 2;
                String label = deviceLabel;
                // This overwrites dispatchState with (callState + 9) % 128, so only this later
                // value survives; from 0 it is 9.
                int bumped = state + 9;
                dispatchState = bumped % 128;
                int parity = bumped % 2;
                return label;
            case 2:
                return resolveBrowserLabel(args);
            case 3:
                int guard2 = 2 % 2;
                int state2 = dispatchState;
                int next2 = ((state2 | 65) << 1) - (state2 ^ 65);
                // callState becomes (dispatchState + 65) % 128, and then dispatchState becomes
                // that plus 121, mod 128. From dispatchState 1 they become 66 and 59.
                int wrapped2 = callState = next2 % 128;
                int bumped2 = next2 % 2;
                String s = touchLabel;
                int parity2 = wrapped2 + 121;
                dispatchState = parity2 % 128;
                int parity3 = parity2 % 2;
                return s;
            case 4:
                return resolveOsLabel(args);
            case 5:
                return resolveCpuLabel(args);
            case 6:
                int guard3 = 2 % 2;
                int state3 = dispatchState + 57;
                int next3 = state3 % 128;
                callState = next3;
                int wrapped3 = state3 % 2;
                String threadLabelValue = threadLabel;
                // (n & 91) + (n | 91) is n + 91. From dispatchState 1, callState is 58 and
                // dispatchState ends as 149 % 128 = 21.
                int bumped3 = (next3 & 91) + (next3 | 91);
                dispatchState = bumped3 % 128;
                int parity4 = bumped3 % 2;
                return threadLabelValue;
            default:
                return resolveSourceLabel(args);
        }
    }

    /**
     * Returns batteryLabel, not an OS field. The +31 write replaces the earlier +19 write, so
     * dispatchState ends as (callState + 31) % 128.
     */
    private static Object resolveOsLabel(Object[] args) {
        int guard = 2 % 2;
        int state = callState;
        int next = state + 19;
        dispatchState = next % 128;
        int wrapped = next % 2;
        String batteryValue = batteryLabel;
        int bumped = state + 31;
        dispatchState = bumped % 128;
        if (bumped % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return batteryValue;
    }

    /**
     * Both sums start from the same callState, first +77 and then +81, so dispatchState ends as
     * (callState + 81) % 128.
     */
    private static Object resolveSourceLabel(Object[] args) {
        int guard = 2 % 2;
        int state = callState;
        int next = ((state | 77) << 1) - (state ^ 77);
        dispatchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String sourceValue = sourceLabel;
        int bumped = ((state | 81) << 1) - (state ^ 81);
        dispatchState = bumped % 128;
        if (bumped % 2 == 0) {
            throw null;
        }
        return sourceValue;
    }

    /**
     * Returns defaultLabel and sets callState to (dispatchState + 75) % 128; from dispatchState 1
     * that is 76.
     */
    public static final String getOsLabel() {
        int guard = 2 % 2;
        int state = dispatchState + 75;
        callState = state % 128;
        int wrapped = state % 2;
        String value = defaultLabel;
        if (wrapped != 0) {
            int parity = 80 / 0;
        }
        return value;
    }

    /**
     * Chains the counters: dispatchState = (callState + 33) % 128, then callState = (that + 25) %
     * 128. From callState 0 they become 33 and 58.
     */
    public static final String getBrowserLabel() {
        int guard = 2 % 2;
        int state = callState + 33;
        int next = dispatchState = state % 128;
        int wrapped = state % 2;
        String s = browserLabel;
        int bumped = next + 25;
        callState = bumped % 128;
        if (bumped % 2 != 0) {
            int parity = 50 / 0;
        }
        return s;
    }

    /**
     * Returns osLabel despite the name; dispatchState becomes (callState + 3) % 128.
     */
    public static final String getPlatformLabel() {
        int guard = 2 % 2;
        int state = callState;
        int next = ((state | 3) << 1) - (state ^ 3);
        dispatchState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return osLabel;
    }

    /**
     * Returns screenLabel. (s & 59) + (s | 59) is s + 59, so from callState 0 dispatchState
     * becomes 59 and callState becomes 59 + 21 = 80.
     */
    public static final String getCacheLabel() {
        int guard = 2 % 2;
        int state = callState;
        int next = (state & 59) + (state | 59);
        int wrapped = next % 128;
        dispatchState = wrapped;
        int bumped = next % 2;
        String s = screenLabel;
        int parity = ((wrapped | 21) << 1) - (wrapped ^ 21);
        callState = parity % 128;
        int parity2 = parity % 2;
        return s;
    }

    /**
     * Returns localeLabel. callState takes (dispatchState + 39) % 128, and dispatchState then adds
     * 13 to it; from dispatchState 1 this gives 40, then 53.
     */
    public static final String getNetworkLabel() {
        int guard = 2 % 2;
        int state = dispatchState;
        int next = ((state | 39) << 1) - (state ^ 39);
        int wrapped = next % 128;
        callState = wrapped;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String localeValue = localeLabel;
        wrapped += 13;
        dispatchState = wrapped % 128;
        int parity = wrapped % 2;
        return localeValue;
    }

    /**
     * Returns cacheLabel. callState becomes (dispatchState + 65) % 128 and dispatchState becomes
     * that plus 3; from 1 they become 66 and 69.
     */
    public static final String getThreadLabel() {
        int guard = 2 % 2;
        int state = dispatchState;
        int next = ((state | 65) << 1) - (state ^ 65);
        int wrapped = next % 128;
        callState = wrapped;
        int bumped = next % 2;
        String cacheValue = cacheLabel;
        int parity = (wrapped ^ 3) + ((wrapped & 3) << 1);
        dispatchState = parity % 128;
        if (parity % 2 == 0) {
            int parity2 = 39 / 0;
        }
        return cacheValue;
    }

    /**
     * Returns networkLabel. The later write adds 105 to the original callState, not to the +79
     * result, so only (callState + 105) % 128 remains in dispatchState.
     */
    public static final String getScreenLabel() {
        int guard = 2 % 2;
        int state = callState;
        int next = (state & 79) + (state | 79);
        dispatchState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String networkValue = networkLabel;
        state += 105;
        dispatchState = state % 128;
        if (state % 2 == 0) {
            int parity = 45 / 0;
        }
        return networkValue;
    }

    /**
     * Returns cpuLabel after setting dispatchState to (callState + 77) % 128.
     */
    private static Object resolveCpuLabel(Object[] args) {
        int guard = 2 % 2;
        int state = callState;
        int next = ((state | 77) << 1) - (state ^ 77);
        dispatchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return cpuLabel;
    }

    /**
     * Returns memoryLabel. Both PivotSource results are discarded, so those calls matter only for
     * what they do inside PivotSource; dispatchState becomes (callState + 25) % 128.
     */
    public static final String getBatteryLabel() {
        int guard = 2 % 2;
        PivotSource.nextValue();
        PivotSource.nextValue();
        String memoryValue = memoryLabel;
        int state = callState + 25;
        dispatchState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return memoryValue;
    }

    /**
     * Returns autofillLabel, with dispatchState set to (callState + 17) % 128.
     */
    private static Object resolveBrowserLabel(Object[] args) {
        int guard = 2 % 2;
        int state = callState;
        int next = (state ^ 17) + ((state & 17) << 1);
        dispatchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return autofillLabel;
    }

    /**
     * Draws four PivotSource values in order. The first is the selector, the second is second, the
     * third is fifth, and the fourth, drawn while the arguments are evaluated, is first. The fixed
     * pair 2003899807 and -2003899803, summing to 4, fills third and fourth.
     */
    public static final String getCpuLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        // The cast holds because every path in resolveLabel returns one of the String fields.
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, 2003899807, -2003899803, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair sums to 3.
     */
    public static final String getAutofillLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, -664823842, 664823845, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair sums to 2.
     */
    public static final String getMemoryLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, 797696832, -797696830, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair sums to 5.
     */
    public static final String getTouchLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, -1584124825, 1584124830, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair sums to 6.
     */
    public static final String getLocaleLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, -1756283990, 1756283996, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair sums to 1.
     */
    public static final String getDefaultLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, 1331017537, -1331017536, third);
    }

    /**
     * Same draw order as getCpuLabel; its fixed pair, -290350413 and 290350413, sums to 0.
     */
    public static final String getSourceLabel() {
        Object[] args = new Object[0];
        int first = PivotSource.nextValue();
        int second = PivotSource.nextValue();
        int third = PivotSource.nextValue();
        return (String) resolveLabel(first, args, PivotSource.nextValue(), second, -290350413, 290350413, third);
    }
}
