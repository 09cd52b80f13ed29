/*
 * Base list fragment that adds pull-to-refresh and drives a parent's camera button from scrolling.
 * While pulling is enabled, isActivityReady supplies a PullDownListView with this class as its
 * refresh listener, and checkPullRefresh starts its refresh. onScrollStateChanged compares the
 * first visible position with the previous one to show the button when scrolling up or hide it
 * when scrolling down. It posts delayed runnables on one handler, and onDestroyView clears that
 * handler.
 */
package com.zalnodex.lordemex.fragment;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalnodex.lordemex.ui.OnRefreshListener;
import com.zalnodex.lordemex.ui.PullDownListView;

public abstract class RefreshableListFragment
  extends BaseListFragment
  implements OnRefreshListener
{
  /**
   * The first visible position from the previous scroll callback; it is the baseline for deciding
   * the scroll direction.
   */
  int firstVisibleItem = 0;
  /**
   * Created without a looper argument, so it posts to the thread that constructs the fragment.
   */
  private Handler handler = new Handler();
  private PullDownListView layout;
  /**
   * Updated on every state change; the idle runnable checks that 2000 ms have passed since then.
   */
  long lastScrollTime = 0L;
  ShowCameraFragment parent;
  /**
   * Read when the list view is built and again on each checkPullRefresh.
   */
  private boolean pullEnabled = true;
  int scrollState;
  
  public void setPullEnabled(boolean enabled)
  {
    this.pullEnabled = enabled;
  }
  
  @Override
  protected void checkPullRefresh()
  {
    super.checkPullRefresh();
    // A refresh starts only if pulling is enabled and the layout reports that it can refresh.
    if ((this.pullEnabled) && (this.layout.isRefreshable())) {
      this.layout.startRefreshing();
    }
  }
  
  @Override
  protected ListView isActivityReady()
  {
    if (this.pullEnabled)
    {
      this.layout = new PullDownListView(getActivity());
      this.layout.setOnRefreshListener(this);
      return this.layout;
    }
    return super.isActivityReady();
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (view == null) {
      return;
    }
    // The parent is found lazily on the first callback; if it is not a ShowCameraFragment, scroll
    // events are ignored.
    if ((this.parent == null) && ((getParentFragment() instanceof ShowCameraFragment))) {
      this.parent = ((ShowCameraFragment)getParentFragment());
    }
    if (this.parent == null) {
      return;
    }
    this.scrollState = scrollState;
    this.lastScrollTime = System.currentTimeMillis();
    switch (scrollState)
    {
    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
      {
        this.firstVisibleItem = view.getFirstVisiblePosition();
        // Schedules a check that shows the button again if the list is still idle 2000 ms later.
        this.handler.postDelayed(new ScrollIdleRunnable(this), 2000L);
        break;
      }
    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: 
    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: 
      {
        int firstVisible = view.getFirstVisiblePosition();
        // Scrolling back up shows the camera button, scrolling down hides it.
        if ((firstVisible < this.firstVisibleItem) && (!this.parent.isAnimatingOut()) && (!this.parent.isCameraButtonVisible())) {
          this.parent.showCameraButton();
        } else if ((firstVisible > this.firstVisibleItem) && (!this.parent.isAnimatingIn()) && (this.parent.isCameraButtonVisible())) {
          this.parent.hideCameraButton();
        } else if (firstVisible == this.firstVisibleItem) {
          // The position has not changed yet, so the direction is checked again in 200 ms.
          this.handler.postDelayed(new ScrollRecheckRunnable(this, view), 200L);
        }
        this.firstVisibleItem = firstVisible;
        break;
      }
    default: 
      break;
    }
  }

  @Override
  public void onDestroyView()
  {
    // Removes every pending runnable so that none runs after the view is gone.
    this.handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  /** Two seconds after scrolling stops, the camera button shows again. */
  static class ScrollIdleRunnable implements Runnable {
    private final RefreshableListFragment fragment;

    ScrollIdleRunnable(RefreshableListFragment fragment) {
      this.fragment = fragment;
    }

    public void run() {
      // After idling at t=0 with no further scroll, the button shows at t=2000. A scroll at t=1500
      // moves lastScrollTime forward, so this run does nothing.
      if (fragment.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.parent != null && !fragment.parent.isCameraButtonVisible()
          && System.currentTimeMillis() - fragment.lastScrollTime >= 2000L) {
        fragment.parent.showCameraButton();
      }
    }
  }

  /** Repeats the direction check once the first visible row has moved. */
  static class ScrollRecheckRunnable implements Runnable {
    private final RefreshableListFragment fragment;
    private final AbsListView view;

    ScrollRecheckRunnable(RefreshableListFragment fragment, AbsListView view) {
      this.fragment = fragment;
      this.view = view;
    }

    public void run() {
      // SCROLL_STATE_IDLE is 0, so the recheck runs only while the list is still scrolling.
      if (fragment.scrollState != 0) {
        fragment.onScrollStateChanged(view, fragment.scrollState);
      }
    }
  }
}
