package extensions

import gi.IndexUtils

/** A layout component's index as a list index (IndexUtils.toIndex). */
fun Int.toIndex(): Int = IndexUtils.toIndex(this)
