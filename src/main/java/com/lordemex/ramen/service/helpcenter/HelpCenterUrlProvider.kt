package com.lordemex.ramen.service.helpcenter

import android.content.Context
import com.lordemex.ramen.R

/** Addresses of the help center's pages (its base address is the string help_center_url). */
class HelpCenterUrlProvider(private val context: Context) {
    private val baseUrl: String get() = context.getString(R.string.help_center_url)

    fun getArticleUrl(articleId: String): String = baseUrl + "articles/" + articleId

    fun getCategoryUrl(categoryId: String): String = baseUrl + "categories/" + categoryId
}
