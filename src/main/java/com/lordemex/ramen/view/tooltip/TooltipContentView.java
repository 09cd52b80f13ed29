package com.lordemex.ramen.view.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;

/**
 * What a tooltip shows (the view handed to TooltipLayout.addTooltip): its message and a close
 * button, bound by TooltipContentView_ViewBinding.
 */
public class TooltipContentView extends LinearLayout {

    @BindView(R.id.message) TextView message;
    @BindView(R.id.close_button) ImageView close;

    public TooltipContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_tooltip_content, this);
        ButterKnife.bind(this);
    }
}
