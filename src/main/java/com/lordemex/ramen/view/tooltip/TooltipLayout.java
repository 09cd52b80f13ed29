/*
 * Hosts tooltip bubbles over a wrapped content view. The constructor adds a full-size FrameLayout
 * container, and the addView overrides without an index then insert every later child at index 0,
 * so the container stays last and is drawn on top. addTooltip wraps a view in a Tooltip tagged
 * with the anchor's id, adds it hidden to the container and positions it in a posted runnable.
 * hasTooltip and removeTooltipPostponed find the tooltip again by that same id.
 */
package com.lordemex.ramen.view.tooltip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

/**
 * A layout that allows displaying tooltip over its content.
 * <p>
 * Layout is expected to have a single child which will be used as a tooltip target.
 */
public class TooltipLayout extends FrameLayout {

    private final FrameLayout container;

    public TooltipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new FrameLayout(context);
        container.setLayoutParams(
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.requestLayout();
        addView(container);
    }

    // Children are inserted at index 0 so the tooltip container stays drawn on top.
    @Override
    public void addView(View child) {
        addView(child, 0);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, 0, params);
    }

    /**
     * Explicit indexes pass through unchanged, so a caller can still place a child above the
     * container.
     */
    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    private void removeTooltip(@IdRes int anchorId) {
        View tooltip = container.findViewById(anchorId);
        if (tooltip == null) {
            return;
        }

        container.removeView(tooltip);
    }

    /**
     * Removal is posted so that it runs after the current event is handled; an id with no tooltip
     * is ignored.
     */
    public void removeTooltipPostponed(@IdRes int anchorId) {
        post(() -> removeTooltip(anchorId));
    }

    public boolean hasTooltip(@IdRes int anchorId) {
        return container.findViewById(anchorId) != null;
    }

    /**
     * The anchor's position relative to this layout is the sum of its own x and y and those of
     * each ancestor up to this layout. This relies on the anchor being a descendant, as found by
     * findViewById in addTooltip.
     */
    private void positionTooltip(View anchor, Tooltip tooltip) {
        float x = anchor.getX();
        float y = anchor.getY();
        ViewParent parent = anchor.getParent();
        while (parent != this) {
            if (parent instanceof View) {
                View parentView = (View) parent;
                x += parentView.getX();
                y += parentView.getY();
            }
            parent = parent.getParent();
        }
        // With isAboveTarget true, the tooltip's top goes at the anchor's bottom; otherwise its
        // height plus the arrow ends at the anchor's top. For an anchor at y 300 and 40 tall, with
        // a tooltip 80 tall and a 10px arrow, y is 340 when true and 300 - 90 = 210 when false.
        final int anchorVerticalMargin = tooltip.getMeasuredHeight() + tooltip.getArrowHeight();
        if (tooltip.isAboveTarget()) {
            tooltip.setY(y + anchor.getHeight());
        } else {
            tooltip.setY(y - anchorVerticalMargin);
        }
        tooltip.setX(x);
        tooltip.updateArrow();
        tooltip.setVisibility(VISIBLE);
    }

    /**
     * A single child means only the tooltip container exists, so there is no target. Otherwise
     * index 0 holds the content child that was inserted most recently.
     */
    private View getTargetView() {
        if (getChildCount() == 1) {
            return null;
        }

        return getChildAt(0);
    }

    public Tooltip addTooltip(View tooltipView, @IdRes int anchorId) {
        View target = getTargetView();
        if (target == null) {
            throw new IllegalStateException("Tooltip target cannot be null");
        }

        final View anchor = findViewById(anchorId);
        if (anchor == null) {
            throw new IllegalStateException("Tooltip anchor could not be found");
        }

        final Rect screenRectOfParentLayout = new Rect();
        getGlobalVisibleRect(screenRectOfParentLayout);

        // Given the anchor's id so that hasTooltip and removeTooltip can find it in the container.
        // It starts INVISIBLE, so it is measured and laid out but not drawn until it is
        // positioned.
        final Tooltip tip = new Tooltip(getContext(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.NO_GRAVITY;
        tip.setLayoutParams(params);
        tip.addView(tooltipView);
        tip.setId(anchorId);
        tip.setVisibility(INVISIBLE);
        tip.requestLayout();
        container.addView(tip);
        // Positioning is posted so that the tooltip's layout pass can run first and its measured
        // height is available.
        post(() -> positionTooltip(anchor, tip));
        return tip;
    }
}
