/*
 * An immutable value object that holds three longs (hash, accessTime, createTime) and compares
 * them field by field in equals. hashCode, toString and getHash each put the instance in a
 * one-element array and draw four seeds from SignalSnapshot.nextSeed. They pass these, with a
 * fixed pair of selector constants, to ZalmeZaFactory, which works out an int selector from all
 * its inputs and switches on it. Depending on the case, it reads hash, combines the three field
 * hashes, or returns an empty string, and each caller casts the returned Object to the type it
 * expects.
 */
package com.zalmeza.android.fpjs_pro.raw_signal_providers.file_timestamps;

import com.zalmeza.android.fpjs_pro_internal.SignalSnapshot;

public final class FileTimestamps {
    private final long hash;
    private final long accessTime;
    private final long createTime;

    // Opaque dispatch: the mixed selector decides which member is evaluated.
    public static Object ZalmeZaFactory(int noise1, Object[] args, int noise2, int noise3, int noise4, int selectorLow, int selectorHigh) {
        // The masks are bitwise mixes of selectorHigh, selectorLow and noise4. Together with
        // linear and inner they feed one int polynomial whose value picks the switch case. Every
        // product wraps silently in two's complement, and the case reached depends on that
        // wraparound.
        int notHigh = ~selectorHigh;
        int notNoise4 = ~noise4;
        int maskA = ~(notHigh | notNoise4);
        int maskB = selectorLow | maskA;
        int notLow = ~selectorLow;
        int maskC = maskA | ~(notLow | selectorHigh);
        int maskD = ~(noise4 | (notHigh | selectorLow)) | ~(notNoise4 | (notLow | notHigh));
        int linear = selectorHigh + selectorLow + noise3 + -619979367 * noise2 + 68302741 * noise1;
        int linearSquared = linear * linear;
        int inner = selectorHigh * -96142684 - 56799437 + selectorLow * -96142684 + maskB * 1642 + maskC * -821
                + maskD * 821 + noise3 * -96141863 + noise2 * -1380774991 + noise1 * -1175232947
                + linearSquared * -118947840;
        int selector = selectorHigh * 561304900 + 382271488 + 561304900 * selectorLow + -1585293958 * maskB
                + 792646979 * maskC + -792646979 * maskD + -231342080 * noise3 + 1615200256 * noise2
                + -1821507584 * noise1 + 428933120 * linearSquared + inner * inner * -1369505792;
        // Any selector other than 1 or 2 falls to the default branch.
        switch (selector) {
            case 1: {
                // Case 1 returns the hash field boxed as a Long.
                return ((FileTimestamps)args[0]).hash;
            }
            case 2: {
                FileTimestamps fileTimestamps = (FileTimestamps)args[0];
                // Obfuscated combination of the three field hashes.
                int firstHash = Long.hashCode(fileTimestamps.hash);
                int firstTimes31 = firstHash * 31;
                int secondHash = Long.hashCode(fileTimestamps.accessTime);
                int noise = SignalSnapshot.nextSeed();
                int scaledSecond = secondHash * 868;
                int scaledFirst = firstHash * 26908;
                int sum1 = (scaledSecond ^ scaledFirst) + ((scaledFirst & scaledSecond) << 1);
                int notSecond = ~secondHash;
                int notNoise = ~noise;
                int mask1 = ~(notSecond ^ notNoise | notSecond & notNoise);
                int notFirstTimes31 = ~firstTimes31;
                int mask2 = ~(notNoise & notFirstTimes31 | notFirstTimes31 ^ notNoise);
                // Checked bit by bit over the eight combinations of secondHash, firstTimes31 and
                // noise, the terms -867*term1, -1734*term2 and +867*(mask9 | mask11) add up to
                // -867 * (secondHash + firstTimes31). That leaves secondHash + 31 * firstHash, and
                // noise cancels out entirely.
                int term1 = -(-((mask2 & mask1 | mask1 ^ mask2) * -867));
                int sum2 = (sum1 & term1) + (term1 | sum1);
                int notSecondAgain = ~secondHash;
                int notFirstTimes31Again = ~firstTimes31;
                int mask3 = notSecondAgain & notFirstTimes31Again | notSecondAgain ^ notFirstTimes31Again;
                int mask4 = ~mask3 | ~(notSecond ^ noise | notSecond & noise);
                int mask5 = ~(notFirstTimes31 & noise | notFirstTimes31 ^ noise);
                int term2 = -(-((mask5 & mask4 | mask4 ^ mask5) * -1734));
                int mask6 = ~(mask3 | ~noise);
                int mask7 = notSecond & firstTimes31 | notSecond ^ firstTimes31;
                int mask8 = ~(mask7 & noise | mask7 ^ noise);
                int mask9 = mask8 & mask6 | mask6 ^ mask8;
                int mask10 = notFirstTimes31Again ^ secondHash | secondHash & notFirstTimes31Again;
                int mask11 = ~(mask10 & noise | mask10 ^ noise);
                int combined = (((sum2 | term2) << 1) - (sum2 ^ term2) + (mask9 & mask11 | mask9 ^ mask11) * 867) * 31;
                int thirdHash = Long.hashCode(fileTimestamps.createTime);
                // (a & b) + (a | b) equals a + b, so the result is 31 * (31 * hash(hash) +
                // hash(accessTime)) + hash(createTime). Example: with fields 1, 2 and 3, each
                // Long.hashCode is the value itself, and the result is 31 * 33 + 3 = 1026.
                return (combined & thirdHash) + (thirdHash | combined);
            }
            default: {
                FileTimestamps fileTimestamps = (FileTimestamps)args[0];
                return "";
            }
        }
    }

    public FileTimestamps(long hash, long accessTime, long createTime) {
        this.hash = hash;
        this.accessTime = accessTime;
        this.createTime = createTime;
    }

    public final long getAccessTime() {
        return this.accessTime;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    /**
     * A null argument or any object that is not a FileTimestamps is unequal, and all three longs
     * must match exactly.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FileTimestamps)) {
            return false;
        }
        FileTimestamps fileTimestamps = (FileTimestamps)object;
        if (this.hash != fileTimestamps.hash) {
            return false;
        }
        if (this.accessTime != fileTimestamps.accessTime) {
            return false;
        }
        return this.createTime == fileTimestamps.createTime;
    }

    public final int hashCode() {
        Object[] args = {this};
        int noiseA = SignalSnapshot.nextSeed();
        int noiseB = SignalSnapshot.nextSeed();
        int noiseC = SignalSnapshot.nextSeed();
        return (Integer)FileTimestamps.ZalmeZaFactory(SignalSnapshot.nextSeed(), args, noiseC, noiseB, noiseA, 740635627, -740635625);
    }

    public final String toString() {
        Object[] args = {this};
        int noiseA = SignalSnapshot.nextSeed();
        int noiseB = SignalSnapshot.nextSeed();
        int noiseC = SignalSnapshot.nextSeed();
        return (String)FileTimestamps.ZalmeZaFactory(SignalSnapshot.nextSeed(), args, noiseC, noiseB, noiseA, -1494491247, 1494491247);
    }

    public final long getHash() {
        Object[] args = {this};
        int noiseA = SignalSnapshot.nextSeed();
        int noiseB = SignalSnapshot.nextSeed();
        int noiseC = SignalSnapshot.nextSeed();
        return (long)FileTimestamps.ZalmeZaFactory(SignalSnapshot.nextSeed(), args, noiseC, noiseB, noiseA, -77424727, 77424728);
    }
}
