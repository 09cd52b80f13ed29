/*
 * Declares the file read and write contract, with SeedSource as the read error type, and keeps a
 * process-wide seed that is redrawn at random on a fixed call count.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.Random

interface FileStore {
    fun readFile(fileName: String): Outcome<ByteArray, SeedSource>
    fun writeFile(data: ByteArray, fileName: String): Outcome<Unit, Throwable>

    sealed class SeedSource {
        object EmptyState : SeedSource()

        object FilledState : SeedSource()

        companion object {
            @JvmField
            var seed = 0

            @JvmField
            var counter = 0

            /** The name EntryStats reads the seed by. */
            @JvmStatic
            fun next(): Int = nextSeed()

            @JvmStatic
            fun nextSeed(): Int {
                // Counter 0 gives threshold 0, so the first call draws a seed; calls 1 through
                // 9948567 return the same seed, and call 9948568 draws a new one.
                val threshold = counter % 9948568
                counter += 1
                if (threshold == 0) {
                    // nextInt returns a value from 0 up to one less than the bound.
                    seed = Random().nextInt(1209334370)
                }
                return seed;
            }
        }
    }
}
