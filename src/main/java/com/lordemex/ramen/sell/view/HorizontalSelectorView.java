/*
 * Builds a RelativeLayout that holds a title, a help icon and a horizontally scrolling list. The
 * constructor inflates the layout, binds the three views, gives the list a horizontal
 * LinearLayoutManager with item spacing, and reads the android:required attribute. Callers then
 * set the title, optionally toggle the help icon, listen to its clicks and attach an adapter such
 * as the item size adapter.
 */
package com.lordemex.ramen.sell.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.lordemex.ramen.R;
import com.lordemex.ramen.view.decoration.ItemSpacingDecoration;

import io.reactivex.Observable;

public class HorizontalSelectorView extends RelativeLayout {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.help_icon) ImageView helpIcon;
    @BindView(R.id.selector) RecyclerView selector;
    /**
     * Decides whether setTitle passes the text through TitleFormatter.
     */
    private boolean required;

    public HorizontalSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_horizontal_selector, this);
        ButterKnife.bind(this);

        selector.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        selector.addItemDecoration(new ItemSpacingDecoration(context, R.dimen.margin_medium, R.dimen.horizontal_selector_item_spacing));

        // When the attribute is absent, required is false.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.required});
        required = a.hasValue(0) && a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Only affects later setTitle calls; a title already shown is not reformatted.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setHelpIconVisibility(int visibility) {
        helpIcon.setVisibility(visibility);
    }

    public void setTitle(String text) {
        if (required) {
            title.setText(new TitleFormatter().format(text, getContext()));
        } else {
            title.setText(text);
        }
    }

    /**
     * Emits one Unit per tap on the help icon while subscribed.
     */
    public Observable<kotlin.Unit> helpIconClicks() {
        return RxView.clicks(helpIcon);
    }

    public <VH extends RecyclerView.ViewHolder> void setAdapter(RecyclerView.Adapter<VH> adapter) {
        selector.setAdapter(adapter);
    }
}
