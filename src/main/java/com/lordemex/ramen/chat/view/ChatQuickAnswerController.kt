/*
 * Shows quick answers as Epoxy rows. setQuickAnswers stores the list and requests a rebuild, and a
 * tapped row hands a String to quickAnswerClicked.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.chat.model.QuickAnswer
import com.airbnb.epoxy.EpoxyController

class ChatQuickAnswerController(
  private val quickAnswerClicked: (String) -> Unit
) : EpoxyController() {

  private var quickAnswers: List<QuickAnswer> = emptyList()

  override fun buildModels() {
    // The answer text doubles as the model id, so two answers with the same text share one id.
    quickAnswers.forEach { quickAnswer ->
      QuickAnswerModel()
        .answerId(quickAnswer.text)
        .text(quickAnswer.text)
        .category(quickAnswer.category)
        .background(quickAnswer.drawableRes)
        .onClick(quickAnswerClicked)
        .addTo(this)
    }
  }

  fun setQuickAnswers(quickAnswers: List<QuickAnswer>) {
    this.quickAnswers = quickAnswers
    requestModelBuild()
  }
}
