package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color

/**
 * Only properties, children and overflow must be given; backdrop colour defaults to transparent,
 * allowBackdropToClose to false, and transitions to none.
 */
public data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val backDropBackgroundColor: Color = Color.Transparent,
    val borderRadius: Int? = null,
    val allowBackdropToClose: Boolean = false,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel? = null,
    val backgroundColor: Color? = null,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : BlockStateUiModel
