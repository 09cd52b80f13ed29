package com.lordemex.dashi.data.model

/** A point on the screen, in pixels (the item screen's guided tooltip points at one). */
data class Coordinate(val x: Float, val y: Float)

/** A model the item screen keeps of what it has laid out. */
interface DashiModel

/** Where a view stands on the screen and how big it is, in pixels. */
data class ViewBounds(val x: Int, val y: Int, val width: Int, val height: Int) : DashiModel

/** A tap on a link in a screen's content; a null link opens nothing. */
data class LinkTapEvent(val link: String?)

/** The similar item a list shows; a null id opens nothing. */
data class UserProfile2(val id: String?)

/** A tap on an item of a content grid: the grid's component and the item, if it has one. */
data class ItemTapContent(val componentId: String, val itemId: String?)
