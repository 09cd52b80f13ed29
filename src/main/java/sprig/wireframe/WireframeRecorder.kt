/*
 * Records a session as a series of JSON wireframe snapshots of the current screen, then asks
 * WireframeRenderer to produce a video from them. startRecordingScreen clears leftovers, attaches
 * a touch interceptor, registers for activity changes and starts a loop that captures one frame
 * every frameIntervalMs until the replay window runs out; taps, drags and activity changes launch
 * extra tracked captures. Each capture builds the view tree on the main thread, adds pending
 * gestures, system-bar, toolbar and modal data, and writes a timestamp_counter.json file.
 * waitForCompletion is meant to follow startRecordingScreen: it awaits all captures, renders at
 * the largest size seen, reports the result and clears the files.
 */
package sprig.wireframe

import android.app.Activity
import android.graphics.Point
import android.view.Window
import com.teldaro.EventName
import com.teldaro.SprigEvent
import com.teldaro.SprigLoggingLevel
import com.teldaro.internal.data.ReplayRequest
import sprig.recorder.Recorder
import sprig.recorder.Recorder.EventDigest
import sprig.recorder.Recorder.EventDigestType
import sprig.recorder.Recorder.SwipeGesture
import sprig.completion.CompletionResult
import sprig.recording.RecordingStopReason
import sprig.activity.ActivityChangeListener
import sprig.activity.ActivityTracker
import sprig.activity.DiagnosticsLogger
import sprig.names.SprigLogger
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as both the Recorder and an activity-change listener. Expiry uses replayRequest.seconds,
 * while trimming of saved frames uses replayWindowSize. With the default framesPerSecond of 2,
 * frames are captured every 500 ms.
 */
class WireframeRecorder(
    override val replayRequest: ReplayRequest,
    override var replayWindowSize: Long = 60,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val framesPerSecond: Int = 2,
    private val imageConfig: WireframeImageConfig = WireframeImageConfig(),
) : Recorder, ActivityChangeListener {
    /**
     * For example, a request of 30 seconds gives 30000; a value of zero or less turns expiry off
     * in isReplayWindowExpired.
     */
    val replayWindowMs: Long
        get() = replayRequest.seconds * 1000L

    /**
     * Tries three request fields in turn and falls back to a fixed label; here it only heads the
     * snapshot-duration log.
     */
    val replayId: String
        get() = replayRequest.generateVideoUploadUrlPayload?.mediaRecordingUid ?: replayRequest.uploadId ?: replayRequest.responseGroupUid ?: "(no replay id)"

    /**
     * The periodic capture loop; null before startRecordingScreen, which makes isRecordingComplete
     * false.
     */
    private var captureJob: Job? = null
    /**
     * Interceptor on the activity window itself; dialog windows get their own entries in
     * overlaysByWindow.
     */
    private var overlay: WindowTouchInterceptor? = null

    /**
     * With SupervisorJob, one failing capture coroutine does not cancel its siblings or the loop.
     * Once cancelRecording cancels this scope, later launches on it do not run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    /** Per-frame coroutines launched by touch/swipe/activity-change events. Tracked so waitForCompletion can await them. */
    private val activeCaptureJobs = Collections.synchronizedList(mutableListOf<Job>())
    /**
     * Numbers saved files and drives the periodic trim; clearSessionDirectory sets it back to 0
     * when it deletes files.
     */
    private val frameCounter = AtomicInteger(0)
    /**
     * Stays 0 until recording starts. With a positive window, 0 makes now minus start exceed the
     * window, so isReplayWindowExpired is true and touches or activity changes before the start
     * capture nothing.
     */
    private val startTimeMs = AtomicLong(0L)
    /**
     * Renders the saved frames into the final video and owns the bitmap files that start and
     * cancel delete.
     */
    private val videoRenderer = WireframeRenderer(dispatcher)

    /**
     * Dialog windows mapped to their interceptors; syncOverlays diffs this map against the
     * tracker's current dialog windows.
     */
    private val overlaysByWindow = mutableMapOf<Window, WindowTouchInterceptor>()

    /**
     * Gestures waiting for the next saved frame, guarded by eventLock and drained by
     * addTouchesAndDrags.
     */
    private val pendingTouches = mutableListOf<Point>()
    private val pendingSwipes = mutableListOf<SwipeGesture>()
    /**
     * Also guards the check-and-set of isSaving in captureFrame.
     */
    private val eventLock = Any()

    /**
     * Guards maxWidth and maxHeight so the pair is read and updated together.
     */
    private val sizeLock = Any()
    @Volatile private var maxWidth: Int = 0
    @Volatile private var maxHeight: Int = 0

    /**
     * -1 means no orientation has been seen yet, so the first activity does not log a change.
     */
    @Volatile private var lastOrientation: Int = -1
    /**
     * True while a capture runs; a second capture that starts meanwhile returns at once, and its
     * gestures stay queued for the next frame.
     */
    @Volatile private var isSaving = false
    @Volatile private var sessionDir: File? = null

    /**
     * Cached main-thread reads, copied into every frame until the next activity change refreshes
     * them.
     */
    @Volatile private var systemBarsInfo: JSONObject? = null
    @Volatile private var toolbarInfo: JSONObject? = null

    /**
     * Set on activity change and on cancel; captureMainThreadSnapshot clears it after reading
     * system and toolbar info.
     */
    @Volatile
    private var needsSystemInfo: Boolean = true

    /**
     * Default 2 fps gives 1000 / 2 = 500 ms between loop captures.
     */
    private val frameIntervalMs: Long = 1000L / framesPerSecond
    /**
     * Default 2 fps gives a trim after every 10 saved frames.
     */
    private val gcEveryFrames: Int = framesPerSecond * 5 // ~5 seconds

    /**
     * Timestamped touch and swipe markers, guarded by digestLock and copied into the success
     * result.
     */
    private val eventDigests = mutableListOf<EventDigest>()
    private val digestLock = Any()

    override fun addEventDigest(digest: EventDigest) {
        synchronized(digestLock) {
            eventDigests.add(digest)
        }
    }

    private var logger = DiagnosticsLogger()

    /**
     * Per-frame main-thread timings. The underlying list is
     * a synchronized wrapper so we can iterate asynchronously after recording
     * finishes (see [logSnapshotDurations]).
     */
    private val snapshotStats =
        Collections.synchronizedList(mutableListOf<SnapshotStat>())

    /**
     * @property durationMs Time spent building the snapshot on the main thread, in milliseconds.
     * @property elementCount Number of nodes in the captured tree.
     * @property screenClass Simple name of the captured activity class.
     * @property screenTitle Toolbar title if available, else the activity title.
     * @property screenId Screen identifier; currently always empty.
     */
    data class SnapshotStat(
        val durationMs: Long,
        val elementCount: Int,
        val screenClass: String,
        val screenTitle: String,
        val screenId: String,
    ) {
        // For example "[12ms (340) MainActivity,Home,]"; the empty screen id leaves a trailing
        // comma.
        fun formatted(): String =
            "[${durationMs}ms (${elementCount}) $screenClass,$screenTitle,$screenId]"
    }

    /**
     * Logs the collected per-frame timings as a single multi-line entry
     * after recording finishes.
     */
    private fun logSnapshotDurations() {
        // Takes a copy first so the loop below works on a fixed list while captures may still add
        // entries.
        val entries = snapshotStats.toList()
        if (entries.isEmpty()) return
        val body = buildString {
            append(replayId)
            append("\n")
            append("[##ms (captured element count)]:")
            append("\n")
            // Entries are appended with no separator between them.
            entries.forEach { append(it.formatted()) }
        }
        // Sent at error level through logError, though it records timings rather than a failure.
        logger.logError("Main thread duration logging", details = body, function = "logSnapshotDurations()")
    }

    /**
     * Detaches overlays first so no new gestures arrive, then stops the loop, unregisters and
     * cancels the scope, which also cancels tracked captures and any waitForCompletion coroutine.
     */
    override fun cancelRecording(reason: RecordingStopReason) {
        SprigLogger.sendLoggingEvent("[WireframeRecorder] Stopping recording - reason: $reason", SprigLoggingLevel.WARNING)

        detachOverlays()

        captureJob?.cancel()
        ActivityTracker.removeActivityChangeListener(this)
        scope.cancel()

        // Clean up all captured files and references
        clearSessionDirectory()
        // Removes bitmap files produced by the renderer as well as the JSON frames.
        videoRenderer.deleteBitmapFiles()

        synchronized(digestLock) { eventDigests.clear() }
        systemBarsInfo = null
        toolbarInfo = null

        // Clearing the cache makes the next sessionDirectory read derive the directory again.
        sessionDir = null
        needsSystemInfo = true

        // Only RECORDING_COMPLETE is reported as completed; any other reason is reported as
        // stopped, with the reason's name in the payload.
        SprigLogger.onEvent(SprigEvent(when (reason) {
            RecordingStopReason.RECORDING_COMPLETE -> EventName.REPLAY_CAPTURE_COMPLETED
            else -> EventName.REPLAY_CAPTURE_STOPPED
        }, JSONObject(mapOf("reason" to reason.name))))

        SprigLogger.sendLoggingEvent("[WireframeRecorder] Recording stopped and cleaned up", SprigLoggingLevel.INFO)
    }

    /**
     * JSON wireframe directory: `files/sprig/session/wireframes/`
     * Set on first access based on ActivityTracker.currentActivity context. */
    val sessionDirectory: File?
        get() {
            // Return cached directory if already set and still exists
            sessionDir?.let { cached ->
                if (cached.exists()) return cached
            }

            // Derive from current SDK activity context for internal storage
            val context = ActivityTracker.currentActivity?.applicationContext ?: return null
            // Created under the app's internal files directory; returns null when no activity is
            // tracked yet.
            val file = File(context.filesDir, "sprig/session/wireframes").apply { mkdirs() }
            sessionDir = file
            return file
        }

    /**
     * Measured from startTimeMs against replayWindowMs; for example, a 30000 ms window started
     * 31000 ms ago is expired.
     */
    val isReplayWindowExpired: Boolean
        get() = if (replayWindowMs <= 0) false else {
            (System.currentTimeMillis() - startTimeMs.get()) >= replayWindowMs
        }

    val elapsedTimeMs: Long
        get() {
            val start = startTimeMs.get()
            // Gives 0 before recording starts instead of the full current time.
            return if (start == 0L) 0 else System.currentTimeMillis() - start
        }

    val frames: List<File>
        get() {
            // Lists only .json files and sorts them by name as plain text, without parsing the
            // numbers.
            val dir = sessionDirectory ?: return emptyList()
            return dir.listFiles { file -> file.extension == "json" }
                ?.sortedWith(compareBy { it.name })
                ?: emptyList()
        }

    /**
     * Width and height are read under one lock so they come from the same update.
     */
    val maxDimensions: Pair<Int, Int>
        get() = synchronized(sizeLock) {
            maxWidth to maxHeight
        }

    /**
     * False while the loop runs and also when it was never started; true once the loop has
     * finished or been cancelled.
     */
    val isRecordingComplete: Boolean
        get() = captureJob?.isActive == false

    /**
     * Runs on the main thread inside captureMainThreadSnapshot; with no current activity it leaves
     * the map unchanged.
     */
    private fun syncOverlays() {
        val activity = ActivityTracker.currentActivity ?: return
        val current = ActivityTracker.currentDialogWindows.toSet()

        // Detach removed overlays
        (overlaysByWindow.keys - current).forEach { window ->
            overlaysByWindow.remove(window)?.detach()
        }

        // Attach new overlays
        current.forEach { window ->
            if (!overlaysByWindow.containsKey(window)) {
                // Each dialog window gets its own interceptor that routes taps and drags into
                // onTouch and onSwipe.
                val interceptor = WindowTouchInterceptor(
                    context = activity,
                    window = window,
                    onTapCallback = { point -> onTouch(point) },
                    onDragCallback = { start, end -> onSwipe(SwipeGesture(start, end)) }
                )
                interceptor.attach()
                overlaysByWindow[window] = interceptor
            }
        }
    }

    private fun trimOldFrames() {
        val dir = sessionDirectory ?: return
        val now = System.currentTimeMillis()
        // Each file name starts with a millisecond timestamp, and replayWindowSize, in seconds, is
        // converted to milliseconds and subtracted from the current time. A name whose prefix does
        // not parse counts as 0, so that file is always deleted.
        val cutoffTimeMs = now - replayWindowSize * 1000L
        var trimmedCount = 0

        dir.listFiles { file -> file.extension == "json" }?.forEach { file ->
            val timestampMs = file.nameWithoutExtension.split("_").firstOrNull()?.toLongOrNull() ?: 0L
            if (timestampMs < cutoffTimeMs) {
                file.delete()
                trimmedCount++
            }
        }

        if (trimmedCount > 0) {
            SprigLogger.sendLoggingEvent("[WireframeRecorder] Trimmed $trimmedCount old frame(s) outside replay window", SprigLoggingLevel.DEBUG)
        }
    }

    override fun onActivityChanged(activity: Activity?) {
        // Ignored once the window has expired, which includes before recording starts.
        if (isReplayWindowExpired) return
        needsSystemInfo = true

        SprigLogger.sendLoggingEvent("[WireframeRecorder] Activity changed: ${activity?.javaClass?.simpleName ?: "null"}", SprigLoggingLevel.DEBUG)

        // Detach previous overlay
        overlay?.detach()
        overlay = null
        // All interceptors from the previous activity are dropped; dialog interceptors are rebuilt
        // on the next syncOverlays.
        overlaysByWindow.values.forEach { it.detach() }
        overlaysByWindow.clear()

        if (activity != null) {
            val interceptor = WindowTouchInterceptor(
                activity,
                onTapCallback = { point: Point -> onTouch(point) },
                onDragCallback = { from: Point, to: Point -> onSwipe(SwipeGesture(from, to)) }
            )
            // Attachment is posted to the UI thread, so it may happen after this method returns.
            activity.runOnUiThread { interceptor.attach() }
            overlay = interceptor

            // Track orientation changes
            val currentOrientation = activity.resources.configuration.orientation
            if (lastOrientation != -1 && lastOrientation != currentOrientation) {
                SprigLogger.sendLoggingEvent("[WireframeRecorder] Orientation changed: $lastOrientation -> $currentOrientation", SprigLoggingLevel.INFO)
            }
            lastOrientation = currentOrientation
        }

        // Capture in coroutine after delay
        launchTracked {
            // Waits 100 ms before capturing, and checks expiry again since the window may close
            // during the wait.
            delay(100)
            if (!isReplayWindowExpired) captureFrame()
        }
    }

    /**
     * Queues the drag for the next frame, records a digest and requests a capture; if a capture is
     * already running, the drag goes into a later frame.
     */
    override fun onSwipe(swipe: SwipeGesture) {
        SprigLogger.sendLoggingEvent("[WireframeRecorder] Drag from (${swipe.start.x}, ${swipe.start.y}) to (${swipe.end.x}, ${swipe.end.y})")
        synchronized(eventLock) {
            pendingSwipes.add(swipe)
        }
        addEventDigest(EventDigest(timestampMs = System.currentTimeMillis(), type = EventDigestType.SWIPE))
        launchTracked { captureFrame() }
    }

    /**
     * Same flow as onSwipe, but for a single tap point.
     */
    override fun onTouch(touchPoint: Point) {
        SprigLogger.sendLoggingEvent("[WireframeRecorder] Touch at (${touchPoint.x}, ${touchPoint.y})")
        synchronized(eventLock) {
            pendingTouches.add(touchPoint)
        }
        addEventDigest(EventDigest(timestampMs = System.currentTimeMillis(), type = EventDigestType.TOUCH))
        launchTracked { captureFrame() }
    }

    /**
     * Deletes the previous session's files before setting the new start time, so trimming and
     * listing see only this session.
     */
    override fun startRecordingScreen() {
        // Clear any leftover frames from previous recording session
        clearSessionDirectory()

        // Delete bitmap files left from the previous recording
        videoRenderer.deleteBitmapFiles()

        snapshotStats.clear()

        // Everything time-based, including expiry, trimming cutoff and elapsed time, counts from
        // this value.
        startTimeMs.set(System.currentTimeMillis())
        synchronized(sizeLock) {
            maxWidth = 0
            maxHeight = 0
        }
        lastOrientation = -1

        val activity = ActivityTracker.currentActivity
        if (activity != null) {
            val interceptor = WindowTouchInterceptor(
                activity,
                onTapCallback = { point: Point -> onTouch(point) },
                onDragCallback = { from: Point, to: Point -> onSwipe(SwipeGesture(from, to)) }
            )
            activity.runOnUiThread { interceptor.attach() }
            overlay = interceptor
        }

        // Registered after the first overlay is set up so onActivityChanged can replace it.
        ActivityTracker.addActivityChangeListener(this)

        captureJob = scope.launch {
            SprigLogger.onEvent(SprigEvent(EventName.REPLAY_CAPTURE_STARTED, null))
            // With the default 500 ms interval this logs 2 frames per second.
            SprigLogger.sendLoggingEvent("[WireframeRecorder] Recording started - ${replayRequest.seconds}s, ${1000L/frameIntervalMs} frames per sec")

            // Stops on cancellation or when the replay window ends; each captureFrame call may do
            // nothing if another capture is in progress.
            while (isActive && !isReplayWindowExpired) {
                captureFrame()
                delay(frameIntervalMs)
            }

            SprigLogger.sendLoggingEvent("[WireframeRecorder] Duration of recording reached: ${elapsedTimeMs / 1000}s")

            if (isActive) {
                captureFrame()
            }

            // Runs only when this coroutine is not cancelled at a suspension point first, since a
            // cancel stops delay before it is reached.
            finishRecording()
        }
    }

    /**
     * Runs on the same scope, so after cancelRecording the handler is never called.
     */
    override fun waitForCompletion(completionHandler: (CompletionResult) -> Unit) {
        scope.launch {
            // A null captureJob skips the wait.
            captureJob?.join()
            // Frames captured on background launchTracked coroutines can still be in
            // flight after captureJob completes (touch/swipe-triggered frames). Await
            // them before rendering.
            activeCaptureJobs.toList().joinAll()

            logSnapshotDurations()

            // Returns before clearSessionDirectory, so an empty directory is simply left as is.
            if (frames.isEmpty()) {
                return@launch completionHandler(CompletionResult.CompletionFailure(Exception("No frames captured")))
            }

            // The video uses the largest width and height seen in any frame.
            val (width, height) = maxDimensions

            val videoFile = videoRenderer.renderAllFrames(width, height)

            when {
                videoFile != null -> {
                    SprigLogger.sendLoggingEvent("[WireframeRecorder] Video encoding complete: ${videoFile.absolutePath}")

                    val snapshot = synchronized(digestLock) { eventDigests.toList() }
                    // The digest list is copied under its lock and passed along with the video
                    // file URL.
                    completionHandler(CompletionResult.CompletionSuccess(videoFile.toURI().toURL(), snapshot))
                }
                else -> {
                    SprigLogger.sendLoggingEvent("[WireframeRecorder] Video encoding failed", SprigLoggingLevel.ERROR)
                    completionHandler(CompletionResult.CompletionFailure(Exception("Video encoding failed")))
                }
            }

            // Deletes the JSON frames after the handler has been called, on both the success and
            // encoding-failure paths.
            clearSessionDirectory()
        }
    }

    /**
     * Adds the job before registering removal; if the job has already finished, the handler runs
     * at once, so the list never keeps a finished job.
     */
    private fun launchTracked(block: suspend () -> Unit) {
        val job = scope.launch { block() }
        activeCaptureJobs.add(job)
        job.invokeOnCompletion { activeCaptureJobs.remove(job) }
    }

    /**
     * Builds the replay tree view hierarchy on the main thread.
     *
     * Returns the primary tree paired with snapshots of any presented modal roots,
     * or null if the root view is unavailable or its snapshot fails.
     *
     * The primary view build itself is potentially expensive. Anything that requires the
     * main thread (e.g. system insets, toolbar title) is run here too.
     */
    private suspend fun captureMainThreadSnapshot(): Pair<JSONObject, List<JSONObject>>? =
        withContext(Dispatchers.Main.immediate) {
            // The timing covers the tree build, overlay sync, modal snapshots and system info, but
            // not saving.
            val startNs = System.nanoTime()
            // A missing root view or failed snapshot returns null, and captureFrame skips the
            // frame.
            val rootView = ActivityTracker.currentActivityRootView ?: return@withContext null
            val result = rootView.asWireframeSnapshot(
                redactDetails = true,
                imageConfig = imageConfig,
            )
            val rootSnapshot = result.getOrNull() ?: return@withContext null

            // Done here because overlay changes need the main thread and the dialog windows are
            // read at the same moment as the tree.
            syncOverlays()

            // Capture all modal windows
            val modalRoots = ActivityTracker.currentModalViews

            // Modal snapshots that fail are dropped, and the rest are marked isModal so they can
            // be told apart in the modals array.
            val modalSnapshots = if (modalRoots.isNotEmpty()) {
                modalRoots.mapNotNull { modalRoot ->
                    modalRoot.asWireframeSnapshot(
                        redactDetails = true,
                        imageConfig = imageConfig,
                    ).getOrNull()?.apply {
                        put("isModal", true)
                    }
                }
            } else {
                emptyList()
            }

            // System bar and toolbar info is read here on the main thread, once after each activity change.
            if (needsSystemInfo) {
                val currentActivity = ActivityTracker.currentActivity
                systemBarsInfo = captureSystemBarsFromActivity(currentActivity)
                toolbarInfo = captureToolbarInfoFromActivity(currentActivity)
                needsSystemInfo = false
            }

            // Record the cost of this frame: build + system info capture, excluding JSON save/write.
            recordSnapshotStat(System.nanoTime() - startNs, rootSnapshot)

            rootSnapshot to modalSnapshots
        }

    /**
     * Only unregisters and detaches; files are kept for waitForCompletion to render.
     */
    private suspend fun finishRecording() {
        ActivityTracker.removeActivityChangeListener(this)
        detachOverlays()

        // cancelRecording with RECORDING_COMPLETE reports this same event name.
        SprigLogger.onEvent(SprigEvent(EventName.REPLAY_CAPTURE_COMPLETED, null))
        SprigLogger.sendLoggingEvent("[WireframeRecorder] ----> DONE: ${frames.size} JSON wireframes, max dimensions: ${synchronized(sizeLock) { "${maxWidth}x${maxHeight}" }}")
    }

    /**
     * Drains both queues in one locked step, so gestures that arrive afterwards go to the next
     * frame rather than being lost.
     */
    private fun addTouchesAndDrags(rootSnapshot: JSONObject) {
        val (touches, swipes) = synchronized(eventLock) {
            val t = if (pendingTouches.isEmpty()) emptyList() else pendingTouches.toList()
            val s = if (pendingSwipes.isEmpty()) emptyList() else pendingSwipes.toList()
            pendingTouches.clear()
            pendingSwipes.clear()
            t to s
        }

        // The touches and drags keys are only added when something was queued.
        if (touches.isNotEmpty()) {
            rootSnapshot.put("touches", JSONArray().apply {
                touches.forEach { put(JSONObject().apply { put("x", it.x); put("y", it.y) }) }
            })
        }

        if (swipes.isNotEmpty()) {
            rootSnapshot.put("drags", JSONArray().apply {
                swipes.forEach {
                    put(JSONObject().apply {
                        put("startX", it.start.x); put("startY", it.start.y)
                        put("endX", it.end.x); put("endY", it.end.y)
                    })
                }
            })
        }
    }

    /**
     * At most one capture runs at a time; callers that lose the race return without waiting.
     */
    private suspend fun captureFrame() {
        if (isReplayWindowExpired) return
        // The check and the set happen under one lock so two coroutines can never both pass.
        synchronized(eventLock) {
            if (isSaving) return
            isSaving = true
        }
        try {
            // On a null snapshot this returns, and the finally block still resets isSaving.
            val (rootSnapshot, modalSnapshots) = captureMainThreadSnapshot() ?: return
            // System bars must be added before updateMaxDimensions, which reads their heights.
            systemBarsInfo?.let { rootSnapshot.put("systemBars", it) }
            toolbarInfo?.let { rootSnapshot.put("toolbar", it) }
            updateMaxDimensions(rootSnapshot)
            addTouchesAndDrags(rootSnapshot)

            if (modalSnapshots.isNotEmpty()) {
                rootSnapshot.put("modals", JSONArray().apply { modalSnapshots.forEach { put(it) } })
            }

            saveFrame(rootSnapshot)

            // Periodic trim on the background dispatcher
            frameCounter.get().takeIf { it > 0 && it % gcEveryFrames == 0 }?.let {
                withContext(dispatcher) { trimOldFrames() }
            }
        } finally {
            // Reset outside the lock; the volatile write makes it visible to the next caller.
            isSaving = false
        }
    }

    /**
     * Tracks the largest captured area seen across all frames so the rendered video can be a
     * single consistent size.
     *
     * Reads `rootView.frame` and adds system decorations:
     * - `systemBars.statusBar.height`
     * - `systemBars.navigationBar.height`
     */
    private fun updateMaxDimensions(snapshot: JSONObject) {
        val rootView = snapshot.optJSONObject("rootView") ?: return
        val frame = rootView.optJSONObject("frame") ?: return
        val frameWidth = frame.optInt("width", 0)
        val frameHeight = frame.optInt("height", 0)

        // Get status bar height from captured systemBars
        val systemBars = snapshot.optJSONObject("systemBars")
        val statusBarHeight = systemBars?.optJSONObject("statusBar")?.optInt("height", 0) ?: 0

        // Get navigation bar height from captured systemBars
        val navBarHeight = systemBars?.optJSONObject("navigationBar")?.optInt("height", 0) ?: 0

        // Total height = content + system decorations
        val totalHeight = frameHeight + statusBarHeight + navBarHeight

        // Width and height grow independently; for example, a frame of 1080x2000 with an 80 px
        // status bar and a 120 px navigation bar gives 1080x2200, and a later 1200x1900 frame
        // makes the maximum 1200x2200.
        if (frameWidth > 0 && totalHeight > 0) {
            synchronized(sizeLock) {
                val old = "${maxWidth}x${maxHeight}"
                maxWidth = maxOf(maxWidth, frameWidth)
                maxHeight = maxOf(maxHeight, totalHeight)
                val new = "${maxWidth}x${maxHeight}"
                if (old != new) {
                    SprigLogger.sendLoggingEvent("[WireframeRecorder] Recorded area set to: ${new} (frame: ${frameWidth}x${frameHeight}, statusBar: ${statusBarHeight}px, navBar: ${navBarHeight}px) (previous: ${old})")
                }
            }
        }
    }

    /**
     * Same teardown as the start of onActivityChanged.
     */
    private fun detachOverlays() {
        overlay?.detach()
        overlay = null
        overlaysByWindow.values.forEach { it.detach() }
        overlaysByWindow.clear()
    }

    /**
     * Records the cost of building the wireframe main tree on the main thread.
     */
    private fun recordSnapshotStat(durationNanos: Long, rootSnapshot: JSONObject) {
        // Integer division truncates, so 1,999,999 ns is recorded as 1 ms.
        val durationMs = durationNanos / 1_000_000
        val elementCount = countElements(rootSnapshot.optJSONObject("rootView"))
        val activity = ActivityTracker.currentActivity
        val screenClass = activity?.javaClass?.simpleName.orEmpty()
        val toolbarTitle = toolbarInfo?.optString("title")
        // An empty toolbar title falls back to the activity title, and a missing one to an empty
        // string.
        val screenTitle = if (!toolbarTitle.isNullOrEmpty()) toolbarTitle else activity?.title?.toString().orEmpty()
        snapshotStats.add(
            SnapshotStat(
                durationMs = durationMs,
                elementCount = elementCount,
                screenClass = screenClass,
                screenTitle = screenTitle,
                screenId = "",
            )
        )
    }

    /** Counts nodes (this node + all descendants) in the captured JSON tree. */
    private fun countElements(node: JSONObject?): Int {
        if (node == null) return 0
        // A node with no children array counts as 1; for example, a root with two leaf children
        // gives 3.
        val children = node.optJSONArray("children") ?: return 1
        var count = 1
        for (i in 0 until children.length()) {
            // Entries that are not JSON objects count as 0.
            count += countElements(children.optJSONObject(i))
        }
        return count
    }

    private suspend fun saveFrame(snapshot: JSONObject) {
        withContext(dispatcher) {
            // When there is no directory, it logs and returns without advancing frameCounter.
            val dir = sessionDirectory ?: run {
                SprigLogger.sendLoggingEvent("[WireframeRecorder] Cannot save replay wireframe - session directory unavailable", SprigLoggingLevel.ERROR)
                return@withContext
            }

            try {
                val counter = frameCounter.getAndIncrement()
                // Uses the snapshot's own timestamp when present, else the current time;
                // trimOldFrames later parses this prefix.
                val timestamp = snapshot.optLong("timestamp", System.currentTimeMillis())
                val file = File(dir, "${timestamp}_${counter}.json")
                file.writeText(snapshot.toString())
            } catch (e: Exception) {
                // Write failures are logged and not rethrown, so the capture loop continues.
                SprigLogger.sendLoggingEvent("[WireframeRecorder] Failed to save replay wireframe: ${e.message}", SprigLoggingLevel.ERROR)
            }
        }
    }

    private fun clearSessionDirectory() {
        // Deletes every file in the directory, not only .json frames; the counter is reset only if
        // something was there to delete.
        val size = sessionDirectory?.listFiles()?.size ?: 0
        if (size > 0) {
            sessionDirectory?.listFiles()?.forEach { it.delete() }
            frameCounter.set(0)
            SprigLogger.sendLoggingEvent("[WireframeRecorder] Cleared session directory - deleted $size file(s)")
        }
    }
}
