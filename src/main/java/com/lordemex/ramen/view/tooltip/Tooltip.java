package com.lordemex.ramen.view.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lordemex.ramen.R;
import com.lordemex.ramen.util.DisplayUtil;

/**
 * The frame TooltipLayout puts a tooltip's content in: the content with an arrow on the side of its
 * anchor (below the content, pointing down at the anchor, unless the tooltip sits under its target).
 */
public class Tooltip extends FrameLayout {

    private final int arrowHeight;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private boolean aboveTarget;

    public Tooltip(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowHeight = (int) DisplayUtil.dpToPx(8f, context);
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.tooltip_background));
        setWillNotDraw(false);
        updateArrow();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    /** Whether the target is above the tooltip (the tooltip is placed under it, arrow up). */
    public boolean isAboveTarget() {
        return aboveTarget;
    }

    /** Sets whether the target is above the tooltip and moves the arrow to that side. */
    public void setAboveTarget(boolean aboveTarget) {
        this.aboveTarget = aboveTarget;
        updateArrow();
    }

    /** Leaves room for the arrow on the target's side and draws it again there. */
    public void updateArrow() {
        setPadding(0, aboveTarget ? arrowHeight : 0, 0, aboveTarget ? 0 : arrowHeight);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = arrowHeight;
        float base = aboveTarget ? arrowHeight : getHeight() - arrowHeight;
        float tip = aboveTarget ? 0 : getHeight();
        arrow.reset();
        arrow.moveTo(left, base);
        arrow.lineTo(left + arrowHeight, tip);
        arrow.lineTo(left + 2 * arrowHeight, base);
        arrow.close();
        canvas.drawPath(arrow, arrowPaint);
    }
}
