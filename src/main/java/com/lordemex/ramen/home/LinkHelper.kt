package com.lordemex.ramen.home

import com.lordemex.ramen.service.url.UrlBuilder

/** Builds the app's web and help links. */
typealias LinkHelper = UrlBuilder
