/*
 * Draws page dots in a row centred horizontally. The dot size and spacing come from the view's
 * height, and the current page's dot is drawn dark grey while the others are light grey. Each
 * setter redraws the view.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current one filled darker.
 */
public class ViewPagerIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxPage;
    private int currentPage;

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        invalidate();
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and the centres are four radii apart, leaving a
        // gap of two radii. For example, a 300×20 view with 3 pages has centres at 130, 150 and
        // 170.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (maxPage - 1)) / 2f;
        // A maxPage of 0 draws nothing, and a currentPage outside the range leaves every dot
        // light.
        for (int i = 0; i < maxPage; i++) {
            paint.setColor(i == currentPage ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
