/*
 * Renders one execute's overlay or bottom sheet plugin with Compose and finishes when the
 * placement closes. onCreate finds the view model by the execute id in the intent, stores the
 * plugin id, hands the view model's layout to SavedPlacementHandler, routes back presses to the
 * close event, and sets a ComposeView showing PlacementScreen. PlacementScreen collects the view
 * state and the closed flag; UiModelContent walks the ui model tree recursively, passing the same
 * close action to every child, and styled applies one property set's border, background and
 * padding.
 */
package com.raltetia.roktsdk.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.BoxUiModel
import com.raltetia.core.uimodel.CloseButtonUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.DashedBorderLambda
import com.raltetia.core.uimodel.ImageUiModel
import com.raltetia.core.uimodel.MultiDimensionalBorderLambda
import com.raltetia.core.uimodel.ModifierPropertiesUiModel
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.RowUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.roktsdk.Rokt
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows an overlay or bottom sheet plugin of one execute: its state is rebuilt from the saved
 * layout by [SavedPlacementHandler], and the screen closes when the placement does.
 */
class RoktPlacementActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or an execute already closed (its entry removed) leaves no view model,
        // so the screen finishes without drawing anything.
        val viewModel = Rokt.viewModels[intent.getStringExtra(EXTRA_EXECUTE_ID)]
        if (viewModel == null) {
            finish()
            return
        }
        // The id from the intent overwrites any value the shared view model already held.
        viewModel.pluginId = intent.getStringExtra(EXTRA_PLUGIN_ID)
        SavedPlacementHandler(viewModel).invoke(viewModel.layoutModel)
        // Back goes through the close event instead of finishing directly, so the dismissal is
        // reported and the screen finishes only once the closed flag turns true.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.setEvent(BaseContract.Event.CloseButtonClicked)
            }
        })
        // The finish lambda is what PlacementScreen calls when the view model reports the
        // placement closed.
        setContentView(ComposeView(this).apply { setContent { PlacementScreen(viewModel) { finish() } } })
    }

    companion object {
        const val EXTRA_EXECUTE_ID = "com.raltetia.roktsdk.EXECUTE_ID"
        const val EXTRA_PLUGIN_ID = "com.raltetia.roktsdk.PLUGIN_ID"
    }
}

@Composable
private fun PlacementScreen(viewModel: RoktViewModel, onClosed: () -> Unit) {
    // The state is null until the view model emits its first view state, and then nothing is
    // drawn.
    val state by viewModel.viewState.collectAsState()
    val closed by viewModel.closed.collectAsState()
    // Keyed on closed, so the effect reruns when the flag flips to true and then finishes the
    // activity.
    LaunchedEffect(closed) { if (closed) onClosed() }
    // Every close button, backdrop tap and back press ends up in this one event, so dismissal
    // reporting and closing happen in one place.
    val close = { viewModel.setEvent(BaseContract.Event.CloseButtonClicked) }
    state?.let { UiModelContent(it.uiModel, close) }
}

@Composable
private fun UiModelContent(model: UiModel, close: () -> Unit) {
    // Containers draw their children through this same function, so any nesting of rows, columns
    // and boxes is drawn depth first.
    when (model) {
        is OverlayUiModel -> Box(
            Modifier.fillMaxSize()
                .background(if (model.backDropBackgroundColor == Color.Unspecified) Color.Transparent else model.backDropBackgroundColor)
                .then(if (model.allowBackdropToClose) Modifier.clickable(onClick = close) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            // Only the default of the first property set is applied; a null or empty property list
            // leaves the box unstyled.
            Box(Modifier.styled(model.properties?.firstOrNull()?.default)) {
                model.children.forEach { UiModelContent(it, close) }
            }
        }
        is BottomSheetUiModel -> Box(
            Modifier.fillMaxSize().background(model.backDropBackgroundColor)
                .then(if (model.allowBackdropToClose) Modifier.clickable(onClick = close) else Modifier),
            contentAlignment = Alignment.BottomCenter
        ) {
            // A null radius gives 0 dp, so the top corners are square; clipping comes before the
            // background so the background is rounded too.
            val corner = (model.borderRadius ?: 0).dp
            Column(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = corner, topEnd = corner))
                    .background(model.backgroundColor ?: Color.Transparent)
                    .styled(model.properties?.firstOrNull()?.default)
            ) {
                model.children.forEach { UiModelContent(it, close) }
            }
        }
        is ImageUiModel -> {
            // Until the image has loaded (or when it can't be), an empty box keeps its place.
            val image by produceState<ImageBitmap?>(null, model.url) {
                // produceState is keyed on the URL, so a new URL loads again; any failure, such as
                // a bad URL, a network error or a stream the decoder cannot read, yields null.
                value = withContext(Dispatchers.IO) {
                    runCatching { URL(model.url).openStream().use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
                }
            }
            val modifier = Modifier.styled(model.properties?.firstOrNull()?.default)
            val bitmap = image
            if (bitmap != null) {
                Image(bitmap, model.alt, modifier, alignment = model.alignment, contentScale = model.scale)
            } else {
                // The placeholder keeps the same styling so size and padding stay put, and it
                // carries the alt text as its content description when there is one.
                Box(modifier.semantics { model.alt?.let { contentDescription = it } })
            }
        }
        is ColumnUiModel -> Column(
            Modifier.styled(model.properties?.firstOrNull()?.default)
                .then(if (model.groupDescendants) Modifier.semantics(mergeDescendants = true) {} else Modifier),
            verticalArrangement = model.verticalArrangements.first().default,
            horizontalAlignment = model.horizontalAlignments.first().default
        ) { model.children.forEach { UiModelContent(it, close) } }
        is RowUiModel -> Row(
            Modifier.styled(model.properties?.firstOrNull()?.default),
            horizontalArrangement = model.horizontalArrangements.first().default,
            verticalAlignment = model.verticalAlignments.first().default
        ) { model.children.forEach { UiModelContent(it, close) } }
        is BoxUiModel -> Box(Modifier.styled(model.properties?.firstOrNull()?.default)) {
            model.children.forEach { UiModelContent(it, close) }
        }
        is CloseButtonUiModel -> Row(
            Modifier.clickable(onClick = close).styled(model.properties?.firstOrNull()?.default),
            horizontalArrangement = model.horizontalArrangements.first().default,
            verticalAlignment = model.verticalAlignments.first().default
        ) { model.children.forEach { UiModelContent(it, close) } }
        is BasicTextUiModel -> {
            // Only the first styling entry is used, and a null text value is drawn as an empty
            // string.
            val styling = model.styling.first().default
            BasicText(
                text = styling.text.value.orEmpty(),
                modifier = Modifier.styled(model.properties?.firstOrNull()?.default),
                style = TextStyle(
                    color = styling.textColor,
                    fontSize = styling.fontSize,
                    textAlign = styling.textAlign,
                    lineHeight = styling.lineHeight,
                    letterSpacing = styling.letterSpacing
                ),
                maxLines = styling.maxLines
            )
        }
    }
}

/**
 * Applies border, then background, then padding, so the padding insets the content inside the
 * background and border. Four or more widths that are not all equal, for example 1, 2, 1, 2, take
 * the per-side path with a 10 px dash and gap when dashed; equal widths such as 2, 2, 2, 2 use
 * only the first width for a dashed or solid border, and an empty list gives width 0. Widths and
 * radius are in dp and become pixels with the screen density inside the draw scope.
 */
private fun Modifier.styled(properties: ModifierPropertiesUiModel?): Modifier {
    var modifier = this
    properties?.border?.let { border ->
        modifier = when {
            border.widths.size >= 4 && border.widths.distinct().size > 1 -> modifier.drawWithContent {
                MultiDimensionalBorderLambda(
                    border.widths.map { it.dp.toPx() }, border.color, border.radius.dp.toPx(),
                    if (border.dashed) PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f) else null
                ).invoke(this)
            }
            border.dashed -> modifier.drawWithContent {
                DashedBorderLambda((border.widths.firstOrNull() ?: 0f).dp.toPx(), border.radius.dp.toPx(), border.color)
                    .invoke(this)
            }
            else -> modifier.border(
                (border.widths.firstOrNull() ?: 0f).dp, border.color, RoundedCornerShape(border.radius.dp)
            )
        }
    }
    properties?.backgroundColor?.let { modifier = modifier.background(it) }
    properties?.padding?.let { modifier = modifier.padding(it) }
    return modifier
}
