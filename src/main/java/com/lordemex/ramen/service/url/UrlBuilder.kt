package com.lordemex.ramen.service.url

/**
 * The web pages the app opens: a page of the web site, a help-center article or page, and the
 * tracking parameters that go with the page load (the screen and the control that opened it).
 * Each caller names these in its own words; they all come down to [webUrl], [helpUrl],
 * [helpArticleUrl] and [params] (config.ConfigRepository hands on to them too).
 */
class UrlBuilder @JvmOverloads constructor(private val webBaseUrl: String = "https://web.shop.example/us/") {

    fun webUrl(path: String) = webBaseUrl + path.trimStart('/')

    fun helpUrl(path: String) = webUrl("help_center/" + path.trimStart('/'))

    fun helpArticleUrl(id: String?) = helpUrl("article/$id/")

    fun params(view: String?, control: String?) = HashMap<String, String>().apply {
        view?.let { put("view_name", it) }
        control?.let { put("control_name", it) }
    }

    /** A page of the web site, e.g. "category/10/". */
    fun buildPath(path: String) = webUrl(path)

    /** A help-center page under its path, e.g. "article/235/". */
    fun articleUrl(path: String) = helpUrl(path)

    fun helpPageUrl(path: String) = helpUrl(path)

    /** The help-center article with this id. */
    fun helpCenterUrl(id: String?) = helpArticleUrl(id)

    fun buildHelpUrl(id: String) = helpArticleUrl(id)

    fun pageParams(view: String?, control: String?) = params(view, control)

    fun buildQuery(view: String?, control: String?) = params(view, control)

    fun buildTrackedUrl(view: String?, control: String?) = params(view, control)

    fun buildHelpParams(view: String?, control: String?) = params(view, control)

    /** The free reward's help page. */
    fun faqBaseUrl() = helpUrl("free_reward/")

    /** The free reward help page's query: how many listings earn the reward. */
    fun faqUrl(requiredItems: Int) = hashMapOf("required_items" to requiredItems.toString())

    /** The selling tips page (the home's tips cards). */
    fun tipsUrl() = webUrl("tips/")
}
