/*
 * Hooks five clickable views of the listing complete screen to activity methods through debounced
 * click listeners, and construction fails if any id is absent. No activity fields are set; the
 * views are kept only as references in this object. Both the share view and the new listing
 * suggestion message call share(), so a tap on either starts sharing.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ListingCompleteActivity_ViewBinding implements Unbinder {

    private ListingCompleteActivity target;

    private View R$id$sell_other_button;

    /**
     * Holds the view with id sell_listed_item, and R$id$share_button holds the view with id share.
     */
    private View R$id$sell_listed_item_button;

    private View R$id$share_button;

    private View R$id$share_suggestion_button;

    private View R$id$close_button;

    public ListingCompleteActivity_ViewBinding(final ListingCompleteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sell_other_button, "method 'onSellAother'");
        R$id$sell_other_button = view;
        // The anonymous listener captures the constructor's target parameter, so it keeps calling
        // the activity even after unbind clears the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSellAother();
            }
        });
        view = Utils.findRequiredView(source, R.id.sell_listed_item, "method 'onSellListedItem'");
        R$id$sell_listed_item_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSellListedItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'share'");
        R$id$share_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.new_listing_suggestion_message, "method 'share'");
        R$id$share_suggestion_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
        R$id$close_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        // Only clears the field; the five click listeners stay attached, and a second call does
        // not throw.
        target = null;
    }
}
