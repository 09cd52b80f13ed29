/*
 * Edit text that reports the Back key to a listener before the input method handles it, passing
 * itself and its current text.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {

    /**
     * Optional; while it is null, Back presses are not reported.
     */
    private OnImeBackListener backListener;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates unchanged; the Back handling lives in onKeyPreIme.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release counts, so one press reports once rather than on both down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onImeBack(this, getText().toString());
            }
        }
        // Returning false leaves the event unconsumed, so the input method still handles Back, for
        // example by closing the keyboard.
        return false;
    }

    public void setOnEditTextImeBackListener(OnImeBackListener listener) {
        this.backListener = listener;
    }

    /**
     * Receives the view and its text as they were when Back was released.
     */
    public interface OnImeBackListener {
        void onImeBack(EditTextBackEvent view, String text);
    }
}
