/*
 * Turns an attached Android view tree into a JSON wireframe: each node gets a type, class names, a
 * frame relative to the capture root, style, transform and widget state, with text and images
 * withheld for redacted views. asWireframe chooses a lightweight walk (lightweightWireframe,
 * lightweightStyleJson, addViewTypeInfo) or a full walk (viewToJson, fullStyleJson,
 * addViewDetails). Both recurse through children in drawing order and pass the root's window
 * location down, so all frames share one origin. Styling from React Native, Material and platform
 * internals is read reflectively, and most failed reads drop a field instead of aborting. Images
 * are drawn to bitmaps, capped in size and Base64-encoded.
 */
package sprig.wireframe

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat

import com.teldaro.SprigLoggingLevel

import java.io.ByteArrayOutputStream
import java.lang.reflect.Field
import java.lang.reflect.Method

import sprig.redaction.RedactionChecker
import sprig.names.SprigLogger

import org.json.JSONArray
import org.json.JSONObject

/**
 * Resolved once, on first use, and cached by the lazy delegate. Holds an accessible handle to
 * ViewGroup's declared isChildrenDrawingOrderEnabled, or null when the lookup throws. In the null
 * case childDrawingOrder returns null and children keep their index order.
 */
private val drawingOrderEnabledLazy: Lazy<Method?> = lazy {
    try {
        ViewGroup::class.java.getDeclaredMethod("isChildrenDrawingOrderEnabled").apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }
}
/**
 * Accessor so callers never touch the Lazy directly; only the first call pays the reflection cost.
 */
private fun drawingOrderEnabledMethod(): Method? = drawingOrderEnabledLazy.value

/**
 * Cached handle to getChildDrawingOrder(int, int), which childDrawingOrder invokes once per child
 * position. A null handle disables custom ordering.
 */
private val childDrawingOrderLazy: Lazy<Method?> = lazy {
    try {
        ViewGroup::class.java.getDeclaredMethod(
            "getChildDrawingOrder", Int::class.java, Int::class.java
        ).apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }
}
/**
 * Accessor for the cached getChildDrawingOrder handle; null means the lookup failed.
 */
private fun childDrawingOrderMethod(): Method? = childDrawingOrderLazy.value

/** Snapshot format version, written to the top-level `"version"` field of the JSON output. */
private const val SNAPSHOT_VERSION = 8

/**
 * Builds one node of the lightweight walk: type, class names, frame, alpha, redaction flag, a slim
 * style, a transform only when it is not the identity, and per-widget info from addViewTypeInfo.
 * It then recurses through addLightweightChildren, which calls back here for each kept child.
 */
private fun lightweightWireframe(
    view: View,
    redactDetails: Boolean,
    rootLocation: IntArray?,
    imageConfig: WireframeImageConfig,
): JSONObject {
    val json = JSONObject()
    // Only the top-level call computes this; recursive calls receive the same array, so every
    // descendant's frame is measured from the capture root's window position.
    val root = rootLocation ?: IntArray(2).also { view.getLocationInWindow(it) }
    val location = IntArray(2)
    // computeLocationInParent adds layout offsets to the parent's window position, so this view's
    // own translation is not baked into the frame; it is reported separately under transform.
    computeLocationInParent(view, location)
    json.put("type", wireframeTypeOf(view))
    json.put("className", view.javaClass.simpleName)
    json.put("fullClassName", view.javaClass.name)
    json.put("frame", JSONObject().apply {
        put("x", location[0] - root[0])
        put("y", location[1] - root[1])
        put("width", view.width)
        put("height", view.height)
    })
    // This walk writes true unconditionally; addLightweightChildren only recurses into children
    // whose visibility is VISIBLE.
    json.put("visible", true)
    json.put("alpha", view.alpha)
    // A node is redacted only when the caller asked for redaction and RedactionChecker flags this
    // view. The per-node result controls what addViewTypeInfo omits here, while the original
    // redactDetails flag is passed unchanged to the children, which decide for themselves.
    val redacted = redactDetails && RedactionChecker.isRedacted(view)
    json.put("redacted", redacted)
    json.put("style", lightweightStyleJson(view))
    // The transform is only recorded when it differs from the identity.
    if (view.translationX != 0f || view.translationY != 0f || view.translationZ != 0f ||
        view.rotation != 0f || view.rotationX != 0f || view.rotationY != 0f ||
        view.scaleX != 1f || view.scaleY != 1f
    ) {
        // The identity test compares against 0 for translations and rotations and 1 for scales;
        // e.g. a view with only scaleX = 0.5 gets a transform entry.
        json.put("transform", transformToJson(view))
    }
    addViewTypeInfo(json, view, redacted, imageConfig)
    if (view is ViewGroup && view.childCount > 0) {
        // clipChildren is written only when false, so its absence means true (or a node that is
        // not a ViewGroup).
        if (!view.clipChildren) json.put("clipChildren", false)
        addLightweightChildren(json, view, redactDetails, root, imageConfig)
    }
    return json
}

/**
 * Builds a comprehensive wireframe representation of a view hierarchy as JSON.
 * The returned JSON contains detailed information about the view's properties, styles, positions, etc.
 * @return A Result containing either the wireframe JSON representation or an exception if one occurred
 */

fun View.asWireframe(
    redactDetails: Boolean = false,
    imageConfig: WireframeImageConfig = WireframeImageConfig(),
    lightweight: Boolean = false,
): Result<JSONObject> {
    // Capture requires an attached view; otherwise a failure Result is returned without walking
    // anything.
    if (!isAttachedToWindow) {
        return Result.failure(IllegalStateException("View ${javaClass.simpleName} is not attached to window."))
    }
    // A zero width or height on the root also fails fast. Children are filtered differently:
    // addChildren and addLightweightChildren keep a child unless both of its dimensions are zero.
    if (width == 0 || height == 0) {
        return Result.failure(
            IllegalStateException(
                "View ${javaClass.simpleName} has invalid dimensions: width=$width, height=$height"
            )
        )
    }
    // Any Exception escaping the walk is wrapped with the view's simple class name and returned as
    // a failure instead of propagating to the caller.
    return try {
        val json = if (lightweight) lightweightWireframe(
            this, redactDetails, rootLocation = null, imageConfig
        )
        else viewToJson(this, redactDetails, rootLocation = null, imageConfig)
        Result.success(json)
    } catch (e: Exception) {
        Result.failure(
            RuntimeException("Failed to build wireframe for view: ${javaClass.simpleName}", e)
        )
    }
}

/**
 * Versioned envelope around the wireframe: display metrics, capture timestamp, schema version.
 */
fun View.asWireframeSnapshot(
    redactDetails: Boolean = false,
    imageConfig: WireframeImageConfig = WireframeImageConfig(),
    lightweight: Boolean = false,
): Result<JSONObject> = asWireframe(redactDetails, imageConfig, lightweight).map { wireframe ->
    JSONObject().apply {
        // Consumers can branch on this number when the JSON layout changes.
        put("version", SNAPSHOT_VERSION)
        // Wall-clock milliseconds taken inside map, i.e. after the wireframe tree has already been
        // built.
        put("timestamp", System.currentTimeMillis())

        // Display metrics come from the view's resources, so consumers can convert the pixel
        // frames and sizes to dp or sp using density and scaledDensity.
        val dm = resources.displayMetrics
        put("display", JSONObject().apply {
            put("density", dm.density)
            put("scaledDensity", dm.scaledDensity)
            put("densityDpi", dm.densityDpi)
            put("widthPixels", dm.widthPixels)
            put("heightPixels", dm.heightPixels)
            put("xdpi", dm.xdpi)
            put("ydpi", dm.ydpi)
        })

        put("rootView", wireframe)
    }
}

/**
 * JSON string version of the wireframe snapshot, optionally pretty-printed.
 */
fun View.asWireframeString(
    redactDetails: Boolean = false,
    prettyPrint: Boolean = false,
    imageConfig: WireframeImageConfig = WireframeImageConfig(),
): Result<String> = asWireframeSnapshot(redactDetails, imageConfig)
    .map { if (prettyPrint) it.toString(2) else it.toString() }

/**
 * Flattens the visible subtree into a pre-order list, one entry per node, in child index order
 * rather than drawing order. Unlike asWireframe it performs no attachment or size checks and
 * builds no JSON, and depth starts at 0 for this view.
 */
fun View.getWireframeDetails(): List<WireframeNodeDetails> {
    val result = ArrayList<WireframeNodeDetails>()
    // Taken once here so every node's bounds share this view's window origin.
    val rootLocation = IntArray(2).also { getLocationInWindow(it) }
    collectWireframeDetails(result, rootLocation, this, depth = 0)
    return result
}

/**
 * Captures the status and navigation bars of the activity's window. Returns null when neither bar
 * has a visible inset.
 */
fun captureSystemBarsFromActivity(activity: Activity?): JSONObject? = systemBarsJson(activity)

/**
 * Reports the action bar title of the activity. Returns null when the content already contains a
 * toolbar view or no title is shown.
 */
fun captureToolbarInfoFromActivity(activity: Activity?): JSONObject? = toolbarInfo(activity)

// MARK: - Transform / type

private fun transformToJson(view: View): JSONObject = JSONObject().apply {
    // All transform values are written, identity or not, once a caller decides a transform is
    // needed.
    put("translationX", view.translationX)
    put("translationY", view.translationY)
    put("translationZ", view.translationZ)
    put("rotation", view.rotation)
    put("rotationX", view.rotationX)
    put("rotationY", view.rotationY)
    put("scaleX", view.scaleX)
    put("scaleY", view.scaleY)
    // Pivots are included because rotation and scale are applied around them; without them a
    // consumer cannot reproduce the transformed position.
    put("pivotX", view.pivotX)
    put("pivotY", view.pivotY)
}

/**
 * Order matters: subclasses are tested before their bases. EditText, CheckBox, RadioButton and
 * Switch all descend from TextView, and SeekBar from ProgressBar, so moving a base class up would
 * relabel those widgets. WebView and CardView precede ViewGroup so they are not reported as
 * container.
 */
private fun wireframeTypeOf(view: View): String = when (view) {
    is WebView -> "webview"
    is EditText -> "input"
    is CheckBox -> "checkbox"
    is RadioButton -> "radio"
    is Switch -> "switch"
    is Button -> "button"
    is SeekBar -> "slider"
    is ProgressBar -> "progress"
    is ImageView -> "image"
    is TextView -> "text"
    is CardView -> "card"
    is ViewGroup -> "container"
    else -> {
        // Views that extend none of the listed classes get a guess from the lowercased fully
        // qualified class name. checkbox and radiobutton are tested before button, so a name
        // containing both checkbox and button yields checkbox.
        val name = view.javaClass.name.lowercase()
        when {
            "checkbox" in name -> "checkbox"
            "radiobutton" in name -> "radio"
            "switch" in name -> "switch"
            "button" in name -> "button"
            else -> "view"
        }
    }
}

/**
 * Walks up at most four ancestors looking for a class whose name contains TextInputLayout. When
 * one is found, its reflective getHint() decides: non-empty means true. If that call fails the
 * answer is also true, so the EditText's own hint is suppressed whenever the wrapper's hint can't
 * be read.
 */
private fun hasParentHint(view: View): Boolean {
    var parent = view.parent
    var depth = 0
    // The depth cap bounds the search; an EditText five or more levels below the layout is not
    // matched and keeps its own hint.
    while (parent != null && depth < 4) {
        val parentName = parent.javaClass.name
        if (parentName.contains("TextInputLayout")) {
            return try {
                val getHint = parent.javaClass.getMethod("getHint")
                (getHint.invoke(parent) as? CharSequence)?.let { it.isNotEmpty() } == true
            } catch (e: Exception) { true }
        }
        parent = parent.parent
        depth++
    }
    return false
}

/**
 * Tries two reflective sources in order and returns the first value that is positive and not NaN;
 * null when both fail or give zero or NaN.
 */
private fun borderRadiusOf(drawable: Drawable): Float? {
    try {
        // Prefer the class's own radius if it exposes one through getFullBorderRadius().
        val full = drawable.javaClass.getMethod("getFullBorderRadius").invoke(drawable) as? Float
        if (full != null && !full.isNaN() && full > 0f) return full
    } catch (_: Exception) {}
    try {
        // Fallback: a private mBorderRadius float anywhere in the class hierarchy.
        val f = findDeclaredField(drawable.javaClass, "mBorderRadius")
        // findDeclaredField returns null when no class in the chain declares the field; the safe
        // calls then leave r null and the method falls through to null.
        f?.isAccessible = true
        val r = f?.get(drawable) as? Float
        if (r != null && !r.isNaN() && r > 0f) return r
    } catch (_: Exception) {}
    return null
}

/**
 * Reads a public getColor() reflectively. Any failure or non-Int result yields 0, which colorToHex
 * renders as #00000000, fully transparent.
 */
private fun reactBackgroundColorOf(drawable: Drawable): Int {
    try {
        (drawable.javaClass.getMethod("getColor").invoke(drawable) as? Int)?.let { return it }
    } catch (e: Exception) {}
    return 0
}

/**
 * Unlike reactBackgroundColorOf this returns null on failure, so compositeBackgroundJson can tell
 * a missing colour apart from a transparent one.
 */
private fun backgroundColorOf(background: Drawable): Int? {
    try {
        return background.javaClass.getMethod("getBackgroundColor").invoke(background) as? Int
    } catch (e: Exception) {}
    return null
}

/** Border width and colour of a border layer, or null when it has no visible border. */
private fun borderOf(border: Drawable): Pair<Int, Int>? {
    // Width and colour are both required: a missing or non-positive width, a missing colour, or a
    // colour with zero alpha gives null. The width is truncated to Int, so 1.7 becomes 1.
    try {
        val width = borderWidthOf(border) ?: return null
        if (width <= 0f) return null
        val color = borderColorOf(border) ?: return null
        if (Color.alpha(color) == 0) return null
        return width.toInt() to color
    } catch (e: Exception) {}
    return null
}

private fun borderColorOf(border: Drawable): Int? {
    try {
        // Loads the React Native LogicalEdge enum by name and passes its ALL constant to
        // getBorderColor(edge). When that class is not on the classpath, Class.forName throws and
        // null is returned.
        val edgeClass = Class.forName("com.facebook.react.uimanager.style.LogicalEdge")
        val allEdges = edgeClass.getMethod("valueOf", String::class.java).invoke(null, "ALL")
        return border.javaClass.getMethod("getBorderColor", edgeClass).invoke(border, allEdges) as? Int
    } catch (e: Exception) {}
    return null
}

/**
 * getBorderWidth() returns an object with an indexed get(int); the entry at index 8 is read and
 * accepted only when positive and not NaN.
 */
private fun borderWidthOf(border: Drawable): Float? {
    try {
        val widths = border.javaClass.getMethod("getBorderWidth").invoke(border) ?: return null
        val width = widths.javaClass.getMethod("get", Int::class.java).invoke(widths, 8) as? Float
        if (width != null && !width.isNaN() && width > 0f) return width
    } catch (e: Exception) {}
    return null
}

// MARK: - Details collection

private fun collectWireframeDetails(
    out: MutableList<WireframeNodeDetails>,
    rootLocation: IntArray,
    view: View,
    depth: Int,
) {
    // Views that are INVISIBLE or GONE are skipped together with their whole subtree. Unlike the
    // JSON walks, zero-sized views are kept.
    if (view.visibility != View.VISIBLE) return
    val name = view.javaClass.simpleName
    val type = wireframeTypeOf(view)
    // Redaction here is decided by RedactionChecker alone; no caller flag is involved.
    val redacted = RedactionChecker.isRedacted(view)
    val boundsInWindow = boundsRelativeTo(rootLocation, view)
    // Added before recursing, so each parent precedes its descendants in the list.
    out.add(WireframeNodeDetails(name, type, redacted, boundsInWindow, depth))
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            collectWireframeDetails(out, rootLocation, view.getChildAt(i), depth + 1)
        }
    }
}

/**
 * Uses getLocationInWindow directly, so unlike the JSON frames these bounds include the view's own
 * translation. E.g. root at (0,100) and a 40x10 child at (20,150) give Rect(20, 50, 60, 60).
 */
private fun boundsRelativeTo(rootLocation: IntArray, v: View): Rect {
    val loc = IntArray(2).also { v.getLocationInWindow(it) }
    val x = loc[0] - rootLocation[0]
    val y = loc[1] - rootLocation[1]
    return Rect(x, y, x + v.width, y + v.height)
}

/**
 * Formats the ARGB int as eight uppercase hex digits, alpha first. %X prints an Int's
 * two's-complement bits, so colours with a high alpha byte format correctly; e.g. 0xFF112233 gives
 * #FF112233.
 */
fun colorToHex(color: Int): String = String.format("#%08X", color)

/**
 * Background description for the full walk. One branch is chosen by drawable class, then drawable
 * padding is added, and for CardView the type is overridden with card fields. React Native and
 * composite wrappers are tried before the generic drawable fallback.
 */
private fun backgroundJson(view: View): JSONObject {
    val json = JSONObject()
    val background = view.background

    if (background == null) {
        json.put("type", "none")
    } else if (background is ColorDrawable) {
        json.put("type", "color")
        json.put("color", colorToHex(background.color))
    } else if (background is GradientDrawable) {
        json.put("type", "gradient")
        addGradientInfo(json, background)
    } else {
        // React Native wrapper drawables: copy the recovered solid colour and border.
        reactOrCompositeBackgroundJson(background)?.let { rn ->
            for (k in rn.keys()) json.put(k, rn.get(k))
        } ?: run {
            // Reached only when reactOrCompositeBackgroundJson returned null, i.e. the class name
            // matched no known wrapper or no colour or border could be recovered.
            json.put("type", "drawable")
            json.put("drawableClass", background.javaClass.simpleName)
            addDrawableProperties(json, background)
        }
    }

    if (background != null) {
        val padding = Rect()
        // getPadding's return value says whether the drawable declares padding; the block is
        // emitted only when it does and at least one side is non-zero.
        val hasPadding = background.getPadding(padding)
        if (hasPadding && (padding.left != 0 || padding.top != 0 || padding.right != 0 || padding.bottom != 0)) {
            json.put("drawablePadding", JSONObject().apply {
                put("left", padding.left)
                put("top", padding.top)
                put("right", padding.right)
                put("bottom", padding.bottom)
            })
        }
    }

    // CardView replaces type with card even when a background was recorded above; the other
    // background keys stay alongside the card fields.
    if (view is CardView) {
        json.put("type", "card")
        json.put("cardBackgroundColor", colorToHex(view.cardBackgroundColor.defaultColor))
        json.put("cardCornerRadius", view.radius)
        json.put("cardElevation", view.cardElevation)
        json.put("cardMaxElevation", view.maxCardElevation)
    }

    return json
}

/**
 * Lightweight gradient summary. Colours appear only when the drawable holds a colour array, and
 * cornerRadius only when positive. The shape collapses to oval or rectangle, so line and ring
 * shapes report rectangle.
 */
private fun gradientJson(drawable: GradientDrawable): JSONObject = JSONObject().apply {
    put("type", "gradient")

    drawable.colors?.let { colors ->
        put("colors", JSONArray().apply { colors.forEach { put(colorToHex(it)) } })
    }

    val radius = drawable.cornerRadius
    if (radius > 0) put("cornerRadius", radius)

    put("shape", if (drawable.shape == GradientDrawable.OVAL) "oval" else "rectangle")
}

/**
 * For other `Drawable` subclasses: record the Java-class name, whether it
 * ripples, and a non-default tint if one is set.
 */
private fun drawableJson(drawable: Drawable?): JSONObject = when {
    // A null background is reported explicitly as none rather than omitted.
    drawable == null -> JSONObject().apply { put("type", "none") }
    drawable is ColorDrawable -> JSONObject().apply {
        put("type", "color")
        put("color", colorToHex(drawable.color))
    }
    drawable is GradientDrawable -> gradientJson(drawable)
    // React Native backgrounds and borders come from wrapper drawables rather than a bare
    // GradientDrawable; recover the solid fill, corner radius and border from them.
    else -> reactOrCompositeBackgroundJson(drawable) ?: JSONObject().apply {
        // Generic fallback when no wrapper was recognised: class name, a ripple flag and any
        // exposed fill or tint.
        put("type", "drawable")
        put("drawableClass", drawable.javaClass.simpleName)
        if (drawable is RippleDrawable) put("isRipple", true)
        // Report a fill or tint colour only when one is exposed and non-zero.
        fillColorOf(drawable)?.let { put("tintColor", colorToHex(it)) }
    }
}

/**
 * Tries getFillColor, then getTintList, and returns the first ColorStateList default colour that
 * is non-zero. Because 0 is fully transparent black, a transparent fill or tint counts as absent.
 */
private fun fillColorOf(drawable: Drawable): Int? {
    for (getter in arrayOf("getFillColor", "getTintList")) {
        try {
            val color = (drawable.javaClass.getMethod(getter).invoke(drawable) as? ColorStateList)?.defaultColor
            if (color != null && color != 0) return color
        } catch (e: Exception) {}
    }
    return null
}

// MARK: - React Native backgrounds

private fun reactBackgroundJson(drawable: Drawable): JSONObject? {
    // Only classes whose names end in one of the two React Native background suffixes are handled;
    // anything else returns null so the caller falls back.
    val className = drawable.javaClass.name
    if (!className.endsWith("ReactViewBackgroundDrawable") && !className.endsWith("CSSBackgroundDrawable")) {
        return null
    }
    // The result carries the same keys as a gradient entry (solidColor, optional cornerRadius and
    // stroke) plus isReactBackground. A colour that could not be read shows as transparent
    // #00000000.
    return try {
        val color = reactBackgroundColorOf(drawable)
        val radius = borderRadiusOf(drawable)
        val border = reactBorderOf(drawable)
        JSONObject().apply {
            put("type", "gradient")
            put("solidColor", colorToHex(color))
            if (radius != null && radius > 0f) {
                put("cornerRadius", radius)
            }
            if (border != null) {
                put("strokeWidth", border.first)
                put("strokeColor", colorToHex(border.second))
            }
            put("isReactBackground", true)
        }
    } catch (e: Exception) {
        // Unlike the individual reflective helpers, a failure at this level is logged at ERROR
        // before returning null.
        SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR (react bg): $e", SprigLoggingLevel.ERROR)
        null
    }
}

/**
 * Reads mBorderWidth from anywhere in the class chain and takes the entry at index 8 of it. A NaN
 * width becomes 0 and so yields null. A colour with zero alpha also yields null, including the
 * default 0 used when getBorderColor(int) is missing.
 */
private fun reactBorderOf(drawable: Drawable): Pair<Int, Int>? {
    var border: Pair<Int, Int>? = null
    try {
        val field = findDeclaredField(drawable.javaClass, "mBorderWidth") ?: return null
        field.isAccessible = true
        val widths = field.get(drawable) ?: return null
        val width = widths.javaClass.getMethod("get", Int::class.java).invoke(widths, 8) as? Float
        if (width != null) {
            val strokeWidth = if (width.isNaN()) 0f else width
            if (strokeWidth <= 0f) return null
            // Starts transparent, so when getBorderColor(int) can't be called the alpha check
            // rejects the border.
            var color = 0
            try {
                val borderColor = drawable.javaClass.getMethod("getBorderColor", Int::class.java)
                    .invoke(drawable, 8) as? Int
                if (borderColor != null) color = borderColor
            } catch (e: Exception) {}
            if (Color.alpha(color) == 0) return null
            border = strokeWidth.toInt() to color
        }
    } catch (e: Exception) {}
    return border
}

/**
 * Dispatches by class-name suffix. The two direct background classes go to reactBackgroundJson, a
 * name ending in CompositeBackgroundDrawable goes to compositeBackgroundJson, and everything else
 * returns null.
 */
private fun reactOrCompositeBackgroundJson(drawable: Drawable): JSONObject? {
    val className = drawable.javaClass.name
    if (!className.endsWith("ReactViewBackgroundDrawable") && !className.endsWith("CSSBackgroundDrawable")) {
        if (className.endsWith("CompositeBackgroundDrawable")) {
            return compositeBackgroundJson(drawable)
        }
        return null
    }
    return reactBackgroundJson(drawable)
}

/** Solid colour and border recovered from the background and border layers of a composite drawable. */
private fun compositeBackgroundJson(drawable: Drawable): JSONObject? {
    // The caller's suffix check doesn't guarantee a LayerDrawable, so a drawable of another kind
    // returns null here.
    if (drawable !is LayerDrawable) return null
    var backgroundColor: Int? = null
    var border: Pair<Int, Int>? = null
    // All layers are scanned. When several layers match the same suffix the last one wins, because
    // each match overwrites the earlier result, even with null.
    for (i in 0 until drawable.numberOfLayers) {
        val layer = drawable.getDrawable(i) ?: continue
        val name = layer.javaClass.name
        // The suffixes include the leading dot, so only classes named exactly BackgroundDrawable
        // or BorderDrawable match, not names that merely end in those words.
        if (name.endsWith(".BackgroundDrawable")) {
            backgroundColor = backgroundColorOf(layer)
        } else if (name.endsWith(".BorderDrawable")) {
            border = borderOf(layer)
        }
    }
    // With neither part recovered the caller falls back to the generic drawable entry. With only a
    // border, the fill is reported as transparent 0.
    if (backgroundColor == null && border == null) return null
    val solidColor = backgroundColor ?: 0
    val stroke = border
    return try {
        JSONObject().apply {
            put("type", "gradient")
            put("solidColor", colorToHex(solidColor))
            if (stroke != null) {
                put("strokeWidth", stroke.first)
                put("strokeColor", colorToHex(stroke.second))
            }
            put("isReactBackground", true)
        }
    } catch (e: Exception) {
        null
    }
}

// MARK: - Style

private fun lightweightStyleJson(view: View): JSONObject = JSONObject().apply {
    // Lightweight background summary from drawableJson; the full walk uses backgroundJson instead.
    put("background", drawableJson(view.background))

    // Padding is written only when some side is non-zero, so its absence means all sides are zero.
    if (view.paddingLeft != 0 || view.paddingTop != 0 || view.paddingRight != 0 || view.paddingBottom != 0) {
        put("padding", JSONObject().apply {
            put("left", view.paddingLeft)
            put("top", view.paddingTop)
            put("right", view.paddingRight)
            put("bottom", view.paddingBottom)
        })
    }

    // For CardView the background object written above is reused and overwritten with card fields,
    // so its original type becomes card. optJSONObject finds it because drawableJson returns an
    // object in every case.
    if (view is CardView) {
        val background = optJSONObject("background") ?: JSONObject()
        background.put("type", "card")
        background.put("cardBackgroundColor", colorToHex(view.cardBackgroundColor.defaultColor))
        background.put("cardCornerRadius", view.radius)
        background.put("cardElevation", view.cardElevation)
        put("background", background)
    }
}

private fun fullStyleJson(view: View): JSONObject = JSONObject().apply {
    put("background", backgroundJson(view))

    // The full walk writes padding on every node, even when all sides are zero, unlike the
    // lightweight style.
    put("padding", JSONObject().apply {
        put("left", view.paddingLeft)
        put("top", view.paddingTop)
        put("right", view.paddingRight)
        put("bottom", view.paddingBottom)
    })

    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
        put("margin", JSONObject().apply {
            put("left", lp.leftMargin)
            put("top", lp.topMargin)
            put("right", lp.rightMargin)
            put("bottom", lp.bottomMargin)
        })
    }

    // elevation is the resting z offset; translationZ is reported separately under transform.
    put("elevation", view.elevation)
    // Shadow colours need API 28, so older devices omit these keys.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        put("outlineAmbientShadowColor", colorToHex(view.outlineAmbientShadowColor))
        put("outlineSpotShadowColor", colorToHex(view.outlineSpotShadowColor))
    }
    // For views that are not ViewGroups these values are null, and org.json's put with a null
    // value removes the key, so both clip keys are simply absent.
    put("clipChildren", (view as? ViewGroup)?.clipChildren)
    put("clipToPadding", (view as? ViewGroup)?.clipToPadding)
    put("clipToOutline", view.clipToOutline)

    // Gradient backgrounds only get a stroke marker here.
    if (view.background is GradientDrawable) {
        put("border", strokeBorderJson())
    }
}

/**
 * Carries no width or colour; for gradient backgrounds the stroke width and colour sit in the
 * background entry written by addGradientStrokeInfo.
 */
private fun strokeBorderJson(): JSONObject = JSONObject().apply {
    put("hasStroke", true)
}

// MARK: - View-specific info blocks

private fun addViewTypeInfo(
    json: JSONObject,
    view: View,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    // Only the first matching branch runs, so order decides which helper a widget gets. CheckBox
    // and RadioButton precede Button, and Button precedes TextView, so a Switch gets button info
    // and then switch info below. SeekBar falls through to the ProgressBar branch.
    when (view) {
        is CheckBox -> addCheckBoxInfo(json, view, redactDetails)
        is RadioButton -> addRadioInfoSimple(json, view, redactDetails)
        is Button -> addButtonInfo(json, view, redactDetails)
        is TextView -> addTextInfo(json, view, redactDetails) // EditText also records password state and hint
        is ImageView -> addImageInfo(json, view, redactDetails, imageConfig)
        is ProgressBar -> addProgressInfoSimple(json, view)
    }

    // Switch-like compound buttons are recognised by class name.
    if (view is CompoundButton) {
        // Any CompoundButton whose class name contains Switch, in any case, gets a switch block,
        // and addSwitchInfo rewrites the node type to switch.
        val name = view.javaClass.name
        if (name.contains("Switch", ignoreCase = true)) {
            addSwitchInfo(json, view)
        }
    }

    // addCardInfo does its own CardView check, so it is called for every view.
    addCardInfo(json, view)

    // TextInputLayout -- capture the hint text if the app exposes it (the bound class isn't a public
    // API, so this relies on a reflective `getHint()` and is best-effort).
    addInputHint(json, view, redactDetails)
}

/**
 * Full-walk counterpart of addViewTypeInfo. Here Switch is matched before Button, so it gets both
 * button text and switch details, and SeekBar before ProgressBar. WebView and CardView get their
 * own blocks.
 */
private fun addViewDetails(
    json: JSONObject,
    view: View,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    when (view) {
        is CheckBox -> addCheckBoxInfoSimple(json, view, redactDetails)
        is RadioButton -> addRadioInfo(json, view, redactDetails)
        is Switch -> { addButtonTextInfo(json, view, redactDetails); addSwitchDetails(json, view, redactDetails) }
        is Button -> addButtonTextInfo(json, view, redactDetails)
        is TextView -> addTextViewInfo(json, view, redactDetails, imageConfig)
        is ImageView -> addImageViewInfo(json, view, redactDetails, imageConfig)
        is SeekBar -> addSeekBarInfo(json, view)
        is ProgressBar -> addProgressInfo(json, view)
        is WebView -> addWebViewInfo(json, view, redactDetails, imageConfig)
        is CardView -> addCardDetails(json, view)
    }
    // A TextInputLayout matches none of the widget branches above, so it is recognised by class
    // name after the when.
    if (view is ViewGroup) {
        val name = view.javaClass.name
        if (name.contains("TextInputLayout")) {
            json.put("isTextInputLayout", true)
            addTextInputLayoutInfo(json, view, redactDetails)
        }
    }
}

/**
 * Lightweight radio block: checked state, resolved button tint, text and text colour. When
 * redacted, text is put as null, which org.json treats as removing the key.
 */
private fun addRadioInfoSimple(json: JSONObject, view: RadioButton, redactDetails: Boolean) {
    json.put("radioInfo", JSONObject().apply {
        put("checked", view.isChecked)
        buttonTintColor(view)?.let { put("buttonTint", colorToHex(it)) }
    })
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
}

/**
 * Full-walk radio block; beyond the lightweight one it adds the button drawable's intrinsic size,
 * full typography and gravity.
 */
private fun addRadioInfo(json: JSONObject, view: RadioButton, redactDetails: Boolean) {
    json.put("radioInfo", JSONObject().apply {
        put("checked", view.isChecked)
        buttonTintColor(view)?.let { put("buttonTint", colorToHex(it)) }
        view.buttonDrawable?.let { drawable ->
            put("hasButtonDrawable", true)
            put("buttonDrawableWidth", drawable.intrinsicWidth)
            put("buttonDrawableHeight", drawable.intrinsicHeight)
        }
    })
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("typography", textTypographyJson(view))
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
    json.put("textLayout", JSONObject().apply {
        put("gravity", gravityNames(view.gravity))
    })
}

/**
 * Lightweight text block. For EditText it also records password status and, only when not redacted
 * and no wrapping TextInputLayout supplies a hint, a non-empty hint.
 */
private fun addTextInfo(json: JSONObject, view: TextView, redactDetails: Boolean) {
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("typography", typographyJson(view))
    addTextAppearance(json, view, redactDetails)
    json.put("textLayout", JSONObject().apply {
        put("gravity", gravityNames(view.gravity))
        put("textAlignment", textAlignmentName(view.textAlignment))
        put("maxLines", view.maxLines)
    })

    if (view is EditText) {
        json.put("isPasswordField", RedactionChecker.isPasswordField(view))
        // hasParentHint is consulted so a hint shown by the wrapping layout is not reported twice.
        if (!redactDetails && !hasParentHint(view)) {
            view.hint?.toString()?.takeIf { it.isNotEmpty() }?.let { json.put("hint", it) }
        }
    }
}

/**
 * When the text has colour spans, the colour of the first run replaces currentTextColor as
 * textColor. textRuns is emitted only for two or more runs, since a single run repeats textColor.
 * E.g. Hello with llo in red gives runs 0-2 in the default colour and 2-5 in red. Redaction skips
 * span analysis entirely.
 */
private fun addTextAppearance(json: JSONObject, view: TextView, redactDetails: Boolean) {
    val appearance = JSONObject()
    val runs = if (redactDetails) null else textColorRuns(view)
    val firstColor: String? = runs?.optJSONObject(0)?.optString("color")
    if (runs != null && !firstColor.isNullOrEmpty()) {
        appearance.put("textColor", firstColor)
        if (runs.length() >= 2) {
            json.put("textRuns", runs)
        }
    } else {
        // No spans, or redaction: the view's current text colour is used.
        appearance.put("textColor", colorToHex(view.currentTextColor))
    }
    // The hint colour is recorded even when no hint is written.
    appearance.put("hintTextColor", colorToHex(view.currentHintTextColor))
    json.put("textAppearance", appearance)
}

/**
 * Full-walk variant that patches the textColor already placed in textAppearance by
 * addTextViewInfo, so it must run after that object is written. Otherwise optJSONObject returns
 * null and only textRuns can be added.
 */
private fun addTextColorInfo(json: JSONObject, view: TextView, redactDetails: Boolean) {
    if (redactDetails) return
    val runs = textColorRuns(view) ?: return
    val firstColor = runs.optJSONObject(0)?.optString("color") ?: return
    json.optJSONObject("textAppearance")?.put("textColor", firstColor)
    if (runs.length() >= 2) {
        json.put("textRuns", runs)
    }
}

/** Runs of equal foreground colour over the text, or null when the text has no colour spans. */
private fun textColorRuns(view: TextView): JSONArray? {
    // Returns null for plain strings, empty text or text without ForegroundColorSpan, so callers
    // keep currentTextColor.
    val text = view.text
    if (text !is Spanned) return null
    val length = text.length
    if (length == 0) return null
    val spans = text.getSpans(0, length, ForegroundColorSpan::class.java)
    if (spans.isEmpty()) return null

    // Every character starts with the view's current colour, so characters outside any span form
    // runs in the default colour.
    val colors = IntArray(length) { view.currentTextColor }
    // Longer spans are applied first, so shorter nested spans win.
    for (span in spans.sortedByDescending { text.getSpanEnd(it) - text.getSpanStart(it) }) {
        // Span bounds are clamped to the text, so a span reaching past the end cannot index
        // outside the array.
        val start = text.getSpanStart(span).coerceIn(0, length)
        val end = text.getSpanEnd(span).coerceIn(0, length)
        val color = span.foregroundColor
        for (i in start until end) colors[i] = color
    }

    val runs = JSONArray()
    var runStart = 0
    // Groups consecutive equal colours; e.g. colours [A,A,B,B,B,A] give runs 0-2 A, 2-5 B and 5-6
    // A, with end exclusive.
    while (runStart < length) {
        var runEnd = runStart + 1
        while (runEnd < length && colors[runEnd] == colors[runStart]) runEnd++
        val run = JSONObject()
        run.put("start", runStart)
        run.put("end", runEnd)
        run.put("color", colorToHex(colors[runStart]))
        runs.put(run)
        runStart = runEnd
    }
    return if (runs.length() > 0) runs else null
}

/**
 * Lightweight checkbox block, shaped like addRadioInfoSimple.
 */
private fun addCheckBoxInfo(json: JSONObject, view: CheckBox, redactDetails: Boolean) {
    json.put("checkboxInfo", JSONObject().apply {
        put("checked", view.isChecked)
        buttonTintColor(view)?.let { put("buttonTint", colorToHex(it)) }
    })
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
}

/**
 * Lightweight button block: text, basic typography, colour and layout, plus Material-only fields.
 */
private fun addButtonInfo(json: JSONObject, view: Button, redactDetails: Boolean) {
    // The label is omitted when the view is redacted.
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("typography", typographyJson(view))
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
    json.put("textLayout", JSONObject().apply {
        put("gravity", gravityNames(view.gravity))
        put("textAlignment", textAlignmentName(view.textAlignment))
        put("maxLines", view.maxLines)
    })
    // Adds insets and corner radius only when the class name contains MaterialButton; other
    // buttons are unaffected.
    addMaterialButtonInfo(json, view)
}

/**
 * Lightweight image block: scale type, drawable presence and intrinsic size, and optionally the
 * encoded pixels.
 */
private fun addImageInfo(
    json: JSONObject,
    view: ImageView,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    val info = JSONObject().apply {
        put("scaleType", view.scaleType.name)
        put("hasDrawable", view.drawable != null)
        view.drawable?.let {
            put("intrinsicWidth", it.intrinsicWidth)
            put("intrinsicHeight", it.intrinsicHeight)
        }
    }
    // Pixels are captured only when images are enabled and the node isn't redacted; the structural
    // fields above are written regardless.
    if (!redactDetails && imageConfig.captureImages) {
        imageViewData(view, imageConfig)?.let { info.put("imageData", it) }
    }
    json.put("imageInfo", info)
}

/**
 * Lightweight progress block: progress, max, indeterminate state and tints.
 */
private fun addProgressInfoSimple(json: JSONObject, view: ProgressBar) {
    val info = JSONObject().apply {
        put("progress", view.progress)
        put("max", view.max)
        put("isIndeterminate", view.isIndeterminate)
        view.progressTintList?.let { put("progressTint", colorToHex(it.defaultColor)) }
        view.progressBackgroundTintList?.let { put("progressBackgroundTint", colorToHex(it.defaultColor)) }
    }
    // SeekBar arrives here through the ProgressBar branch; it adds the thumb tint and sets type to
    // slider, the same value wireframeTypeOf already gave.
    if (view is SeekBar) {
        view.thumbTintList?.let { info.put("thumbTint", colorToHex(it.defaultColor)) }
        json.put("type", "slider")
    }
    json.put("progressInfo", info)
}

/**
 * Full progress block, adding secondary progress, min and the secondary tint.
 */
private fun addProgressInfo(json: JSONObject, view: ProgressBar) {
    json.put("progressInfo", JSONObject().apply {
        put("progress", view.progress)
        put("secondaryProgress", view.secondaryProgress)
        put("max", view.max)
        // min exists from API 26; older devices report 0.
        put("min", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.min else 0)
        put("isIndeterminate", view.isIndeterminate)
        view.progressTintList?.let { put("progressTint", colorToHex(it.defaultColor)) }
        view.progressBackgroundTintList?.let { put("progressBackgroundTint", colorToHex(it.defaultColor)) }
        view.secondaryProgressTintList?.let { put("secondaryProgressTint", colorToHex(it.defaultColor)) }
    })
}

/**
 * Switch classes differ in which tint getters they expose, so the getters are called by name, and
 * a missing one just omits its key. The node type is also overwritten with switch.
 */
private fun addSwitchInfo(json: JSONObject, view: CompoundButton) {
    json.put("type", "switch")
    json.put("switchInfo", JSONObject().apply {
        put("checked", view.isChecked)
        tintColorOf(view, "getThumbTintList")?.let { put("thumbTint", colorToHex(it)) }
        tintColorOf(view, "getTrackTintList")?.let { put("trackTint", colorToHex(it)) }
    })
}

/** Default colour of a ColorStateList returned by the named getter, looked up reflectively. */
private fun tintColorOf(view: View, getter: String): Int? {
    try {
        // getMethod finds public methods only, including inherited ones; any failure or a
        // non-ColorStateList result yields null.
        val tintList = view.javaClass.getMethod(getter).invoke(view) as? ColorStateList
        if (tintList != null) return tintList.defaultColor
    } catch (e: Exception) {}
    return null
}

/**
 * Emits card colour, radius and elevation for CardView; other views are left unchanged.
 */
private fun addCardInfo(json: JSONObject, view: View) {
    if (view is CardView) {
        json.put("cardInfo", JSONObject().apply {
            put("cardBackgroundColor", colorToHex(view.cardBackgroundColor.defaultColor))
            put("cardCornerRadius", view.radius)
            put("cardElevation", view.cardElevation)
        })
    }
}

// MARK: - Input hints
private fun addInputHint(json: JSONObject, view: View, redactDetails: Boolean) {
    // TextInputLayout exposes the hint via getHint(); an EditText wrapped inside carries its own
    // hint which addTextInfo already captures.
    try {
        // Matched by class name. An empty hint is not written, and a redacted hint is put as null,
        // which removes the key.
        if (view.javaClass.name.contains("TextInputLayout")) {
            json.put("isTextInputLayout", true)
            try {
                val getHint = view.javaClass.getMethod("getHint")
                (getHint.invoke(view) as? CharSequence)?.let {
                    if (it.isNotEmpty()) json.put("inputHint", if (!redactDetails) it.toString() else null)
                }
            } catch (e: Exception) { SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR) }
        }
    } catch (e: Exception) { SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR) }
}

/** Colours, gradient type, corner radii, shape and stroke of a GradientDrawable. */
private fun addGradientInfo(json: JSONObject, drawable: GradientDrawable) {
    // Only present when the drawable was given a colour array; a solid-fill drawable gets
    // solidColor from addGradientStrokeInfo instead.
    drawable.colors?.let { colors ->
        json.put("colors", JSONArray().apply { colors.forEach { put(colorToHex(it)) } })
    }

    json.put("gradientType", when (drawable.gradientType) {
        GradientDrawable.LINEAR_GRADIENT -> "linear"
        GradientDrawable.RADIAL_GRADIENT -> "radial"
        GradientDrawable.SWEEP_GRADIENT -> "sweep"
        else -> "unknown"
    })

    // cornerRadius is the uniform radius; per-corner radii, when set, are reported separately
    // below.
    val radius = drawable.cornerRadius
    if (radius > 0) json.put("cornerRadius", radius)

    // The radii array holds an x,y pair per corner in the order top-left, top-right, bottom-right,
    // bottom-left. Even indices give each corner's x radius; the y radius is not reported.
    drawable.cornerRadii?.let { radii ->
        json.put("cornerRadii", JSONObject().apply {
            put("topLeft", radii[0])
            put("topRight", radii[2])
            put("bottomRight", radii[4])
            put("bottomLeft", radii[6])
        })
    }

    json.put("shape", when (drawable.shape) {
        GradientDrawable.RECTANGLE -> "rectangle"
        GradientDrawable.OVAL -> "oval"
        GradientDrawable.LINE -> "line"
        GradientDrawable.RING -> "ring"
        else -> "unknown"
    })

    // Must run after colours are written, because addGradientStrokeInfo checks for the colors key
    // to decide whether to add solidColor.
    addGradientStrokeInfo(json, drawable)
}

private fun addGradientStrokeInfo(json: JSONObject, drawable: GradientDrawable) {
    // GradientDrawable's stroke properties live on its private ConstantState; read them by
    // reflection and degrade gracefully if the fields are missing.
    try {
        // ConstantState holds the actual information about the drawable
        val constantState = drawable.constantState ?: return
        val constantStateClass = constantState.javaClass

        // Try to get the stroke width from ConstantState's mStrokeWidth
        try {
            // Only NoSuchFieldException is caught locally. Any other failure, such as a field of a
            // different type, escapes to the outer catch and skips the remaining reads.
            val strokeWidthField = constantStateClass.getDeclaredField("mStrokeWidth")
            strokeWidthField.isAccessible = true
            val strokeWidth = strokeWidthField.getInt(constantState)
            // A width of zero means no stroke, so the key is omitted.
            if (strokeWidth > 0) json.put("strokeWidth", strokeWidth)
        } catch (e: NoSuchFieldException) {
            // Field not present
        }

        // Try to get the stroke color from ConstantState
        try {
            // Try mStrokeColors first
            val strokeColorsField = constantStateClass.getDeclaredField("mStrokeColors")
            strokeColorsField.isAccessible = true
            // A ColorStateList is reduced to its default colour, so state-dependent stroke colours
            // are not reported.
            val colorStateList = strokeColorsField.get(constantState) as? ColorStateList
            if (colorStateList != null) {
                json.put("strokeColor", colorToHex(colorStateList.defaultColor))
            }
        } catch (e: NoSuchFieldException) {
            // Try alternate field
            try {
                val strokeColorField = constantStateClass.getDeclaredField("mStrokeColor")
                strokeColorField.isAccessible = true
                val strokeColor = strokeColorField.getInt(constantState)

                // Check if it's a valid color
                if (strokeColor != 0) {
                    json.put("strokeColor", colorToHex(strokeColor))
                }
            } catch (e2: NoSuchFieldException) {
                // Field not present
            }
        }

        // Also add the solid color if gradient colors were not already added
        if (!json.has("colors")) {
            try {
                val colorsField = constantStateClass.getDeclaredField("mSolidColors")
                colorsField.isAccessible = true
                val colorStateList = colorsField.get(constantState) as? ColorStateList
                if (colorStateList != null) {
                    // Reported as solidColor so consumers can tell a solid fill from a gradient
                    // colour list.
                    json.put("solidColor", colorToHex(colorStateList.defaultColor))
                }
            } catch (e: NoSuchFieldException) {
                // Field not present
            }
        }
    } catch (e: Exception) {
        // Reflection failures are ignored
    }
}

/**
 * Adds structure flags for known container drawables, then tint or filter info. RippleDrawable is
 * tested before LayerDrawable because it is a LayerDrawable subclass and would otherwise be
 * reported as layered.
 */
private fun addDrawableProperties(json: JSONObject, drawable: Drawable) {
    try {
        when (drawable) {
            is RippleDrawable -> {
                addRippleInfo(json, drawable)
            }
            is InsetDrawable -> {
                addInsetInfo(json, drawable)
            }
            is LayerDrawable -> {
                addLayerInfo(json, drawable)
            }
            is StateListDrawable -> {
                addStateListInfo(json, drawable)
            }
        }

        // Try to capture tint information
        addTintInfo(json, drawable)
    } catch (e: Exception) {
        // Unable to extract platform-specific properties, fallback to basic drawable type
    }
}

/** Writes the type and colour of a drawable, unwrapping inset, layer and state-list drawables. */
private fun addDrawableInfo(json: JSONObject, drawable: Drawable) {
    // Recursive. Inset drawables unwrap to their inner drawable, layer drawables (ripples
    // included, as they are LayerDrawable subclasses) go to addTopLayerDrawableInfo, and state
    // lists use the currently selected drawable. Other types write nothing, which callers detect
    // through an empty object.
    when (drawable) {
        is ColorDrawable -> {
            json.put("type", "color")
            json.put("color", colorToHex(drawable.color))
        }
        is GradientDrawable -> {
            json.put("type", "gradient")
            addGradientInfo(json, drawable)
        }
        is InsetDrawable -> {
            drawable.drawable?.let { addDrawableInfo(json, it) }
        }
        is LayerDrawable -> {
            addTopLayerDrawableInfo(json, drawable)
        }
        is StateListDrawable -> {
            val current = drawable.current
            // The identity check stops infinite recursion if current returns the list itself.
            if (current != null && current !== drawable) {
                addDrawableInfo(json, current)
            }
        }
    }
}

/** Uses the topmost non-ripple layer that yields any information. */
private fun addTopLayerDrawableInfo(json: JSONObject, drawable: LayerDrawable) {
    // Iterates from the last layer, which is drawn on top, down to the first. Ripple layers are
    // skipped, and the loop stops at the first layer that leaves any key in json.
    for (i in drawable.numberOfLayers - 1 downTo 0) {
        val layer = drawable.getDrawable(i)
        if (layer != null && layer !is RippleDrawable) {
            addDrawableInfo(json, layer)
            if (json.length() > 0) return
        }
    }
}

/**
 * Full ripple description: a flag, the first layer yielding information as baseLayer, and the
 * ripple colour read reflectively.
 */
private fun addRippleInfo(json: JSONObject, drawable: RippleDrawable) {
    json.put("isRipple", true)

    if (drawable.numberOfLayers > 0) {
        // Layers are tried bottom-up here, unlike addLayerInfo, and the first that yields any keys
        // becomes baseLayer.
        for (i in 0 until drawable.numberOfLayers) {
            val layer = drawable.getDrawable(i)
            if (layer != null) {
                val layerJson = JSONObject()
                addDrawableInfo(layerJson, layer)

                if (layerJson.length() > 0) {
                    json.put("baseLayer", layerJson)
                    break
                }
            }
        }
    }

    try {
        // The ripple colour is held in a private mColor field of the drawable's constant state
        val state = drawable.constantState ?: return
        // The colour field may be declared on a superclass of the state, so findDeclaredField
        // walks the class chain.
        val colorField = findDeclaredField(state.javaClass, "mColor") ?: return
        colorField.isAccessible = true
        val colorStateList = colorField.get(state) as? ColorStateList
        colorStateList?.let {
            json.put("rippleColor", colorToHex(it.defaultColor))
        }
    } catch (e: Exception) {
        // Reflection failure, silently ignore
    }
}

/**
 * Flags the inset and nests its inner drawable's info only when that info is non-empty.
 */
private fun addInsetInfo(json: JSONObject, drawable: InsetDrawable) {
    json.put("isInset", true)

    drawable.drawable?.let { innerDrawable ->
        val innerJson = JSONObject()
        addDrawableInfo(innerJson, innerDrawable)

        if (innerJson.length() > 0) {
            json.put("innerDrawable", innerJson)
        }
    }
}

/**
 * Reports the total layer count and only the topmost layer with recognisable content.
 */
private fun addLayerInfo(json: JSONObject, drawable: LayerDrawable) {
    json.put("isLayered", true)
    json.put("layerCount", drawable.numberOfLayers)

    for (i in drawable.numberOfLayers - 1 downTo 0) {
        val layer = drawable.getDrawable(i)
        if (layer != null) {
            val layerJson = JSONObject()
            addDrawableInfo(layerJson, layer)

            if (layerJson.length() > 0) {
                json.put("topLayer", layerJson)
                return
            }
        }
    }
}

/**
 * current is the drawable for the view's present state, so a capture taken while pressed or
 * focused may differ from the resting look.
 */
private fun addStateListInfo(json: JSONObject, drawable: StateListDrawable) {
    json.put("isStateList", true)

    val current = drawable.current
    if (current != null) {
        val currentJson = JSONObject()
        addDrawableInfo(currentJson, current)

        if (currentJson.length() > 0) {
            json.put("currentState", currentJson)
        }
    }
}

/**
 * Tint and filter are looked up only when no direct colour sits at the top level of json. Both
 * come from private fields. mTintList is searched on the drawable's own class only, not
 * superclasses, and a missing field throws into the outer catch after filterColor may already have
 * been written.
 */
private fun addTintInfo(json: JSONObject, drawable: Drawable) {
    if (!json.has("color") && !json.has("solidColor") && !json.has("colors")) {
        try {
            val colorFilter = drawable.colorFilter
            if (colorFilter != null && colorFilter is PorterDuffColorFilter) {
                try {
                    val colorFilterField = colorFilter.javaClass.getDeclaredField("mColor")
                    colorFilterField.isAccessible = true
                    val color = colorFilterField.getInt(colorFilter)
                    json.put("filterColor", colorToHex(color))
                } catch (e: Exception) {
                    // Cannot extract color from colorFilter through reflection
                }
            }

            val tintListField = drawable.javaClass.getDeclaredField("mTintList")
            tintListField.isAccessible = true
            val tintList = tintListField.get(drawable) as? ColorStateList
            tintList?.let {
                json.put("tintColor", colorToHex(it.defaultColor))
            }
        } catch (e: Exception) {
            // Error attempting to access tint properties
        }
    }
}

// MARK: - Colours

private fun buttonTintColor(view: CompoundButton): Int? {
    // Takes the colour the tint list gives for the enabled and checked state, or its default
    // colour. Without a tint list, the theme's colorControlActivated is used: the AppCompat
    // attribute first, then the platform one.
    val buttonTintList = CompoundButtonCompat.getButtonTintList(view)
    if (buttonTintList != null) {
        return buttonTintList.getColorForState(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            buttonTintList.defaultColor
        )
    }
    return themeColor(view.context, R.attr.colorControlActivated)
        ?: themeColor(view.context, android.R.attr.colorControlActivated)
}

/**
 * resolveAttribute with resolveRefs true follows references. When the result names a resource id,
 * that colour resource is loaded; otherwise the raw data is returned. null means the theme doesn't
 * define the attribute.
 */
private fun themeColor(context: Context, attr: Int): Int? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return null
    val resourceId = value.resourceId
    if (resourceId != 0) return ContextCompat.getColor(context, resourceId)
    return value.data
}

// MARK: - Geometry

private fun computeLocationInParent(view: View, out: IntArray) {
    // Parent window position plus this view's layout offsets, minus the parent's scroll, so the
    // view's own translation and scale are excluded. E.g. parent at y=200 scrolled by 50 with
    // child top 300 gives y=450.
    val parent = view.parent
    if (parent is View) {
        // Frame origin = (parentLoc.x + left - scrollX, parentLoc.y + top - scrollY).
        val rootLoc = IntArray(2).also { parent.getLocationInWindow(it) }
        out[0] = rootLoc[0] + view.left - parent.scrollX
        out[1] = rootLoc[1] + view.top - parent.scrollY
    } else {
        // Without a View parent, i.e. at the top of the window, the window location is used as is.
        view.getLocationInWindow(out)
    }
}

// MARK: - Children

/** Children in drawing order, sorted by z when any child has a non-zero z. */
private fun orderedChildren(viewGroup: ViewGroup): List<View> {
    // Applies the ViewGroup's custom drawing order when it is a valid permutation. Then, if any
    // child has non-zero z, it sorts by z ascending so higher z comes later; sortedBy is stable,
    // so drawing order is kept among equal z.
    val childCount = viewGroup.childCount
    if (childCount == 0) return emptyList()
    val order = childDrawingOrder(viewGroup, childCount)
    val children = ArrayList<View>(childCount)
    for (i in 0 until childCount) {
        // A null child is skipped, so the list can be shorter than childCount.
        val child: View? = viewGroup.getChildAt(if (order != null) order[i] else i)
        if (child != null) children.add(child)
    }
    if (children.any { it.z != 0f }) {
        return children.sortedBy { it.z }
    }
    return children
}

/** A custom child drawing order, or null when none is enabled or it isn't a valid permutation. */
private fun childDrawingOrder(viewGroup: ViewGroup, count: Int): IntArray? {
    // Fewer than two children can't be reordered.
    if (count < 2) return null
    try {
        // A missing method, a failed invocation or a non-Boolean result disables reordering rather
        // than failing the capture.
        val enabled = drawingOrderEnabledMethod()?.invoke(viewGroup) as? Boolean ?: return null
        if (!enabled) return null
    } catch (e: Exception) {
        return null
    }
    val method = childDrawingOrderMethod() ?: return null
    val seen = BooleanArray(count)
    val order = IntArray(count)
    for (i in 0 until count) {
        val index = try {
            method.invoke(viewGroup, count, i) as? Int ?: return null
        } catch (e: Exception) {
            return null
        }
        // Each returned index must be in range and unused, so the result is a permutation. E.g.
        // [1,0,2] is accepted, while [1,1,2] returns null and index order is used.
        if (index < 0 || index >= count || seen[index]) return null
        seen[index] = true
        order[i] = index
    }
    return order
}

/**
 * Builds lightweight child nodes in drawing order and attaches them under children.
 */
private fun addLightweightChildren(
    json: JSONObject,
    viewGroup: ViewGroup,
    redactDetails: Boolean,
    rootLocation: IntArray,
    imageConfig: WireframeImageConfig,
) {
    val children = JSONArray()
    for (child in orderedChildren(viewGroup)) {
        // A child is kept when VISIBLE and not zero in both dimensions, so a 0x40 view is still
        // included.
        if (child.visibility == View.VISIBLE && (child.width != 0 || child.height != 0)) {
            // React Native modal hosts are not part of the captured hierarchy.
            if (!child.javaClass.name.endsWith("ReactModalHostView")) {
                children.put(lightweightWireframe(child, redactDetails, rootLocation, imageConfig))
            }
        }
    }
    // children is omitted when every child was filtered out.
    if (children.length() > 0) {
        json.put("children", children)
    }
}

/**
 * Same filtering as addLightweightChildren, but each child is built with viewToJson, and layout
 * info is added afterwards.
 */
private fun addChildren(
    json: JSONObject,
    viewGroup: ViewGroup,
    redactDetails: Boolean,
    rootLocation: IntArray,
    imageConfig: WireframeImageConfig,
) {
    val children = JSONArray()
    for (child in orderedChildren(viewGroup)) {
        if (child.visibility == View.VISIBLE && (child.width != 0 || child.height != 0)) {
            // React Native modal hosts are not part of the captured hierarchy.
            if (!child.javaClass.name.endsWith("ReactModalHostView")) {
                children.put(viewToJson(child, redactDetails, rootLocation, imageConfig))
            }
        }
    }
    if (children.length() > 0) {
        json.put("children", children)
    }
    // Written for every ViewGroup reaching here, even if all of its children were filtered out.
    addLayoutInfo(json, viewGroup)
}

/**
 * Subclasses of these layouts report their base layout's type; any other ViewGroup reports its
 * simple class name as layoutType.
 */
private fun addLayoutInfo(json: JSONObject, view: ViewGroup) {
    json.put("layout", JSONObject().apply {
        when (view) {
            is LinearLayout -> {
                put("layoutType", "linear")
                put("orientation", if (view.orientation == LinearLayout.HORIZONTAL) "horizontal" else "vertical")
                put("weightSum", view.weightSum)
                put("dividerPadding", view.dividerPadding)
                // showDividers is written as the raw bitmask.
                put("showDividers", view.showDividers)
                put("gravity", gravityNames(view.gravity))
            }
            is FrameLayout -> {
                put("layoutType", "frame")
                put("measureAllChildren", view.measureAllChildren)
            }
            is RelativeLayout -> {
                put("layoutType", "relative")
                put("gravity", gravityNames(view.gravity))
            }
            is ConstraintLayout -> {
                put("layoutType", "constraint")
            }
            else -> {
                put("layoutType", view.javaClass.simpleName)
            }
        }
    })
}

/**
 * Used by the full walk; beyond addCheckBoxInfo it adds the button drawable size, full typography
 * and gravity.
 */
private fun addCheckBoxInfoSimple(json: JSONObject, view: CheckBox, redactDetails: Boolean) {
    json.put("checkboxInfo", JSONObject().apply {
        put("checked", view.isChecked)
        buttonTintColor(view)?.let { put("buttonTint", colorToHex(it)) }

        // Button drawable size, when a drawable is set
        view.buttonDrawable?.let { drawable ->
            put("hasButtonDrawable", true)
            put("buttonDrawableWidth", drawable.intrinsicWidth)
            put("buttonDrawableHeight", drawable.intrinsicHeight)
        }
    })
    json.put("text", if (!redactDetails) view.text?.toString() else null)
    json.put("typography", textTypographyJson(view))
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
    json.put("textLayout", JSONObject().apply {
        put("gravity", gravityNames(view.gravity))
    })
}

/**
 * Used for Button and Switch in the full walk; unlike addButtonInfo it writes only gravity in
 * textLayout.
 */
private fun addButtonTextInfo(json: JSONObject, view: Button, redactDetails: Boolean) {
    // MaterialButton-specific capture: insets and corner radius.
    addMaterialButtonDetails(json, view)
    json.put("text", if (!redactDetails) view.text?.toString() else null)

    // Comprehensive typography information
    json.put("typography", textTypographyJson(view))

    // Text layout info for accurate text rendering
    json.put("textLayout", JSONObject().apply {
        put("gravity", gravityNames(view.gravity))
    })

    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
    })
}

private fun addTextViewInfo(
    json: JSONObject,
    view: TextView,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    // Text and hint are both omitted when redacted; the hint is also left out when a parent
    // TextInputLayout shows it.
    if (redactDetails) {
        // The cast selects put(String, Object), and a null value removes the key, so text and hint
        // end up absent.
        json.put("text", null as String?)
        json.put("hint", null as String?)
    } else {
        json.put("text", view.text?.toString())
        // The hint is suppressed when a wrapping TextInputLayout already shows one, or when its
        // hint can't be read.
        json.put("hint", if (hasParentHint(view)) null else view.hint?.toString())
    }

    // Typography info
    json.put("typography", textTypographyJson(view))

    // Text layout
    json.put("textLayout", JSONObject().apply {
        put("maxLines", view.maxLines)
        put("minLines", view.minLines)
        put("lineCount", view.lineCount)
        // lineHeight needs API 28; a null value there drops the key on older devices.
        put("lineHeight", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) view.lineHeight else null)
        put("lineSpacingExtra", view.lineSpacingExtra)
        put("lineSpacingMultiplier", view.lineSpacingMultiplier)
        put("gravity", gravityNames(view.gravity))
        put("textAlignment", textAlignmentName(view.textAlignment))
        put("ellipsize", view.ellipsize?.name)
        put("includeFontPadding", view.includeFontPadding)
    })
    json.put("textAppearance", JSONObject().apply {
        put("textColor", colorToHex(view.currentTextColor))
        put("hintTextColor", colorToHex(view.currentHintTextColor))
        put("linkTextColor", colorToHex(view.linkTextColors.defaultColor))
        put("highlightColor", colorToHex(view.highlightColor))
        put("shadowColor", colorToHex(view.shadowColor))
        put("shadowDx", view.shadowDx)
        put("shadowDy", view.shadowDy)
        put("shadowRadius", view.shadowRadius)

        // Text cursor drawable for EditText
        if (view is EditText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && view.textCursorDrawable != null) {
            put("hasCursorDrawable", true)
        }
    })

    // Colour runs from foreground colour spans
    addTextColorInfo(json, view, redactDetails)

    // Drawables
    addCompoundDrawables(json, view, imageConfig)

    // EditText specific
    if (view is EditText) {
        // inputType and imeOptions are written as raw flag ints; the selection range is recorded
        // only when not redacted.
        json.put("inputType", view.inputType)
        json.put("isPasswordField", RedactionChecker.isPasswordField(view))
        json.put("imeOptions", view.imeOptions)
        if (!redactDetails) {
            json.put("selectionStart", view.selectionStart)
            json.put("selectionEnd", view.selectionEnd)
        }
    }
}

/**
 * Collects the four compound drawables, preferring relative start and end over absolute left and
 * right, and describes each present one with drawableInfo.
 */
private fun addCompoundDrawables(json: JSONObject, view: TextView, imageConfig: WireframeImageConfig) {
    val compoundDrawables = view.compoundDrawables
    val compoundDrawablesRelative = view.compoundDrawablesRelative
    // Relative start/end drawables take precedence over left/right ones.
    val drawables = arrayOf(
        compoundDrawablesRelative[0] ?: compoundDrawables[0],
        compoundDrawables[1],
        compoundDrawablesRelative[2] ?: compoundDrawables[2],
        compoundDrawables[3],
    )
    // Nothing is written when all four slots are empty.
    if (drawables.none { it != null }) return
    json.put("compoundDrawables", JSONObject().apply {
        put("padding", view.compoundDrawablePadding)
        drawables[0]?.let { put("left", drawableInfo(it, imageConfig)) }
        drawables[1]?.let { put("top", drawableInfo(it, imageConfig)) }
        drawables[2]?.let { put("right", drawableInfo(it, imageConfig)) }
        drawables[3]?.let { put("bottom", drawableInfo(it, imageConfig)) }
    })
}

/**
 * Full image block: layout flags, tint, intrinsic size, the content description when not redacted,
 * and optionally encoded pixels.
 */
private fun addImageViewInfo(
    json: JSONObject,
    view: ImageView,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    val info = JSONObject().apply {
        put("scaleType", view.scaleType.name)
        put("hasDrawable", view.drawable != null)
        put("adjustViewBounds", view.adjustViewBounds)
        put("cropToPadding", view.cropToPadding)
        put("baseline", view.baseline)
        put("baselineAlignBottom", view.baselineAlignBottom)
        view.imageTintList?.let { put("imageTint", colorToHex(it.defaultColor)) }
        view.imageTintMode?.let { put("imageTintMode", it.name) }
        view.drawable?.let {
            put("intrinsicWidth", it.intrinsicWidth)
            put("intrinsicHeight", it.intrinsicHeight)
        }
        if (!redactDetails) {
            view.contentDescription?.let { put("contentDescription", it.toString()) }
        }
    }
    if (!redactDetails && imageConfig.captureImages) {
        imageViewData(view, imageConfig)?.let { info.put("imageData", it) }
    }
    json.put("imageInfo", info)
}

/** Interactive-control detail: a Switch's on/off label + track/thumb visual state. */

private fun addSwitchDetails(json: JSONObject, view: Switch, redactDetails: Boolean) {
    // Full switch block; the on and off labels are withheld under redaction, while the other
    // visual fields are always recorded.
    json.put("switchInfo", JSONObject().apply {
        put("checked", view.isChecked)
        // The on/off label text is omitted when redacted, like ordinary text.
        if (!redactDetails) {
            put("textOn", view.textOn?.toString())
            put("textOff", view.textOff?.toString())
        }
        put("showText", view.showText)
        put("splitTrack", view.splitTrack)
        put("switchMinWidth", view.switchMinWidth)
        put("switchPadding", view.switchPadding)
        put("thumbTextPadding", view.thumbTextPadding)
        view.thumbTintList?.let { put("thumbTint", colorToHex(it.defaultColor)) }
        view.trackTintList?.let { put("trackTint", colorToHex(it.defaultColor)) }
    })
}

/** Numeric control state: progress/max and (API 26+) min. */

private fun addSeekBarInfo(json: JSONObject, view: SeekBar) {
    // SeekBar state for the full walk; unlike the lightweight path this uses its own seekBarInfo
    // key.
    json.put("seekBarInfo", JSONObject().apply {
        put("progress", view.progress)
        put("secondaryProgress", view.secondaryProgress)
        put("max", view.max)
        // `min` is API 26+.
        put("min", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.min else 0)
        view.thumbTintList?.let { put("thumbTint", colorToHex(it.defaultColor)) }
        view.progressTintList?.let { put("progressTint", colorToHex(it.defaultColor)) }
    })
}

/**
 * WebView state: content height and scale, plus a rendering of the content when images are captured
 * and the view is not redacted.
 */

private fun addWebViewInfo(
    json: JSONObject,
    view: WebView,
    redactDetails: Boolean,
    imageConfig: WireframeImageConfig,
) {
    // contentHeight and scale are read directly from the WebView; pixels are added only when
    // images are enabled and the node isn't redacted.
    val info = JSONObject().apply {
        put("contentHeight", view.contentHeight)
        put("scale", view.scale)
    }
    if (!redactDetails && imageConfig.captureImages) {
        captureWebViewData(view, imageConfig)?.let { info.put("imageData", it) }
    }
    json.put("webViewInfo", info)
}

/** Standalone CardView chrome: background, radius/elevation, padding, compat padding. */

private fun addCardDetails(json: JSONObject, view: CardView) {
    // Full card block, including max elevation, compat padding, corner overlap and content
    // padding.
    json.put("cardInfo", JSONObject().apply {
        put("cardBackgroundColor", colorToHex(view.cardBackgroundColor.defaultColor))
        put("cardCornerRadius", view.radius)
        put("cardElevation", view.cardElevation)
        put("maxCardElevation", view.maxCardElevation)
        put("useCompatPadding", view.useCompatPadding)
        put("preventCornerOverlap", view.preventCornerOverlap)
        put("contentPadding", JSONObject().apply {
            put("left", view.contentPaddingLeft)
            put("top", view.contentPaddingTop)
            put("right", view.contentPaddingRight)
            put("bottom", view.contentPaddingBottom)
        })
    })
}

// MARK: - Images

private fun imageViewData(imageView: ImageView, config: WireframeImageConfig): String? {
    // Size comes from the intrinsic dimensions when positive, else from the view. Capture is
    // skipped only when both dimensions fall below minImageSize, so with a minimum of 50 a 10x500
    // image still passes.
    val drawable = imageView.drawable ?: return null

    val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: imageView.width
    val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: imageView.height

    // Skip very small images
    if (width < config.minImageSize && height < config.minImageSize) return null

    // Also check if ImageView is too small
    if (imageView.width < config.minImageSize && imageView.height < config.minImageSize) return null

    return try {
        // Intrinsic sizes are passed through unchanged; drawableToBitmap itself falls back to the
        // view size when they are not positive.
        val bitmap = drawableToBitmap(imageView, drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // A recycled bitmap can't be compressed, so it yields null.
        bitmap?.takeIf { !it.isRecycled }?.let { encodeBitmap(it, drawable, config) }
    } catch (e: Exception) {
        null
    }
}

/**
 * A BitmapDrawable's own bitmap is returned directly. Any other drawable is drawn into a new
 * ARGB_8888 bitmap at the given size, or the view's size when that is not positive.
 */
private fun drawableToBitmap(
    imageView: ImageView,
    drawable: Drawable,
    width: Int,
    height: Int,
): Bitmap? = when (drawable) {
    is BitmapDrawable -> drawable.bitmap
    else -> {
        val w = width.takeIf { it > 0 } ?: imageView.width
        val h = height.takeIf { it > 0 } ?: imageView.height
        if (w > 0 && h > 0) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                // Bounds belong to the drawable's on-screen rendering, so they are saved and
                // restored around drawing at 0,0,w,h; without the restore the image would be drawn
                // at the wrong place on screen.
                val oldBounds = Rect(drawable.bounds)
                drawable.setBounds(0, 0, w, h)
                drawable.draw(canvas)
                drawable.bounds = oldBounds // Restore original bounds
            }
        } else null
    }
}

/**
 * Scales so the longer side equals maxImageDimension while keeping the aspect ratio; e.g.
 * 2000x1000 with a maximum of 500 gives scale 0.25 and 500x250. Each side is at least 1.
 */
private fun encodeBitmap(sourceBitmap: Bitmap, drawable: Drawable, config: WireframeImageConfig): String {
    val originalWidth = sourceBitmap.width
    val originalHeight = sourceBitmap.height

    val maxDim = config.maxImageDimension
    val (targetWidth, targetHeight) = if (originalWidth <= maxDim && originalHeight <= maxDim)
        originalWidth to originalHeight
    else {
        val scale = maxDim.toFloat() / maxOf(originalWidth, originalHeight)
        (originalWidth * scale).toInt().coerceAtLeast(1) to (originalHeight * scale).toInt().coerceAtLeast(1)
    }

    // Scale if needed
    val finalBitmap = if (targetWidth != originalWidth || targetHeight != originalHeight)
        Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true)
    else sourceBitmap

    // A bitmap with an alpha channel is encoded as lossless PNG to keep transparency; otherwise
    // JPEG at imageQuality.
    val hasAlpha = finalBitmap.hasAlpha()
    // Bytes are collected in memory. After compressing, the scaled copy is recycled, and the
    // source only when it was rendered here, since a BitmapDrawable's bitmap is still used by the
    // drawable.
    val out = ByteArrayOutputStream()
    // PNG for non-opaque images, JPEG for opaque
    if (hasAlpha) finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    else finalBitmap.compress(Bitmap.CompressFormat.JPEG, config.imageQuality, out)

    // Clean up scaled bitmap if we created a new one
    if (finalBitmap !== sourceBitmap) finalBitmap.recycle()
    // Clean up source bitmap if we created it
    if (drawable !is BitmapDrawable) sourceBitmap.recycle()

    // NO_WRAP keeps the Base64 text free of line breaks, ready to embed as a JSON string.
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

/**
 * Unlike imageViewData, both sides must reach minImageSize here.
 */
private fun captureWebViewData(webView: WebView, config: WireframeImageConfig): String? {
    if (webView.width >= config.minImageSize && webView.height >= config.minImageSize) {
        try {
            var bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
            // Draws the WebView's current content into a bitmap the size of the view.
            webView.draw(Canvas(bitmap))

            // Skip a blank rendering.
            if (isBlankBitmap(bitmap)) {
                bitmap.recycle()
                return null
            }

            val maxDim = config.maxImageDimension
            val (targetWidth, targetHeight) = if (bitmap.width <= maxDim && bitmap.height <= maxDim)
                bitmap.width to bitmap.height
            else {
                val scale = maxDim.toFloat() / maxOf(bitmap.width, bitmap.height)
                (bitmap.width * scale).toInt().coerceAtLeast(1) to (bitmap.height * scale).toInt().coerceAtLeast(1)
            }

            // Scale if needed
            if (targetWidth != bitmap.width || targetHeight != bitmap.height) {
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
                // The full-size bitmap is recycled once the scaled copy exists, so only the scaled
                // copy remains for encoding.
                bitmap.recycle()
                bitmap = scaledBitmap
            }

            // Always capture as JPEG for WebViews
            val out = ByteArrayOutputStream()
            // WebView renderings are always JPEG, so transparency is not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.imageQuality, out)
            bitmap.recycle()
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            return null
        }
    }
    return null
}

/**
 * True if every sampled pixel is transparent, or all samples share one white or fully transparent
 * colour.
 */

private fun isBlankBitmap(bitmap: Bitmap): Boolean {
    // An empty bitmap counts as blank.
    if (bitmap.width == 0 || bitmap.height == 0) return true
    // Samples five points, the four corners and the centre, instead of every pixel. A page with
    // content only away from those points is treated as blank if the samples agree.
    val samplePoints = listOf(
        0 to 0,
        bitmap.width / 2 to bitmap.height / 2,
        bitmap.width - 1 to 0,
        0 to bitmap.height - 1,
        bitmap.width - 1 to bitmap.height - 1,
    )
    val basePixel = bitmap.getPixel(0, 0)
    // When the top-left pixel is opaque, every sample must equal it and it must be white; e.g. a
    // solid grey page is not blank.
    return if (Color.alpha(basePixel) == 0) {
        // Base pixel is transparent: blank only if all samples are transparent.
        samplePoints.all { (x, y) -> Color.alpha(bitmap.getPixel(x, y)) == 0 }
    } else {
        // Blank only if all samples are the same fill color.
        samplePoints.all { (x, y) -> bitmap.getPixel(x, y) == basePixel } &&
            (basePixel == Color.WHITE || basePixel == Color.TRANSPARENT)
    }
}

/**
 * Used for compound drawables. It has no redaction parameter: pixels are added whenever images are
 * enabled and the intrinsic size is positive.
 */
private fun drawableInfo(drawable: Drawable, config: WireframeImageConfig): JSONObject = JSONObject().apply {
    put("width", drawable.intrinsicWidth)
    put("height", drawable.intrinsicHeight)

    if (config.captureImages && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        drawableImageData(drawable, config)?.let { put("imageData", it) }
    }
}

private fun drawableImageData(drawable: Drawable, config: WireframeImageConfig): String? {
    val width = drawable.intrinsicWidth
    val height = drawable.intrinsicHeight

    // Skip very small drawables
    if (width <= 0 || height <= 0) return null
    // Skipped only when both sides are below minImageSize.
    if (width < config.minImageSize && height < config.minImageSize) return null

    return try {
        val bitmap = renderDrawable(drawable, width, height)
        bitmap?.takeIf { !it.isRecycled }?.let { encodeScaledBitmap(it, drawable, width, height, config) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Same rendering as drawableToBitmap but without a view-size fallback; drawableImageData only
 * calls it with positive sizes.
 */
private fun renderDrawable(drawable: Drawable, width: Int, height: Int): Bitmap? = when (drawable) {
    is BitmapDrawable -> drawable.bitmap
    else -> {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val oldBounds = Rect(drawable.bounds)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable.bounds = oldBounds
        bitmap
    }
}

/**
 * The target size derives from the intrinsic width and height passed in, not the bitmap's own
 * size, and within the cap the bitmap is encoded unscaled. The output is always PNG.
 */
private fun encodeScaledBitmap(
    sourceBitmap: Bitmap,
    drawable: Drawable,
    width: Int,
    height: Int,
    config: WireframeImageConfig,
): String {
    val maxDim = config.maxImageDimension
    val (targetWidth, targetHeight) = if (width <= maxDim && height <= maxDim)
        width to height
    else {
        val scale = maxDim.toFloat() / maxOf(width, height)
        (width * scale).toInt().coerceAtLeast(1) to (height * scale).toInt().coerceAtLeast(1)
    }

    val finalBitmap = if (targetWidth != width || targetHeight != height)
        Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true)
    else sourceBitmap

    val out = ByteArrayOutputStream()
    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)

    if (finalBitmap !== sourceBitmap) finalBitmap.recycle()
    if (drawable !is BitmapDrawable) sourceBitmap.recycle()

    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

// MARK: - MaterialButton

/**
 * MaterialButton exposes its insets and corner radius through getters that aren't on the platform
 * API, so they are only read reflectively when the class name indicates a MaterialButton.
 */
private fun addMaterialButtonInfo(json: JSONObject, view: View) {
    // Matches any class whose name contains MaterialButton. The inset and corner-radius reads sit
    // in separate try blocks, so a failure in one doesn't lose the other, and each failure is
    // logged.
    try {
        if (view.javaClass.name.contains("MaterialButton")) {
            val buttonClass = view.javaClass
            val info = JSONObject()
            try {
                val insetLeft = buttonClass.getMethod("getInsetLeft").invoke(view) as? Int
                val insetTop = buttonClass.getMethod("getInsetTop").invoke(view) as? Int
                val insetRight = buttonClass.getMethod("getInsetRight").invoke(view) as? Int
                val insetBottom = buttonClass.getMethod("getInsetBottom").invoke(view) as? Int
                // Once any inset was read, missing sides default to 0. All four calls share one
                // try, so a single throwing getter drops every inset.
                if (insetLeft != null || insetTop != null || insetRight != null || insetBottom != null) {
                    info.put("insets", JSONObject().apply {
                        put("left", insetLeft ?: 0)
                        put("top", insetTop ?: 0)
                        put("right", insetRight ?: 0)
                        put("bottom", insetBottom ?: 0)
                    })
                }
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR)
            }
            try {
                // The result is cast to Int; a non-Int return gives null and the key is omitted.
                val cornerRadius = buttonClass.getMethod("getCornerRadius").invoke(view) as? Int
                if (cornerRadius != null) {
                    info.put("cornerRadius", cornerRadius)
                }
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR)
            }
            // buttonInfo is written only when at least one value was recovered.
            if (info.length() > 0) {
                json.put("buttonInfo", info)
            }
        }
    } catch (e: Exception) {
        SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR)
    }
}

/** Same MaterialButton capture as [addMaterialButtonInfo], without logging failures. */
private fun addMaterialButtonDetails(json: JSONObject, view: View) {
    // Here the corner-radius call shares the outer try, but the buttonInfo check runs after the
    // catch, so insets gathered before a failing getCornerRadius are still written.
    val info = JSONObject()
    try {
        if (view.javaClass.name.contains("MaterialButton")) {
            val buttonClass = view.javaClass
            try {
                val insetLeft = buttonClass.getMethod("getInsetLeft").invoke(view) as? Int
                val insetTop = buttonClass.getMethod("getInsetTop").invoke(view) as? Int
                val insetRight = buttonClass.getMethod("getInsetRight").invoke(view) as? Int
                val insetBottom = buttonClass.getMethod("getInsetBottom").invoke(view) as? Int
                if (insetLeft != null || insetTop != null || insetRight != null || insetBottom != null) {
                    info.put("insets", JSONObject().apply {
                        put("left", insetLeft ?: 0)
                        put("top", insetTop ?: 0)
                        put("right", insetRight ?: 0)
                        put("bottom", insetBottom ?: 0)
                    })
                }
            } catch (e: Exception) {}
            val cornerRadius = buttonClass.getMethod("getCornerRadius").invoke(view) as? Int
            if (cornerRadius != null) {
                info.put("cornerRadius", cornerRadius)
            }
        }
    } catch (e: Exception) {}
    if (info.length() > 0) {
        json.put("buttonInfo", info)
    }
}

// MARK: - TextInputLayout

private fun addTextInputLayoutInfo(json: JSONObject, view: ViewGroup, redactDetails: Boolean) {
    // TextInputLayout is in Material Components; its styling is read reflectively, best-effort.
    try {
        // Each field read catches only NoSuchFieldException. Any other failure, such as a type
        // mismatch, jumps to the outer catch and skips the remaining reads, including the box
        // mode.
        try {
            // Prefer the current outline width; fall back to the default width.
            val f = view.javaClass.getDeclaredField("boxStrokeWidthPx")
            f.isAccessible = true
            json.put("boxStrokeWidth", f.getInt(view))
        } catch (_: NoSuchFieldException) {
            try {
                val f = view.javaClass.getDeclaredField("boxStrokeWidthDefaultPx")
                f.isAccessible = true
                json.put("boxStrokeWidth", f.getInt(view))
            } catch (_: NoSuchFieldException) {}
        }
        try {
            val f = view.javaClass.getDeclaredField("boxStrokeColor")
            f.isAccessible = true
            json.put("boxStrokeColor", colorToHex(f.getInt(view)))
        } catch (_: NoSuchFieldException) {}
        try {
            // The filled (or outlined) box background colour.
            val f = view.javaClass.getDeclaredField("boxBackgroundColor")
            f.isAccessible = true
            json.put("boxBackgroundColor", colorToHex(f.getInt(view)))
        } catch (_: NoSuchFieldException) {}
        try {
            // Only the top-start corner is read, and it is reported as the single boxCornerRadius.
            val f = view.javaClass.getDeclaredField("boxCornerRadiusTopStart")
            f.isAccessible = true
            json.put("boxCornerRadius", f.getFloat(view))
        } catch (_: NoSuchFieldException) {}
        // Unlike addInputHint, an empty hint is still written here.
        if (!redactDetails) {
            try {
                (view.javaClass.getMethod("getHint").invoke(view) as? CharSequence)?.let {
                    json.put("inputHint", it.toString())
                }
            } catch (_: Exception) {}
        }
        // The box background mode (0=NONE, 1=FILLED, 2=OUTLINED).
        (view.javaClass.getMethod("getBoxBackgroundMode").invoke(view) as? Int)?.let { mode ->
            json.put("boxBackgroundMode", when (mode) {
                0 -> "none"
                1 -> "filled"
                2 -> "outline"
                else -> "unknown"
            })
        }
    } catch (_: Exception) {}
}

// MARK: - Typography

private fun typographyJson(textView: TextView): JSONObject = JSONObject().apply {
    // textSize is in pixels, not sp.
    put("textSize", textView.textSize)

    val typeface = textView.typeface
    put("typeface", JSONObject().apply {
        // A null typeface is reported as neither bold nor italic.
        put("isBold", typeface?.isBold ?: false)
        put("isItalic", typeface?.isItalic ?: false)
    })

    put("letterSpacing", textView.letterSpacing)

    textView.paint.let { paint ->
        if (paint.isUnderlineText || paint.isStrikeThruText) {
            // paintFlags appears only when underline or strike-through is set.
            put("paintFlags", JSONObject().apply {
                put("isUnderline", paint.isUnderlineText)
                put("isStrikeThrough", paint.isStrikeThruText)
            })
        }
    }
}

private fun textTypographyJson(textView: TextView): JSONObject = JSONObject().apply {
    // Basic size information
    put("textSize", textView.textSize)
    // Converts pixels to sp by dividing by scaledDensity; e.g. 42px at scaledDensity 2.625 gives
    // 16sp.
    put("textSizeSp", textView.textSize / textView.resources.displayMetrics.scaledDensity)

    // Font style, including bold/italic plus weight on API 28+.
    textView.typeface?.let { typeface ->
        put("typeface", JSONObject().apply {
            put("isBold", typeface.isBold)
            put("isItalic", typeface.isItalic)
            put("style", when {
                typeface.isBold && typeface.isItalic -> "bold_italic"
                typeface.isBold -> "bold"
                typeface.isItalic -> "italic"
                else -> "normal"
            })
            // Font weight needs API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) put("weight", typeface.weight)
        })
    } ?: put("typeface", JSONObject().apply {
        put("isBold", false)
        put("isItalic", false)
        put("style", "normal")
        // With no typeface, the weight written is 400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) put("weight", 400)
    })

    // OpenType features
    val fontFeatureSettings = textView.fontFeatureSettings
    if (fontFeatureSettings != null) {
        // Font feature settings are written only when set.
        put("fontFeatureSettings", fontFeatureSettings)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val fontVariationSettings = textView.fontVariationSettings
        if (fontVariationSettings != null) {
            put("fontVariationSettings", fontVariationSettings)
        }
    }

    // Letter spacing
    put("letterSpacing", textView.letterSpacing)
    // isAllCaps needs API 28.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) put("isAllCaps", textView.isAllCaps)

    // Paint flags (underline, strikethrough, other text effects)
    textView.paint.let { paint ->
        put("paintFlags", JSONObject().apply {
            put("isUnderline", paint.isUnderlineText)
            put("isStrikeThrough", paint.isStrikeThruText)
            // Paint flags are always written here, including anti-alias and fake bold.
            put("isAntiAlias", paint.isAntiAlias)
            put("isFakeBold", paint.isFakeBoldText)
        })
    }
}

/**
 * Maps View text-alignment constants to lowercase names; any other value becomes unknown.
 */
private fun textAlignmentName(alignment: Int): String = when (alignment) {
    View.TEXT_ALIGNMENT_INHERIT -> "inherit"
    View.TEXT_ALIGNMENT_GRAVITY -> "gravity"
    View.TEXT_ALIGNMENT_TEXT_START -> "text_start"
    View.TEXT_ALIGNMENT_TEXT_END -> "text_end"
    View.TEXT_ALIGNMENT_CENTER -> "center"
    View.TEXT_ALIGNMENT_VIEW_START -> "view_start"
    View.TEXT_ALIGNMENT_VIEW_END -> "view_end"
    else -> "unknown"
}

/**
 * Builds a |-joined list. The masked vertical and horizontal checks run first, then the combined
 * center and fill checks add further names, so Gravity.CENTER yields
 * center_vertical|center_horizontal|center. Gravity 0 matches nothing and yields none.
 */
private fun gravityNames(gravity: Int): String {
    val parts = mutableListOf<String>()

    // Vertical positioning (top/bottom/center)
    when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
        Gravity.TOP -> parts.add("top")
        Gravity.BOTTOM -> parts.add("bottom")
        Gravity.CENTER_VERTICAL -> parts.add("center_vertical")
    }

    // Horizontal positioning (left/right/center)
    when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.LEFT -> parts.add("left")
        Gravity.RIGHT -> parts.add("right")
        Gravity.CENTER_HORIZONTAL -> parts.add("center_horizontal")
    }

    // Fill vertical
    if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
        parts.add("fill_vertical")
    }

    // Fill horizontal
    if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
        parts.add("fill_horizontal")
    }

    // Center (both vertical and horizontal)
    if ((gravity and Gravity.CENTER) == Gravity.CENTER) {
        parts.add("center")
    }

    // Fill (both vertical and horizontal)
    if ((gravity and Gravity.FILL) == Gravity.FILL) {
        parts.add("fill")
    }

    return if (parts.isEmpty()) "none" else parts.joinToString("|")
}

// MARK: - System bars + Toolbar

private fun systemBarsJson(activity: Activity?): JSONObject? {
    // API 30 and later read per-type insets; older releases use the system window insets.
    if (activity == null) return null
    val window = activity.window ?: return null
    val decorView = window.decorView
    val result = JSONObject()
    val recorded = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        addInsetsApi30(window, decorView, result)
    } else {
        addInsetsLegacy(window, decorView, result)
    }
    // Null when neither bar was recorded, so callers can tell no bars apart from an empty object.
    return if (recorded) result else null
}

private fun addInsetsApi30(window: Window, decorView: View, result: JSONObject): Boolean {
    // Repeats the version guard so the WindowInsets.Type calls are only reached on API 30 or
    // later.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val insets = decorView.rootWindowInsets ?: return false
    // The status bar height is its top inset; for the navigation bar only the bottom inset is
    // read.
    val statusHeight = insets.getInsets(WindowInsets.Type.statusBars()).top
    val statusRecorded: Boolean
    if (statusHeight > 0) {
        result.put("statusBar", JSONObject().apply {
            put("height", statusHeight)
            put("color", colorToHex(window.statusBarColor))
            // isLightContent reports whether the light-status-bar flag is set in the decor view's
            // system UI visibility bits.
            put("isLightContent", (decorView.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
        })
        statusRecorded = true
    } else {
        statusRecorded = false
    }
    val navHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
    if (navHeight > 0) {
        result.put("navigationBar", JSONObject().apply {
            put("height", navHeight)
            put("color", colorToHex(window.navigationBarColor))
            put("isLightContent", (decorView.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0)
        })
        // Returns true once the navigation bar is recorded, whatever happened with the status bar.
        return true
    }
    return statusRecorded
}

/**
 * Pre-API-30 path: heights come from the top and bottom system window insets.
 */
private fun addInsetsLegacy(window: Window, decorView: View, result: JSONObject): Boolean {
    val insets = decorView.rootWindowInsets ?: return false
    val statusHeight = insets.systemWindowInsetTop
    val statusRecorded: Boolean
    if (statusHeight > 0) {
        result.put("statusBar", JSONObject().apply {
            put("height", statusHeight)
            put("color", colorToHex(window.statusBarColor))
            put("isLightContent", (decorView.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
        })
        statusRecorded = true
    } else {
        statusRecorded = false
    }
    val navHeight = insets.systemWindowInsetBottom
    if (navHeight > 0) {
        result.put("navigationBar", JSONObject().apply {
            put("height", navHeight)
            put("color", colorToHex(window.navigationBarColor))
            // The legacy path never reports a light navigation bar.
            put("isLightContent", false)
        })
        return true
    }
    return statusRecorded
}

/**
 * Reports the action bar title only when the content view contains no view whose class name
 * mentions Toolbar; otherwise, or when no title is showing, null.
 */
internal fun toolbarInfo(activity: Activity?): JSONObject? {
    if (activity == null) return null

    var content: View? = null
    try {
        // Any failure finding the content view leaves content null, which skips the toolbar search
        // and goes straight to the action bar title.
        content = activity.findViewById(android.R.id.content)
    } catch (e: Exception) {}
    // Only reported when the content has no toolbar view of its own.
    if (content is ViewGroup && findToolbarView(content) != null) return null

    val title = actionBarTitle(activity) ?: return null
    return JSONObject().apply { put("title", title) }
}

/**
 * Depth-first over the content tree, returning the first view whose class name contains Toolbar in
 * any case, including containers whose names merely contain the word.
 */
private fun findToolbarView(viewGroup: ViewGroup): View? {
    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        if (child.javaClass.name.contains("Toolbar", ignoreCase = true)) {
            return child
        }
        if (child is ViewGroup) {
            findToolbarView(child)?.let { return it }
        }
    }
    return null
}

/** Title of the showing support or platform action bar, if it isn't blank. */
private fun actionBarTitle(activity: Activity): String? {
    // Tries the support action bar first, then the platform one. Each must be showing and have a
    // non-blank title, and a failure in one is logged before the next is tried.
    try {
        val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
        if (supportActionBar != null && supportActionBar.isShowing) {
            val title = supportActionBar.title?.toString()?.takeIf { it.isNotBlank() }
            if (title != null) return title
        }
    } catch (e: Exception) {
        SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR)
    }
    try {
        val actionBar = activity.actionBar
        if (actionBar != null && actionBar.isShowing) {
            val title = actionBar.title?.toString()?.takeIf { it.isNotBlank() }
            if (title != null) return title
        }
    } catch (e: Exception) {
        SprigLogger.sendLoggingEvent("WIREFRAME CAPTURE ERROR: $e.stackTrace", SprigLoggingLevel.ERROR)
    }
    return null
}

// MARK: - Full wireframe

private fun viewToJson(
    view: View,
    redactDetails: Boolean,
    rootLocation: IntArray?,
    imageConfig: WireframeImageConfig,
): JSONObject {
    val json = JSONObject()
    val root = rootLocation ?: IntArray(2).also { view.getLocationInWindow(it) }
    val location = IntArray(2)
    computeLocationInParent(view, location)
    val x = location[0] - root[0]
    val y = location[1] - root[1]
    json.put("type", wireframeTypeOf(view))
    json.put("className", view.javaClass.simpleName)
    json.put("fullClassName", view.javaClass.name)
    // The id is reported by resource entry name. A view without an id, or whose id has no resource
    // name, gets null, which drops the key.
    var resourceName: String? = null
    val id = view.id
    if (id != View.NO_ID) {
        try {
            resourceName = view.resources?.getResourceEntryName(id)
        } catch (e: Exception) {}
    }
    json.put("id", resourceName)
    json.put("frame", JSONObject().apply {
        put("x", x)
        put("y", y)
        put("width", view.width)
        put("height", view.height)
    })
    // Computed from visibility here; children are filtered to VISIBLE before reaching this
    // function, but the root is not checked.
    json.put("visible", view.visibility == View.VISIBLE)
    json.put("alpha", view.alpha)
    json.put("enabled", view.isEnabled)
    json.put("clickable", view.isClickable)
    json.put("focusable", view.isFocusable)
    // Redaction is decided per node: it needs the caller's flag and a positive RedactionChecker
    // result for this view.
    val redacted = redactDetails && RedactionChecker.isRedacted(view)
    json.put("redacted", redacted)
    json.put("style", fullStyleJson(view))
    // The full walk writes transform on every node, identity or not.
    json.put("transform", transformToJson(view))
    // addViewDetails receives this node's redacted result, while children receive the caller's
    // redactDetails and decide for themselves.
    addViewDetails(json, view, redacted, imageConfig)
    if (view is ViewGroup && view.childCount > 0) {
        if (!view.clipChildren) json.put("clipChildren", false)
        addChildren(json, view, redactDetails, root, imageConfig)
    }
    return json
}

// MARK: - Reflection

private fun findDeclaredField(start: Class<*>?, name: String): Field? {
    // Walks from start up through the superclasses and returns the first declared field with the
    // name, private ones included. null once the chain ends without a match.
    var current = start
    while (current != null) {
        try {
            return current.getDeclaredField(name)
        } catch (e: NoSuchFieldException) {
            current = current.superclass
        }
    }
    return null
}
