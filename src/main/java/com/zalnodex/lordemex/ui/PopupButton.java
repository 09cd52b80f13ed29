/*
 * ImageView that claims the attach-state listener support interface while discarding every
 * listener, so code that registers attach or detach callbacks on it receives none.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

public class PopupButton extends ImageView implements View_HasStateListenerSupport {

    public PopupButton(Context context) {
        super(context);
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addOnAttachStateChangeListener(View_OnAttachStateChangeListener listener) {
        // intentionally ignored
    }

    /**
     * Listeners are never stored, so removing one has nothing to undo.
     */
    @Override
    public void removeOnAttachStateChangeListener(View_OnAttachStateChangeListener listener) {
        // intentionally ignored
    }
}
