/*
 * Holds an immutable description of a distribution element: its children, the viewable item
 * indices, style lists, content alignments and transition settings, all supplied by the caller.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * The last four parameters are optional and default to null, or 0 for transitionDuration; data
 * class equality and copy cover all nine fields.
 */
data class OneByOneUiModel(
    override val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    val transitionUiModel: TransitionUiModel,
    val oneByOneProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>? = null,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0
) : DistributionUiModel
