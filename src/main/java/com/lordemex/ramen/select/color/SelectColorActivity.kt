/*
 * Lets the user pick an item color and hands the choice back to the calling activity as a result.
 * Taps on the adapter and any color preselected through the intent both go through the flux action
 * creator, and the store's selectedColor stream sets the result and finishes the screen.
 * fetchItemColors starts the load, and the store's itemColors stream fills the adapter on the main
 * thread. onDestroy clears both subscriptions before clearing the flux.
 */
package com.lordemex.ramen.select.color

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemColor
import flux.SelectColorFlux
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import itemcolor.ItemColorAdapter
import itemcolor.OnItemColorClickListener
import org.koin.android.ext.android.get

class SelectColorActivity : BaseActivity() {

    companion object {
        val selectedColorKey = "selected_color"
        val exhibitTokenKey = "exhibitToken"
        val itemIdKey = "itemId"

        @JvmField
        val colorKey = "color"
        @JvmField
        val requestCode = BaseActivity.nextRequestCode()

        @JvmStatic
        fun createIntent(context: Context, exhibitToken: String?, itemId: String?, selectedColor: ItemColor?): Intent =
                Intent(context, SelectColorActivity::class.java).apply {
                    putExtra(selectedColorKey, selectedColor)
                    putExtra(exhibitTokenKey, exhibitToken)
                    putExtra(itemIdKey, itemId)
                }
    }

    /**
     * Resolved from Koin on first access, not at construction, so the flux is looked up only when
     * onCreate or a callback first needs it.
     */
    private val fluxLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SelectColorFlux>()
    }

    private val flux get() = fluxLazy.value

    private val disposables = CompositeDisposable()

    private fun findRecyclerView() = findViewById<RecyclerView>(R.id.recycler_view)

    lateinit var list: RecyclerView

    override val name: String = "select_color"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_color)

        val adapter = ItemColorAdapter(
                object : OnItemColorClickListener {
                    override fun onItemColorClick(itemColor: ItemColor) {
                        flux.actionCreator.selectColor(itemColor)
                        // Both ids come from the launching intent and are null when the caller
                        // passed null to createIntent.
                        localListingService.logColorSelected(itemColor.id, intent.getStringExtra(exhibitTokenKey), intent.getStringExtra(itemIdKey))
                    }
                }
        )
        list = findRecyclerView()
        list.adapter = adapter

        // A missing extra, or one that is not an ItemColor, skips the preselection, and the screen
        // opens with nothing marked.
        intent.getSerializableExtra(selectedColorKey)
                ?.let { it as? ItemColor }
                ?.let { itemColor ->
                    flux.actionCreator.selectColor(itemColor)
                    adapter.setSelectedColors(listOf(itemColor))
                }

        flux.actionCreator.fetchItemColors()

        // List of colors
        flux.store.itemColors.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.setItemColors(it)
                }
                .addTo(disposables)

        // Currently selected color
        flux.store.selectedColor.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { selectedColor ->
                    selectedColor.value?.let { adapter.setSelectedColors(listOf(it)) }

                    // selectedColor.value can be null, and then the caller gets RESULT_OK with a
                    // null colorKey extra.
                    setResult(Activity.RESULT_OK, Intent().putExtra(colorKey, selectedColor.value))
                    finish()
                }
                .addTo(disposables)

        // Finish click event
        findViewById<View>(R.id.back_button).setOnClickListener { back() }
    }

    fun back() {
        // Finishes without calling setResult, so only a result set earlier by the selectedColor
        // subscriber reaches the caller.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscriptions are dropped before the flux is cleared, so no observer runs against
        // the cleared store.
        disposables.clear()
        flux.clear()
    }
}
