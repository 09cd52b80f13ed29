/*
 * Filter row inflated from view_filter_condition, with its icon and title taken from XML
 * attributes and its item text set at runtime. Clicks on the row emit true on a PublishProcessor
 * exposed by clickEvents, while infoClicks reports taps on the icon only.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.reactivex.processors.PublishProcessor;

public class FilterConditionView extends RelativeLayout {

    private TextView itemLabel;
    /**
     * A hot processor: subscribers get only clicks made after they subscribe, and nothing is
     * buffered.
     */
    private PublishProcessor<Boolean> clicks = PublishProcessor.create();

    public FilterConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, since readAttributes looks up the child views.
        RelativeLayout.inflate(context, R.layout.view_filter_condition, this);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TextView titleLabel = findViewById(R.id.filter_condition_title);
        ImageView iconImage = findViewById(R.id.filter_condition_icon);
        itemLabel = findViewById(R.id.filter_condition_item);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.filterConditionAttrs, 0, 0);

        try {
            Drawable icon = typedArray.getDrawable(R.styleable.filterConditionAttrs_iconAttr);
            // When an icon is given, padding from the filter_condition_icon_padding dimension is
            // applied to all four sides.
            if (icon != null) {
                iconImage.setImageDrawable(icon);
                int padding = getResources().getDimensionPixelSize(R.dimen.filter_condition_icon_padding);
                iconImage.setPadding(padding, padding, padding, padding);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the title sits where it
                // does in rows that have an icon.
                iconImage.setVisibility(View.INVISIBLE);
            }
            titleLabel.setText(typedArray.getString(R.styleable.filterConditionAttrs_titleAttr));
        } finally {
            // Recycled in finally so the attribute array is released even if reading fails.
            typedArray.recycle();
        }

        // The listener covers the whole row, not only the label.
        setOnClickListener(view -> onItemClicked(view));
    }

    private void onItemClicked(View view) {
        clicks.onNext(true);
    }

    public io.reactivex.Flowable<Boolean> clickEvents() {
        return clicks;
    }

    public void setItem(String item) {
        // A null or empty item shows the default string resource; a value such as "Used" is shown
        // as given.
        item = TextUtils.isEmpty(item) ? getResources().getString(R.string.filter_condition_default_item) : item;
        itemLabel.setText(item);
    }

    /** Taps on the row's icon: the info mark of the size and condition rows. */
    public io.reactivex.Observable<kotlin.Unit> infoClicks() {
        // Each call wraps the icon view found by id. With no icon attribute the icon is invisible,
        // so it cannot be tapped.
        return com.jakewharton.rxbinding3.view.RxView.clicks(findViewById(R.id.filter_condition_icon));
    }
}
