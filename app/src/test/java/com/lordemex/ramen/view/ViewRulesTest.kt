/*
 * Drives several custom views directly and reads back their drawables, visibility, text or layout.
 * Each test builds one view from the application context and an empty attribute set, then calls
 * its setters. Drawables are compared by the resource id Robolectric records when a drawable is
 * created, through the shown helper. The bottom bar is laid out by hand at two widths. The tooltip
 * test alone needs a running activity, because the tooltip's position is only known after layout
 * passes on the main looper.
 */
package com.lordemex.ramen.view

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.epoxy.model.CategoryFacetModel_
import com.lordemex.ramen.search.result.CategoryFacetAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.search.ColumnType
import com.lordemex.ramen.view.bottomnavigation.BottomNavItem
import com.lordemex.ramen.view.bottomnavigation.BottomNavigation
import com.lordemex.ramen.view.tooltip.TooltipLayout
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val attrs = Robolectric.buildAttributeSet().build()

    /**
     * Yields the resource id the ImageView's current drawable was created from, or null when it
     * has no drawable. This is why the expected lists below can hold null for an empty slot.
     */
    private fun ImageView.shown() = drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun aRatingShowsFullStarsThenAHalfStarForAnyFraction() {
        val stars = StarView(context, attrs)
        val ids = listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)
        // 3.5 gives three full stars, a half star in the fourth slot and an empty fifth. With 3.0
        // the fourth slot is empty, so the half star appears only when there is a fractional part.
        stars.setStars(3.5f)
        assertEquals(listOf(R.drawable.star_full, R.drawable.star_full, R.drawable.star_full, R.drawable.star_half, R.drawable.star_empty),
            ids.map { stars.findViewById<ImageView>(it).shown() })
        stars.setStars(3f)
        assertEquals(R.drawable.star_empty, stars.findViewById<ImageView>(R.id.star_4).shown())
    }

    @Test
    fun freeRewardProgressChecksTheDoneStepsAndHalfFillsTheNextLine() {
        val progress = FreeRewardProgressView(context, attrs)
        // With progress 2, the first two steps show the check and the third has no drawable. Of
        // the lines, the first is full, the second is half filled, and the third has none.
        progress.setProgress(2)
        assertEquals(listOf(R.drawable.ic_progress_check, R.drawable.ic_progress_check, null),
            listOf(R.id.progress_one, R.id.progress_two, R.id.progress_three).map { progress.findViewById<ImageView>(it).shown() })
        assertEquals(listOf(R.drawable.ic_progress_full, R.drawable.ic_progress_half, null),
            listOf(R.id.line_1, R.id.line_2, R.id.line_3).map { progress.findViewById<ImageView>(it).shown() })
    }

    @Test
    fun freeRewardProgressHidesOnceFourItemsAreListed() {
        val progress = FreeRewardProgressView(context, attrs)
        // A progress of 4 hides the whole view rather than any single step.
        progress.setProgress(4)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun storeReviewStarsFillAsRatedAndSayHowMany() {
        val stars = StoreReviewStarView(context, attrs)
        // A rating of 2 fills the first two of five stars with the solid shape, and the content
        // description states the count.
        stars.setStars(2)
        assertEquals(listOf(R.drawable.starshapesolid, R.drawable.starshapesolid, R.drawable.starshape, R.drawable.starshape, R.drawable.starshape),
            listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).map { stars.findViewById<ImageView>(it).shown() })
        assertEquals("2 stars", stars.contentDescription)
    }

    @Test
    fun theColumnSwitchReportsTheTappedLayoutUnticksTheOtherAndCountsTheResults() {
        val header = ColumnSwitchHeader(context, attrs)
        val switched = mutableListOf<ColumnType>()
        header.onColumnSwitchListener = object : OnColumnSwitchListener {
            override fun onColumnSwitchedTo(columnType: ColumnType) { switched += columnType }
        }
        // The header starts on the single column layout. Tapping the grid box must report GRID
        // once to the listener and untick the single box.
        header.setColumnType(ColumnType.SINGLE)
        header.findViewById<CheckBox>(R.id.grid_column).performClick()
        assertEquals(listOf(ColumnType.GRID), switched)
        assertEquals(false, header.findViewById<CheckBox>(R.id.single_column).isChecked)
        // One result reads in the singular. 1500 results show as "1000+ items", so the label caps
        // the count.
        header.setNumTotalSearchResults(1)
        assertEquals("1 item", header.findViewById<TextView>(R.id.item_counts).text.toString())
        header.setNumTotalSearchResults(1500)
        assertEquals("1000+ items", header.findViewById<TextView>(R.id.item_counts).text.toString())
    }

    @Test
    fun theCategoryFacetRowListsTheResultsCategoriesAndHidesWithoutAny() {
        val model = CategoryFacetModel_()
        // The model gets its adapter and is bound to an inflated row before setCategories is
        // called. The check then reads the RecyclerView inside that row.
        model.adapter = CategoryFacetAdapter()
        val row = LayoutInflater.from(context).inflate(R.layout.model_category_facet, null) as LinearLayout
        model.bind(row)
        val list = row.findViewById<RecyclerView>(R.id.category_facet)
        // One category pair makes the list visible with a single adapter item. An empty list hides
        // it.
        model.setCategories(listOf(ItemCategory.with { id(1); name("Tables") } to "Tables"))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        model.setCategories(emptyList())
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun theHomeTabsTakeANewEndLabelForTheSameTabs() {
        val tabs = HomeTabView(context)
        tabs.setTabs(listOf(HomeTab.SELL, HomeTab.BUY), HomeTabView.HomeTabStyle.GreyRound, R.string.home_tab_buy)
        // This second call passes the same tabs with a different end label resource. The end tab
        // must show the new label's text, not keep the first one.
        tabs.setTabs(listOf(HomeTab.SELL, HomeTab.BUY), HomeTabView.HomeTabStyle.GreyRound, R.string.buy_home_tab_buy)
        assertEquals("Shop", tabs.endTab.text.toString())
    }

    @Test
    fun theBottomBarKeepsOneSetOfTabsWhenItsSizeChangesAgain() {
        val nav = BottomNavigation(context, attrs)
        nav.setBottomNavItems(listOf(BottomNavItem("HOME", R.drawable.star_full, R.drawable.star_full, "Home"),
            BottomNavItem("SELL", R.drawable.star_full, R.drawable.star_full, "Sell")))
        // Laying out at 1080 and then at 720 wide must not add another tab row. The bar keeps one
        // LinearLayout child holding the two items.
        nav.layout(0, 0, 1080, 200)
        nav.layout(0, 0, 720, 200)
        assertEquals(1, nav.childCount)
        assertEquals(2, (nav.getChildAt(0) as LinearLayout).childCount)
    }

    @Test
    fun aTooltipUnderItsTargetSitsRightBelowANestedAnchor() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = TooltipLayout(activity, attrs)
        // The target is placed 30 below the layout's top, and its top padding of 100 pushes the 40
        // tall anchor down. The anchor therefore spans 130 to 170 in layout coordinates, and the
        // tooltip's y is expected at 170, the anchor's bottom.
        val target = FrameLayout(activity).apply { setPadding(0, 100, 0, 0) }
        val anchor = View(activity).apply { id = View.generateViewId() }
        target.addView(anchor, FrameLayout.LayoutParams(50, 40))
        layout.addView(target, FrameLayout.LayoutParams(-1, -1).apply { topMargin = 30 })
        activity.setContentView(layout)
        // Idling the main looper lets the activity lay out the tree, so the anchor has a position
        // before the tooltip is added.
        shadowOf(Looper.getMainLooper()).idle()
        val tip = layout.addTooltip(TextView(activity), anchor.id)
        tip.setAboveTarget(true)
        // The looper is idled again after setAboveTarget, so the tooltip has been positioned
        // before its y is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(170f, tip.y)
    }
}
