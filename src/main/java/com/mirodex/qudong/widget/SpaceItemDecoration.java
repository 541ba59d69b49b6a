/*
 * Reserves space pixels after each child in getItemOffsets and paints that strip in onDraw. Both
 * methods branch on the same orientation field, so the gap and its fill always land on the same
 * side. setOrientation and setColor take effect at the next layout or draw.
 */
package com.mirodex.qudong.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space pixels after each row of a list (below it, or to its right in a horizontal
 * list) and fills the gap with one colour.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private int orientation = LinearLayoutManager.VERTICAL;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(int space) {
        this.space = space;
        // Colour 0 is fully transparent, so the gaps show whatever lies behind the list until
        // setColor is called.
        paint.setColor(0);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL counts as horizontal, so the gap goes to the right
        // of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Covers exactly the strip getItemOffsets reserved: with space 8 and a child from
                // y 100 to 140, the rectangle spans y 140 to 148.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
