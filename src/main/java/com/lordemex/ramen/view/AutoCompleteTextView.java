/*
 * Auto-complete text field that applies fixed padding at construction and whose drop-down
 * dismissal tolerates a NullPointerException from the superclass.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lordemex.ramen.util.DisplayUtil;

public class AutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so this padding replaces any padding set through XML attributes.
        applyPadding();
    }

    public void applyPadding() {
        int paddingLeft = 8;
        int paddingTop = 16;
        int paddingRight = 24;
        int paddingBottom = 16;
        // The four values go through DisplayUtil.getPaddingRect, and the sides of the returned
        // Rect become the padding.
        Rect paddings = DisplayUtil.getPaddingRect(getContext(), paddingLeft, paddingTop, paddingRight, paddingBottom);
        setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
    }

    @Override
    public void dismissDropDown() {
        // Only NullPointerException is caught; any other exception still propagates.
        try {
            super.dismissDropDown();
        } catch (NullPointerException npe) {
            // Ignore failures while dismissing the drop-down.
        }
    }
}
