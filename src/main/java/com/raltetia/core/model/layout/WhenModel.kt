/*
 * Immutable layout node with predicates, child layouts defaulting to empty, optional state
 * property blocks, transition and hide settings; breakpoints and order override LayoutModel's.
 */
package com.raltetia.core.model.layout

public data class WhenModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>? = null,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val predicates: List<PredicateModel>,
    val children: List<LayoutModel> = listOf(),
    val transition: WhenTransition?,
    val hide: WhenHidden?,
) : LayoutModel()
