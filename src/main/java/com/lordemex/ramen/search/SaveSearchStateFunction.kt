/*
 * Callback bound to one SearchResultView that passes each Boolean it receives straight to
 * setSaveSearchState.
 */
package com.lordemex.ramen.search

internal class SaveSearchStateFunction(private val view: SearchResultView) : (Boolean) -> Unit {
  override fun invoke(enable: Boolean) = applySaveSearchState(enable)

  private fun applySaveSearchState(enable: Boolean) {
    view.setSaveSearchState(enable)
  }
}
