/*
 * Runs an external command and returns its standard output as a SuccessResult, or an ErrorResult
 * carrying whatever was thrown. execute starts the process, drains stdout and stderr on two
 * threads, then polls for exit for at most one second.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min

internal object ProcessExecutor {

    @JvmStatic
    fun execute(cmdArgs: List<String>): Outcome<String, Throwable> {
        return try {
            val runtime = Runtime.getRuntime()
            val process: Process = runtime.exec(cmdArgs.toTypedArray())

            // Reading both pipes at the same time keeps a child with a full output buffer from
            // blocking and missing the deadline.
            val stdoutFuture = FutureTask {readOutputStream(process) }
            val stdoutThread = Thread(stdoutFuture)
            stdoutThread.start()
            val stderrThread = Thread { readStderrStream(process) }
            stderrThread.start()

            // On timeout the process is destroyed, and the thrown TimeoutException becomes an
            // ErrorResult in the catch below.
            if (!waitForExit(process, 1000L, TimeUnit.MILLISECONDS)) {
                process.destroy()
                throw TimeoutException()
            }

            val code = process.exitValue()
            if (code == 0) {
                // get blocks until the reader thread has read stdout to its end.
                SuccessResult(stdoutFuture.get())
            } else {
                throw Exception()
            }
        } catch (t: Throwable) {
            ErrorResult(t)
        }
    }

    private fun waitForExit(process: Process, timeout: Long, unit: TimeUnit): Boolean {
        val startTime = System.nanoTime()
        var rem = unit.toNanos(timeout)
        do {
            try {
                process.exitValue()
                return true
            } catch (e: IllegalThreadStateException) {
                if (rem > 0) {
                    // exitValue throws while the process runs, so each round sleeps at most 5 ms;
                    // with 2 ms left it sleeps min(2+1, 5) = 3 ms.
                    Thread.sleep(min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 5))
                }
            }
            rem = unit.toNanos(timeout) - (System.nanoTime() - startTime)
        } while (rem > 0)
        return false
    }

    private fun readStderrStream(process: Process) {
        runCatching {
            process.errorStream.use {
                it.readBytes()
            }
        }
    }

    private fun readOutputStream(process: Process): String =
        process.inputStream.use {
            val bytes = it.readBytes()
            bytes.toString(Charsets.UTF_8)
        }
}
