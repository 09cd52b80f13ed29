/*
 * Immutable description of a distribution container that a renderer reads: its children, a content
 * alignment per style state, the indexes of visible items, and transition settings whose duration
 * defaults to zero.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

internal data class GroupedUiModel(
    override val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    override val children: List<UiModel>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    override val viewableItems: List<Int>,
    val transitionUiModel: TransitionUiModel,
    val groupedProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>? = null,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : DistributionUiModel
