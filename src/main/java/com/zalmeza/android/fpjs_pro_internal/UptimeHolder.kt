package com.zalmeza.android.fpjs_pro_internal

/** A failed cell-info read that NetworkCellInfoSignalMapper reports, directly or as the cause, as UptimeHolderReason. */
internal class UptimeHolder(message: String = "") : Exception(message)
