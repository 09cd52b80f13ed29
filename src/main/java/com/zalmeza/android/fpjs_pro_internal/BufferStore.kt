package com.zalmeza.android.fpjs_pro_internal

/** Where EventBuffer keeps its events: the whole list is read and written at once. */
internal interface BufferStore {
    fun read(): Outcome<List<SensitivityEvent>, Throwable>
    fun write(items: List<SensitivityEvent>)
}

/** One event EventBuffer keeps; nothing in the tree reads a member of it. */
internal interface SensitivityEvent
