package ui

/** Told when an Accordion button folds its section up or opens it. */
interface AccordionClickedListener {
    fun collapse()
    fun expand()
}
