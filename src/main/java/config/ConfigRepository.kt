package config

import com.lordemex.ramen.service.url.UrlBuilder

/** The web and help-center URLs the screens open, under the names its callers use; built by [UrlBuilder]. */
class ConfigRepository @JvmOverloads constructor(private val urls: UrlBuilder = UrlBuilder()) {

    /** A page of the web site, e.g. "help_center/quadpay". */
    fun getUrl(path: String) = urls.webUrl(path)

    fun getWebUrl(path: String) = urls.webUrl(path)

    /** The help-center article with this id. */
    fun getHelpArticleUrl(id: String) = urls.helpArticleUrl(id)

    fun getHelpCenterUrl(id: String) = urls.helpArticleUrl(id)

    fun url(id: String) = urls.helpArticleUrl(id)

    fun getTrackingParams(view: String?, control: String?) = urls.params(view, control)

    /** The categories' web page (CategoryActivity's web view). */
    fun getCategoryWebUrl() = urls.webUrl("categories")

    /** A help-center article, and a section of articles. */
    fun getHelpCenterArticleUrl(id: String) = urls.helpArticleUrl(id)
    fun getHelpCenterSectionUrl(id: String) = urls.helpUrl("section/$id/")
}
