package com.lordemex.ramen.foryou

import com.lordemex.ramen.data.api.proto.Contents
import com.lordemex.ramen.data.api.proto.Layout

/** The for-you pages loaded so far, in order; the last is the current page, which gives the next one's key. */
data class ForYouDisplayModel(val pages: List<ForYouPage>?, val currentPage: ForYouPage?) {
    fun getNextPageInfo(): NextPageInfo? = currentPage?.let { NextPageInfo(it.nextKey) }

    /** The same pages with the current one marked as loading the next. */
    fun loading(): ForYouDisplayModel = copy(currentPage = currentPage?.copy(isLoading = true))
}

/** One page of the for-you response: its layout's components index its contents. */
data class ForYouPage(val layout: Layout, val content: Contents, val nextKey: String, val isLoading: Boolean = false)

/** The key of the page after the current one; empty once the last page is in. */
data class NextPageInfo(val nextKey: String) {
    fun hasNext(): Boolean = nextKey.isNotEmpty()
}
