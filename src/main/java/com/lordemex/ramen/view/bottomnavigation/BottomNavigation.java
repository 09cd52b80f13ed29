/*
 * Builds a bottom navigation bar from a list of BottomNavItem values and reports taps through two
 * RxJava streams. Callers set the items and the label mode first. The views are built only in
 * onSizeChanged, which clears the bar and inflates one view per item, tagging each view with its
 * item. Taps on the sell tab go to the sell stream and all other taps go to the item stream.
 * selectItem moves the highlight by swapping icons and animating scale and top padding. The
 * selected index is static, so every instance shares it.
 */
package com.lordemex.ramen.view.bottomnavigation;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordemex.ramen.R;
import com.lordemex.ramen.home.HomeNavigationTab;
import com.lordemex.ramen.util.DisplayUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.subjects.PublishSubject;

public class BottomNavigation extends LinearLayout {

  /**
   * Read once per instance from dimension resources and truncated to whole pixels; navHeight sizes
   * the whole view while barHeight sizes each tab.
   */
  private final int navHeight = (int) getResources().getDimension(R.dimen.bottom_navigation_height);
  private final int barHeight = (int) getResources().getDimension(R.dimen.bottom_navigation_bar_height);
  private final float shadowElevation = getResources().getDimension(R.dimen.bottom_navigation_shadow);

  private List<BottomNavItem> items;

  /**
   * Static, so every BottomNavigation shares one selected index; it starts at 0, and onSizeChanged
   * requires it to be a valid index into items.
   */
  private static int selectedPosition;
  private List<View> itemViews;
  /**
   * -1 marks a color not yet loaded, which loadColors then fills from the theme colors.
   */
  private int activeColor = -1;
  private int inactiveColor = -1;
  private boolean showLabels;
  /**
   * Subjects stay private so only this view can emit; callers get read-only streams through the
   * getters.
   */
  private PublishSubject<BottomNavItem> itemClickSubject = PublishSubject.create();
  private PublishSubject<BottomNavItem> sellClickSubject = PublishSubject.create();

  public BottomNavigation(Context context) {
    this(context, null);
  }

  public BottomNavigation(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    items = Collections.emptyList();
    itemViews = new ArrayList<>();
    showLabels = false;
    loadColors(context);
  }

  public Observable<BottomNavItem> getItemClicks() {
    // hide() wraps the subject so subscribers cannot cast it back and push their own items.
    return itemClickSubject.hide();
  }

  public Observable<BottomNavItem> getSellClicks() {
    return sellClickSubject.hide();
  }

  private void loadColors(Context context) {
    if (activeColor == -1) {
      activeColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    if (inactiveColor == -1) {
      inactiveColor = ContextCompat.getColor(context, R.color.colorSecondary);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Each measure pass forces full width and the fixed navHeight through the layout params,
    // whatever the parent layout set.
    ViewGroup.LayoutParams params = getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = navHeight;

    setOrientation(VERTICAL);
    setGravity(Gravity.BOTTOM);
    setLayoutParams(params);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The valid range is 0 to size - 1; with four items, 0 through 3 pass and 4 throws.
    if (selectedPosition < 0 || selectedPosition > items.size() - 1) {
      throw new IndexOutOfBoundsException(selectedPosition < 0 ? "Position must be 0 or " +
          "greater than 0, current is " + selectedPosition : "Position must be less or equivalent" +
          " than " + "items size, items size is " + (items.size() - 1) +
          " current is " + selectedPosition);
    }


    if (items.size() == 0) {
      throw new NullPointerException("You need at least one item");
    }

    // Each size change rebuilds the bar from scratch, so the old views and their list entries are
    // dropped first to avoid duplicates.
    itemViews.clear();
    removeAllViews();

    // Integer division: a 1080 px wide view with 7 items gives 154 px per item and leaves 2 px
    // unused.
    int width = getWidth() / items.size();
    int height = barHeight;

    LayoutInflater layoutInflater =
        (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // inflate the container for the bar
    LinearLayout itemsContainer = new LinearLayout(getContext());
    itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
    itemsContainer.setBackgroundColor(
        ContextCompat.getColor(getContext(), R.color.transparent));
    addView(itemsContainer,
        new LayoutParams(LayoutParams.MATCH_PARENT, this.navHeight));

    // iterate over the items and inflate the item views into the bar
    for (int i = 0; i < items.size(); i++) {

      // Copied to a final local so the click lambda captures this item's index rather than the
      // loop variable.
      final int cursor = i;
      View containerView;

      if (items.get(i).isTab()) {
        if (showLabels) {
          containerView = layoutInflater.inflate(R.layout.bottom_navigation_item_with_label, this, false);

          TextView labelView = containerView.findViewById(R.id.label);
          labelView.setText(items.get(i).getLabel());
        } else {
          containerView = layoutInflater.inflate(R.layout.bottom_navigation_item, this, false);
        }

        containerView.setElevation(shadowElevation);

        // Tabs take barHeight and sit at the bottom of the container, which is navHeight tall.
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;

        AppCompatImageView icon =
            containerView.findViewById(R.id.bottom_navigation_item_icon);

        // The initial selection is drawn without animation, using the same 1.1 scale that
        // updateSelection animates to.
        if (i == selectedPosition) {
          icon.setImageResource(items.get(i).getSelectedIcon());
          icon.setScaleX(1.1F);
          icon.setScaleY(1.1F);
        } else {
          icon.setImageResource(items.get(i).getIcon());
        }

        itemsContainer.addView(containerView, params);
      } else {
        containerView = layoutInflater.inflate(R.layout.bottom_sell_item, this, false);
        containerView.setElevation(shadowElevation);

        // Non-tab items fill the full container height, so they can be taller than the barHeight
        // tabs.
        itemsContainer.addView(containerView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
      }

      // The tag lets updateSelection and setMessageAlert find the item for each view without
      // keeping a separate index map.
      containerView.setTag(items.get(i));
      itemViews.add(containerView);

      containerView.setOnClickListener(v -> this.onItemClick(cursor, v));
    }
  }

  private void onItemClick(int position, View v) {
    this.emitItemClick(position);
  }

  private void emitItemClick(int position) {
    // valueOf throws IllegalArgumentException if the tab name is not a HomeNavigationTab constant.
    HomeNavigationTab tab = HomeNavigationTab.valueOf(items.get(position).getTabName());
    // Sell taps go to the sell stream only; every other tab goes to the item stream.
    if (tab.equals(HomeNavigationTab.SELL)) {
      sellClickSubject.onNext(items.get(position));
    } else {
      itemClickSubject.onNext(items.get(position));
    }
  }

  private void updateSelection(int position) {
    // Repeating the current selection skips all the animation work.
    if (selectedPosition == position) {
      return;
    }

    float activePaddingTop = getResources().getDimension(R.dimen.bottom_navigation_padding_top_active);
    float inactivePaddingTop = getResources().getDimension(R.dimen.bottom_navigation_padding_top_inactive);

    // itemViews holds one view per item in item order, so index i matches items.get(i); before the
    // first onSizeChanged it is empty and only the stored position changes.
    for (int i = 0; i < itemViews.size(); i++) {
      BottomNavItem bottomNavigationItem = (BottomNavItem) itemViews.get(i).getTag();
      if (bottomNavigationItem.isTab()) {
        // Only two views change: the newly chosen one grows to 1.1 with its selected icon and
        // active padding, and the previously selected one returns to 1.0 with its normal icon.
        if (i == position) {
          View container = itemViews.get(position);
          final ImageView icon = container.findViewById(R.id.bottom_navigation_item_icon);

          DisplayUtil.animateColor(inactiveColor, activeColor);
          icon.setImageResource(items.get(i).getSelectedIcon());

          DisplayUtil.animatePaddingTop(container, (int) inactivePaddingTop, (int) activePaddingTop);

          icon.animate()
              .setDuration(150)
              .scaleX(1.1f)
              .scaleY(1.1f)
              .start();
        } else if (i == selectedPosition) {
          View container = itemViews.get(i);
          final ImageView icon = container.findViewById(R.id.bottom_navigation_item_icon);
          icon.setImageResource(items.get(i).getIcon());
          DisplayUtil.animateColor(activeColor, inactiveColor);
          DisplayUtil.animatePaddingTop(container, (int) activePaddingTop, (int) inactivePaddingTop);

          icon.animate()
              .setDuration(150)
              .scaleX(1.0f)
              .scaleY(1.0f)
              .start();
        }
      }
    }

    // Stored only after the loop, because the loop finds the old view by the old index.
    BottomNavigation.selectedPosition = position;
  }

  /**
   * Every item whose tab name matches is selected in turn, so with duplicate names the last match
   * wins; an unknown name changes nothing.
   */
  public void selectItem(String navItemTabName) {
    int count = items.size();
    for (int i = 0; i < count; i++) {
      BottomNavItem item = items.get(i);
      if (item.getTabName().equals(navItemTabName)) {
        updateSelection(i);
      }
    }
  }

  public void setBottomNavItems(List<BottomNavItem> items) {
    // Does not rebuild views; the new list is used on the next onSizeChanged, which must see a
    // selectedPosition valid for it.
    this.items = items;
  }

  /**
   * Acts only on views built by the last onSizeChanged; each view whose item has the given tab
   * name has its alert shown or removed from layout.
   */
  public void setMessageAlert(String tabName, boolean showAlert) {
    int count = itemViews.size();
    for (int i = 0; i < count; i++) {
      View itemView = itemViews.get(i);
      BottomNavItem item = (BottomNavItem) itemView.getTag();
      if (item.getTabName().equals(tabName)) {
        itemViews.get(i).findViewById(R.id.message_alert)
            .setVisibility(showAlert ? VISIBLE : GONE);
      }
    }
  }

  public void setShowLabels(boolean showLabels) {
    // Like setBottomNavItems, this takes effect on the next rebuild in onSizeChanged.
    this.showLabels = showLabels;
  }
}
