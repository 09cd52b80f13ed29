package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeContents
import com.lordemex.ramen.data.api.proto.HomeLayout
import com.lordemex.ramen.data.api.proto.HomeResponse

/** One section of the home timeline: the layout's components and the contents they index into. */
data class HomeContentContainer(val layout: HomeLayout, val content: HomeContents) {
    constructor(response: HomeResponse) : this(response.layout, response.contents)

    /** True while the section's next page is loading (the timeline shows a loading row below it). */
    var isLoading = false

    val contents get() = content

    fun layout() = layout

    fun contents() = content

    /** Whether the section has anything to show. */
    fun canShow() = layout.components.isNotEmpty()
}
