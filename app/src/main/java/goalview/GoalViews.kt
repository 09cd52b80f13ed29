package goalview

// The goal cards as the goal tracking names them: the home timeline's goalcomponents models.
typealias GoalInProgressModel = goalcomponents.GoalProgressModel
typealias GoalCompleteModel = goalcomponents.GoalCompletedModel
typealias GoalStatsListedModel = goalcomponents.GoalPunchCardModel
typealias SellerReportModel = goalcomponents.GoalStatsCardModel
