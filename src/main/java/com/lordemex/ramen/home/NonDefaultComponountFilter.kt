package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeComponent

/**
 * Filter predicate that keeps only home components whose kind differs from DEFAULT_KIND.
 */
private object NonDefaultComponountFilter : (HomeComponent) -> Boolean {
  override fun invoke(it: HomeComponent): Boolean {
    return it.kind != HomeComponent.DEFAULT_KIND
  }
}
