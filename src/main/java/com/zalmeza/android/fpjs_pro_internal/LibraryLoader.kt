/*
 * Loads the native library once on a background executor and lets callers wait for the result for
 * a bounded time. startLoading moves the state from NotStarted or Failed to Loading under the
 * object lock and creates a fresh latch. The worker then sets Loaded or Failed and releases that
 * latch. tryLoad starts loading if needed and waits up to 950 ms. After a wait times out, it sets
 * skipLoad, so later callers get false at once instead of waiting again, until the worker
 * finishes.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object LibraryLoader {
    private enum class LoadState { NotStarted, Loading, Loaded, Failed }

    @Volatile
    private var loadState = LoadState.NotStarted

    @Volatile
    private var loadLatch = CountDownLatch(1)

    @Volatile
    private var skipLoad: Boolean = false

    /**
     * The step the worker runs, LoadAction by default; an UnsatisfiedLinkError or any Exception
     * from it counts as a failed load.
     */
    @JvmField
    @Volatile
    var loadAction: () -> Unit = LoadAction

    fun startLoading() {
        synchronized(this) {
            when (loadState) {
                LoadState.Loaded, LoadState.Loading -> return
                LoadState.NotStarted, LoadState.Failed -> {
                    // A retry after Failed needs a new latch, because the old one has already been
                    // counted down.
                    loadLatch = CountDownLatch(1)
                    skipLoad = false
                    loadState = LoadState.Loading
                }
            }
        }

        // Captured so that the worker releases the latch of this attempt, even if a later retry
        // replaces the field.
        val latch = loadLatch
        Offloader.executor.execute(Runnable {
            val success = try {
                loadAction()
                true
            } catch (ex: UnsatisfiedLinkError) {
                false
            } catch (ex: Exception) {
                false
            }

            loadState = if (success) {
                LoadState.Loaded
            } else {
                LoadState.Failed
            }
            if (success) {
                skipLoad = false
            }
            // Released after loadState is set, so that a waiter woken here reads the final state.
            latch.countDown()
        })
    }

    fun tryLoad(): Boolean {
        startLoading()

        return when (loadState) {
            LoadState.Loaded -> {
                skipLoad = false
                true
            }

            LoadState.Failed -> false
            LoadState.NotStarted, LoadState.Loading -> {
                // After one wait has timed out, callers stop waiting until loading finishes
                if (skipLoad) {
                    false
                } else {
                    val completed = try {
                        loadLatch.await(950L, TimeUnit.MILLISECONDS)
                    } catch (ie: InterruptedException) {
                        Thread.currentThread().interrupt()
                        false
                    }

                    when {
                        !completed -> {
                            skipLoad = true
                            false
                        }

                        loadState == LoadState.Loaded -> {
                            skipLoad = false
                            true
                        }

                        else -> false
                    }
                }
            }
        }
    }
}
