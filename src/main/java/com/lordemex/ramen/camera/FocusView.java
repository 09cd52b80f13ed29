/*
 * Focus indicator shown at a touch point: showAt centers the view on x, y through its top-left
 * margins, makes it visible, plays a shrink-in scale on the inner image and hides itself one
 * second later.
 */
package com.lordemex.ramen.camera;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FocusView extends RelativeLayout {

    ImageView focus;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.view_focus, this);
        focus = findViewById(R.id.focus);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void showAt(int x, int y) {

        // Example: a 100x100 view shown at (300, 500) gets a left margin of 250 and a top margin
        // of 450; before the first measure both sizes are 0.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(getLayoutParams());
        params.setMargins(x - (int) (width / 2f), y - (int) (height / 2f), 0, 0);
        setLayoutParams(new LayoutParams(params));

        setVisibility(VISIBLE);

        // Scales from 130% down to 100% around the image center over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        focus.setAnimation(scaleAnimation);

        // Each call queues its own hide one second later; hides queued by earlier calls are not
        // cancelled.
        postDelayed(this::hide, 1000);
    }
}
