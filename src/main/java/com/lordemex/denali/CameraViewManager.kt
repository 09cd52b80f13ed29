/*
 * Bridges a React Native view to a camera fragment hosted inside a CameraContainerView. A "create"
 * command first posts a per-frame layout loop that pins the container to the
 * innerX/innerY/innerWidth/innerHeight props. It then replaces the container's content with a new
 * CameraFragment built from the current lens and flash settings, and the fragment's events are
 * forwarded back through the container. "start" and "stop" go to that fragment, and flash and lens
 * props are both stored for the next fragment and pushed to a live one. Dropping the view stops
 * and removes the fragment and cancels the frame callback.
 */
package com.lordemex.denali

import android.view.Choreographer
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import java.lang.ref.WeakReference

class CameraViewManager(private val reactContext: ReactApplicationContext) : ViewGroupManager<CameraContainerView>() {
    companion object {
        private const val REACT_CLASS = "CameraViewManager"
        private const val REGISTRATION_NAME_KEY = "registrationName"
        private const val FRAGMENT_CAMERA_ID = "CameraFragment"

        /**
         * Names exported as direct events; each is registered under an identical registration
         * name.
         */
        const val DIRECT_EVENT_ON_READY = "onReady"
        const val DIRECT_EVENT_ON_PAUSE = "onPause"
        const val DIRECT_EVENT_ON_RESUME = "onResume"
        const val DIRECT_EVENT_ON_ERROR = "onError"

        /**
         * Command ids are matched as strings in receiveCommand.
         */
        private const val COMMAND_CREATE = "create"
        private const val COMMAND_START = "start"
        private const val COMMAND_STOP = "stop"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    /**
     * Held weakly so the manager does not keep the fragment alive; once it is collected, start and
     * stop throw as if none had been created.
     */
    private var cameraFragment: WeakReference<CameraFragment>? = null
    private var frameCallback: Choreographer.FrameCallback? = null

    /**
     * These values seed the fragment built by the next create command; the props overwrite them.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var flashMode = ImageCapture.FLASH_MODE_AUTO

    /**
     * Each stays null until its inner prop arrives, and the frame callback requires all four to be
     * set.
     */
    private var propWidth: Int? = null
    private var propHeight: Int? = null
    private var propX: Int? = null
    private var propY: Int? = null

    override fun createViewInstance(reactContext: ThemedReactContext): CameraContainerView {
        return CameraContainerView(reactContext)
    }

    override fun onDropViewInstance(view: CameraContainerView) {
        // The camera is stopped before the fragment is removed; commitAllowingStateLoss lets the
        // removal go through even after the activity has saved its state.
        this.cameraFragment?.get()?.let { fragment ->
            fragment.stop()
            (reactContext.currentActivity as? FragmentActivity)?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(fragment)
                ?.commitAllowingStateLoss()
        }
        this.cameraFragment = null
        // The layout loop re-posts itself every frame, so it has to be cancelled here or it keeps
        // laying out the dropped view.
        this.frameCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
        }
        this.frameCallback = null
        super.onDropViewInstance(view)
    }

    override fun receiveCommand(root: CameraContainerView, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // Unknown command ids fall through with no effect.
        when (commandId) {
            COMMAND_CREATE -> createFragment(root)
            // start and stop throw when no fragment was created or the weak reference has been
            // cleared.
            COMMAND_START -> cameraFragment?.get()?.start()
                ?: throw Exception("Missing CameraFragment")
            COMMAND_STOP -> cameraFragment?.get()?.stop()
                ?: throw Exception("Missing CameraFragment")
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Map<String, String>> {
        // For example, onReady maps to {registrationName: onReady}, so JS receives each event
        // under the same prop name.
        return MapBuilder.of(
            DIRECT_EVENT_ON_READY, MapBuilder.of(REGISTRATION_NAME_KEY, DIRECT_EVENT_ON_READY),
            DIRECT_EVENT_ON_PAUSE, MapBuilder.of(REGISTRATION_NAME_KEY, DIRECT_EVENT_ON_PAUSE),
            DIRECT_EVENT_ON_RESUME, MapBuilder.of(REGISTRATION_NAME_KEY, DIRECT_EVENT_ON_RESUME),
            DIRECT_EVENT_ON_ERROR, MapBuilder.of(REGISTRATION_NAME_KEY, DIRECT_EVENT_ON_ERROR),
        )
    }

    @ReactProp(name = "flashMode")
    fun setFlashMode(view: CameraContainerView, flashMode: Int) {
        // Passed through unmapped, unlike lensFacing; stored for a future fragment and applied to
        // the current one if it is still alive.
        this.flashMode = flashMode
        cameraFragment?.get()?.updateFlashMode(flashMode)
    }

    @ReactProp(name = "lensFacing")
    fun setLensFacing(view: CameraContainerView, lensFacing: Int) {
        // Maps the JS index to a CameraX constant: 0 gives LENS_FACING_BACK and 1 gives
        // LENS_FACING_FRONT, while 2 throws IllegalStateException.
        val newValue = when (lensFacing) {
            0 -> CameraSelector.LENS_FACING_BACK
            1 -> CameraSelector.LENS_FACING_FRONT
            else -> throw IllegalStateException("Invalid lensFacing value $lensFacing")
        }
        this.lensFacing = newValue
        cameraFragment?.get()?.updateLensFacing(newValue)
    }

    @ReactProp(name = "innerWidth")
    fun setInnerWidth(view: CameraContainerView, innerWidth: Int) {
        // Only stored here; the next frame of the layout loop reads it.
        this.propWidth = innerWidth
    }

    @ReactProp(name = "innerHeight")
    fun setInnerHeight(view: CameraContainerView, innerHeight: Int) {
        this.propHeight = innerHeight
    }

    @ReactProp(name = "innerX")
    fun setInnerX(view: CameraContainerView, innerX: Int) {
        this.propX = innerX
    }

    @ReactProp(name = "innerY")
    fun setInnerY(view: CameraContainerView, innerY: Int) {
        this.propY = innerY
    }

    private fun createFragment(parentView: CameraContainerView) {
        // The layout loop is posted before the fragment transaction and first runs on the next
        // frame.
        setupLayout(parentView)
        // The fragment's event callback holds the container weakly; events that arrive after the
        // view is collected are dropped.
        val weakRef = WeakReference(parentView)

        val fragment = CameraFragment(lensFacing, flashMode) { event, data ->
            weakRef.get()?.onReceiveNativeEvent(event, data)
        }

        this.cameraFragment = WeakReference(fragment)
        // This cast throws when there is no current activity or it is not a FragmentActivity.
        val activity = reactContext.currentActivity as FragmentActivity
        // replace places the fragment in the container by its view id, replacing any fragment
        // already there, and tags it FRAGMENT_CAMERA_ID.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(parentView.id, fragment, FRAGMENT_CAMERA_ID)
            .commit()
    }

    private fun setupLayout(view: View) {
        // Removing the earlier callback means repeated create commands leave only one loop
        // running.
        this.frameCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
        }

        this.frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // Throws IllegalArgumentException if any inner prop has not been set yet.
                val width = requireNotNull(propWidth)
                val height = requireNotNull(propHeight)
                val x = requireNotNull(propX)
                val y = requireNotNull(propY)

                // EXACTLY specs force the size from the props; for example, width 300, height 400,
                // x 10 and y 20 give bounds (10,20)-(310,420).
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                )
                view.layout(x, y, x + width, y + height)
                // Global layout listeners are notified by hand because this layout runs outside
                // the normal layout pass.
                view.viewTreeObserver.dispatchOnGlobalLayout()

                // Re-post so the view is measured and laid out on every frame
                Choreographer.getInstance().postFrameCallback(this)
            }
        }

        // This is the first post; from then on, doFrame re-posts itself.
        Choreographer.getInstance().postFrameCallback(this.frameCallback)
    }
}
