package sprig.wireframe

import android.graphics.Bitmap

import com.teldaro.SprigLoggingLevel

import java.io.File

import sprig.names.SprigLogger

import org.json.JSONObject

/**
 * Renders a wireframe snapshot from a JSON file:
 * - Parses JSON data from the snapshot file
 * - Renders it using WireframeRenderer
 * - Logs and returns null on errors
 */
internal class RenderSnapshotFromJsonTask(
    private val jsonFile: File,
    private val renderer: WireframeRenderer
) {
    /**
     * Execute the wireframe rendering task
     *
     * @return Rendered bitmap or null if rendering failed
     */
    operator fun invoke(): Bitmap? {
        // Read errors, malformed JSON and renderer failures all end up here. Each is logged and
        // returns null.
        return try {
            // Reads the whole file into memory at once.
            val jsonString = jsonFile.readText()
            val jsonObject = JSONObject(jsonString)

            // Renders at the snapshot's own size. RenderSnapshotToCanvasTask renders onto a fixed
            // canvas instead.
            renderer.renderSnapshot(jsonObject)
        } catch (exception: Exception) {
            SprigLogger.sendLoggingEvent(
                "[WireframeRenderer] Failed to parse JSON file ${jsonFile.name}: ${exception.message}",
                SprigLoggingLevel.ERROR,
            )
            null
        }
    }
}
