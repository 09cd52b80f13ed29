/*
 * Error screen inflated from view_error that exposes clicks anywhere on the view as a stream.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.Observable;

import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;


public class ErrorView extends RelativeLayout {

    @BindView(R.id.root) View root;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout.inflate(context, R.layout.view_error, this);
        // Binding follows inflation so that R.id.root is already in the hierarchy.
        ButterKnife.bind(this);
    }

    /**
     * Emits Unit for each click on this whole view; subscribing installs the click listener.
     */
    public Observable<Unit> events() {
        return RxView.clicks(this);
    }
}
