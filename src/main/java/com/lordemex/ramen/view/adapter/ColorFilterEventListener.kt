package com.lordemex.ramen.view.adapter

import com.lordemex.ramen.data.api.proto.ItemColor

/** Told of a tap on a colour row of [ColorFilterAdapter]. */
interface ColorFilterEventListener {
    fun onColorClicked(color: ItemColor)
}
