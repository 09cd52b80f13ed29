/*
 * Shows a promotional message that contains the user's available balance, with dollar amounts
 * styled to stand out. setAvailableBalance formats the balance and fills it into a string
 * template. It then scans the finished text for dollar amounts and applies a text appearance span
 * to each match.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.data.api.proto.Balance
import java.util.regex.Pattern
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.orDefault

class PromoteBalanceContentView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_promote_balance_content, this)
    }

    private val message: TextView
        get() = findViewById(R.id.message)

    fun setAvailableBalance(balance: Balance) {
        val template = resources.getString(R.string.balance_promote_on_home)
        val availableBalance = PriceFormatter.format(balance.currentTotal.orDefault())
        val formattedMessage = String.format(template, availableBalance)
        message.text = SpannableStringBuilder(formattedMessage)
            .also { builder ->
                // Highlights each dollar amount in the message
                val pattern = Pattern.compile("\\${'$'}[0-9.,]+")
                // Every match is styled, including any dollar amount already in the template. For
                // example, in "You have $1,234.50 to spend" the match runs from the dollar sign
                // through the final 0.
                pattern.matcher(formattedMessage).run {
                    while (find()) {
                        // A new span is created for each match because a span object can be
                        // attached at only one range, and reusing it would just move it.
                        val span = TextAppearanceSpan(context, R.style.balance_amount_text_appearance)
                        builder.setSpan(span, start(), end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
    }
}
