package animation

/** A completed goal's ending animation to show (the home timeline's goal card asks for it). */
typealias ShowGoalEndingAnimation = goalcomponents.GoalEndingAnimationParams
