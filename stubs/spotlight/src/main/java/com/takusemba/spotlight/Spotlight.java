// Stand-in for the Spotlight library (see stubs/spotlight/pom.xml).
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.takusemba.spotlight.target.SimpleTarget;

/** Dims the activity, rings each target's point and writes its title and description at its overlay point; a touch (when set) or closeSpotlight() ends it. */
public class Spotlight {
    private final Activity activity;
    private int overlayColor;
    private long duration;
    private TimeInterpolator animation;
    private SimpleTarget[] targets = new SimpleTarget[0];
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;
    private View overlay;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    /** A colour resource. */
    public Spotlight setOverlayColor(int colorRes) { overlayColor = activity.getResources().getColor(colorRes, null); return this; }

    public Spotlight setAnimation(TimeInterpolator animation) { this.animation = animation; return this; }

    public Spotlight setDuration(long duration) { this.duration = duration; return this; }

    public Spotlight setTargets(SimpleTarget... targets) { this.targets = targets; return this; }

    public Spotlight setClosedOnTouchedOutside(boolean closed) { closedOnTouchedOutside = closed; return this; }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) { this.listener = listener; return this; }

    /**
     * All targets show at once, each as a white ring; the Spotlight library cuts a hole for one
     * target at a time and moves to the next on touch.
     */
    public void start() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new View(activity) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(overlayColor);
                for (SimpleTarget target : targets) {
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(6f);
                    canvas.drawCircle(target.x, target.y, target.shape.radius, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(48f);
                    canvas.drawText(target.title, target.overlayX, target.overlayY + target.shape.radius + 60f, paint);
                    paint.setTextSize(36f);
                    canvas.drawText(target.description, target.overlayX, target.overlayY + target.shape.radius + 110f, paint);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (closedOnTouchedOutside && event.getAction() == MotionEvent.ACTION_UP) closeSpotlight();
                return true;
            }
        };
        overlay.setAlpha(0f);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        if (listener != null) listener.onStarted();
    }

    /**
     * The overlay goes at once, with no fade-out, where the library animates it away over the set
     * duration.
     */
    public void closeSpotlight() {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) listener.onEnded();
    }
}
