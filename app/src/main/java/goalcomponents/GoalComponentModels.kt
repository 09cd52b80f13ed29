/*
 * Builds the home timeline's goal cards as Epoxy models over one shared card layout. GoalCardModel
 * holds the help and minimize listeners, plus bindCard, which fills the title, subtitle, stat
 * rows, help, an optional "more" link and an optional call-to-action. Each subclass maps its own
 * fields onto bindCard. Setters return the concrete model through set, so calls chain. Stats are
 * shown only while the card's expansion flag is true.
 */
package goalcomponents

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Goal
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalProgression
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.data.api.proto.GoalType
import com.lordemex.ramen.data.api.proto.GoalUserStatImpression
import com.lordemex.ramen.data.api.proto.GoalUserStats
import com.lordemex.ramen.util.PriceFormatter
import homecomponents.TimelineModel

// The home timeline's goal cards (HomeTimelineAdapter's GOAL_PROGRESS and GOAL_COMPLETED rows), plain models on layout model_home_goal_card.

/** A goal's stats and whether their card is expanded. */
data class GoalStatsData(val stats: List<GoalUserStats.Stat>, val isExpanded: Boolean) {
    /** Each stat's two counts. */
    fun impressions(): List<GoalUserStatImpression> = stats.map {
        // Keeps only each stat's two counts; names and labels are dropped.
        GoalUserStatImpression.Builder().firstComponent(it.firstComponent.count).secondComponent(it.secondComponent.count).build()
    }
}

/** A goal in progress, its progression and whether its card is expanded. */
data class GoalProgressState(val goal: Goal, val progression: GoalProgression, val isExpanded: Boolean) {
    fun isMinimized() = !isExpanded
}

/** What the ending animation of a completed goal shows: the goals completed so far, the goal, the next goal's preset. */
data class GoalEndingAnimationParams(val numCompleted: Int, val goalId: Int, val preset: GoalStartPreset, val goalOverview: GoalOverview)

/** A goal card: its title (a tap minimizes or expands it), a line under it, its stats while expanded, help, more and a call to action. */
abstract class GoalCardModel<M : GoalCardModel<M>> : TimelineModel<View, M>() {
    protected var helpCenterClickListener: () -> Unit = {}
    protected var minimizeToggleClickListener: () -> Unit = {}

    /**
     * Runs the assignment, then returns this cast to M; the cast holds because each subclass
     * passes itself as M.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun set(block: () -> Unit): M = apply { block() } as M

    fun helpCenterClickListener(listener: () -> Unit) = set { helpCenterClickListener = listener }
    fun minimizeToggleClickListener(listener: () -> Unit) = set { minimizeToggleClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_goal_card

    /**
     * A null stats list adds no rows, a null cta hides the button, and a null onMore hides the
     * "more" link.
     */
    protected fun bindCard(view: View, title: String, subtitle: String, stats: List<GoalUserStats.Stat>?, cta: String?, onCta: () -> Unit, onMore: (() -> Unit)?) {
        view.findViewById<TextView>(R.id.title).apply {
            text = title
            setOnClickListener { minimizeToggleClickListener() }
        }
        view.findViewById<TextView>(R.id.subtitle).text = subtitle
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        // Clears rows left by an earlier bind, since the view may be reused.
        rows.removeAllViews()
        stats?.forEach { stat ->
            rows.addView(TextView(view.context).apply {
                // For example, a stat named "Views" with counts 3 and 10 and labels "a" and "b"
                // shows "Views: 3 a, 10 b".
                text = "${stat.name}: ${stat.firstComponent.count} ${stat.firstComponent.label}, ${stat.secondComponent.count} ${stat.secondComponent.label}"
            })
        }
        view.findViewById<View>(R.id.help).setOnClickListener { helpCenterClickListener() }
        view.findViewById<TextView>(R.id.more).apply {
            visibility = if (onMore == null) View.GONE else View.VISIBLE
            setOnClickListener { onMore?.invoke() }
        }
        view.findViewById<TextView>(R.id.cta).apply {
            text = cta
            visibility = if (cta == null) View.GONE else View.VISIBLE
            setOnClickListener { onCta() }
        }
    }
}

/** The goal in progress: its description, the amount still to go, its stats while expanded; edit opens the goal's form. */
class GoalProgressModel : GoalCardModel<GoalProgressModel>() {
    private var goalStatsData = GoalStatsData(emptyList(), true)
    private var goal = Goal()
    private var remainingAmount = 0L
    private var progressState = GoalProgressState(Goal(), GoalProgression(), true)
    private var goalTypes = listOf<GoalType>()
    private var editClickListener: ((List<GoalType>, Goal, Int, GoalProgression) -> Unit)? = null

    fun goalStatsData(data: GoalStatsData) = set { goalStatsData = data }
    fun goal(goal: Goal) = set { this.goal = goal }
    fun remainingAmount(amount: Long) = set { remainingAmount = amount }
    fun progressState(state: GoalProgressState) = set { progressState = state }
    fun goalTypes(types: List<GoalType>) = set { goalTypes = types }
    fun editClickListener(listener: ((List<GoalType>, Goal, Int, GoalProgression) -> Unit)?) = set { editClickListener = listener }

    fun displayState() = progressState

    /**
     * Combines the goal with the progression held in progressState, not a separate progression.
     */
    fun goalOverview(): GoalOverview = GoalOverview.Builder().goal(goal).progression(progressState.progression).build()

    /**
     * Stats appear only while progressState is expanded. Edit passes the goal types, the goal, its
     * typeId and the current progression; there is no "more" link.
     */
    override fun bind(view: View) = bindCard(view, goal.description,
        view.resources.getString(R.string.home_goal_remaining, PriceFormatter.format(remainingAmount.toInt())),
        goalStatsData.stats.takeIf { progressState.isExpanded }, view.resources.getString(R.string.home_goal_edit),
        { editClickListener?.invoke(goalTypes, goal, goal.typeId, progressState.progression) }, null)
}

/** The seller report: the goal's stats while expanded. */
class GoalStatsCardModel : GoalCardModel<GoalStatsCardModel>() {
    private var overview = GoalOverview.Builder().build()
    private var goalStatsData = GoalStatsData(emptyList(), true)

    fun overview(overview: GoalOverview) = set { this.overview = overview }
    /**
     * Same as overview(overview), so it chains the same way.
     */
    fun goalOverview(overview: GoalOverview) = overview(overview)
    fun goalStatsData(data: GoalStatsData) = set { goalStatsData = data }

    fun goalOverview() = overview

    fun userStats() = goalStatsData

    /**
     * The title comes from a string resource and the subtitle is the overview goal's description.
     * The card has no call-to-action and no "more" link.
     */
    override fun bind(view: View) = bindCard(view, view.resources.getString(R.string.home_goal_report), overview.goal.description,
        goalStatsData.stats.takeIf { goalStatsData.isExpanded }, null, {}, null)
}

/** The punch card while the seller report is locked: the listings made; unlock and more. */
class GoalPunchCardModel : GoalCardModel<GoalPunchCardModel>() {
    private var overview = GoalOverview.Builder().build()
    private var listingsNum = 0
    private var moreClickListener: () -> Unit = {}
    private var unlockClickListener: () -> Unit = {}

    fun goalOverview(overview: GoalOverview) = set { this.overview = overview }
    fun listingsNum(count: Int) = set { listingsNum = count }
    fun moreClickListener(listener: () -> Unit) = set { moreClickListener = listener }
    fun unlockClickListener(listener: () -> Unit) = set { unlockClickListener = listener }

    fun goalOverview() = overview

    fun listingsNum() = listingsNum

    /**
     * The plural form is chosen by listingsNum, so 1 and 5 can use different wording. Unlock is
     * the call-to-action, and "more" is shown.
     */
    override fun bind(view: View) = bindCard(view, overview.goal.description,
        view.resources.getQuantityString(R.plurals.home_goal_listings, listingsNum, listingsNum), null,
        view.resources.getString(R.string.home_goal_unlock), unlockClickListener, moreClickListener)
}

/** The completed goal: its title, its stats while expanded; share, and start the next goal. Its ending animation is asked for once it shows. */
class GoalCompletedModel : GoalCardModel<GoalCompletedModel>() {
    private var goal = Goal()
    private var goalStatsData = GoalStatsData(emptyList(), true)
    private var title = ""
    private var isExpanded = true
    private var shareClickListener: ((GoalOverview) -> Unit)? = null
    private var startClickListener: () -> Unit = {}
    private var endingAnimationListener: () -> Unit = {}
    /**
     * Per model instance; a new GoalCompletedModel fires the ending animation again.
     */
    private var animationShown = false

    fun goal(goal: Goal) = set { this.goal = goal }
    fun goalStatsData(data: GoalStatsData) = set { goalStatsData = data }
    fun title(title: String) = set { this.title = title }
    fun isExpanded(expanded: Boolean) = set { isExpanded = expanded }
    fun shareClickListener(listener: ((GoalOverview) -> Unit)?) = set { shareClickListener = listener }
    fun startClickListener(listener: () -> Unit) = set { startClickListener = listener }
    fun endingAnimationListener(listener: () -> Unit) = set { endingAnimationListener = listener }

    fun isMinimized() = !isExpanded

    fun goalOverview(): GoalOverview = GoalOverview.Builder().goal(goal).build()

    override fun bind(view: View) {
        // Uses this model's own isExpanded, not goalStatsData.isExpanded. Start is the
        // call-to-action, and the "more" link shares the goal's overview.
        bindCard(view, title, goal.description, goalStatsData.stats.takeIf { isExpanded }, view.resources.getString(R.string.home_goal_start),
            startClickListener) { shareClickListener?.invoke(goalOverview()) }
        // Runs after bindCard so the share label replaces any earlier text.
        view.findViewById<TextView>(R.id.more).setText(R.string.home_goal_share)
        // Only the first bind of this instance calls endingAnimationListener; later binds skip it.
        if (!animationShown) {
            animationShown = true
            endingAnimationListener()
        }
    }
}
