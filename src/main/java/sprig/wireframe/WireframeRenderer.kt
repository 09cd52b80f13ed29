/*
 * Turns recorded wireframe snapshots (JSON view trees with frames, styles, text and images) into
 * bitmaps and then into a video. renderAllFrames lists the .json files in the wireframes directory
 * in name order, derives one canvas size for all of them, renders each through renderFrameToCanvas
 * into an image in the bitmaps directory, passes the images to VideoEncoder, and on success
 * deletes the images and the JSON. Each snapshot is drawn by renderNode walking the tree
 * depth-first, with drawElement choosing a per-type draw helper; modals, touches and the toolbar
 * title are painted on top afterwards. All directories live under the application's files
 * directory and resolve only while ActivityTracker reports a current activity. The suspend entry
 * points run on the injected dispatcher.
 */
package sprig.wireframe

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.Base64

import com.teldaro.EventName
import com.teldaro.SprigEvent
import com.teldaro.SprigLoggingLevel

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import sprig.activity.ActivityTracker
import sprig.names.SprigLogger

/**
 * Renders wireframe JSON snapshots to bitmaps and encodes them into a video file.
 */
class WireframeRenderer(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Controls both the extension of each frame file and, in renderFramesToFiles, the encoder
     * settings: "jpg" selects JPEG at quality 50, and any other value selects PNG at quality 70.
     */
    private val imageFormat = "jpg"
    /**
     * One paint is shared by every touch marker in every frame. accentColor comes from the
     * companion object. The style is left at its default, so drawTouches paints filled discs.
     */
    private val touchPaint = Paint().apply {
        color = accentColor
        isAntiAlias = true
    }

    // MARK: - Directory Structure

    fun getBitmapDirectory(): File? {
        // Returns null when there is no current activity. Otherwise mkdirs runs on every call, and
        // it does nothing when the folder already exists. This is also the call that creates the
        // parent session folder that getSessionDirectory returns.
        val context = ActivityTracker.currentActivity?.applicationContext ?: return null
        val directory = File(context.filesDir, "sprig/session/bitmaps")
        directory.mkdirs()
        return directory
    }

    /**
     * Unlike getBitmapDirectory, this does not create the folder. renderAllFrames calls
     * getBitmapDirectory first, and that creates this parent as a side effect before the video
     * path is built here.
     */
    fun getSessionDirectory(): File? {
        val context = ActivityTracker.currentActivity?.applicationContext ?: return null
        return File(context.filesDir, "sprig/session")
    }

    /**
     * The folder is not created here. When it is missing, listFiles in renderAllFrames returns
     * null, the file list becomes empty, and rendering stops with a warning.
     */
    fun getWireframesDirectory(): File? {
        val context = ActivityTracker.currentActivity?.applicationContext ?: return null
        return File(context.filesDir, "sprig/session/wireframes")
    }

    fun deleteBitmapFiles() {
        val bitmapDir = getBitmapDirectory()
        // The count is taken before deleting so the log can report how many entries were present.
        // Only direct children are listed, and the results of the individual delete calls are not
        // checked.
        val fileCount = getBitmapDirectory()?.listFiles()?.size ?: 0

        bitmapDir?.listFiles()?.forEach { file ->
            file.delete()
        }

        // A log line is written only when there was something to clear, so calling this on an
        // empty or unavailable folder stays silent.
        if (fileCount > 0) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Cleared bitmap directory - deleted $fileCount file(s)")
        }
    }

    /**
     * Must run after the root tree has been drawn, because it first dims everything already on the
     * canvas and then draws each modal's own rootView through the full renderNode pipeline. A null
     * or empty array returns before dimming. Entries without an object or without a rootView are
     * skipped, but the dim layer is still drawn.
     */
    private fun drawModals(canvas: Canvas, modals: JSONArray?, density: Float, frameWidth: Float, frameHeight: Float) {
        if (modals == null || modals.length() == 0) return

        SprigLogger.sendLoggingEvent("[WireframeRenderer] Rendering ${modals.length()} modal(s) on top", SprigLoggingLevel.DEBUG)

        // The dim is black at alpha 128 of 255, which is about half opacity. It does not depend on
        // any node alpha.
        val dimPaint = Paint().apply {
            color = android.graphics.Color.argb(128, 0, 0, 0)
            style = Paint.Style.FILL
        }
        // The dim covers (0,0) to (frameWidth, frameHeight) in the current canvas coordinates. In
        // renderSnapshotToCanvas those coordinates have already been translated to the content
        // area, so the dim stays off the system bars.
        canvas.drawRect(0f, 0f, frameWidth, frameHeight, dimPaint)

        for (i in 0 until modals.length()) {
            val modal = modals.optJSONObject(i) ?: continue
            val modalRootView = modal.optJSONObject("rootView") ?: continue
            renderNode(canvas, modalRootView, density)
        }
    }

    // MARK: - Node Rendering

    private fun renderNode(
        canvas: Canvas,
        node: JSONObject,
        density: Float,
        clipToBounds: Boolean = true,
        onNodeRendered: () -> Unit = {}
    ) {
        // A hidden node returns before anything is saved or drawn, so its whole subtree disappears
        // with it.
        if (!node.optBoolean("visible", true)) return

        // Alpha is not multiplied down the tree. Each child reads its own alpha, so a
        // half-transparent parent does not fade its children. An alpha of zero or less drops the
        // subtree just like visible=false does.
        val alpha = node.optDouble("alpha", 1.0).toFloat()
        if (alpha <= 0) return

        // Frame values are read as integers and used without any translation by the parent's
        // position. Every node's rectangle is therefore placed in the root's coordinate space. A
        // node without a frame is skipped together with its children.
        val frame = node.optJSONObject("frame") ?: return
        val x = frame.optInt("x", 0).toFloat()
        val y = frame.optInt("y", 0).toFloat()
        val width = frame.optInt("width", 0).toFloat()
        val height = frame.optInt("height", 0).toFloat()

        // A node with zero or negative width or height is dropped together with its children, even
        // if those children have sizes of their own.
        if (width <= 0 || height <= 0) return

        val rect = RectF(x, y, x + width, y + height)

        // The save/restore pair limits this node's transform and its clip to the node itself and
        // its descendants, so siblings start from the parent's canvas state.
        canvas.save()
        applyTransform(canvas, node, rect)

        // A redacted node is replaced by a black box, but its children are still rendered
        // afterwards on top of the box. Redaction therefore hides only this node's own drawing.
        if (node.optBoolean("redacted", false)) {
            drawScrim(canvas, rect, alpha)
        } else {
            drawElement(canvas, node, rect, alpha, density)
        }
        // Invoked once per node that reaches the drawing stage, after its own content and before
        // its children.
        onNodeRendered()

        // The clip is applied after the node's own content is drawn, so it limits only the
        // children. The flag that decides whether to clip is the parent's clipChildren value,
        // passed down by renderChildren. The root call uses the default of true.
        if (clipToBounds) {
            canvas.clipRect(rect)
        }
        renderChildren(canvas, node, density, onNodeRendered)

        canvas.restore()
    }

    private fun renderChildren(canvas: Canvas, node: JSONObject, density: Float, onNodeRendered: () -> Unit) {
        // clipChildren defaults to true, and the value is handed to every child as that child's
        // clipToBounds.
        val children = node.optJSONArray("children") ?: return
        val clipChildren = node.optBoolean("clipChildren", true)
        for (i in 0 until children.length()) {
            val child = children.optJSONObject(i) ?: continue
            renderNode(canvas, child, density, clipChildren, onNodeRendered)
        }
    }

    // Opaque black box drawn in place of redacted content
    private fun drawScrim(canvas: Canvas, rect: RectF, alpha: Float) {
        // Setting alpha after color replaces BLACK's full opacity. For example, a node alpha of
        // 0.5 gives 127.
        val paint = Paint().apply {
            color = Color.BLACK
            this.alpha = (alpha * 255).toInt()
            style = Paint.Style.FILL
        }
        canvas.drawRect(rect, paint)
    }

    /**
     * The pivot offsets are relative to the rectangle's top-left corner and default to its center.
     * A 100x40 rect at (10,20) with no pivot values pivots at (60,40). Translation, rotation and
     * scale are concatenated in that order. A drawn point is therefore scaled about the pivot
     * first, then rotated, then translated, and the pivot moves along with the translation.
     */
    private fun applyTransform(canvas: Canvas, node: JSONObject, rect: RectF) {
        val transform = node.optJSONObject("transform") ?: return
        val pivotX = rect.left + transform.optDouble("pivotX", (rect.width() / 2).toDouble()).toFloat()
        val pivotY = rect.top + transform.optDouble("pivotY", (rect.height() / 2).toDouble()).toFloat()
        val tx = transform.optDouble("translationX", 0.0).toFloat()
        val ty = transform.optDouble("translationY", 0.0).toFloat()
        // Zero translation, zero rotation and unit scale are skipped, so a transform object with
        // only default values leaves the canvas matrix unchanged.
        if (tx != 0f || ty != 0f) canvas.translate(tx, ty)

        val rotation = transform.optDouble("rotation", 0.0).toFloat()
        if (rotation != 0f) canvas.rotate(rotation, pivotX, pivotY)

        val scaleX = transform.optDouble("scaleX", 1.0).toFloat()
        val scaleY = transform.optDouble("scaleY", 1.0).toFloat()
        if (scaleX != 1f || scaleY != 1f) canvas.scale(scaleX, scaleY, pivotX, pivotY)
    }

    /**
     * Decides what kind of widget a node is, from its type, from the presence of checkbox or radio
     * info, or from class-name substrings. The when below is first-match, so checkbox beats radio
     * and radio beats the type-based cases.
     */
    private fun drawElement(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val type = node.optString("type", "view")
        val className = node.optString("className", "")
        val fullClassName = node.optString("fullClassName", "")

        val hasCheckboxInfo = node.has("checkboxInfo")
        val hasRadioInfo = node.has("radioInfo")

        // The class names are matched case-insensitively as substrings, so any class name
        // containing "CheckBox" counts, along with any node that carries checkboxInfo.
        val isCheckbox = type == "checkbox" ||
                         hasCheckboxInfo ||
                         className.contains("CheckBox", ignoreCase = true) ||
                         fullClassName.contains("CheckBox", ignoreCase = true)
        val isRadio = type == "radio" ||
                      hasRadioInfo ||
                      className.contains("RadioButton", ignoreCase = true) ||
                      fullClassName.contains("RadioButton", ignoreCase = true)
        // isButton matches any class name containing "Button", including "RadioButton". Radio
        // still wins in the when below. isButton only suppresses the generic background; the
        // drawButton branch itself is chosen by type=="button" alone.
        val isButton = type == "button" || className.contains("Button", ignoreCase = true)

        // Checkboxes, radios and buttons paint their own backgrounds (or none), so the generic
        // style background is drawn only for the other elements. It is always drawn before the
        // type-specific content.
        if (!isCheckbox && !isRadio && !isButton) {
            drawNodeBackground(canvas, node, rect, alpha)
        }

        when {
            isCheckbox -> drawCheckbox(canvas, node, rect, alpha, density)
            isRadio -> drawRadioButton(canvas, node, rect, alpha, density)
            // Text and input share one path. The default type "view" matches no branch, so a plain
            // view shows only its background.
            type == "text" || type == "input" -> drawTextElement(canvas, node, rect, alpha, density)
            type == "button" -> drawButton(canvas, node, rect, alpha, density)
            type == "image" -> drawImage(canvas, node, rect, alpha)
            type == "switch" -> drawSwitch(canvas, node, rect, alpha, density)
            type == "progress" || type == "slider" -> renderProgressBar(canvas, node, rect, alpha, density, type == "slider")
            type == "card" -> drawCard(canvas, node, rect, alpha, density)
            type == "webview" -> drawWebView(canvas, node, rect, alpha)
        }

        // The text-input-layout box is painted after and on top of whatever the type branch drew,
        // whatever the node's type.
        if (node.optBoolean("isTextInputLayout", false)) {
            drawTextInputLayout(canvas, node, rect, alpha, density)
        }
    }

    /**
     * Only "color", "gradient" and "drawable" draw anything. A missing style, missing background,
     * "none" or any other type leaves the area untouched.
     */
    private fun drawNodeBackground(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float) {
        val style = node.optJSONObject("style") ?: return
        val background = style.optJSONObject("background") ?: return
        val bgType = background.optString("type", "none")

        if (bgType == "none") return

        // The uniform radius and the per-corner radii are passed to the color and gradient paths.
        // The drawable path ignores both and finds its own radius through getCornerRadius.
        val cornerRadius = background.optDouble("cornerRadius", 0.0).toFloat()
        val cornerRadii = background.optJSONObject("cornerRadii")

        val paint = Paint().apply {
            isAntiAlias = true
            this.style = Paint.Style.FILL
        }

        when (bgType) {
            "color" -> {
                // A missing color falls back to white. A color that cannot be parsed becomes
                // transparent through parseColorWithAlpha, so nothing visible is drawn.
                val colorHex = background.optString("color", "#FFFFFF")
                paint.color = parseColorWithAlpha(colorHex, alpha)
                drawRoundedRect(canvas, rect, cornerRadius, cornerRadii, paint)
            }

            "gradient" -> {
                drawBackgroundFill(canvas, background, rect, cornerRadius, cornerRadii, paint, alpha)
            }

            "drawable" -> {
                drawBackground(canvas, background, rect, alpha)
            }
        }
    }

    /**
     * Fills with solidColor when present, otherwise with a gradient of at least two colors, and
     * then strokes the border on top. A gradient background with neither a solid color nor two
     * colors gets no fill, but its stroke may still be drawn.
     */
    private fun drawBackgroundFill(
        canvas: Canvas,
        background: JSONObject,
        rect: RectF,
        cornerRadius: Float,
        cornerRadii: JSONObject?,
        paint: Paint,
        alpha: Float
    ) {
        // The null fallback makes solidColor null only when the key is absent, which is the case
        // that selects the gradient path.
        val solidColor = background.optString("solidColor", null)
        if (solidColor != null) {
            paint.color = parseColorWithAlpha(solidColor, alpha)
            drawRoundedRect(canvas, rect, cornerRadius, cornerRadii, paint)
        } else {
            val colorsArray = background.optJSONArray("colors")
            if (colorsArray != null && colorsArray.length() >= 2) {
                // Each gradient stop gets the node alpha multiplied in, and missing entries
                // default to white. Passing null positions spaces the stops evenly.
                val colors = IntArray(colorsArray.length()) { i ->
                    parseColorWithAlpha(colorsArray.optString(i, "#FFFFFF"), alpha)
                }

                val gradientType = background.optString("gradientType", "linear")
                // Radial gradients use half the longer side as the radius, so a 200x80 rect gets a
                // radius of 100. Sweep gradients turn around the center. Any other value gives a
                // top-to-bottom linear gradient.
                val shader = when (gradientType) {
                    "radial" -> RadialGradient(
                        rect.centerX(), rect.centerY(),
                        maxOf(rect.width(), rect.height()) / 2,
                        colors, null, Shader.TileMode.CLAMP
                    )
                    "sweep" -> SweepGradient(rect.centerX(), rect.centerY(), colors, null)
                    else -> LinearGradient(
                        rect.left, rect.top,
                        rect.left, rect.bottom,
                        colors, null, Shader.TileMode.CLAMP
                    )
                }
                // The shader is attached to the paint that drawNodeBackground created for this one
                // call, so it does not carry over to other nodes.
                paint.shader = shader
                drawRoundedRect(canvas, rect, cornerRadius, cornerRadii, paint)
            }
        }

        val strokeWidth = background.optInt("strokeWidth", 0)
        // The border needs both a positive width and a strokeColor. An Android stroke is centred
        // on the path, so half of its width falls outside the rect.
        if (strokeWidth > 0) {
            val strokeColor = background.optString("strokeColor", null)
            if (strokeColor != null) {
                val borderPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    this.strokeWidth = strokeWidth.toFloat()
                    color = parseColorWithAlpha(strokeColor, alpha)
                }
                drawRoundedRect(canvas, rect, cornerRadius, cornerRadii, borderPaint)
            }
        }
    }

    /**
     * Used only by drawButton. It takes the first layer key that is present, in the order
     * baseLayer, innerDrawable, topLayer, currentState. If that layer yields no color, the next
     * keys are not tried; light gray is painted instead. The radius always comes from the caller.
     */
    private fun drawBackgroundWithRadius(canvas: Canvas, background: JSONObject, rect: RectF, alpha: Float, cornerRadius: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        val colorHex = when {
            background.has("baseLayer") -> {
                getLayerColor(background.optJSONObject("baseLayer"))
            }
            background.has("innerDrawable") -> {
                getLayerColor(background.optJSONObject("innerDrawable"))
            }
            background.has("topLayer") -> {
                getLayerColor(background.optJSONObject("topLayer"))
            }
            background.has("currentState") -> {
                getLayerColor(background.optJSONObject("currentState"))
            }
            else -> null
        }

        if (colorHex != null) {
            paint.color = parseColorWithAlpha(colorHex, alpha)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            return
        }

        paint.color = Color.argb((alpha * 255).toInt(), 220, 220, 220) // Light gray fallback
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    /**
     * Drawable backgrounds use the same layer order as drawBackgroundWithRadius, plus tintColor
     * and filterColor as later choices. When no color is found at all, nothing is drawn: neither
     * fill nor border, and there is no gray fallback.
     */
    private fun drawBackground(canvas: Canvas, background: JSONObject, rect: RectF, alpha: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        val colorHex = when {
            background.has("baseLayer") -> getLayerColor(background.optJSONObject("baseLayer"))
            background.has("innerDrawable") -> getLayerColor(background.optJSONObject("innerDrawable"))
            background.has("topLayer") -> getLayerColor(background.optJSONObject("topLayer"))
            background.has("currentState") -> getLayerColor(background.optJSONObject("currentState"))
            background.has("tintColor") -> background.optString("tintColor")
            background.has("filterColor") -> background.optString("filterColor")
            else -> null
        }

        if (colorHex != null) {
            paint.color = parseColorWithAlpha(colorHex, alpha)
            val cornerRadius = getCornerRadius(background)
            // A positive radius from getCornerRadius, whether found in a nested layer or on the
            // background itself, gives rounded corners. Otherwise the corners are square.
            if (cornerRadius > 0) canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            else canvas.drawRect(rect, paint)

            // The border is found independently of the fill color, by searching the background and
            // then its layers. It is only drawn when a fill color was also found.
            val borderInfo = findStrokeSpec(background)
            if (borderInfo != null) {
                val (strokeWidth, borderColor) = borderInfo
                val borderPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    this.strokeWidth = strokeWidth.toFloat()
                    color = parseColorWithAlpha(borderColor, alpha)
                }
                if (cornerRadius > 0) canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint)
                else canvas.drawRect(rect, borderPaint)
            }
        }
    }

    /**
     * Resolves a color string by priority: color, then solidColor, then the first gradient stop,
     * then nested layers in the same key order. The first key present decides the result. For
     * example, a layer with a baseLayer that has no color returns null even if its topLayer has
     * one.
     */
    private fun getLayerColor(layer: JSONObject?): String? {
        if (layer == null) return null

        if (layer.has("color")) return layer.optString("color")
        if (layer.has("solidColor")) return layer.optString("solidColor")
        if (layer.has("colors")) {
            val colorsArray = layer.optJSONArray("colors")
            return colorsArray?.optString(0) // Use first color for gradients
        }

        // Recurse through nested layers
        if (layer.has("baseLayer")) return getLayerColor(layer.optJSONObject("baseLayer"))
        if (layer.has("innerDrawable")) return getLayerColor(layer.optJSONObject("innerDrawable"))
        if (layer.has("topLayer")) return getLayerColor(layer.optJSONObject("topLayer"))
        if (layer.has("currentState")) return getLayerColor(layer.optJSONObject("currentState"))

        return null
    }

    /**
     * Searches depth-first in layer-key order and returns the first positive radius it finds. If
     * baseLayer has radius 0 but its nested innerDrawable has 8, the result is 8, before topLayer
     * is examined. Only when no layer has a positive radius does it fall back to the background's
     * own cornerRadius, with a default of 0.
     */
    private fun getCornerRadius(background: JSONObject): Float {
        val layerKeys = listOf("baseLayer", "innerDrawable", "topLayer", "currentState")
        for (key in layerKeys) {
            val layer = background.optJSONObject(key)
            if (layer != null) {
                val radius = layer.optDouble("cornerRadius", 0.0).toFloat()
                if (radius > 0) return radius
                val nestedRadius = getCornerRadius(layer)
                if (nestedRadius > 0) return nestedRadius
            }
        }
        return background.optDouble("cornerRadius", 0.0).toFloat()
    }

    /**
     * The background's own width and color win when both are set. Otherwise nested layers are
     * searched depth-first in key order. The result pairs a width in pixels with an unparsed color
     * string, and null means no border.
     */
    private fun findStrokeSpec(background: JSONObject): Pair<Int, String>? {
        val width = background.optInt("strokeWidth", 0)
        val color = background.optString("strokeColor", null)
        if (width > 0 && color != null) return Pair(width, color)

        val keys = listOf("baseLayer", "innerDrawable", "topLayer", "currentState")
        for (key in keys) {
            val layer = background.optJSONObject(key)
            if (layer != null) {
                val nested = findStrokeSpec(layer)
                if (nested != null) return nested
            }
        }
        return null
    }

    /**
     * The cornerRadii object takes precedence over the uniform radius whenever it is present, even
     * if all its values are zero, which gives square corners through a path.
     */
    private fun drawRoundedRect(canvas: Canvas, rect: RectF, uniformRadius: Float, cornerRadii: JSONObject?, paint: Paint) {
        if (cornerRadii != null) {
            val path = Path()
            // addRoundRect expects eight values, an x and a y radius for each corner, going
            // clockwise from top-left. Each corner repeats its single value, so every corner is
            // circular.
            val radii = floatArrayOf(
                cornerRadii.optDouble("topLeft", 0.0).toFloat(),
                cornerRadii.optDouble("topLeft", 0.0).toFloat(),
                cornerRadii.optDouble("topRight", 0.0).toFloat(),
                cornerRadii.optDouble("topRight", 0.0).toFloat(),
                cornerRadii.optDouble("bottomRight", 0.0).toFloat(),
                cornerRadii.optDouble("bottomRight", 0.0).toFloat(),
                cornerRadii.optDouble("bottomLeft", 0.0).toFloat(),
                cornerRadii.optDouble("bottomLeft", 0.0).toFloat()
            )
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        } else if (uniformRadius > 0) {
            canvas.drawRoundRect(rect, uniformRadius, uniformRadius, paint)
        } else {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * Card settings come from cardInfo, or else from the style background. Because drawElement has
     * already painted the generic background, this draws on top of it. It paints two shadow
     * layers, then the card body, then a thin outline.
     */
    private fun drawCard(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val card = node.optJSONObject("cardInfo")
            ?: node.optJSONObject("style")?.optJSONObject("background")
            ?: return

        val bgColor = card.optString("cardBackgroundColor", "#FFFFFF")
        val cornerRadius = card.optDouble("cardCornerRadius", 0.0).toFloat()
        val elevation = card.optDouble("cardElevation", 0.0).toFloat()

        val cardRect = RectF(rect)

        // Elevation is clamped to 0..8*density. With density 2 and elevation 20, the result is 16:
        // the horizontal spread is 8 and the vertical spread 4.8. The ambient shadow then extends
        // 8 to each side, 4.8 above and 12.8 below. The key shadow runs from 4.8 below the top to
        // 19.2 below the bottom.
        val clampedElevation = elevation.coerceIn(0f, 8f * density)

        if (clampedElevation > 0) {
            val horizontalSpread = 0.5f * clampedElevation
            val verticalSpread = 0.3f * clampedElevation

            val ambientShadowRect = RectF(
                cardRect.left - horizontalSpread,
                cardRect.top - verticalSpread,
                cardRect.right + horizontalSpread,
                cardRect.bottom + 0.8f * clampedElevation
            )

            val ambientPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                // The shadow opacities are 15 (ambient) and 28 (key) out of 255, scaled by node
                // alpha. Both are drawn before the body so the card covers their centres and only
                // the edges show.
                color = Color.argb(((15).toFloat() * alpha).toInt(), 0, 0, 0)
            }
            val ambientRadius = cornerRadius + verticalSpread
            canvas.drawRoundRect(ambientShadowRect, ambientRadius, ambientRadius, ambientPaint)

            val keyShadowRect = RectF(
                cardRect.left,
                cardRect.top + verticalSpread,
                cardRect.right,
                cardRect.bottom + clampedElevation * 1.2f
            )

            val keyPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = Color.argb(((28).toFloat() * alpha).toInt(), 0, 0, 0)
            }
            canvas.drawRoundRect(keyShadowRect, cornerRadius, cornerRadius, keyPaint)
        }

        val bgPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = parseColorWithAlpha(bgColor, alpha)
        }

        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, bgPaint)

        val outlinePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // The outline is at least one pixel wide, or density pixels on denser screens. Its
            // alpha is 46 out of 255, scaled by node alpha.
            strokeWidth = maxOf(1f, density)
            color = Color.argb(((alpha * 46)).toInt(), 0, 0, 0)
        }
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, outlinePaint)
    }

    /**
     * Returns the rectangle left for text. With no compound drawables it returns the input rect
     * unchanged, and getTextBounds then applies the padding. With drawables, the padding is
     * applied here and getTextBounds returns the result as is. Either way the padding is applied
     * exactly once.
     */
    private fun drawCompoundDrawables(
        canvas: Canvas,
        node: JSONObject,
        rect: RectF,
        alpha: Float,
        compoundDrawables: JSONObject?,
        drawablePadding: Int
    ): RectF {
        if (compoundDrawables == null) return rect

        val style = node.optJSONObject("style")
        val padding = style?.optJSONObject("padding")
        val padLeft = padding?.optInt("left", 0) ?: 0
        val padTop = padding?.optInt("top", 0) ?: 0
        val padRight = padding?.optInt("right", 0) ?: 0
        val padBottom = padding?.optInt("bottom", 0) ?: 0
        val textRect = RectF(
            rect.left + padLeft,
            rect.top + padTop,
            rect.right - padRight,
            rect.bottom - padBottom
        )

        // Both helpers shrink the same textRect in place, so the returned rect excludes every
        // drawn icon and the spacing after it.
        drawHorizontalCompoundDrawables(canvas, compoundDrawables, rect, alpha, drawablePadding, textRect)
        drawVerticalCompoundDrawables(canvas, compoundDrawables, rect, alpha, drawablePadding, textRect)
        return textRect
    }

    private fun drawHorizontalCompoundDrawables(
        canvas: Canvas,
        compoundDrawables: JSONObject,
        rect: RectF,
        alpha: Float,
        drawablePadding: Int,
        textRect: RectF
    ) {
        // The left icon sits at the padded left edge and is centred vertically on the full node
        // rect. The text area then moves right by the icon width plus the padding. For example,
        // padLeft 16, icon width 24 and padding 8 on a rect starting at 0 put the icon at 16..40
        // and the text at 48.
        compoundDrawables.optJSONObject("left")?.let { drawable ->
            val w = drawable.optInt("width", 0).toFloat()
            val h = drawable.optInt("height", 0).toFloat()
            if (w > 0 && h > 0) {
                drawDrawable(canvas, drawable, RectF(textRect.left, rect.centerY() - h/2, textRect.left + w, rect.centerY() - h/2 + h), alpha)
                textRect.left += w + drawablePadding
            }
        }
        // The right icon mirrors the left one: it is flush with the padded right edge, and the
        // text area shrinks from the right by its width plus the padding.
        compoundDrawables.optJSONObject("right")?.let { drawable ->
            val w = drawable.optInt("width", 0).toFloat()
            val h = drawable.optInt("height", 0).toFloat()
            if (w > 0 && h > 0) {
                drawDrawable(canvas, drawable, RectF(textRect.right - w, rect.centerY() - h/2, textRect.right, rect.centerY() - h/2 + h), alpha)
                textRect.right -= w + drawablePadding
            }
        }
    }

    private fun drawVerticalCompoundDrawables(
        canvas: Canvas,
        compoundDrawables: JSONObject,
        rect: RectF,
        alpha: Float,
        drawablePadding: Int,
        textRect: RectF
    ) {
        // Top and bottom icons are centred horizontally on the full node rect rather than on the
        // text area. The text area shrinks vertically by each icon's height plus the padding.
        // Icons with zero width or height are ignored.
        compoundDrawables.optJSONObject("top")?.let { drawable ->
            val w = drawable.optInt("width", 0).toFloat()
            val h = drawable.optInt("height", 0).toFloat()
            if (w > 0 && h > 0) {
                drawDrawable(canvas, drawable, RectF(rect.centerX() - w/2, textRect.top, rect.centerX() - w/2 + w, textRect.top + h), alpha)
                textRect.top += h + drawablePadding
            }
        }
        compoundDrawables.optJSONObject("bottom")?.let { drawable ->
            val w = drawable.optInt("width", 0).toFloat()
            val h = drawable.optInt("height", 0).toFloat()
            if (w > 0 && h > 0) {
                drawDrawable(canvas, drawable, RectF(rect.centerX() - w/2, textRect.bottom - h, rect.centerX() - w/2 + w, textRect.bottom), alpha)
                textRect.bottom -= h + drawablePadding
            }
        }
    }

    /**
     * A bitmap is decoded from the drawable's base64 data, stretched into the target rect, and
     * recycled straight away because it is created for this one draw. Missing or undecodable data
     * gives a gray placeholder box at alpha 100 out of 255, scaled by node alpha.
     */
    private fun drawDrawable(canvas: Canvas, drawableInfo: JSONObject, rect: RectF, alpha: Float) {
        val base64Data = drawableInfo.optString("imageData", null)
        if (base64Data != null && base64Data.isNotEmpty()) {
            val bitmap = decodeBase64Image(base64Data)
            if (bitmap != null) {
                val paint = Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                    this.alpha = (alpha * 255).toInt()
                }
                canvas.drawBitmap(bitmap, null, rect, paint)
                bitmap.recycle()
                return
            }
        }

        val placeholderPaint = Paint().apply {
            isAntiAlias = true
            color = Color.argb((alpha * 100).toInt(), 150, 150, 150)
            style = Paint.Style.FILL
        }
        canvas.drawRect(rect, placeholderPaint)
    }

    /**
     * Builds the paint for wrapped text. The alpha set first is replaced when color is assigned,
     * so the final opacity is the text color's own alpha times the node alpha. The default text
     * size is 14*density, and typography sizes are used as pixels. Letter spacing is in ems, as
     * Paint defines it.
     */
    private fun createTextPaint(typography: JSONObject?, textAppearance: JSONObject?, alpha: Float, density: Float): Paint {
        return Paint().apply {
            isAntiAlias = true
            this.alpha = (255 * alpha).toInt()

            textSize = typography?.optDouble("textSize", (14 * density).toDouble())?.toFloat()
                ?: (14 * density)

            val colorStateList = textAppearance?.optString("textColor", "#000000") ?: "#000000"
            color = parseColorWithAlpha(colorStateList, alpha)

            val textTypeface = typography?.optJSONObject("typeface")
            val isBold = textTypeface?.optBoolean("isBold", false) ?: false
            val isItalic = textTypeface?.optBoolean("isItalic", false) ?: false
            // Styles are derived from the default typeface only, so a font family in the snapshot
            // does not affect the result. Only the bold and italic flags are honoured.
            typeface = when {
                isBold && isItalic -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
                isBold -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                isItalic -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                else -> Typeface.DEFAULT
            }

            val paintFlags = typography?.optJSONObject("paintFlags")
            isUnderlineText = paintFlags?.optBoolean("isUnderline", false) ?: false
            isStrikeThruText = paintFlags?.optBoolean("isStrikeThrough", false) ?: false

            val letterSpacingValue = typography?.optDouble("letterSpacing", 0.0)?.toFloat() ?: 0f
            letterSpacing = letterSpacingValue
        }
    }

    /**
     * The padding is skipped when compound drawables exist, because drawCompoundDrawables has
     * already applied it to the rect passed in.
     */
    private fun getTextBounds(node: JSONObject, rect: RectF, compoundDrawables: JSONObject?): RectF {
        if (compoundDrawables != null) return rect

        val style = node.optJSONObject("style")
        val padding = style?.optJSONObject("padding")
        val padLeft = padding?.optInt("left", 0) ?: 0
        val padTop = padding?.optInt("top", 0) ?: 0
        val padRight = padding?.optInt("right", 0) ?: 0
        val padBottom = padding?.optInt("bottom", 0) ?: 0

        return RectF(
            rect.left + padLeft,
            rect.top + padTop,
            rect.right - padRight,
            rect.bottom - padBottom
        )
    }

    /**
     * Draws plain text: it wraps each newline-separated paragraph to the box width, caps the
     * number of lines at maxLines, places the block vertically by gravity, and draws each line
     * clipped to the box. Lines that are still too wide get an ellipsis.
     */
    private fun drawTextLines(
        canvas: Canvas,
        text: String,
        paint: Paint,
        rect: RectF,
        gravity: String,
        textAlignment: String,
        textLayout: JSONObject?
    ) {
        // Gravity is matched by substring, so a gravity of just "center" matches neither
        // "center_horizontal" nor "center_vertical" and is laid out top-left. The textAlignment
        // values "center", "text_end" and "view_end" override gravity horizontally.
        val centerH = textAlignment == "center" || gravity.contains("center_horizontal")
        val right = textAlignment == "text_end" || textAlignment == "view_end" || gravity.contains("right")
        paint.textAlign = when {
            centerH -> Paint.Align.CENTER
            right -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }

        // The x coordinate is the anchor that Paint.Align expects: the left edge, the centre, or
        // the right edge of the box.
        val x = when (paint.textAlign) {
            Paint.Align.CENTER -> rect.centerX()
            Paint.Align.RIGHT -> rect.right
            else -> rect.left
        }

        val fm = paint.fontMetrics
        val lineHeight = fm.descent - fm.ascent
        val lineSpacingExtra = textLayout?.optDouble("lineSpacingExtra", 0.0)?.toFloat() ?: 0f
        val maxLines = textLayout?.optInt("maxLines", Int.MAX_VALUE) ?: Int.MAX_VALUE

        // A maxLines of zero or less means no limit.
        val effectiveMax = if (maxLines > 0) maxLines else Int.MAX_VALUE
        val width = rect.width()
        val paragraphs = text.split("\n")

        val lines = mutableListOf<String>()
        // The cap counts lines across all paragraphs. Once it is reached, the outer loop stops, so
        // later paragraphs are dropped entirely.
        outer@for (paragraph in paragraphs) {
            val wrapped = wrapText(paragraph, paint, width)
            for (ln in wrapped) {
                lines.add(ln)
                if (lines.size >= effectiveMax) break@outer
            }
        }

        if (lines.isEmpty()) return

        // For example, three lines at lineHeight 20 with 4 extra spacing give 3*20 + 2*4 = 68. The
        // extra spacing only goes between lines.
        val totalHeight = lines.size * lineHeight + (lines.size - 1).coerceAtLeast(0) * lineSpacingExtra

        // Centred and bottom blocks are never pushed above the box top, so text that overflows
        // runs off the bottom instead. Subtracting fm.ascent, which is negative, turns the
        // computed top into the first baseline.
        var y = when {
            gravity.contains("center_vertical") -> {
                val top = rect.centerY() - totalHeight / 2
                top.coerceAtLeast(rect.top)
            }
            gravity.contains("bottom") -> {
                val top = rect.bottom - totalHeight
                top.coerceAtLeast(rect.top)
            }
            else -> rect.top
        } - fm.ascent

        canvas.save()
        canvas.clipRect(rect)
        for (ln0 in lines) {
            // Drawing stops at the first line whose top would reach the bottom edge. A partly
            // visible last line is still drawn and is cut by the clip.
            if ((y + fm.ascent) >= rect.bottom) break
            var ln = ln0
            val w = paint.measureText(ln)
            // Lines that wrapText left wider than the box, such as whole text returned when the
            // width is zero or below, are shortened to end with "...".
            if (w > width) ln = ellipsize(ln, paint, width)
            canvas.drawText(ln, x, y, paint)
            y += lineHeight + lineSpacingExtra
        }
        canvas.restore()
    }

    /**
     * Uses the same horizontal rules as drawTextLines. drawTextElement uses styled runs only when
     * this returns true, because drawStyledText always lays text out from the left edge.
     */
    private fun isLeftAligned(gravity: String, textAlignment: String): Boolean {
        val centerH = textAlignment == "center" || gravity.contains("center_horizontal")
        val right = textAlignment == "text_end" || textAlignment == "view_end" || gravity.contains("right")
        return !centerH && !right
    }

    /**
     * Draws text with per-character colors. Each paragraph goes on a single line with no wrapping.
     * Consecutive characters of the same color are drawn as one segment, and drawing of a line
     * stops once x passes the right edge. Anything past the edge is hidden only by the clips set
     * in renderNode.
     */
    private fun drawStyledText(
        canvas: Canvas,
        text: String,
        runs: JSONArray,
        basePaint: Paint,
        rect: RectF,
        textLayout: JSONObject?,
        gravity: String,
        alpha: Float
    ) {
        val n = text.length
        if (n == 0) return
        // Every character starts with the base color. Later runs overwrite earlier ones where they
        // overlap.
        val colors = IntArray(n) { basePaint.color }
        for (i in 0 until runs.length()) {
            val r = runs.optJSONObject(i) ?: continue
            val start = r.optInt("start", -1)
            val end = r.optInt("end", -1)
            val c = r.optString("color", "")
            // Runs are half-open: start 2 and end 5 on "Hello" recolor indexes 2, 3 and 4. A run
            // that is out of range, empty, reversed or has no color is ignored as a whole.
            if (start in 0 until n && end in 1..n && start < end && c.isNotEmpty()) {
                val col = parseColorWithAlpha(c, alpha)
                for (k in start until end) colors[k] = col
            }
        }

        // A separate left-aligned copy of the base paint is used so that segments can be laid end
        // to end by advancing x by their measured width, and so that changing the color per
        // segment leaves basePaint untouched.
        val tmpPaint = Paint(basePaint).apply { textAlign = Paint.Align.LEFT }
        val fm = tmpPaint.fontMetrics
        val lineHeight = fm.descent - fm.ascent
        // Vertical gravity positions only the first baseline. A centred paragraph has its single
        // line centred, and any later paragraphs continue downward from there.
        var y = when {
            gravity.contains("center_vertical") -> rect.centerY() - ((fm.descent + fm.ascent) / 2f)
            gravity.contains("bottom") -> rect.bottom - fm.descent
            else -> rect.top - fm.ascent
        }

        val maxLines = textLayout?.optInt("maxLines", Int.MAX_VALUE) ?: Int.MAX_VALUE
        val lineSpacingExtra = textLayout?.optDouble("lineSpacingExtra", 0.0)?.toFloat() ?: 0f

        val paragraphs = text.split("\n")
        var offset = 0
        var drawn = 0
        for (para in paragraphs) {
            // A maxLines of 0 or less means no limit, as in drawTextLines.
            if (maxLines > 0 && drawn >= maxLines) break
            // A paragraph whose descent would pass the bottom is skipped, but y, offset and drawn
            // still advance, so the layout of what follows does not shift.
            if (y + fm.descent <= rect.bottom) {
                var x = rect.left
                var i = 0
                // For "abXY" with ab red and XY blue, the inner scan stops at X, so "ab" is drawn
                // red, x advances by its width, and then "XY" is drawn blue.
                while (i < para.length && x < rect.right) {
                    val idxInText = offset + i
                    val color = if (idxInText in colors.indices) colors[idxInText] else basePaint.color
                    var j = i + 1
                    while (j < para.length) {
                        val ji = offset + j
                        val cj = if (ji in colors.indices) colors[ji] else basePaint.color
                        if (cj != color) break
                        j++
                    }
                    val segment = para.substring(i, j)
                    tmpPaint.color = color
                    canvas.drawText(segment, x, y, tmpPaint)
                    x += tmpPaint.measureText(segment)
                    i = j
                }
            }
            y += lineHeight + lineSpacingExtra
            // The +1 accounts for the newline removed by split, keeping offset aligned with
            // indexes in the full text and therefore in colors.
            offset += para.length + 1
            drawn += 1
        }
    }

    /**
     * Used for the toolbar title color. Unlike parseColorWithAlpha it applies no node alpha and
     * writes no log, and null lets the caller use its default.
     */
    private fun parseColorOrNull(colorString: String): Int? {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Removes characters one at a time from the end until the prefix plus "..." fits. The text is
     * returned unchanged only when the full text plus the ellipsis fits. If no prefix fits, the
     * result is "..." alone. Each step measures the text again, so the cost grows with the length
     * of the text.
     */
    private fun ellipsize(text: String, paint: Paint, maxWidth: Float): String {
        val ellipsis = "..."
        val ellW = paint.measureText(ellipsis)
        if (maxWidth <= ellW) return ellipsis
        var end = text.length
        while (end > 0) {
            val sub = text.substring(0, end)
            val w = paint.measureText(sub) + ellW
            if (w <= maxWidth) break
            end--
        }
        return if (end >= text.length) text else text.substring(0, end) + ellipsis
    }

    /**
     * Greedy word wrap on single spaces. A word wider than the box is broken by characters, and
     * each chunk keeps at least one character even if that character alone is too wide. Text that
     * already fits, or a width of zero or less, comes back as one unsplit line. Empty text gives
     * one empty line so that a blank paragraph still takes up a line.
     */
    private fun wrapText(text: String, paint: Paint, maxWidth: Float): List<String> {
        if (text.isEmpty()) return listOf("")
        if (maxWidth <= 0f || paint.measureText(text) <= maxWidth) return listOf(text)

        val lines = mutableListOf<String>()
        val words = text.split(" ")
        var current = StringBuilder()
        for (w in words) {
            val candidate = if (current.isEmpty()) w else current.toString() + " " + w
            if (paint.measureText(candidate) <= maxWidth) {
                current = StringBuilder(candidate)
            } else {
                // The pending line is flushed first. The long word is then split, and its last
                // chunk becomes the current line, so the next word may join that chunk.
                if (paint.measureText(w) > maxWidth) {
                    if (current.isNotEmpty()) lines.add(current.toString())
                    var chunk = StringBuilder()
                    for (ch in w) {
                        val next = chunk.toString() + ch
                        if (chunk.isNotEmpty() && paint.measureText(next) > maxWidth) {
                            lines.add(chunk.toString())
                            chunk = StringBuilder()
                        }
                        chunk.append(ch)
                    }
                    current = chunk
                } else {
                    // This branch always has a non-empty current line. With an empty current line
                    // the candidate is the word itself, and a word that fails the fit test takes
                    // the long-word branch above.
                    lines.add(current.toString())
                    current = StringBuilder(w)
                }
            }
        }
        if (current.isNotEmpty()) lines.add(current.toString())
        return if (lines.isEmpty()) listOf(text) else lines
    }

    /**
     * Buttons skip the generic background, and this method decides the painted area and the fill.
     * The inset priority is buttonInfo insets, then background visualInsets, then a fixed ripple
     * inset of 4dp horizontally and 6dp vertically, then the full rect. With density 2.75 the
     * ripple insets come to 11 and 16 pixels.
     */
    private fun drawButton(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val style = node.optJSONObject("style")
        val bg = style?.optJSONObject("background")
        val bgType = bg?.optString("type", "none") ?: "none"

        val buttonInfo = node.optJSONObject("buttonInfo")
        val insets = buttonInfo?.optJSONObject("insets")
        val visualInsets = bg?.optJSONObject("visualInsets")
        val rippleLeft = (4 * density).toInt()
        val rippleTop = (6 * density).toInt()

        val drawRect = when {
            insets != null -> RectF(
                rect.left + insets.optInt("left", 0),
                rect.top + insets.optInt("top", 0),
                rect.right - insets.optInt("right", 0),
                rect.bottom - insets.optInt("bottom", 0)
            )
            visualInsets != null -> RectF(
                rect.left + visualInsets.optInt("left", 0),
                rect.top + visualInsets.optInt("top", 0),
                rect.right - visualInsets.optInt("right", 0),
                rect.bottom - visualInsets.optInt("bottom", 0)
            )
            bgType == "drawable" && bg?.optBoolean("isRipple", false) == true -> RectF(
                rect.left + rippleLeft,
                rect.top + rippleTop,
                rect.right - rippleLeft,
                rect.bottom - rippleTop
            )
            else -> rect
        }

        // Decides whether the background can supply its own color. Drawable backgrounds use the
        // same first-present layer rule as drawBackgroundWithRadius, and "card" always counts as
        // colored.
        val hasColor = when (bgType) {
            "color" -> true
            "gradient" -> {
                val solid = bg?.optString("solidColor", null)
                val arr = bg?.optJSONArray("colors")
                solid != null || (arr != null && arr.length() >= 2)
            }
            "drawable" -> {
                val colorHex = when {
                    bg?.has("baseLayer") == true -> getLayerColor(bg.optJSONObject("baseLayer"))
                    bg?.has("innerDrawable") == true -> getLayerColor(bg.optJSONObject("innerDrawable"))
                    bg?.has("topLayer") == true -> getLayerColor(bg.optJSONObject("topLayer"))
                    bg?.has("currentState") == true -> getLayerColor(bg.optJSONObject("currentState"))
                    else -> null
                }
                colorHex != null
            }
            "card" -> true
            else -> false
        }

        // When buttonInfo exists, its cornerRadius is read with no default, so an absent value
        // gives 0. The baseLayer radius defaults to 4 pixels, not scaled by density. The last
        // fallback is 4*density.
        val radius = if (buttonInfo != null) {
            buttonInfo.optInt("cornerRadius").toFloat()
        } else if (bg != null) {
            val base = bg.optJSONObject("baseLayer")
            if (base != null) base.optDouble("cornerRadius", 4.0).toFloat() else 4f * density
        } else {
            4f * density
        }

        // Backgrounds without a resolvable color get a light gray (220) rounded fill inside the
        // inset area.
        if (!hasColor) {
            val bgPaint = Paint().apply {
                isAntiAlias = true
                color = Color.argb((alpha * 255).toInt(), 220, 220, 220)
                this.style = Paint.Style.FILL
            }
            canvas.drawRoundRect(drawRect, radius, radius, bgPaint)
        }

        // A colored background is painted here only when one of the inset cases applies. With a
        // color and no inset, only the text is drawn. bg is non-null here because hasColor can
        // only be true when bgType was read from a non-null background.
        if (hasColor && (insets != null || visualInsets != null || (bgType == "drawable" && bg?.optBoolean("isRipple", false) == true))) {
            drawBackgroundWithRadius(canvas, bg!!, drawRect, alpha, radius)
        }

        // The label is laid out against the full node rect, not the inset area.
        drawTextElement(canvas, node, rect, alpha, density)
    }

    /**
     * Nothing is drawn unless the node reports that it has a drawable. Missing data, or data that
     * will not decode, gives the gray placeholder, and a decode failure also logs the position and
     * data length.
     */
    private fun drawImage(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float) {
        val imageInfo = node.optJSONObject("imageInfo") ?: return

        if (!imageInfo.optBoolean("hasDrawable", false)) return

        val base64Data = imageInfo.optString("imageData", null)
        if (base64Data == null || base64Data.isEmpty()) {
            drawPlaceholder(canvas, rect, alpha)
            return
        }

        val bitmap = decodeBase64Image(base64Data)
        if (bitmap != null) {
            val style = node.optJSONObject("style")
            val margin = style?.optJSONObject("margin")

            // For images no larger than 100x100 that have a positive margin, the rect is shrunk by
            // half of each margin. For example, an 80x80 image with a left margin of 16 moves its
            // left edge in by 8.
            val drawRect = if (rect.width() <= 100 && rect.height() <= 100 && margin != null) {
                val left = margin.optInt("left", 0).toFloat()
                val top = margin.optInt("top", 0).toFloat()
                val right = margin.optInt("right", 0).toFloat()
                val bottom = margin.optInt("bottom", 0).toFloat()

                if (left > 0 || top > 0 || right > 0 || bottom > 0) {
                    val scale = 0.5f
                    RectF(
                        rect.left + left * scale,
                        rect.top + top * scale,
                        rect.right - right * scale,
                        rect.bottom - bottom * scale
                    )
                } else {
                    rect
                }
            } else {
                rect
            }

            drawScaledBitmap(canvas, bitmap, drawRect, imageInfo, alpha)

            // Each decoded bitmap belongs to this call alone and is recycled right after drawing.
            bitmap.recycle()
        } else {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to decode image at (${rect.left.toInt()}, ${rect.top.toInt()}), dataLen=${base64Data.length}", SprigLoggingLevel.WARNING)
            drawPlaceholder(canvas, rect, alpha)
        }
    }

    /**
     * Invalid base64 throws and is logged at debug level. Bytes that decode but are not an image
     * make BitmapFactory return null with no log. Both cases give null.
     */
    private fun decodeBase64Image(base64Data: String): Bitmap? {
        return try {
            val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to decode base64 image: ${e.message}", SprigLoggingLevel.DEBUG)
            null
        }
    }

    /**
     * Follows the scale-type names used by ImageView. Unknown types behave like FIT_CENTER. CENTER
     * and MATRIX draw the bitmap at its own size, and no matrix is applied for MATRIX. Only
     * CENTER_CROP adds a clip of its own.
     */
    private fun drawScaledBitmap(canvas: Canvas, bitmap: Bitmap, rect: RectF, imageInfo: JSONObject, alpha: Float) {
        val scaleType = imageInfo.optString("scaleType", "FIT_CENTER")
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            this.alpha = (alpha * 255).toInt()
        }

        when (scaleType) {
            "FIT_CENTER", "CENTER_INSIDE" -> {
                // CENTER_INSIDE never enlarges: a bitmap that already fits keeps scale 1.
                // Otherwise the smaller ratio is used, so a 200x100 bitmap in a 100x100 rect
                // scales by 0.5 to 100x50 and sits 25 pixels from the top.
                val scale = if (scaleType == "CENTER_INSIDE" && bitmap.width <= rect.width() && bitmap.height <= rect.height()) {
                    1f
                } else {
                    minOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
                }
                val scaledWidth = bitmap.width * scale
                val scaledHeight = bitmap.height * scale
                val left = rect.left + (rect.width() - scaledWidth) / 2
                val top = rect.top + (rect.height() - scaledHeight) / 2
                val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
                canvas.drawBitmap(bitmap, null, destRect, paint)
            }

            "FIT_START" -> {
                val scale = minOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
                val scaledWidth = bitmap.width * scale
                val scaledHeight = bitmap.height * scale
                val destRect = RectF(rect.left, rect.top, rect.left + scaledWidth, rect.top + scaledHeight)
                canvas.drawBitmap(bitmap, null, destRect, paint)
            }

            "FIT_END" -> {
                val scale = minOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
                val scaledWidth = bitmap.width * scale
                val scaledHeight = bitmap.height * scale
                val left = rect.right - scaledWidth
                val top = rect.bottom - scaledHeight
                val destRect = RectF(left, top, rect.right, rect.bottom)
                canvas.drawBitmap(bitmap, null, destRect, paint)
            }

            "FIT_XY" -> {
                canvas.drawBitmap(bitmap, null, rect, paint)
            }

            "CENTER_CROP" -> {
                // The larger ratio fills the rect, and the overflow is clipped. A 200x100 bitmap
                // in a 100x100 rect scales by 1.0 and has 50 pixels trimmed from each side.
                val scale = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
                val scaledWidth = bitmap.width * scale
                val scaledHeight = bitmap.height * scale
                val left = rect.left + (rect.width() - scaledWidth) / 2
                val top = rect.top + (rect.height() - scaledHeight) / 2
                val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
                canvas.save()
                canvas.clipRect(rect)
                canvas.drawBitmap(bitmap, null, destRect, paint)
                canvas.restore()
            }

            "CENTER" -> {
                val left = rect.left + (rect.width() - bitmap.width) / 2
                val top = rect.top + (rect.height() - bitmap.height) / 2
                canvas.drawBitmap(bitmap, left, top, paint)
            }

            "MATRIX" -> {
                canvas.drawBitmap(bitmap, rect.left, rect.top, paint)
            }

            else -> {
                val scale = minOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
                val scaledWidth = bitmap.width * scale
                val scaledHeight = bitmap.height * scale
                val left = rect.left + (rect.width() - scaledWidth) / 2
                val top = rect.top + (rect.height() - scaledHeight) / 2
                val destRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
                canvas.drawBitmap(bitmap, null, destRect, paint)
            }
        }
    }

    /**
     * The image placeholder is a light gray box with an outlined square icon whose side is 30% of
     * the shorter rect side (18 for a 100x60 rect), crossed by a diagonal from bottom-left to
     * top-right.
     */
    private fun drawPlaceholder(canvas: Canvas, rect: RectF, alpha: Float) {
        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.argb((alpha * 200).toInt(), 200, 200, 200)
            style = Paint.Style.FILL
        }
        canvas.drawRect(rect, paint)

        val borderPaint = Paint().apply {
            isAntiAlias = true
            color = Color.argb((alpha * 255).toInt(), 150, 150, 150)
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        val size = minOf(rect.width(), rect.height()) * 0.3f
        val iconRect = RectF(
            rect.centerX() - size / 2,
            rect.centerY() - size / 2,
            rect.centerX() + size / 2,
            rect.centerY() + size / 2
        )
        canvas.drawRect(iconRect, borderPaint)
        canvas.drawLine(iconRect.left, iconRect.bottom, iconRect.right, iconRect.top, borderPaint)
    }

    /**
     * Draws a 20dp box at the left padding, centred vertically, and the label 12dp to its right.
     * When checked, the box is filled with the tint (or the default color) and a white check mark
     * is drawn. When unchecked, only a gray border is drawn. The default colors are opaque and
     * ignore node alpha, while a tint includes it.
     */
    private fun drawCheckbox(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val checkboxInfo = node.optJSONObject("checkboxInfo")
        val isChecked = checkboxInfo?.optBoolean("checked", false) ?: false
        val buttonTint = checkboxInfo?.optString("buttonTint")?.takeIf { it.isNotEmpty() }

        val style = node.optJSONObject("style")
        val padding = style?.optJSONObject("padding")
        val paddingLeft = padding?.optInt("left", 0)?.toFloat() ?: 0f

        val boxSize = 20f * density

        val boxLeft = rect.left + paddingLeft
        val boxTop = rect.centerY() - boxSize / 2
        val boxRect = RectF(boxLeft, boxTop, boxLeft + boxSize, boxTop + boxSize)

        val defaultBorderColor = Color.rgb(117, 117, 117) // Gray
        val checkedColor = if (buttonTint != null) parseColorWithAlpha(buttonTint, alpha) else Color.rgb(0, 150, 136) // Teal

        val cornerRadius = 3f * density

        if (isChecked) {
            val fillPaint = Paint().apply {
                isAntiAlias = true
                color = checkedColor
                this.style = Paint.Style.FILL
            }
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, fillPaint)

            val checkPaint = Paint().apply {
                isAntiAlias = true
                color = Color.WHITE
                this.style = Paint.Style.STROKE
                strokeWidth = 2.5f * density
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            // The check points are fractions of the box. With density 1 and the box at (0,0), the
            // path runs from (4,10) to (8,15) to (17,6).
            val checkPath = Path().apply {
                val startX = boxRect.left + boxSize * 0.2f
                val startY = boxRect.centerY()
                val midX = boxRect.left + boxSize * 0.4f
                val midY = boxRect.bottom - boxSize * 0.25f
                val endX = boxRect.right - boxSize * 0.15f
                val endY = boxRect.top + boxSize * 0.30f
                moveTo(startX, startY)
                lineTo(midX, midY)
                lineTo(endX, endY)
            }
            canvas.drawPath(checkPath, checkPaint)
        } else {
            val borderPaint = Paint().apply {
                isAntiAlias = true
                color = defaultBorderColor
                this.style = Paint.Style.STROKE
                strokeWidth = 2f * density
            }
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, borderPaint)
        }

        val textValue = node.optString("text", "")
        if (textValue.isNotEmpty()) {
            val textRect = RectF(boxRect.right + 12 * density, rect.top, rect.right, rect.bottom)
            drawLabel(canvas, node, textRect, alpha, density)
        }
    }

    /**
     * Draws a 20dp ring, with a filled inner dot when checked, and the label 12dp past the ring.
     * The ring color follows the checked state, and a tint applies only when checked.
     */
    private fun drawRadioButton(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val radioInfo = node.optJSONObject("radioInfo")
        val isChecked = radioInfo?.optBoolean("checked", false) ?: false
        val buttonTint = radioInfo?.optString("buttonTint")?.takeIf { it.isNotEmpty() }
        val textValue = node.optString("text", "")

        val style = node.optJSONObject("style")
        val padding = style?.optJSONObject("padding")
        val paddingLeft = padding?.optInt("left", 0)?.toFloat() ?: 0f

        val diameter = 20f * density
        val r = diameter / 2
        val cx = rect.left + paddingLeft + r
        val cy = rect.centerY()

        val defaultStroke = Color.rgb(117, 117, 117) // Gray
        val checkedColor = if (buttonTint != null) parseColorWithAlpha(buttonTint, alpha) else Color.rgb(0, 150, 136) // Teal
        val strokeColor = if (isChecked) checkedColor else defaultStroke

        val ringPaint = Paint().apply {
            isAntiAlias = true
            this.style = Paint.Style.STROKE
            strokeWidth = 2f * density
            color = strokeColor
        }
        // The radius is reduced by density so that the 2*density stroke, centred on the circle,
        // ends exactly at the nominal edge. With density 2 and r 20, the ring radius is 18 and the
        // outer edge of the stroke is at 20.
        canvas.drawCircle(cx, cy, r - density, ringPaint)

        if (isChecked) {
            val dotPaint = Paint().apply {
                isAntiAlias = true
                color = checkedColor
                this.style = Paint.Style.FILL
            }
            canvas.drawCircle(cx, cy, r * 0.5f, dotPaint)
        }

        if (textValue.isNotEmpty()) {
            val textRect = RectF(rect.left + paddingLeft + diameter + 12 * density, rect.top, rect.right, rect.bottom)
            drawLabel(canvas, node, textRect, alpha, density)
        }
    }

    /**
     * Draws a 36x14dp track 8dp inside the right edge and a 10dp-radius thumb at the track's end.
     * Because the thumb radius is larger than half the track height, the thumb overhangs the
     * track. The node's text is drawn in the area left of the track minus an 8dp gap. With density
     * 2 and the right edge at 400, the track spans 312..384, a checked thumb is centred at 364,
     * and the text ends at 296.
     */
    private fun drawSwitch(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val switchInfo = node.optJSONObject("switchInfo")
        val isChecked = switchInfo?.optBoolean("checked", false) ?: false
        val thumbTint = switchInfo?.optString("thumbTint")?.takeIf { it.isNotEmpty() }
        val trackTint = switchInfo?.optString("trackTint")?.takeIf { it.isNotEmpty() }

        val trackHeight = 14f * density
        val trackWidth = 36f * density
        val rightPadding = 8 * density
        val trackRight = rect.right - rightPadding
        val trackLeft = trackRight - trackWidth
        val trackLeftGap = 8 * density
        val trackRect = RectF(trackLeft, rect.centerY() - trackHeight / 2, trackLeft + trackWidth, rect.centerY() + trackHeight / 2)

        val trackPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.alpha = (255 * alpha).toInt()
        }
        // A track tint replaces both the green "on" and the gray "off" colors.
        trackPaint.color = when {
            trackTint != null -> parseColorWithAlpha(trackTint, alpha)
            isChecked -> Color.argb((alpha * 255).toInt(), 100, 200, 100) // Green when on
            else -> Color.argb((alpha * 255).toInt(), 180, 180, 180) // Gray when off
        }
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, trackPaint)

        val thumbRadius = 10f * density
        val thumbX = if (isChecked) trackRight - thumbRadius else trackLeft + thumbRadius
        val thumbY = rect.centerY()

        val thumbPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.alpha = (255 * alpha).toInt()
            color = thumbTint?.let { parseColorWithAlpha(it, alpha) } ?: Color.WHITE
            setShadowLayer(2f * density, 0f, 1f * density, Color.argb(50, 0, 0, 0))
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)

        val borderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f * density
            color = Color.argb((alpha * 120).toInt(), 120, 120, 120)
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius, borderPaint)

        val switchTextRect = RectF(rect.left, rect.top, trackLeft - trackLeftGap, rect.bottom)
        drawTextElement(canvas, node, switchTextRect, alpha, density)
    }

    /**
     * Handles both progress bars and sliders. A progress track is min(8, rect height) pixels high
     * with no thumb. A slider track is 4dp high, with a thumb whose radius is at least 8dp. The
     * track is inset by the thumb radius, so a thumb at either end stays within the node.
     */
    private fun renderProgressBar(
        canvas: Canvas,
        node: JSONObject,
        rect: RectF,
        alpha: Float,
        density: Float = 1f,
        isSlider: Boolean = false
    ) {
        // The seekBarInfo key is used only when progressInfo is absent.
        val progressInfo = node.optJSONObject("progressInfo") ?: node.optJSONObject("seekBarInfo")
        val progress = progressInfo?.optInt("progress", 0) ?: 0
        val max = progressInfo?.optInt("max", 100) ?: 100
        val min = progressInfo?.optInt("min", 0) ?: 0
        val isIndeterminate = progressInfo?.optBoolean("isIndeterminate", false) ?: false

        val progressTint = progressInfo?.optString("progressTint")?.takeIf { it.isNotEmpty() }
        val backgroundTint = progressInfo?.optString("progressBackgroundTint")?.takeIf { it.isNotEmpty() }
        val thumbTint = progressInfo?.optString("thumbTint")?.takeIf { it.isNotEmpty() }

        val trackHeight = if (isSlider) 4f * density else minOf(8f, rect.height())
        val thumbRadius = if (isSlider) maxOf(8f * density, trackHeight) else 0f
        val horizontalInset = thumbRadius

        val trackRect = RectF(
            rect.left + horizontalInset,
            rect.centerY() - trackHeight / 2,
            rect.right - horizontalInset,
            rect.centerY() + trackHeight / 2
        )

        val backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.alpha = (255 * alpha).toInt()
        }
        backgroundPaint.color = when {
            backgroundTint != null -> parseColorWithAlpha(backgroundTint, alpha)
            else -> Color.argb((alpha * 255).toInt(), 200, 200, 200)
        }
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, backgroundPaint)

        val range = (max - min).toFloat()
        // The fraction is measured from min and clamped to 0..1. For min 0, max 200 and progress
        // 50 it is 0.25, so a 300-pixel track fills 75. When max is not greater than min, the
        // fraction is 0 and no fill is drawn.
        val fraction = if (range > 0f) ((progress - min).toFloat() / range).coerceIn(0f, 1f) else 0f
        // Indeterminate bars show only the background track. A slider thumb is still drawn at the
        // computed fraction.
        if (!isIndeterminate && range > 0f) {
            val progressWidth = trackRect.width() * fraction
            val progressRect = RectF(
                trackRect.left,
                trackRect.top,
                trackRect.left + progressWidth,
                trackRect.bottom
            )

            val progressPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                this.alpha = (255 * alpha).toInt()
                color = if (progressTint != null) parseColorWithAlpha(progressTint, alpha) else Color.argb((alpha * 255).toInt(), 100, 150, 255)
            }
            canvas.drawRoundRect(progressRect, trackHeight / 2, trackHeight / 2, progressPaint)
        }

        if (isSlider) {
            // The thumb color falls back from thumbTint to progressTint to the default fill blue,
            // so the thumb matches the fill unless it is tinted separately.
            val thumbX = trackRect.left + trackRect.width() * fraction
            val thumbY = rect.centerY()
            val thumbPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                this.alpha = (255 * alpha).toInt()
                color = when {
                    thumbTint != null -> parseColorWithAlpha(thumbTint, alpha)
                    progressTint != null -> parseColorWithAlpha(progressTint, alpha)
                    else -> Color.argb((alpha * 255).toInt(), 100, 150, 255)
                }
                setShadowLayer(2f * density, 0f, 1f * density, Color.argb(50, 0, 0, 0))
            }
            canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
        }
    }

    /**
     * Compound drawables are drawn before the empty-text check, so icons appear even on nodes with
     * no text or hint. When there is no text the hint is shown in hintTextColor, or in a fixed
     * default color. Styled runs are used only for left-aligned text; any other alignment ignores
     * run colors.
     */
    private fun drawTextElement(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        val textValue = node.optString("text", "")
        val hintValue = node.optString("hint", "")
        val compoundDrawables = node.optJSONObject("compoundDrawables")

        val compoundDrawablePadding = compoundDrawables?.optInt("padding", 0) ?: 0
        val textRect = drawCompoundDrawables(canvas, node, rect, alpha, compoundDrawables, compoundDrawablePadding)

        if (textValue.isEmpty() && hintValue.isEmpty()) return

        val typography = node.optJSONObject("typography")
        val textAppearance = node.optJSONObject("textAppearance")
        val textLayout = node.optJSONObject("textLayout")
        // textRect already accounts for padding when drawables exist, and getTextBounds adds the
        // padding only when they do not.
        val bounds = getTextBounds(node, textRect, compoundDrawables)
        val gravity = textLayout?.optString("gravity", "left") ?: "left"
        val textAlignment = textLayout?.optString("textAlignment", "gravity") ?: "gravity"

        if (textValue.isEmpty() && hintValue.isNotEmpty()) {
            val hintPaint = createTextPaint(typography, textAppearance, alpha, density).apply {
                val hintColorHex = textAppearance?.optString("hintTextColor", "") ?: ""
                color = if (hintColorHex.isNotEmpty()) parseColorWithAlpha(hintColorHex, alpha) else parseColorWithAlpha("#61000000", alpha)
            }
            drawTextLines(canvas, hintValue, hintPaint, bounds, gravity, textAlignment, textLayout)
            return
        }

        val paint = createTextPaint(typography, textAppearance, alpha, density)

        val textRuns = node.optJSONArray("textRuns")
        if (textRuns != null && textRuns.length() > 0 && isLeftAligned(gravity, textAlignment)) {
            drawStyledText(canvas, textValue, textRuns, paint, bounds, textLayout, gravity, alpha)
        } else {
            drawTextLines(canvas, textValue, paint, bounds, gravity, textAlignment, textLayout)
        }
    }

    /**
     * Draws a single-line label for checkboxes and radios, centred vertically in the given rect
     * and ellipsized to fit its width. Gravity, padding, letter spacing, underline and line limits
     * are not applied.
     */
    private fun drawLabel(canvas: Canvas, node: JSONObject, textRect: RectF, alpha: Float, density: Float) {
        val text = node.optString("text", "")
        if (text.isEmpty()) return

        val typography = node.optJSONObject("typography")
        val textAppearance = node.optJSONObject("textAppearance")

        val paint = Paint().apply {
            isAntiAlias = true
            this.alpha = (255 * alpha).toInt()

            textSize = typography?.optDouble("textSize", (14 * density).toDouble())?.toFloat()
                ?: (14 * density)

            val colorStr = textAppearance?.optString("textColor", "#000000") ?: "#000000"
            this.color = parseColorWithAlpha(colorStr, alpha)

            val typeface = typography?.optJSONObject("typeface")
            val isBold = typeface?.optBoolean("isBold", false) ?: false
            val isItalic = typeface?.optBoolean("isItalic", false) ?: false
            this.typeface = when {
                isBold && isItalic -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
                isBold -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                isItalic -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                else -> Typeface.DEFAULT
            }
            textAlign = Paint.Align.LEFT
        }

        val fontMetrics = paint.fontMetrics
        val yCentered = textRect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2

        val maxWidth = textRect.width()
        val measuredWidth = paint.measureText(text)
        val displayText = if (measuredWidth > maxWidth) ellipsize(text, paint, maxWidth) else text

        canvas.drawText(displayText, textRect.left, yCentered, paint)
    }

    // MARK: - TextInputLayout Rendering

    private fun drawTextInputLayout(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float, density: Float) {
        // The box settings are read directly from the node. The stroke width defaults to density
        // truncated to an integer, so density 2.75 gives 2 pixels. The corner radius defaults to
        // 4dp.
        val boxBackgroundMode = node.optString("boxBackgroundMode", "outline")
        val boxStrokeWidth = node.optInt("boxStrokeWidth", (1 * density).toInt())
        val boxStrokeColor = node.optString("boxStrokeColor", "#808080")
        val boxBackgroundColor = node.optString("boxBackgroundColor", "#00000000")
        val boxCornerRadius = node.optDouble("boxCornerRadius", (4 * density).toDouble()).toFloat()
        val hint = node.optString("inputHint", "")

        // The box outlines the inner input child's frame when one can be found, and otherwise the
        // whole node.
        val inputRect = findInputFrame(node, rect)

        when (boxBackgroundMode) {
            "outline" -> {
                val outlinePaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeWidth = boxStrokeWidth.toFloat()
                    color = parseColorWithAlpha(boxStrokeColor, alpha)
                }
                canvas.drawRoundRect(inputRect, boxCornerRadius, boxCornerRadius, outlinePaint)

                // When the input has text, the hint floats on the top border at 12dp text size.
                // When it is empty, the hint sits inside the box at 16dp, centred vertically. Both
                // are drawn in the stroke color.
                if (hint.isNotEmpty()) {
                    val inputText = findInputText(node)
                    if (inputText != null && inputText.isNotEmpty()) {
                        val hintPaint = Paint().apply {
                            isAntiAlias = true
                            textSize = 12f * density
                            color = parseColorWithAlpha(boxStrokeColor, alpha)
                        }
                        val hintX = inputRect.left + 12 * density
                        // The baseline is half the text size below the border, so the label
                        // straddles the outline. The white patch behind it runs from baseline
                        // minus text size to baseline plus 4dp and hides the border segment under
                        // the text. With density 2 the patch spans from top-12 to top+20.
                        val hintY = inputRect.top + hintPaint.textSize / 2

                        val textWidth = hintPaint.measureText(hint)
                        val bgPaint = Paint().apply {
                            this.color = android.graphics.Color.WHITE
                            style = Paint.Style.FILL
                        }
                        canvas.drawRect(
                            hintX - 4 * density,
                            hintY - hintPaint.textSize,
                            hintX + textWidth + 4 * density,
                            hintY + 4 * density,
                            bgPaint
                        )

                        canvas.drawText(hint, hintX, hintY, hintPaint)
                    } else {
                        val hintPaint = Paint().apply {
                            isAntiAlias = true
                            textSize = 16f * density
                            color = parseColorWithAlpha(boxStrokeColor, alpha)
                        }
                        val hintX = inputRect.left + 12 * density
                        val hintFm = hintPaint.fontMetrics
                        val hintY = inputRect.centerY() - (hintFm.ascent + hintFm.descent) / 2
                        canvas.drawText(hint, hintX, hintY, hintPaint)
                    }
                }
            }
            "filled" -> {
                // Filled mode paints the background and a bottom underline only. No hint is drawn
                // in this mode, and any other mode draws nothing.
                val fillPaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    color = parseColorWithAlpha(boxBackgroundColor, alpha)
                }
                canvas.drawRoundRect(inputRect, boxCornerRadius, boxCornerRadius, fillPaint)

                val underlinePaint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeWidth = boxStrokeWidth.toFloat()
                    color = parseColorWithAlpha(boxStrokeColor, alpha)
                }
                canvas.drawLine(inputRect.left, inputRect.bottom, inputRect.right, inputRect.bottom, underlinePaint)
            }
        }
    }

    /**
     * Only direct children are checked. The first child whose class name contains FrameLayout or
     * EditText and which has a frame wins. Its frame values are absolute, like every node frame,
     * and the right and bottom edges are computed as x+width and y+height.
     */
    private fun findInputFrame(node: JSONObject, fallback: RectF): RectF {
        val children = node.optJSONArray("children") ?: return fallback
        for (i in 0 until children.length()) {
            val child = children.optJSONObject(i) ?: continue
            val className = child.optString("className")
            if (className.contains("FrameLayout") || className.contains("EditText")) {
                val frame = child.optJSONObject("frame")
                if (frame != null) {
                    return RectF(
                        frame.optInt("x", fallback.left.toInt()).toFloat(),
                        frame.optInt("y", fallback.top.toInt()).toFloat(),
                        (frame.optInt("x", 0) + frame.optInt("width", fallback.width().toInt())).toFloat(),
                        (frame.optInt("y", 0) + frame.optInt("height", fallback.height().toInt())).toFloat()
                    )
                }
            }
        }
        return fallback
    }

    /**
     * Depth-first, checking the node before its children, and returns the first non-empty text
     * found on an input-type node. Null means no input anywhere below holds text.
     */
    private fun findInputText(node: JSONObject): String? {
        if (node.optString("type", "") == "input") {
            val text = node.optString("text", "")
            if (text.isNotEmpty()) return text
        }
        val children = node.optJSONArray("children") ?: return null
        for (i in 0 until children.length()) {
            val child = children.optJSONObject(i) ?: continue
            val result = findInputText(child)
            if (!result.isNullOrEmpty()) return result
        }
        return null
    }

    /**
     * The color's own alpha is multiplied by the node alpha. For example, "#80FF0000" at alpha 0.5
     * gives 128*0.5 = 64. Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of named colors.
     * Anything else is logged and becomes transparent, so the element vanishes instead of failing
     * the frame.
     */
    private fun parseColorWithAlpha(colorString: String, alpha: Float): Int {
        return try {
            val color = Color.parseColor(colorString)
            val a = (Color.alpha(color) * alpha).toInt()
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            Color.argb(a, r, g, b)
        } catch (e: Exception) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to parse color: $colorString - $e")
            Color.TRANSPARENT
        }
    }

    /**
     * A captured web content image is stretched to the full rect, ignoring its aspect ratio. It is
     * recycled after drawing. A missing or undecodable image falls back to a labelled placeholder.
     */
    private fun drawWebView(canvas: Canvas, node: JSONObject, rect: RectF, alpha: Float) {
        val webViewInfo = node.optJSONObject("webViewInfo")
        val base64Data = webViewInfo?.optString("imageData", null)

        if (base64Data != null && base64Data.isNotEmpty()) {
            val bitmap = decodeBase64Image(base64Data)
            if (bitmap != null) {
                val paint = Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                    this.alpha = (alpha * 255).toInt()
                }
                canvas.drawBitmap(bitmap, null, rect, paint)
                bitmap.recycle()
                return
            }
        }

        drawWebViewPlaceholder(canvas, rect, alpha)
    }

    private fun drawWebViewPlaceholder(canvas: Canvas, rect: RectF, alpha: Float) {
        val bgPaint = Paint().apply {
            isAntiAlias = true
            color = Color.argb((255 * alpha).toInt(), 240, 240, 240)
            style = Paint.Style.FILL
        }
        canvas.drawRect(rect, bgPaint)

        // The placeholder text size is a fixed 14 pixels, not scaled by density, and the baseline
        // sits at the rect's vertical centre.
        val textPaint = Paint().apply {
            isAntiAlias = true
            color = Color.argb((200 * alpha).toInt(), 150, 150, 150)
            textSize = 14f
            textAlign = Paint.Align.CENTER
        }

        val centerX = rect.centerX()
        val centerY = rect.centerY()
        canvas.drawText("WebView", centerX, centerY, textPaint)
    }

    // MARK: - Touch Rendering

    private fun drawTouches(canvas: Canvas, snapshot: JSONObject, density: Float) {
        // Only renderSnapshotToCanvas calls this, after it has translated the canvas, so touch
        // coordinates are in content space. A touch missing x or y reads as NaN and is skipped.
        // Each marker is a 32dp-radius disc in the accent color.
        val touches = snapshot.optJSONArray("touches") ?: return

        for (i in 0 until touches.length()) {
            val touch = touches.optJSONObject(i) ?: continue
            val x = touch.optDouble("x", Double.NaN)
            val y = touch.optDouble("y", Double.NaN)
            if (x.isNaN() || y.isNaN()) continue

            val radius = 32f * density
            canvas.drawCircle(x.toFloat(), y.toFloat(), radius, touchPaint)
        }
    }

    // MARK: - Video Rendering

    suspend fun renderAllFrames(canvasWidth: Int = 0, canvasHeight: Int = 0): File? = withContext(dispatcher) {
        // Runs the whole pipeline on the dispatcher. Any missing folder, empty input, invalid
        // size, zero rendered frames or failed encode returns null. In every one of those cases
        // the JSON files are left in place.
        val wireframesDir = getWireframesDirectory()
        val bitmapDir = getBitmapDirectory()

        if (wireframesDir == null || bitmapDir == null) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Cannot render frames - directories unavailable", SprigLoggingLevel.ERROR)
            return@withContext null
        }

        // Frame order is the lexical order of file names, so those names must sort in capture
        // order.
        val jsonFiles = wireframesDir.listFiles { file ->
            file.extension == "json"
        }?.sortedBy { it.name } ?: emptyList()

        if (jsonFiles.isEmpty()) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] No JSON files found to render", SprigLoggingLevel.WARNING)
            return@withContext null
        }

        SprigLogger.sendLoggingEvent("[WireframeRenderer] Started rendering ${jsonFiles.size} wireframes to bitmaps")

        // One size is used for every frame so that all images share the video's dimensions.
        val canvasSize = calculateCanvasSize(jsonFiles, canvasWidth, canvasHeight)
        val videoWidth = canvasSize.first
        val videoHeight = canvasSize.second

        if (videoWidth <= 0 || videoHeight <= 0) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Invalid canvas dimensions: ${videoWidth}x${videoHeight}", SprigLoggingLevel.ERROR)
            return@withContext null
        }

        val renderStartTime = System.currentTimeMillis()
        val imageFiles = renderFramesToFiles(
            jsonFiles = jsonFiles,
            outputDir = bitmapDir,
            videoWidth = videoWidth,
            videoHeight = videoHeight
        )
        val renderTimeMs = System.currentTimeMillis() - renderStartTime
        // Integer division truncates, so 2500 ms is logged as 2s.
        val renderTimeSeconds = renderTimeMs / 1000

        SprigLogger.sendLoggingEvent("[WireframeRenderer] ----> DONE: ${imageFiles.size}/${jsonFiles.size} images, ⏱️${renderTimeSeconds}s (${renderTimeMs}ms)")

        if (imageFiles.isEmpty()) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] No frames to encode to video", SprigLoggingLevel.WARNING)
            return@withContext null
        }

        // The video is written into the session folder, which getBitmapDirectory above has already
        // created.
        val outputPath = File(getSessionDirectory(), "session.mp4")

        // The encoder receives a rate of 2 frames per second along with the shared canvas size.
        val encoder = VideoEncoder(
            outputPath = outputPath,
            width = videoWidth,
            height = videoHeight,
            frameRate = 2
        )

        // Image names are the JSON base names, so sorting by name keeps the order of the source
        // snapshots.
        val sortedImageFiles = imageFiles.sortedBy { it.name }
        val videoFile = encoder.encode(sortedImageFiles)

        // Cleanup happens only after a successful encode. On failure the rendered images and the
        // JSON stay on disk.
        if (videoFile != null) {
            deleteBitmapFiles()

            jsonFiles.forEach { jsonFile ->
                jsonFile.delete()
            }
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Cleaned up ${jsonFiles.size} JSON file(s)")
            SprigLogger.onEvent(SprigEvent(EventName.REPLAY_RENDERING_COMPLETED, null))
            return@withContext videoFile
        } else {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Video encoding failed. No file returned from encoder.", SprigLoggingLevel.ERROR)
            return@withContext null
        }
    }

    private fun calculateCanvasSize(
        jsonFiles: List<File>,
        canvasWidth: Int,
        canvasHeight: Int
    ): Pair<Int, Int> {
        // An explicit size is used only when both values are positive. If just one is positive, it
        // serves as a lower bound for the scan below.
        if (canvasWidth > 0 && canvasHeight > 0) {
            SprigLogger.sendLoggingEvent("Provided canvas: ${canvasWidth}x${canvasHeight}", verbosity = 1)
            return Pair(canvasWidth, canvasHeight)
        }

        var finalWidth = canvasWidth
        var finalHeight = canvasHeight

        // Takes the maximum width, and the maximum of each file's root height plus its own status
        // and navigation bar heights. Frames of 1080x2200 and 1080x2000 with bars of 63 and 126
        // give 1080x2389. Files that fail to read or parse are ignored.
        for (jsonFile in jsonFiles) {
            try {
                val snapshot = JSONObject(jsonFile.readText())
                val rootView = snapshot.optJSONObject("rootView")
                val frame = rootView?.optJSONObject("frame")
                val frameWidth = frame?.optInt("width", 0) ?: 0
                val frameHeight = frame?.optInt("height", 0) ?: 0

                val systemBars = snapshot.optJSONObject("systemBars")
                val statusHeight = systemBars?.optJSONObject("statusBar")?.optInt("height", 0) ?: 0
                val navigationHeight = systemBars?.optJSONObject("navigationBar")?.optInt("height", 0) ?: 0

                finalWidth = maxOf(finalWidth, frameWidth)
                finalHeight = maxOf(finalHeight, frameHeight + statusHeight + navigationHeight)
            } catch (_: Exception) {}
        }

        SprigLogger.sendLoggingEvent("Calculated canvas: ${finalWidth}x${finalHeight}", verbosity = 1)
        return Pair(finalWidth, finalHeight)
    }

    /**
     * Renders and saves frames one at a time, in input order. A frame that yields no bitmap, or
     * that throws, is logged and left out, so the result can be shorter than the input. Each
     * bitmap is recycled once it has been compressed to disk.
     */
    private suspend fun renderFramesToFiles(
        jsonFiles: List<File>,
        outputDir: File,
        videoWidth: Int,
        videoHeight: Int
    ): List<File> {
        val imageFiles = mutableListOf<File>()

        for (jsonFile in jsonFiles) {
            try {
                val bitmap = renderFrameToCanvas(jsonFile, videoWidth, videoHeight)

                if (bitmap == null) {
                    SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to render frame: ${jsonFile.name} - null bitmap", SprigLoggingLevel.WARNING)
                    continue
                }

                val imageFile = File(outputDir, "${jsonFile.nameWithoutExtension}.$imageFormat")
                FileOutputStream(imageFile).use { out ->
                    val compressFormat = if (imageFormat == "jpg") {
                        Bitmap.CompressFormat.JPEG
                    } else {
                        Bitmap.CompressFormat.PNG
                    }
                    val quality = if (imageFormat == "jpg") 50 else 70
                    bitmap.compress(compressFormat, quality, out)
                }

                bitmap.recycle()

                imageFiles.add(imageFile)

            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("[WireframeRenderer] Error rendering frame ${jsonFile.name}: ${e.message}", SprigLoggingLevel.ERROR)
            }
        }

        return imageFiles
    }

    // MARK: - Wireframe Rendering

    suspend fun renderFrame(jsonFile: File): Bitmap? = withContext(dispatcher) {
        // Renders at the root frame's own size through renderSnapshot, with no system bars,
        // touches or toolbar. Read, parse and render errors all give null without a log.
        try {
            val jsonString = jsonFile.readText()
            val snapshot = JSONObject(jsonString)
            renderSnapshot(snapshot)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun renderFrameToCanvas(
        jsonFile: File,
        canvasWidth: Int,
        canvasHeight: Int
    ): Bitmap? = withContext(dispatcher) {
        try {
            val jsonString = jsonFile.readText()
            val snapshot = JSONObject(jsonString)
            renderSnapshotToCanvas(snapshot, canvasWidth, canvasHeight)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Needs display, rootView and a root frame with positive size, and each missing piece is
     * logged. Density defaults to 1. The bitmap matches the root frame exactly, on white, with
     * modals on top.
     */
    fun renderSnapshot(snapshot: JSONObject): Bitmap? {
        val display = snapshot.optJSONObject("display") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'display' object in snapshot", SprigLoggingLevel.WARNING)
            return null
        }

        val rootView = snapshot.optJSONObject("rootView") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'rootView' object in snapshot", SprigLoggingLevel.WARNING)
            return null
        }

        val density = display.optDouble("density", 1.0).toFloat()

        val frame = rootView.optJSONObject("frame") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'frame' object in rootView", SprigLoggingLevel.WARNING)
            return null
        }
        val width = frame.optInt("width", 0)
        val height = frame.optInt("height", 0)

        if (width <= 0 || height <= 0) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Invalid dimensions: ${width}x${height}", SprigLoggingLevel.WARNING)
            return null
        }

        SprigLogger.sendLoggingEvent("[WireframeRenderer] Creating bitmap: ${width}x${height}, density: $density", SprigLoggingLevel.DEBUG)

        val bitmap = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to create bitmap: ${e.message}", SprigLoggingLevel.ERROR)
            return null
        }

        val canvas = Canvas(bitmap).apply {
            drawColor(Color.WHITE)
        }

        var nodeCount = 0
        renderNode(canvas, rootView, density, onNodeRendered = { nodeCount++ })

        drawModals(canvas, snapshot.optJSONArray("modals"), density, width.toFloat(), height.toFloat())

        return bitmap
    }

    /**
     * Places the snapshot centred on a fixed-size canvas. The status bar, the content frame and
     * the navigation bar are stacked vertically on a dark background, and the nodes, modals,
     * touches and toolbar title are drawn inside the content area.
     */
    fun renderSnapshotToCanvas(
        snapshot: JSONObject,
        canvasWidth: Int,
        canvasHeight: Int
    ): Bitmap? {
        val display = snapshot.optJSONObject("display") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'display' object in snapshot", SprigLoggingLevel.WARNING)
            return null
        }

        val rootView = snapshot.optJSONObject("rootView") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'rootView' object in snapshot", SprigLoggingLevel.WARNING)
            return null
        }

        val density = display.optDouble("density", 1.0).toFloat()

        val frame = rootView.optJSONObject("frame") ?: run {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Missing 'frame' object in rootView", SprigLoggingLevel.WARNING)
            return null
        }

        val frameWidth = frame.optInt("width", 0)
        val frameHeight = frame.optInt("height", 0)

        if (frameWidth <= 0 || frameHeight <= 0) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Invalid frame dimensions: ${frameWidth}x${frameHeight}", SprigLoggingLevel.WARNING)
            return null
        }

        val systemBars = snapshot.optJSONObject("systemBars")
        val statusBar = systemBars?.optJSONObject("statusBar")
        val navigationBar = systemBars?.optJSONObject("navigationBar")
        val statusHeightPx = statusBar?.optInt("height", 0) ?: 0
        val navigationHeightPx = navigationBar?.optInt("height", 0) ?: 0

        val toolbarObj = snapshot.optJSONObject("toolbar")
        val toolbarTitle = toolbarObj?.optString("title", "")?.takeIf { it.isNotEmpty() }

        val frameW = frameWidth.toFloat()
        val frameH = frameHeight.toFloat()
        val statusHeight = statusHeightPx.toFloat()

        // The offsets centre the whole stack. A 2400-pixel canvas holding a 60-pixel status bar, a
        // 2200-pixel frame and a 100-pixel navigation bar gets offsetY 20, so the content starts
        // at 80. The offsets turn negative when the canvas is smaller than the stack.
        val offsetX = ((canvasWidth - frameWidth).toFloat() / 2f)
        val offsetY = (canvasHeight - (statusHeightPx + frameHeight + navigationHeightPx)).toFloat() / 2f

        val canvasBitmap = try {
            Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            SprigLogger.sendLoggingEvent("[WireframeRenderer] Failed to create bitmap: ${e.message}", SprigLoggingLevel.ERROR)
            return null
        }

        // The dark canvas color shows wherever the content and bars do not cover it.
        val canvas = Canvas(canvasBitmap).apply {
            drawColor(backgroundColor)
        }

        val contentTop = offsetY + statusHeight
        val contentRect = RectF(offsetX, contentTop, offsetX + frameW, contentTop + frameH)
        val whitePaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        // A white base under the nodes, so views with no background of their own appear on white
        // as they do in renderSnapshot.
        canvas.drawRect(contentRect, whitePaint)

        // The bars are drawn in canvas coordinates, before the translate and clip below, so they
        // stay outside the content clip.
        if (statusHeight > 0f) {
            drawSystemBar(canvas, statusBar, offsetX, offsetY, frameW, statusHeight)
        }

        if (navigationHeightPx > 0) {
            drawSystemBar(
                canvas,
                navigationBar,
                offsetX,
                offsetY + statusHeight + frameH,
                frameW,
                navigationHeightPx.toFloat()
            )
        }

        // After the translate, the node frames, the modal dim and the touch points use
        // content-relative coordinates. The clip keeps everything drawn until restore inside the
        // content frame.
        canvas.save()
        canvas.translate(offsetX, offsetY + statusHeight)
        canvas.clipRect(0f, 0f, frameW, frameH)

        var nodeCount = 0
        renderNode(canvas, rootView, density, onNodeRendered = { nodeCount++ })

        drawModals(canvas, snapshot.optJSONArray("modals"), density, frameW, frameH)

        drawTouches(canvas, snapshot, density)

        // The title is drawn last, above nodes, modals and touches, and only when the toolbar has
        // a non-empty title.
        if (toolbarTitle != null) {
            drawToolbar(canvas, toolbarTitle, toolbarObj, density, frameW)
        }

        canvas.restore()

        return canvasBitmap
    }

    /**
     * A missing bar object draws nothing, leaving the background visible. An empty or unparseable
     * color gives black. The bar color is used as parsed, with no alpha scaling.
     */
    private fun drawSystemBar(
        canvas: Canvas,
        barJson: JSONObject?,
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ) {
        if (barJson == null) return
        val colorHex = barJson.optString("color", "")
        val color = if (colorHex.isNotEmpty()) {
            try {
                Color.parseColor(colorHex)
            } catch (_: Exception) {
                blackColor
            }
        } else {
            blackColor
        }
        val paint = Paint().apply {
            this.color = color
            style = Paint.Style.FILL
        }
        canvas.drawRect(x, y, x + width, y + height, paint)
    }

    /**
     * Draws the title in 20dp bold, 16dp from the content's left edge, in textColor or the default
     * dark gray.
     */
    private fun drawToolbar(canvas: Canvas, title: String, toolbarInfo: JSONObject?, density: Float, contentWidthPx: Float) {
        val textColorHex = toolbarInfo?.optString("textColor", "")?.takeIf { it.isNotEmpty() }
        val titleColor = textColorHex?.let { parseColorOrNull(it) } ?: defaultTextColor

        val sidePadding = 16f * density
        val textSizePx = 20f * density

        val paint = Paint().apply {
            color = titleColor
            textSize = textSizePx
            isAntiAlias = true
            typeface = Typeface.DEFAULT_BOLD
        }

        val fm = paint.fontMetrics
        val visualHeight = fm.descent - fm.ascent

        // The title is centred vertically in a band 160 canvas units tall from the content top.
        // With a visual height of 60, its top sits at 50 and the baseline at 50 minus the ascent.
        // Text past the content width or below the band is clipped.
        val centerHeightDP = 160f
        val centerHeightPX = centerHeightDP
        val centerY = (centerHeightPX - visualHeight) / 2f - fm.ascent

        val clipStart = 0f
        canvas.save()
        canvas.clipRect(clipStart, 0f, contentWidthPx, centerHeightPX)

        canvas.drawText(title, clipStart + sidePadding, centerY, paint)

        canvas.restore()
    }

    /**
     * backgroundColor fills the canvas around the content, blackColor is the system bar fallback,
     * accentColor colors the touch markers, and defaultTextColor is used for toolbar titles.
     */
    companion object {
        private val backgroundColor = Color.rgb(30, 30, 30)
        private val blackColor = Color.rgb(0, 0, 0)
        private val accentColor = Color.rgb(250, 209, 51)
        private val defaultTextColor = Color.rgb(33, 33, 33)
    }
}
