/*
 * Loading indicator that only inflates view_loading into itself.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.view_loading, this);
    }

}
