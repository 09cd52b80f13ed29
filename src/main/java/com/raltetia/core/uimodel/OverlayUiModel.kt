/*
 * Holds the settings for an overlay as an immutable StatelessUiModel: its placement, optional
 * backdrop image and colour, children, overflow entries and transition settings.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

/**
 * Only properties, children and overflow must be passed; the rest default, e.g. TopCenter
 * placement and a transition duration of zero.
 */
data class OverlayUiModel(
    override val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val overlayAlignment: Alignment = Alignment.TopCenter,
    val backdropImageUrl: ThemeUrlUiModel? = null,
    val backdropImagePosition: Alignment = Alignment.Center,
    val backdropImageScale: ContentScale = ContentScale.Fit,
    val allowBackdropToClose: Boolean = false,
    val backDropBackgroundColor: Color = Color.Unspecified,
    val overlayProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>? = null,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel? = null,
    val backgroundColor: Color? = null,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : StatelessUiModel
