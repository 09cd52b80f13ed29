/*
 * Connects SellCompleteActivity to its layout. The constructor looks up the suggestion message,
 * the suggestion area and the three suggestion tiles and stores them in the activity's fields. It
 * then attaches click listeners that forward the sell-other, see-listed-item and close buttons to
 * the matching activity methods. The button views are kept here so unbind can detach their
 * listeners, and unbind may be called only once.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SellCompleteActivity_ViewBinding implements Unbinder {

    private SellCompleteActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these buttons.
     */
    private View sellOtherButton;
    private View sellListedItemButton;
    private View closeButton;

    public SellCompleteActivity_ViewBinding(SellCompleteActivity target, View view) {
        this.target = target;


        // The required lookup fails at once when the id is absent from the layout, and the quoted
        // string names the field in that error.
        target.newListingSuggestionDescription = Utils.findRequiredViewAsType(view, R.id.new_listing_suggestion_message,"field 'newListingSuggestionDescription'", TextView.class);

        target.newListingSuggestionArea = Utils.findRequiredView(view, R.id.new_listing_suggestion_area,"field 'newListingSuggestionArea'");
        target.newListingItemLeft = Utils.findRequiredView(view, R.id.new_listing_item_left,"field 'newListingItemLeft'");
        target.newListingItemCenter = Utils.findRequiredView(view, R.id.new_listing_item_center,"field 'newListingItemCenter'");
        target.newListingItemRight = Utils.findRequiredView(view, R.id.new_listing_item_right,"field 'newListingItemRight'");


        sellOtherButton = Utils.findRequiredView(view, R.id.sell_other_button, "method 'onClickSellOther'");
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap does not run the handler twice.
        sellOtherButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSellOther();
            }
        });

        sellListedItemButton = Utils.findRequiredView(view, R.id.sell_listed_item, "method 'onClickSeeListedItem'");
        sellListedItemButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSeeListedItem();
            }
        });

        closeButton = Utils.findRequiredView(view, R.id.close_button, "method 'onClickClose'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });

    }

    @Override
    public void unbind() {
        SellCompleteActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.newListingSuggestionDescription = null;
        target.newListingSuggestionArea = null;
        target.newListingItemLeft = null;
        target.newListingItemCenter = null;
        target.newListingItemRight = null;
        // Removing the listeners ends the references that the anonymous listener classes hold from
        // the buttons back to the activity.
        sellOtherButton.setOnClickListener(null);
        sellOtherButton = null;
        sellListedItemButton.setOnClickListener(null);
        sellListedItemButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
