/*
 * Computes two figures over lists of TimedEntry: how many entries have a non-null value, and the
 * end-minus-start duration of the entry with the latest end time. sizeOf, countEntries and
 * longestDuration each wrap the list in a one-element array and pass it to dispatch, together with
 * four SeedSource values and two fixed constants. dispatch then runs countAll, which returns an
 * Integer, or durationOf, which returns a Long. Each caller casts the result to the type it
 * expects, so the constants it passes must lead to the matching routine. The static guard and
 * state fields are rewritten by almost every method as a side effect.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.zalmeza.android.fpjs_pro_internal.FileStore.SeedSource;
import kotlin.collections.CollectionsKt;

public final class EntryStats {


    /**
     * guard and state are static and shared by all methods here; each method reads one of them and
     * writes the other modulo 128.
     */
    private static int guard = 1;
    private static int state;

    // Routes to the duration or the count computation, depending on the mixed arguments.
    public static Object dispatch(int mode, int noiseA, Object[] args, int noiseB, int noiseC, int noiseD, int mask) {
        // The branch depends only on the seven int arguments, and args is passed through
        // untouched; a caller whose constants reached the other routine would fail at its cast
        // with ClassCastException.
        int notMask = ~mask;
        int orMode = notMask | mode;
        int mixA = ~orMode | ~(notMask | noiseB);
        int mixB = ~(~noiseB | (notMask | ~mode)) | ~(mask | mode);
        int sum = mask + mode + noiseC + -540997959 * noiseA + 162607451 * noiseD;
        int square = sum * sum;
        int check = mask * 228155117 + 240245784 + mode * 228155665 + mixA * 274 + orMode * -274 + mixB * 274
                + noiseC * 228155391 + noiseA * -329950905 + noiseD * -2026639707 + square * 159186944;
        if (-612843245 * mask + 1723858944 + 1667710703 * mode + mixA * -1007206674 + 1007206674 * orMode
                + -1007206674 * mixB + -1620049920 * noiseC + -672137216 * noiseA + 483393536 * noiseD
                + 377683968 * square + check * check * -1451425792 != 1) {
            // durationOf produces a boxed Long.
            return durationOf(args);
        }
        // countAll produces a boxed Integer.
        return countAll(args);
    }

    /**
     * Returns how many entries have a non-null value; its Integer cast relies on dispatch choosing
     * countAll for these constants.
     */
    public static final int sizeOf(List list) {
        int i = 2 % 2;
        int i1 = state;
        int i2 = (i1 & 0x61) + (i1 | 0x61);
        guard = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] args = {list};
            // SeedSource.next runs four times: the first two results become noiseB and noiseC, the
            // inline third becomes noiseA and the fourth becomes noiseD.
            int seedA = SeedSource.next();
            int seedB = SeedSource.next();
            int count = ((Integer) dispatch(-2107486230, SeedSource.next(), args, seedA, seedB,
                    SeedSource.next(), 2107486231)).intValue();
            int i3 = state + 65;
            guard = i3 % 128;
            int i4 = i3 % 2;
            return count;
        }
        Object[] args = {list};
        int seedA = SeedSource.next();
        int seedB = SeedSource.next();
        ((Integer) dispatch(-2107486230, SeedSource.next(), args, seedA, seedB, SeedSource.next(), 2107486231))
                .intValue();
        throw null;
    }

    private static Object durationOf(Object[] args) {
        // Unwraps the list from the one-element array that dispatch forwards.
        List list = (List) args[0];
        int i = 2 % 2;
        int i1 = state;
        int i2 = (i1 & 9) + (i1 | 9);
        guard = i2 % 128;
        if (i2 % 2 == 0) {
            maxDifference(list);
            ((Object) null).hashCode();
            throw null;
        }
        return maxDifference(list);
    }

    private static Object countAll(Object[] args) {
        int count = 0;
        List list = (List) args[0];
        int i1 = 2 % 2;
        int i2 = state;
        int i3 = (i2 ^ 0x55) + ((i2 & 0x55) << 1);
        guard = i3 % 128;
        int i4 = i3 % 2;
        Iterable<?> entries = list;
        // Collection instances are checked with isEmpty before any iterator is created.
        if (entries instanceof Collection) {
            i2 += 47;
            guard = i2 % 128;
            if (i2 % 2 == 0) {
                ((Collection<?>) entries).isEmpty();
                throw null;
            }
            if (((Collection<?>) entries).isEmpty()) {
                int i5 = state + 37;
                guard = i5 % 128;
                if (i5 % 2 == 0) {
                    return 1;
                }
                return 0;
            }
        }
        Iterator<?> it = entries.iterator();
        int i5 = guard + 21;
        state = i5 % 128;
        int i6 = i5 % 2;
        while (it.hasNext()) {
            int i7 = state;
            int i8 = (i7 ^ 0x2b) + ((i7 & 0x2b) << 1);
            guard = i8 % 128;
            int i9 = i8 % 2;
            // Each element is cast to TimedEntry, so a list holding another type throws
            // ClassCastException; only entries whose value is non-null are counted.
            if (((TimedEntry) it.next()).value != null) {
                int i10 = state + 13;
                guard = i10 % 128;
                int i11 = i10 % 2;
                // The expression equals count + 1: for count 4, (5 << 1) - (4 ^ 1) = 10 - 5 = 5.
                count = ((count | 1) << 1) - (count ^ 1);
                // If the count passes Integer.MAX_VALUE it wraps negative, and throwCountOverflow
                // raises an error rather than returning a wrong count.
                if (count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
                continue;
            }
            int g = guard;
            int i10 = ((g | 0x51) << 1) - (g ^ 0x51);
            state = i10 % 128;
            int i11 = i10 % 2;
        }
        return count;
    }

    // Takes the entry with the largest end time and returns its end time minus its start time.
    private static final long maxDifference(List<TimedEntry> entries) {
        int cu$2 = 2 % 2;
        Iterator<TimedEntry> iterator = entries.iterator();
        TimedEntry best;
        // An empty list leaves best null, so the method ends by returning 0.
        if (!iterator.hasNext()) {
            int g = guard;
            int i1 = (g & 0x1b) + (g | 0x1b);
            state = i1 % 128;
            int i2 = i1 % 2;
            int i3 = (g ^ 0x51) + ((g & 0x51) << 1);
            state = i3 % 128;
            int i4 = i3 % 2;
            best = null;
        } else {
            best = iterator.next();
            // A single-element list keeps that element as best without any comparison.
            if (!iterator.hasNext()) {
                int i1 = state + 75;
                int i2 = guard = i1 % 128;
                int i3 = i1 % 2;
                int i4 = i2 + 57;
                state = i4 % 128;
                if (i4 % 2 != 0) {
                    int i5 = 3 / 3;
                }
            } else {
                Number bestEnd = best.endTime;
                // A null end time counts as 0 in the comparison, so an entry with no end can still
                // win when every other end time is 0 or negative.
                long largest = bestEnd != null ? bestEnd.longValue() : 0L;
                int g = guard;
                int i1 = ((g | 0x29) << 1) - (g ^ 0x29);
                state = i1 % 128;
                int i2 = i1 % 2;
                do {
                    TimedEntry next = iterator.next();
                    Number nextEnd = next.endTime;
                    long longValue;
                    if (nextEnd != null) {
                        int i3 = state + 23;
                        guard = i3 % 128;
                        int i4 = i3 % 2;
                        longValue = nextEnd.longValue();
                    } else {
                        longValue = 0L;
                    }
                    // Only a strictly larger end time replaces best, so among equal end times the
                    // first one in the list wins; with ends 5, 9, 9 the second entry is chosen.
                    if (largest < longValue) {
                        best = next;
                        largest = longValue;
                    }
                } while (iterator.hasNext());
                int i3 = state;
                int i4 = (i3 ^ 0x19) + ((i3 & 0x19) << 1);
                guard = i4 % 128;
                int i5 = i4 % 2;
            }
        }
        if (best != null) {
            int i1 = guard + 39;
            state = i1 % 128;
            if (i1 % 2 != 0) {
                Long endTime = best.endTime;
                ((Object) null).hashCode();
                throw null;
            }
            Long endTime = best.endTime;
            Number difference;
            // A duration is produced only when both endTime and startTime are non-null, for
            // example start 100 and end 350 give 250; otherwise the method returns 0, and a start
            // after the end gives a negative result.
            if (endTime != null) {
                long end = endTime.longValue();
                Long startTime = best.startTime;
                if (startTime != null) {
                    difference = end - startTime.longValue();
                } else {
                    difference = null;
                }
            } else {
                int i2 = state;
                int i3 = (i2 ^ 0x43) + ((i2 & 0x43) << 1);
                guard = i3 % 128;
                int i4 = i3 % 2;
                difference = null;
            }
            if (difference != null) {
                long duration = difference.longValue();
                int i6 = guard + 69;
                state = i6 % 128;
                if (i6 % 2 != 0) {
                    throw null;
                }
                return duration;
            }
        }
        return 0L;
    }

    /**
     * Returns the duration of the entry with the latest end time, or 0 for an empty list or when
     * that entry lacks a start or end; its Long cast relies on dispatch choosing durationOf.
     */
    public static final long longestDuration(List list) {
        Object[] args = {list};
        int seedA = SeedSource.next();
        int seedB = SeedSource.next();
        return ((Long) dispatch(-2085080512, SeedSource.next(), args, seedA, seedB, SeedSource.next(), 2085080512))
                .longValue();
    }

    /**
     * Counts entries with a non-null value through the same dispatch constants that sizeOf uses.
     */
    private static final int countEntries(List<TimedEntry> list) {
        Object[] args = {list};
        int seedA = SeedSource.next();
        int seedB = SeedSource.next();
        return ((Integer) dispatch(-2107486230, SeedSource.next(), args, seedA, seedB, SeedSource.next(),
                2107486231)).intValue();
    }
}
