package com.lordemex.ramen.detail

import com.lordemex.ramen.home.LinkHelper

/** The item screen's links (help articles, the item's web page). */
typealias ItemDetailLinkHelper = LinkHelper
