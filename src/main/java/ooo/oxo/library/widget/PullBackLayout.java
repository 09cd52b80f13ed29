/*
 * A FrameLayout that lets its child be dragged downward only, reports the drag distance to a
 * Callback, and on release either reports completion or springs the child back. Every touch event
 * goes through a ViewDragHelper whose DraggerCallback captures any child, pins its left edge at 0
 * and stops it from moving above its resting top. After a cancelled pull, settleCapturedViewAt
 * starts the return animation, and computeScroll advances it frame by frame.
 */
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class PullBackLayout extends FrameLayout {

  /**
   * A sensitivity of 0.125 scales the helper's touch slop by 1/0.125, so the finger must move
   * eight times the normal slop before a drag starts.
   */
  private final ViewDragHelper dragger = ViewDragHelper.create(this, 0.125f, new DraggerCallback());

  /**
   * Downward release speed in pixels per second above which the release counts as a fling.
   */
  private final int minimumFlingVelocity;

  private Callback callback;

  public PullBackLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PullBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    minimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
  }

  /**
   * continueSettling advances the spring-back one step; reposting keeps frames coming until the
   * child comes to rest.
   */
  @Override public void computeScroll() {
    if (dragger.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent e) {
    return dragger.shouldInterceptTouchEvent(e);
  }

  /**
   * Always claims the event so the helper keeps getting the rest of the gesture.
   */
  @Override public boolean onTouchEvent(MotionEvent e) {
    dragger.processTouchEvent(e);
    return true;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  private class DraggerCallback extends ViewDragHelper.Callback {

    @Override public boolean tryCaptureView(View child, int pointerId) {
      return true;
    }

    @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
      return 0;
    }

    /**
     * Clamps top at 0 or more, so the child can move down but never above where it started.
     */
    @Override public int clampViewPositionVertical(View child, int top, int dy) {
      return Math.max(0, top);
    }

    @Override public int getViewHorizontalDragRange(View child) {
      return 0;
    }

    /**
     * A nonzero vertical range lets the helper treat vertical movement as a drag.
     */
    @Override public int getViewVerticalDragRange(View child) {
      return getHeight();
    }

    @Override public void onViewCaptured(View capturedChild, int activePointerId) {
      if (callback != null) {
        callback.onPullStart();
      }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      if (callback != null) {
        // Progress is the fraction of the layout height dragged; a top of 300 in a height of 1200
        // gives 0.25.
        callback.onPull(top / (float) getHeight());
      }
    }

    @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
      // A fast downward fling needs to travel only a sixth of the height, a slow release a third;
      // with a height of 1200, a fling needs a top above 200 and a slow release a top above 400.
      final boolean fling = yvel > minimumFlingVelocity;
      final boolean top = releasedChild.getTop() > (fling ? getHeight() / 6 : getHeight() / 3);

      if (top) {
        if (callback != null) {
          callback.onPullComplete();
        }
      } else {
        if (callback != null) {
          callback.onPullCancel();
        }
        // On cancel the child settles back to (0,0), and invalidate triggers computeScroll to
        // animate it; on completion the child stays where it was released.
        dragger.settleCapturedViewAt(0, 0);
        invalidate();
      }
    }
  }

  public interface Callback {
    void onPullStart();

    void onPull(float progress);

    void onPullComplete();

    void onPullCancel();
  }
}
