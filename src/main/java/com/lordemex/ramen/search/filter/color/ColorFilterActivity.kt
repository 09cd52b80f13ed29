/*
 * Lets the user pick item colors for a search filter and reports the outcome through the activity
 * result. onCreate builds the adapter, binds view-model streams to it, then asks the view model to
 * load and refresh. The adapter turns taps into selectColor actions, and the store's selected
 * colors flow back into the adapter. The first Apply click commits the latest selection and
 * finishes with RESULT_OK, and All colors selects everything and finishes the same way, while
 * Cancel and onBackClicked finish with RESULT_CANCELED. onDestroy clears every subscription before
 * releasing the view model.
 */
package com.lordemex.ramen.search.filter.color

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import colorfilter.ColorFilterViewModel
import com.lordemex.ramen.view.adapter.ColorFilterAdapter
import com.lordemex.ramen.view.adapter.ColorFilterEventListener
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemColor
import di.createScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import org.koin.core.scope.Scope
import viewext.clickStream

class ColorFilterActivity : BaseActivity() {

    private val scope = createScope()
    /**
     * Resolved from this activity's scope only on first access; SYNCHRONIZED makes concurrent
     * first accesses share one instance.
     */
    private val viewModel: ColorFilterViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ColorFilterViewModel>()
    }

    private lateinit var adapter: ColorFilterAdapter
    lateinit var apply: TextView
    lateinit var toolbar: Toolbar
    lateinit var colorList: RecyclerView
    lateinit var allColors: TextView

    private val disposables = CompositeDisposable()
    private val screenName = "color_filter_activity"

    /**
     * Ignores the first value and returns the second cast to R; with R equal to T2, as in
     * bindStreams, each combined emission is just the latest second value, here the list of
     * selected color ids.
     */
    private class LatestSecondCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2): R {
            return t2 as R
        }
    }

    fun getScope(): Scope {
        return scope
    }

    fun isBackButtonEnabled(): Boolean {
        return true
    }

    private fun findAllColorsView(): TextView = findViewById(R.id.all_colors)
    private fun findApplyView(): TextView = findViewById(R.id.apply)
    private fun findColorListView(): RecyclerView = findViewById(R.id.color_list)
    private fun findToolbar(): Toolbar = findViewById(R.id.toolbar)

    @JvmName("colorFilterViewModel")
    private fun getViewModel() = viewModel

    /**
     * Feeds store output into the adapter on the main thread and turns the Apply click into a
     * commit. combineLatest emits only once both the click stream and the id stream have emitted,
     * so a click that comes before any selection value waits until the first selection arrives.
     * take(1) then ends the chain, so later clicks or selection changes do nothing.
     */
    private fun bindStreams() {
        getViewModel().store.itemColors.observe().observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::setColors)
            .addTo(disposables)

        getViewModel().store.selectedColors.observe().observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(::applyAdapterColors)
            .addTo(disposables)

        // Save the selected colors when the apply button is clicked, using the latest selected colors.
        Flowable.combineLatest(
            findApplyView().clickStream(),
            getViewModel().store.selectedColors.observe().toFlowable(BackpressureStrategy.LATEST).map(::mapToColorIds),
            LatestSecondCombiner<Unit, List<Int>, List<Int>>()
        )
            .take(1)  // Only the first apply click is handled.
            .doOnNext { onColorsSelected(it) }
            .subscribe()
            .addTo(disposables)

        // Select all colors and close when the "All colors" option is clicked.
        findAllColorsView().clickStream().subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Goes through the overridden finish, so the result is RESULT_OK.
                getViewModel().actions.selectAll()
                finish()
            }
            .addTo(disposables)

    }

    /**
     * Calls super.finish directly so the overridden finish cannot replace RESULT_CANCELED with
     * RESULT_OK.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        super.finish()
        overridePendingTransition(0, R.anim.slide_out)
    }

    /**
     * Every ordinary finish, from Apply or All colors, reports RESULT_OK; only cancelAndFinish
     * bypasses this.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
        overridePendingTransition(0, R.anim.slide_out)
    }

    override val name get() = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.color_filter)

        // Created before bindStreams, which reads the lateinit adapter through
        // adapter::setColors and would throw otherwise.
        adapter = ColorFilterAdapter(object : ColorFilterEventListener {
            override fun onColorClicked(itemColor: ItemColor) {
                getViewModel().actions.selectColor(itemColor)
            }
        }, backgroundColorId = R.color.default_color)

        findColorListView().adapter = adapter

        bindStreams()

        setSupportActionBar(findToolbar())

        // Called after bindStreams, so the adapter is already subscribed when the store emits
        // results of these actions.
        getViewModel().actions.load()
        getViewModel().actions.refresh()

        findViewById<View>(R.id.cancel).setOnClickListener { cancelAndFinish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions are cleared first so none of them outlives the view model being released.
        disposables.clear()
        getViewModel().release()
    }

    /**
     * select and then commit are issued in that order, before finish reports RESULT_OK.
     */
    private fun onColorsSelected(colors: List<Int>) {
        getViewModel().actions.select(colors)
        getViewModel().actions.commit()
        finish()
    }

    private fun applyAdapterColors(colors: List<ItemColor>) {
        adapter.setSelectedColors(colors)
    }

    private fun mapToColorIds(itemColors: List<ItemColor>): List<Int> {
        return itemColors.map { it.id }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ColorFilterActivity::class.java)
    }

    /**
     * Same outcome as the Cancel button: finishes with RESULT_CANCELED.
     */
    fun onBackClicked() = cancelAndFinish()
}
