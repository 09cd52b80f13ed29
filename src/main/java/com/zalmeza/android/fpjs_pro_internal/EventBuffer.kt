/*
 * Keeps a list of events in a store, where each change rewrites the whole stored list.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class EventBuffer(
    private val fileStorage: BufferStore
) {
    /**
     * Synchronization makes each read-append-write atomic for one instance; `add` can call
     * `getItems` under the same lock because JVM monitors are reentrant.
     */
    @Synchronized
    fun add(item: SensitivityEvent) {
        getItems().let {
            when (it) {
                is SuccessResult -> fileStorage.write(it.value + listOf(item))
                is ErrorResult -> {
                }
            }
        }
    }

    @Synchronized
    fun getItems(): Outcome<List<SensitivityEvent>, BufferState> = when (val stored = fileStorage.read()) {
        is SuccessResult -> stored
        is ErrorResult -> ErrorResult(BufferState.Empty)
    }

    @Synchronized
    fun clear() = fileStorage.write(emptyList())

    sealed class BufferState {
        object Empty : BufferState()
    }

    /** The error of a read that yielded no items. */
    object Item
}
