/*
 * Checks UrlBuilder's web and help URL helpers against a base that ends in a slash. Paths are
 * appended to the base and help articles go under help_center. Tracking params come back as a map
 * that leaves out a null view name.
 */
package com.lordemex.ramen.service.url

import org.junit.Assert.assertEquals
import org.junit.Test

class UrlBuilderTest {
    private val urls = UrlBuilder("https://web.test/us/")

    @Test
    fun buildsWebAndHelpUrlsWithTheirTrackingParams() {
        assertEquals("https://web.test/us/category/10/", urls.buildPath("category/10/"))
        // The leading slash of the article path doesn't produce a doubled slash after help_center.
        assertEquals("https://web.test/us/help_center/article/235/", urls.articleUrl("/article/235/"))
        assertEquals("https://web.test/us/help_center/article/52/", urls.buildHelpUrl("52"))
        assertEquals(mapOf("view_name" to "home", "control_name" to "buyer_protection_view"),
            urls.buildTrackedUrl("home", "buyer_protection_view"))
        assertEquals(mapOf("control_name" to "standard_help_button"), urls.buildHelpParams(null, "standard_help_button"))
    }
}
