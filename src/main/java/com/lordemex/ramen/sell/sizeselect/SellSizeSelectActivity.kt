package com.lordemex.ramen.sell.sizeselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.service.tracking.Tracker
import org.koin.android.ext.android.inject
import pg.MessageItem
import pg.MessageItemModel_

/**
 * This controller is responsible for showing the list of sizes that the user can
 * choose for his/her listed item.
 *
 * Shows a [MessageItemModel_] for each size inside the [EpoxyRecyclerView].
 * The caller passes the currently selected item size as an intent argument.
 * The Activity then renders the Views and highlights the currently selected item size.
 *
 * When the user selects a size, the Activity passes back its [ItemSize.id]
 * by calling [Activity.setResult] such that the result can be
 * received in the caller's onActivityResult.
 */
class SellSizeSelectActivity : BaseActivity() {
    private val backButton: ImageView
        get() = findViewById(R.id.back)

    private val recyclerView: EpoxyRecyclerView
        get() = findViewById(R.id.recycler_view)

    private val titleView: TextView
        get() = findViewById(R.id.title)

    /**
     * Read from the intent on every access. When the caller passed null, no row gets the
     * checkmark.
     */
    private val selectedSize: ItemSize?
        get() = intent.getSerializableExtra(ARG_SELECTED_SIZE) as ItemSize?

    private val sizeList: List<ItemSize>
        /**
         * newIntent always stores an ArrayList of ItemSize under this key, so the unchecked cast
         * holds for intents built there.
         */
        @Suppress("UNCHECKED_CAST")
        get() = intent.getSerializableExtra(ARG_SIZE_LIST) as List<ItemSize>

    override val name = "SellSizeSelectActivity"

    private val tracker: Tracker by inject()

    companion object {
        private const val ARG_SIZE_LIST = "size_list"
        private const val ARG_SELECTED_SIZE = "selected_size"

        @JvmStatic
        fun newIntent(
            context: Context,
            sizeList: List<ItemSize>,
            selectedSize: ItemSize?
        ): Intent {
            val intent = Intent(context, SellSizeSelectActivity::class.java)
            // Copied into an ArrayList because putExtra needs a Serializable value, and the List
            // interface is not Serializable.
            intent.putExtra(
                ARG_SIZE_LIST,
                ArrayList(sizeList)
            )
            intent.putExtra(ARG_SELECTED_SIZE, selectedSize)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_size_select)
        titleView.text = getString(R.string.sell_title_size_select)
        bindSizeList()
        backButton.setOnClickListener { view -> handleBackClick(view) }
    }

    override fun onResume() {
        super.onResume()

        tracker.sellSizeImpressed()
    }

    private fun handleBackClick(view: View) {
        finish()
    }

    /**
     * The caller reads the chosen id under "size_id" with RESULT_OK. Going back finishes without
     * setResult, so the caller gets the default canceled result.
     */
    private fun returnSelectedSize(sizeId: Int) {
        val intent = Intent().apply {
            putExtra("size_id", sizeId)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun bindSizeList() {
        recyclerView.withModels {
            // The model id is the list index, so rows stay distinct even if the same size appears
            // twice.
            sizeList.forEachIndexed { sizeIndex, size ->
                MessageItemModel_()
                    .id(sizeIndex)
                    .model(
                        MessageItem(
                            item = size,
                            showTrailingCheckmark = size == selectedSize
                        )
                    )
                    .onItemClicked { item ->
                        tracker.sellSizeSelected(item.name)
                        // Returns the clicked size's own id, not its position in the list.
                        returnSelectedSize(item.id)
                    }
                    .addTo(this)
            }
        }
    }
}
