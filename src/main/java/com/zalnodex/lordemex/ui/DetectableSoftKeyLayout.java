/*
 * Reports on each measure pass whether the soft keyboard seems shown, judging by how far the
 * window's visible area stops above the bottom of the display.
 */
package com.zalnodex.lordemex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class DetectableSoftKeyLayout extends LinearLayout {
    private SoftKeyListener keyboardListener;
    Rect visibleFrame = new Rect();
    Point displaySize = new Point();

    public DetectableSoftKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SoftKeyListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The context must be an Activity; any other context fails this cast.
        final Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        final int bottomInsetHeight = visibleFrame.bottom;
        int screenHeight = 0;

        WindowManager w = activity.getWindowManager();
        // Display.getSize exists from API level 13; older levels read getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            w.getDefaultDisplay().getSize(displaySize);
            screenHeight = displaySize.y;
        } else {
            Display d = w.getDefaultDisplay();
            screenHeight = d.getHeight();
        }

        // Example: a 1920-pixel display with the visible frame ending at 1200 gives 720, above
        // 100, so the keyboard counts as shown. The listener is called on every measure, even when
        // nothing changed.
        int keyboardHeight = screenHeight - bottomInsetHeight;

        if (this.keyboardListener != null) {
            this.keyboardListener.onSoftKeyVisibilityChanged(keyboardHeight > 100);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
