package com.lordemex.ramen.sell.view

import com.lordemex.ramen.data.api.proto.ImageTag

/** What the sell form's image tags section (ImageTagsView) shows: its title, its description and the tags to pick. */
interface ImageTagsDisplayModel {
    fun getTitle(): CharSequence
    fun getDescription(): CharSequence
    fun getImageTags(): List<ImageTag>
}
