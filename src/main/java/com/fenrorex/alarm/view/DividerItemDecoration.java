/*
 * Reserves a gap under each RecyclerView row in getItemOffsets and paints a light grey bar into
 * that gap in onDraw; both use the same height, so the line exactly fills the space.
 */
package com.fenrorex.alarm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line under each row of a vertical list, starting insetLeft pixels in from the left.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mDividerHeight;
    private final int mInsetLeft;

    public DividerItemDecoration(Context context, int insetLeft) {
        mInsetLeft = insetLeft;
        // Roughly 1 dp: density 2.75 truncates to 2 px, and density 0.75 truncates to 0, which max
        // raises to 1.
        mDividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mInsetLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Drawn from the child's bottom edge, which is the top of the gap reserved below it.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
