package com.lordemex.ramen.account.data

/** The item screen's link builder (its `urlConstruct`, `ItemDetailDependencyFour` there too): the URL builder. */
typealias ItemDetailDependencyFour = com.lordemex.ramen.service.url.UrlBuilder
