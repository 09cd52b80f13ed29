package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeContents
import com.lordemex.ramen.data.api.proto.HomeLayout
import com.lordemex.ramen.data.api.proto.HomeResponse

/** One section of the home timeline: the layout's components and the contents they index into. */
data class HomeContentContainer(val layout: HomeLayout, val content: HomeContents) {
    constructor(response: HomeResponse) : this(response.layout, response.contents)
}
