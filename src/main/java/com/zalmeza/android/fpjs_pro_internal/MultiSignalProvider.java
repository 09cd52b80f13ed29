/*
 * Runs one fixed external command with no arguments. When it succeeds, it passes the captured text
 * to SegmentParser through its static dispatch to obtain a list of Segments. A failed run's
 * ErrorResult is returned unchanged to the caller. Static counters are advanced modulo 128 along
 * each path.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class MultiSignalProvider {
    private final SegmentParser segmentParser;

    private static int stepCounter;

    private static int stateCounter = 1;

    public MultiSignalProvider(SegmentParser segmentParser) {
        this.segmentParser = segmentParser;
    }

    public final Outcome<List<Segment>, Throwable> fetchSignals() {
        int state = stateCounter;
        int next = (state & 0x55) + (state | 0x55);
        stepCounter = next % 128;
        // The command list has a single element, built from one decoded constant.
        Outcome executeRequest = ProcessExecutor.execute(CollectionsKt.listOf(
                EncodedStrings.StateSlotFortyseven.INSTANCE.decodeString()
        ));
        if (executeRequest instanceof SuccessResult) {
            int step = stepCounter;
            int after = ((step | 0x41) << 1) - (step ^ 0x41);
            stateCounter = after % 128;
            Object[] args = new Object[2];
            String output = (String) ((SuccessResult) executeRequest).value;
            args[0] = segmentParser;
            args[1] = output;
            int seed1 = SignalSnapshot.nextSeed();
            int seed2 = SignalSnapshot.nextSeed();
            // args holds the parser instance first and the output string second. The constant pair
            // chooses the handler, and the seeds come from SignalSnapshot.nextSeed.
            return (Outcome) SegmentParser.dispatch(args, 1467492085, SignalSnapshot.nextSeed(), -1467492084, seed1, seed2,
                    SignalSnapshot.nextSeed());
        }
        if (!(executeRequest instanceof ErrorResult)) {
            // Rejects any Outcome that is neither of the two wrapper types.
            throw new NoWhenBranchMatchedException();
        }
        int step = stepCounter;
        int after = (step & 0x1b) + (step | 0x1b);
        stateCounter = after % 128;
        int bump = step + 11;
        stateCounter = bump % 128;
        // Returns the process failure as is, so the caller sees why the command failed.
        return (Outcome) executeRequest;
    }
}
