package com.lordemex.ramen.view

import com.lordemex.ramen.search.ColumnType

/** Told when the user switches ColumnSwitchHeader's layout. */
interface OnColumnSwitchListener {
    fun onColumnSwitchedTo(columnType: ColumnType)
}
