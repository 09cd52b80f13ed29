package com.raltetia.core.composablescoped

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * A Composable invoked by [WithComposableScopedViewModelStoreOwner] that creates and remembers a
 * composable scoped ViewModelStoreOwner and returns it.
 */
@Composable
private fun rememberComposableScopedViewModelStoreOwner(
    key: Any?
): ViewModelStoreOwner {
    // The base-36 hash of the position in the composition stays the same across recompositions at
    // one call site, so each site keeps its own owner.
    val composableKey = "rememberComposableScopedViewModelStoreOwner#${currentCompositeKeyHash.toString(36)}"
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Resolved from the enclosing LocalViewModelStoreOwner, so the holder outlives this
    // composition and is shared by every call under that owner.
    val holder = viewModel<ComposableScopedViewModelStoreOwnerHolder>()
    val viewModelStoreOwner = holder.get(composableKey, key, lifecycle)
    // Holds the owner while remembered and releases it when the composition leaves or is abandoned
    remember {
        // Both onAbandoned and onForgotten release, so the owner is let go whether or not the
        // remember was ever committed.
        object : RememberObserver {
            override fun onAbandoned() {
                holder.releaseComposableScopedViewModelStoreOwner(composableKey)
            }

            override fun onForgotten() {
                holder.releaseComposableScopedViewModelStoreOwner(composableKey)
            }

            override fun onRemembered() {
                holder.holdComposableScopedViewModelStoreOwner(composableKey)
            }
        }
    }
    return viewModelStoreOwner
}

/**
 * A Composable that provides a composable scoped ViewModelStoreOwner via [LocalViewModelStoreOwner]
 * to its [content].
 *
 * @param key Passed to the holder together with a key derived from the position in the composition
 * @param onNoViewModelStoreOwner Invoked when neither [LocalViewModelStoreOwner] nor the current
 * context provides a ViewModelStoreOwner; [content] is not composed in that case
 * @param content The content that is in the scope of the composable scoped ViewModelStoreOwner. The
 * remembered owner is released when it is forgotten by the composition.
 */
@Composable
fun WithComposableScopedViewModelStoreOwner(
    key: Any?,
    onNoViewModelStoreOwner: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val currentOwner = LocalViewModelStoreOwner.current
    val context = LocalContext.current
    val viewModelStoreOwner = currentOwner
        ?: remember(context) { context.findViewModelStoreOwner() }
        ?: run {
            onNoViewModelStoreOwner?.invoke()
            // With no owner anywhere, content is never composed.
            return
        }

    // viewModel() in the scoped owner lookup reads LocalViewModelStoreOwner, so the found owner
    // must be provided first or the holder cannot be created.
    if (currentOwner == null) {
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides viewModelStoreOwner
        ) {
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides rememberComposableScopedViewModelStoreOwner(key),
                content = content
            )
        }
    } else {
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides rememberComposableScopedViewModelStoreOwner(key),
            content = content
        )
    }
}

private fun Context.findViewModelStoreOwner(): ViewModelStoreOwner? {
    var context: Context = this
    while (context !is ViewModelStoreOwner) {
        // A context that wraps nothing further was reached without finding an owner.
        if (context !is ContextWrapper) return null
        context = context.baseContext
    }
    return context as ViewModelStoreOwner
}
