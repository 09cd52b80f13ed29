/*
 * Sets a title TextView from the title attribute given where the fragment is declared in XML.
 * onInflate reads the attribute, and onViewCreated writes it to the view with id title if the
 * layout has one.
 */
package com.zalnodex.lordemex.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;

public class BaseHeaderFragment extends BaseFragment {

    private TextView titleView;
    /**
     * Protected so subclasses can supply a title; it stays null when the fragment is not inflated
     * from XML.
     */
    protected CharSequence title;

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        TypedArray typedArray = activity.obtainStyledAttributes(attrs, R.styleable.HeaderFragment);

        // Index 0 is the first entry of R.styleable.HeaderFragment. It is null when the
        // attribute is not set.
        title = typedArray.getText(0);

        // recycle returns the TypedArray for reuse, so it must not be read afterwards.
        typedArray.recycle();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(R.id.title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }
}
