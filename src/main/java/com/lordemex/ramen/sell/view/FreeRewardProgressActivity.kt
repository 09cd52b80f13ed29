/*
 * Shows how close the seller is to a free reward, with a three-column grid of reward items below.
 * The EXTRA_FROM extra picks how the grid is filled: from the home screen the items are fetched
 * through SellCompleteViewModel, otherwise item ids and a DataSet come in the intent. Item counts
 * from the intent choose between the progress view and the completion view, and tapping an item
 * opens its detail screen. Each button records its action on the view model and then finishes.
 * Creation also starts progress tracking and posts a home refresh event, and finish releases the
 * app component.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.freereward.FreeRewardActivity
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.rx.EventName
import com.lordemex.ramen.rx.RxEvent
import com.lordemex.ramen.rx.RxEventBus
import com.lordemex.ramen.sell.viewmodel.SellCompleteViewModel
import com.lordemex.ramen.view.FreeRewardProgressView
import com.lordemex.ramen.view.RewardItemAdapter
import com.lordemex.ramen.view.decoration.HorizontalMarginDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FreeRewardProgressActivity : BaseActivity() {

    @BindView(R.id.guideMessage) lateinit var guideMessage: TextView
    @BindView(R.id.listingBtnTxt) lateinit var listingBtnTxt: TextView
    @BindView(R.id.rewardItems) lateinit var rewardItems: RecyclerView
    @BindView(R.id.freeRewardProgress) lateinit var freeRewardProgress: FreeRewardProgressView
    @BindView(R.id.groupProgress) lateinit var groupProgress: Group
    @BindView(R.id.groupComplete) lateinit var groupComplete: Group
    @Inject lateinit var rxEventBus: RxEventBus
    @Inject lateinit var itemDetailNavigator: ItemDetailNavigator
    @Inject lateinit var viewModel: SellCompleteViewModel
    private val disposables = CompositeDisposable()
    private lateinit var adapter: RewardItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val itemId = intent.getStringExtra(EXTRA_ITEM_ID)
        // The component is built and injected before setContentView, so the injected fields exist
        // before any view work begins.
        val component = AppComponent.get().newActivityComponent(
            ActivityModule.create(this),
            intent.getStringExtra(EXTRA_ITEM_ID)
        )
        component.inject(this)

        setContentView(R.layout.activity_free_reward_progress)
        ButterKnife.bind(this)

        val screenSize = Point()
        windowManager?.defaultDisplay?.getSize(screenSize)
        // Two outer screen margins plus two gaps between the three columns; with 24 px and 12 px
        // this gives 48 + 24 = 72 px.
        val totalMargin =
            (resources.getDimensionPixelSize(R.dimen.margin_8dp) * 2 // margin between reward item and whole screen
                    + resources.getDimensionPixelSize(R.dimen.item_horizontal_margin) * 2) // margin between reward items
        // Each column gets a third of what is left: on a 1080 px wide screen with 72 px of
        // margins, (1080 - 72) / 3 = 336 px.
        val rewardItemSize = (screenSize.x - totalMargin) / 3

        // Only item taps do anything here; the sell callback is ignored.
        val listener = object : ItemTapListener {
            override fun onItemTapped(tappedItem: ItemTapContent) {
                startActivity(itemDetailNavigator.createIntent(this@FreeRewardProgressActivity, tappedItem.itemId!!))
            }
            override fun onSellTapped(keyword: String?) {}
        }

        // createHomeIntent is the only builder that sets EXTRA_FROM. Intents from createIntent
        // carry none, so they take the else branch.
        if (EntryPoint.HOME.name == intent.getStringExtra(EXTRA_FROM)) {
            // The adapter starts empty. It is filled only when the fetch succeeds with both item
            // ids and item data present; errors go to ErrorReporter and leave the grid empty.
            adapter = RewardItemAdapter(listOf(), mapOf(), rewardItemSize, listener)
            viewModel.getFreeRewardItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = ErrorReporter::onError,
                            onSuccess = { response: SearchResponse ->
                                if (response.itemIds != null && response.dataSet?.items != null) {
                                    adapter.updateItems(response.itemIds, response.dataSet.items)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                    ).addTo(disposables)
        } else {
            // Reads the ids array and the DataSet that createIntent stores, so this branch depends
            // on those extras being present.
            val rewardItems = intent.getStringArrayExtra(REWARD_ITEMS).toList()
            val dataSet = intent.getSerializableExtra(EXTRA_DATA_SET) as DataSet
            adapter = RewardItemAdapter(rewardItems, dataSet.items, rewardItemSize, listener)
        }

        // Missing counts default to 0 and 0, which shows the completed state.
        updateProgress(intent.getIntExtra(EXTRA_NUM_OF_ITEM, 0), intent.getIntExtra(EXTRA_NUM_REQUIRED, 0))

        rewardItems.layoutManager = GridLayoutManager(this, 3)
        rewardItems.addItemDecoration(HorizontalMarginDecoration(resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)))
        rewardItems.adapter = adapter

        // Tracking runs on the io scheduler with no result handling; errors pass through
        // ErrorReporter's transformer.
        viewModel.trackFreeRewardProgress()
                .subscribeOn(Schedulers.io())
                .compose(ErrorReporter.transformer())
                .subscribe()
                .addTo(disposables)

        // Posted each time onCreate runs, including after a configuration change recreates the
        // activity.
        rxEventBus.triggerEvent(RxEvent(EventName.REFRESH_HOME))
    }

    /**
     * Every exit button goes through here, so the app component is released before the activity
     * closes.
     */
    override fun finish() {
        AppComponent.get().release()
        super.finish()
    }

    /**
     * The view model hears of the action first. The new sell screen is then started from this
     * context after finish, which Android still allows.
     */
    @OnClick(R.id.free_reward_start_listing)
    fun onSellAnother() {
        viewModel.sellAnother()
        finish()
        startActivity(SellActivity.createIntent(this))
    }

    @OnClick(R.id.free_reward_browse_item)
    fun onBrowseItems() {
        viewModel.browseItems()
        finish()
        // Opens the reward list with empty, default search criteria.
        startActivity(FreeRewardActivity.createIntent(this, SearchCriteria.Builder().build()))
    }

    @OnClick(R.id.close)
    fun close() {
        viewModel.closeFlow()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing drops a pending reward item fetch, so its result never reaches the adapter.
        disposables.clear()
    }

    /**
     * Once numOfItem reaches numRequired, the completion group replaces the progress group.
     * Otherwise, for 2 of 5, the bar is set to 2, and rest = 3 both picks the plural form and
     * fills in the message.
     */
    private fun updateProgress(numOfItem: Int, numRequired: Int) {
        if (numOfItem >= numRequired) {
            groupComplete.visibility = View.VISIBLE
            groupProgress.visibility = View.INVISIBLE
            guideMessage.text = resources.getString(R.string.free_reward_progress_pick)
        } else {
            groupComplete.visibility = View.INVISIBLE
            groupProgress.visibility = View.VISIBLE
            freeRewardProgress.setProgress(numOfItem)
            val rest = numRequired - numOfItem
            guideMessage.text = resources.getQuantityString(R.plurals.free_reward_progress_ask_listing, rest, rest)
        }
        // Any listed item switches the button label to the continue wording; with 0, the label
        // from the layout stays.
        if (numOfItem > 0) {
            listingBtnTxt.text = resources.getString(R.string.free_reward_continue_listing)
        }
    }

    fun getScreenName(): String {
        return "free_reward_progress"
    }

    /**
     * The screen name always resolves to the constant free_reward_progress.
     */
    override val name: String get() = getScreenName()

    enum class EntryPoint {
        HOME // user might navigate from home screen to directly to see reward items
    }

    companion object {
        const val EXTRA_ITEM_ID = "item_id"
        const val REWARD_ITEMS = "reward_items"
        const val EXTRA_DATA_SET = "data_set"
        const val EXTRA_NUM_OF_ITEM = "num_of_item"
        const val EXTRA_NUM_REQUIRED = "num_required"
        /**
         * Only createHomeIntent sets this key, and it sets it to EntryPoint.HOME's name.
         */
        const val EXTRA_FROM = "from"

        /**
         * Stores everything the non-home branch of onCreate reads, and leaves EXTRA_FROM unset.
         */
        @JvmStatic
        fun createIntent(context: Context, itemId: String?, rewardItemIds: List<String>, dataSet: DataSet, numOfItem: Int, numRequired: Int): Intent {
            val intent = Intent(context, FreeRewardProgressActivity::class.java)
            intent.putExtra(EXTRA_ITEM_ID, itemId)
            intent.putExtra(REWARD_ITEMS, rewardItemIds.toTypedArray())
            intent.putExtra(EXTRA_DATA_SET, dataSet)
            intent.putExtra(EXTRA_NUM_OF_ITEM, numOfItem)
            intent.putExtra(EXTRA_NUM_REQUIRED, numRequired)
            return intent
        }

        /**
         * Carries only the counts and the entry point, because on this path the reward items are
         * fetched instead.
         */
        @JvmStatic
        fun createHomeIntent(context: Context, numOfItem: Int, numRequired: Int): Intent {
            val intent = Intent(context, FreeRewardProgressActivity::class.java)
            intent.putExtra(EXTRA_NUM_OF_ITEM, numOfItem)
            intent.putExtra(EXTRA_NUM_REQUIRED, numRequired)
            intent.putExtra(EXTRA_FROM, EntryPoint.HOME.name)
            return intent
        }
    }
}
