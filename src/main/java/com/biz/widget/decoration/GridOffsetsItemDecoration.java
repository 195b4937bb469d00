/*
 * Sets each cell's offsets from its span index and row in the GridLayoutManager; both offsets are
 * set after construction and start at 0. Items without a position, and lists not laid out by a
 * GridLayoutManager, get no offset.
 */
package com.biz.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: horizontal offsets between columns and vertical offsets
 * between rows (swapped for a horizontal grid), none at the outer edges.
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private int mHorizontalOffsets;
    private int mVerticalOffsets;

    /** orientation: GridLayoutManager.VERTICAL (1) or HORIZONTAL (0). */
    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setHorizontalItemOffsets(int offsets) {
        mHorizontalOffsets = offsets;
    }

    public void setVerticalItemOffsets(int offsets) {
        mVerticalOffsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int span = lookup.getSpanIndex(position, spanCount);
        boolean firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0;
        boolean vertical = mOrientation == GridLayoutManager.VERTICAL;
        int across = vertical ? mHorizontalOffsets : mVerticalOffsets;
        int along = vertical ? mVerticalOffsets : mHorizontalOffsets;
        // Splits the cross gap so every cell gives up the same total and neighbours add up to the
        // full gap: across 12 with 3 spans gives (0, 8), (4, 4) and (8, 0), and 8 + 4 = 12 between
        // each pair.
        int start = span * across / spanCount;
        int end = across - (span + 1) * across / spanCount;
        // Only rows after the first get a gap before them, so the top (or left) edge stays flush.
        int before = firstLine ? 0 : along;
        if (vertical) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
