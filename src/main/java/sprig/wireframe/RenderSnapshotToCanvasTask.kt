/*
 * Reads a JSON file, parses it into a JSONObject and hands it to the renderer with a fixed canvas
 * size. Any exception from reading, parsing or rendering is logged at ERROR level with the file
 * name and turns into a null result.
 */
package sprig.wireframe

import android.graphics.Bitmap

import com.teldaro.SprigLoggingLevel

import java.io.File

import sprig.names.SprigLogger

import org.json.JSONObject

internal class RenderSnapshotToCanvasTask(
    private val jsonFile: File,
    private val renderer: WireframeRenderer,
    private val canvasWidth: Int,
    private val canvasHeight: Int,
) {
    operator fun invoke(): Bitmap? {
        return try {
            val jsonString = jsonFile.readText()
            val jsonObject = JSONObject(jsonString)

            renderer.renderSnapshotToCanvas(jsonObject, canvasWidth, canvasHeight)
        } catch (exception: Exception) {
            SprigLogger.sendLoggingEvent(
                "[WireframeRenderer] Failed to parse JSON file ${jsonFile.name}: ${exception.message}",
                SprigLoggingLevel.ERROR,
            )
            null
        }
    }
}
