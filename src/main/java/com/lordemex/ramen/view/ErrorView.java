package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import eo.r_2;

import up.z_2;

import vb.a_2;

public class ErrorView extends RelativeLayout {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only state this view has is the inflated view_error layout.
        RelativeLayout.inflate(context, R.layout.view_error, this);
    }

    public r_2<z_2> events() {
        return a_2.a(this);
    }
}
