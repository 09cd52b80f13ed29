/*
 * Builds a map from each key's code to native file metadata for the path that key decodes to, and
 * returns it wrapped in an Outcome. The fixed key list drives the loop. For every entry the native
 * library must be loaded, otherwise an IntegrityException aborts the whole collection. Each
 * present native result becomes a three-element array of create time, access time and hash, and an
 * absent result maps to null.
 */
package com.zalmeza.android.fpjs_pro_internal

class FileTimestampCollector(private val nativeSignals: NativeSignals) {

    /**
     * The order only sets the iteration order. Because associate keeps the last value for a
     * repeated key, keys sharing a code would collapse into one map entry.
     */
    private val states: List<Keys> = listOf(
        Keys.SingletonState17,
        Keys.SingletonState18,
        Keys.SingletonState19,
        Keys.MarbleState,
        Keys.IntentFilterHolder,
        Keys.ReedState,
        Keys.ViewConfigHolder,
        Keys.TulipState,
        Keys.LoggerHolder,
        Keys.AmberState,
        Keys.BasaltState,
        Keys.CinderState,
        Keys.FathomState,
        Keys.InletState,
        Keys.JasperState,
        Keys.KilnState,
        Keys.LarchState,
        Keys.OnyxState,
        Keys.PrismState,
        Keys.QuillState,
        Keys.DuneState,
        Keys.EmberState,
        Keys.GladeState,
        Keys.HarrowState,
        Keys.SableState,
        Keys.UmberState,
        Keys.VesperState,
        Keys.WispState,
        Keys.XenonState,
        Keys.ZincState,
        Keys.AlderState,
        Keys.BirchState,
        Keys.CobaltState,
        Keys.DolmenState,
        Keys.ElmState,
        Keys.FernState,
        Keys.GarnetState,
        Keys.HazelState,
        Keys.IndigoState,
        Keys.JuniperState,
        Keys.KryptonState,
        Keys.LotusState,
        Keys.MapleState,
        Keys.NutmegState,
        Keys.OpalState,
        Keys.PineState,
        Keys.QuartzState,
        Keys.SpruceState,
        Keys.ThymeState,
        Keys.UrchinState,
        Keys.VelvetState,
        Keys.WillowState,
        Keys.YarrowState,
        Keys.AspenState,
        Keys.BrambleState,
        Keys.CedarState,
        Keys.CloverState,
        Keys.DahliaState,
        Keys.EbonyState,
        Keys.FennelState,
        Keys.SlotState01,
        Keys.SlotState02,
        Keys.SlotState03,
        Keys.SlotState04,
        Keys.SlotState05,
        Keys.SlotState06,
        Keys.SlotState07,
        Keys.YewState,
        Keys.SlotState08,
        Keys.SlotState09,
        Keys.SlotState10,
        Keys.SlotState11,
        Keys.SlotState12,
        Keys.SlotState13,
        Keys.SlotState14,
        Keys.SlotState15,
        Keys.SlotState16,
        Keys.PreferenceHolder,
        Keys.HollyState,
        Keys.StateVariant04,
        Keys.StateVariant05
    )

    /**
     * Exceptions thrown inside the block, such as IntegrityException, go to
     * runCatchingWithTimeout, whose Outcome is returned unchanged.
     */
    fun collectFileTimestamps(): Outcome<Map<String, Array<Long>?>, Throwable> {
        return runCatchingWithTimeout {
            states.associate { keys ->
                val code = keys.toCode().toString()
                val path = keys.decodeString()
                // Checked inside the loop, so an unloaded library throws on the first entry,
                // before any native call, inside the runCatchingWithTimeout block.
                if (!NativeSignals.isLibraryLoaded()) {
                    throw IntegrityException()
                }
                // The array order is fixed: index 0 is create time, 1 is access time and 2 is
                // hash. A null native result skips the array and stores null for that code.
                code to nativeSignals.component9(path)?.let {
                    arrayOf(
                        it.createTime,
                        it.accessTime,
                        it.hash
                    )
                }
            }
        }
    }
}
