package com.lordemex.ramen.search

/** How the search results are laid out: one item a row, or a grid. */
enum class ColumnType { SINGLE, GRID }
