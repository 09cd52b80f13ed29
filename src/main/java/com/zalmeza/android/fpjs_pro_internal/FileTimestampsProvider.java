/*
 * Runs an external process with a fixed command word plus the given path argument. On success it
 * hands the captured text output to the Dispatcher, which turns it into FileTimestamps. The
 * process runner reports success or failure as a Result, and a failure is returned unchanged, so
 * callers see the process error. Two static counters are advanced modulo 128 on each call, and
 * their parity selects between code branches.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.raw_signal_providers.file_timestamps.FileTimestamps;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class FileTimestampsProvider {
    /**
     * The dispatcher itself is passed as the first dispatch argument, and the process output as
     * the second.
     */
    private final Dispatcher dispatcher;

    private static int stepCounter = 1;

    private static int stateCounter;

    public FileTimestampsProvider(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final Result<FileTimestamps, Throwable> fetchTimestamps(String str) {
        int state = stateCounter;
        int bumpStateCounter = ((state | 1) << 1) - (state ^ 1);
        stepCounter = bumpStateCounter % 128;
        // The command list has exactly two elements: a fixed decoded string followed by the
        // caller's str argument.
        Result executeRequest = ProcessExecutor.execute(
                CollectionsKt.listOf(new String[]{
                        EncodedStrings.StateVariant10.INSTANCE.decodeString(),
                        str
                })
        );

        if (executeRequest instanceof SuccessResult) {
            int current = stateCounter;
            int next = ((current | 0x6b) << 1) - (current ^ 0x6b);
            stepCounter = next % 128;
            if (next % 2 == 0) {
                Object[] args = new Object[2];
                String output = (String) ((SuccessResult) executeRequest).value;
                args[0] = dispatcher;
                args[1] = output;
                int seed1 = ApiMethod.nextSeed();
                int seed2 = ApiMethod.nextSeed();
                int seed3 = ApiMethod.nextSeed();
                // Seeds come from ApiMethod.nextSeed, and the constant pair selects which handler
                // Dispatcher runs on args.
                Result dispatched = (Result) Dispatcher.dispatch(ApiMethod.nextSeed(), -254813133, seed3, args,
                        seed1, seed2, 254813134);
                int trap = 75 / 0;
                return dispatched;
            }
            Object[] args = new Object[2];
            String output = (String) ((SuccessResult) executeRequest).value;
            args[0] = dispatcher;
            args[1] = output;
            int seed1 = ApiMethod.nextSeed();
            int seed2 = ApiMethod.nextSeed();
            int seed3 = ApiMethod.nextSeed();
            // Same argument layout as the other branch: args[0] is the dispatcher and args[1] is
            // the output string.
            return (Result) Dispatcher.dispatch(ApiMethod.nextSeed(), -254813133, seed3, args, seed1, seed2,
                    254813134);
        }
        // Rejects any Result that is neither of the two wrapper types.
        if (!(executeRequest instanceof ErrorResult)) {
            throw new NoWhenBranchMatchedException();
        }
        int next = stepCounter + 57;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Returns the process failure unchanged.
        return (Result) executeRequest;
    }
}
