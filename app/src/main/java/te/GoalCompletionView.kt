package te

/** The goal completion screen as its pages see it: the completion animation after the ending one, then the next goal or close. */
interface GoalCompletionView {
    fun showCompletionAnimation()

    fun onNextGoalClicked()

    fun close()
}
