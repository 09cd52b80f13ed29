package uimodel

/** The item cell's Epoxy model under the name the search result list uses. */
typealias ItemCellModel = le.ItemCellModel
