package uimodel

/** The list's closing margin row under the name the search result list uses. */
typealias SearchResultListMarginModel = margin.SearchResultListMarginModel
