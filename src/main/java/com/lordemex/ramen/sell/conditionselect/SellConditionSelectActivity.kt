/*
 * Shows the item conditions passed in through intent extras, marks the one whose id matches the
 * preselected condition, and returns the tapped condition's id to the caller as the activity
 * result. buildIntent packs the list and the optional current choice, and the private getters read
 * them back from the intent on every access. When a row is tapped, the presenter first gets the
 * condition's name, then the activity sets RESULT_OK with "condition_id" and finishes.
 */
package com.lordemex.ramen.sell.conditionselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCondition
import sellcondition.ConditionRowModel
import sellcondition.ConditionRowViewModel_
import org.koin.android.ext.android.get

class SellConditionSelectActivity : BaseActivity() {

    companion object {
        /**
         * These extra keys tie buildIntent to the conditions and selectedCondition getters, so
         * both sides must use the same names.
         */
        private const val PARAM_CONDITIONS = "conditions"
        private const val PARAM_SELECTED_CONDITION = "selected_condition"

        @JvmStatic
        fun buildIntent(context: Context, conditions: List<ItemCondition>, condition: ItemCondition?): Intent {
            return Intent(context, SellConditionSelectActivity::class.java).apply {
                // The list is copied into an ArrayList so it goes through the Serializable
                // overload of putExtra, and the conditions getter casts it back.
                putExtra(PARAM_CONDITIONS, ArrayList(conditions))
                // A null condition comes back as null from selectedCondition, and then no row is
                // marked as selected.
                putExtra(PARAM_SELECTED_CONDITION, condition)
            }
        }
    }

    override val name get() = "SellConditionSelectActivity"

    /**
     * The presenter is built lazily, so Koin's get() resolves its dependency only once, on first
     * use.
     */
    private val presenter by lazy { SellConditionSelectPresenter(get()) }

    private val backButton: ImageView
        get() = findViewById(R.id.back)

    private val recyclerView: EpoxyRecyclerView
        get() = findViewById(R.id.recycler_view)

    /**
     * This is re-read and cast from the intent each time it is accessed, including on every model
     * build.
     */
    private val conditions: List<ItemCondition>
        get() = intent.getSerializableExtra(PARAM_CONDITIONS) as List<ItemCondition>

    private val selectedCondition: ItemCondition?
        get() = intent.getSerializableExtra(PARAM_SELECTED_CONDITION) as ItemCondition?

    private val titleTextView: TextView
        get() = findViewById(R.id.title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sell_condition_select)

        titleTextView.text = getString(R.string.sell_condition_select_activity_toolbar_title)

        bindConditionList()

        backButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    private fun bindConditionList() {
        recyclerView.withModels {
            conditions.forEachIndexed { index, condition ->
                val model = ConditionRowViewModel_().id(index)
                val selected = selectedCondition
                // For example, with a preselected id of 3, only the row whose condition id is 3 is
                // marked; with no preselection, every row is unmarked.
                val isConditionSelected: Boolean = if (selected != null) {
                    condition.id == selected.id
                } else {
                    false
                }
                model
                    .condition(ConditionRowModel(condition, isConditionSelected))
                    .listener { clickedCondition ->
                        presenter.setConditionName(clickedCondition.name)
                        returnConditionId(clickedCondition.id)
                    }
                    .addTo(this)
            }
        }
    }

    /**
     * The back button calls finish() without setResult, so the caller then gets Android's default
     * RESULT_CANCELED instead of this id.
     */
    private fun returnConditionId(conditionId: Int) {
        val intent = Intent()
        intent.putExtra("condition_id", conditionId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
