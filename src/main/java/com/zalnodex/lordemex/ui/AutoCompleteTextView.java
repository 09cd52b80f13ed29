/*
 * Drop-in replacement for the platform AutoCompleteTextView that swallows a NullPointerException
 * raised while dismissing the drop-down, turning that dismiss into a no-op instead of a crash.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.util.AttributeSet;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView {

    public AutoCompleteTextView(Context context) {
        super(context);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dismissDropDown() {
        try {
            super.dismissDropDown();
        } catch (NullPointerException e) {

        }
    }

}
