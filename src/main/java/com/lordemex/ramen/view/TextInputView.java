/*
 * An EditText that can drop focus when the back key is released, the key that closes the soft
 * keyboard. The behaviour is off unless it is set through the unfocusOnKeyboardHidden XML
 * attribute or its setter.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TextInputView extends AppCompatEditText {

    private boolean unfocusOnKeyboardHidden;

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TextInputView, 0, 0);
        this.unfocusOnKeyboardHidden = a.getBoolean(R.styleable.TextInputView_unfocusOnKeyboardHidden, false);
        a.recycle();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is intercepted. Returning false still lets the input method
        // handle the key, so the keyboard closes as usual after focus is cleared.
        if (unfocusOnKeyboardHidden && keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    /**
     * Overrides the XML value and takes effect on the next back key.
     */
    public void setUnfocusOnKeyboardHidden(boolean unfocusOnKeyboardHidden) {
        this.unfocusOnKeyboardHidden = unfocusOnKeyboardHidden;
    }
}
