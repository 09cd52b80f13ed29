package draftviews

/** The host of the sell form's "existing drafts" banner: a tap opens the drafts, the close button hides the banner. */
interface ExistingDraftsListener {
    fun onExistingDraftsClicked()
    fun onExistingDraftsClosed()
}
