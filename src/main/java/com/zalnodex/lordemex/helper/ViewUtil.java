package com.zalnodex.lordemex.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;

/**
 * Small view helpers: list dividers and spacers, backgrounds, focusing a field.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** A 1 px line in the list-line colour. */
    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(context.getResources().getColor(R.color.normal_line));
        return divider;
    }

    /** A divider for the group (the caller adds it). */
    public static View createSeparator(ViewGroup group) {
        return createDivider(group.getContext());
    }

    /** Empty space of the given height in dp. */
    public static View createSpacer(Context context, int heightDp) {
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(heightDp)));
        return spacer;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void clearBackground(View view) {
        view.setBackground(new ColorDrawable(0));
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void focusEditText(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
