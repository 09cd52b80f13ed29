/*
 * Shows each balance entry as one row with a main line and a sub line, each a label plus a number.
 * A holder inflates and binds its own row views. onBindViewHolder fills them from the entry at
 * that position and passes each value through formatValue, which picks currency or plain text from
 * the item's format.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeUserBalanceItem
import com.lordemex.ramen.data.api.proto.HomeUserBalanceItemList
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.orDefault

class UserBalanceComponentAdapter(private val itemList: List<HomeUserBalanceItemList>):
        RecyclerView.Adapter<UserBalanceComponentAdapter.UserBalanceHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserBalanceHolder {
        return UserBalanceHolder(parent)
    }

    override fun onBindViewHolder(holder: UserBalanceHolder, position: Int) {
        val userBalance = itemList[position]

        holder.mainText.text = userBalance.mainItem.text
        // orDefault supplies a Long when the value is missing, so formatValue always gets a
        // number.
        holder.mainValue.text = formatValue(userBalance.mainItem.value.orDefault(), userBalance.mainItem.valueFormat)
        holder.subText.text = userBalance.subItem.text
        holder.subValue.text = formatValue(userBalance.subItem.value.orDefault(), userBalance.subItem.valueFormat)
    }

    /**
     * Example: value 1500 with CURRENCY goes to PriceFormatter as the Int 1500; with NO_FORMAT,
     * null or any other format it becomes "1500". Currency values are narrowed with toInt, so
     * amounts outside the Int range wrap before formatting.
     */
    private fun formatValue(value: Long, format: HomeUserBalanceItem.Format?): String {
        return when (format) {
            HomeUserBalanceItem.Format.CURRENCY -> PriceFormatter.formatPrice(value.toInt())
            HomeUserBalanceItem.Format.NO_FORMAT, null -> value.toString()
            else -> value.toString()
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Inflates the row without attaching it, because RecyclerView attaches rows itself.
     */
    class UserBalanceHolder(view: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(view.context)
            .inflate(R.layout.view_user_balance_item, view, false)) {
        @BindView(R.id.main_text) lateinit var mainText: TextView
        @BindView(R.id.main_value) lateinit var mainValue: TextView
        @BindView(R.id.sub_text) lateinit var subText: TextView
        @BindView(R.id.sub_value) lateinit var subValue: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
