package com.lordemex.ramen.criteria

import com.lordemex.ramen.data.api.proto.SearchCriteria

/** A hashtag is searched as its "#" keyword. */
fun SearchCriteria.Builder.withHashtag(hashtag: String): SearchCriteria.Builder = keyword("#$hashtag")
