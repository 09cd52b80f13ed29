package com.lordemex.ramen.devsupport

/** One experiment on the developer-support screen: its key (shown as its name) and its variant. */
class ExperimentProp(@JvmField val key: String, @JvmField val value: String) {
    @JvmField
    val name: String = key
}
