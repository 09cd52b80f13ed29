package com.raltetia.core.model.placement

/** The page instance a layout response belongs to, with the token its events carry. */
data class PlacementContext(val pageInstanceGuid: String, val token: String)

/** A placement of the older, non-layout response. */
data class Placement(val id: String, val targetElementSelector: String)
