/* Stand-in for RecyclerViewHeader (com.bartoszlipinski.recyclerviewheader), which no registry
 * here serves: a header laid over the top of a RecyclerView. attachTo pushes the list's first
 * row down by the header's height and moves the header with the list as it scrolls. The header
 * must already sit over the list's top in the layout (the callers' case). */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recycler;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * headerAlreadyAligned is ignored in this stub, so the layout must already place the header
     * over the list. In the library, passing false makes attachTo wrap the list in a new layout
     * and put the header over it itself.
     */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        this.recycler = recycler;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, isFirstRow(parent.getChildAdapterPosition(view)) ? getHeight() : 0, 0, 0);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
    }

    private boolean isFirstRow(int position) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        return position >= 0 && position < columns;
    }

    /** Keeps the header just above the first row, hidden once that row has scrolled away. */
    private void follow() {
        View first = recycler.getChildCount() > 0 ? recycler.getChildAt(0) : null;
        if (first == null || recycler.getChildAdapterPosition(first) != 0) {
            setVisibility(recycler.getChildCount() > 0 ? INVISIBLE : VISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        setTranslationY(recycler.getLayoutManager().getDecoratedTop(first) - recycler.getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && recycler != null) {
            post(recycler::invalidateItemDecorations);
        }
    }
}
