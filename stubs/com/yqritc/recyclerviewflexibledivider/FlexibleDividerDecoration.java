/* Stand-in for recyclerview-flexibledivider (com.yqritc), which no registry here serves: an
 * ItemDecoration that leaves room after each row (the last one only with showLastDivider) and
 * draws a divider there in a colour or drawable, with per-row colour and size providers. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorProvider colorProvider;
    private final SizeProvider sizeProvider;
    private final Drawable drawable;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        drawable = builder.drawable == null && builder.colorProvider == null
                ? listDivider(builder.context) : builder.drawable;
        colorProvider = builder.colorProvider;
        sizeProvider = builder.sizeProvider != null ? builder.sizeProvider
                : (position, parent) -> builder.size >= 0 ? builder.size : drawable != null
                ? Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth()) : 2;
        showLastDivider = builder.showLastDivider;
    }

    private static Drawable listDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }

    /** Where the divider after child goes, for a divider of the given size. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    /** Makes room for a divider of the given size after a row. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    private boolean hasDivider(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, sizeProvider.dividerSize(position, parent));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child, sizeProvider.dividerSize(position, parent));
            if (colorProvider != null) {
                paint.setColor(colorProvider.dividerColor(position, parent));
                c.drawRect(bounds, paint);
            } else if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(c);
            }
        }
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        final Context context;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private Drawable drawable;
        private int size = -1;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The library's builder also has color(int) for a colour value, which this stub lacks;
         * colorProvider((position, parent) -> color) does the same.
         */
        public T colorResId(@ColorRes int colorId) {
            int color = context.getResources().getColor(colorId);
            return colorProvider((position, parent) -> color);
        }

        public T colorProvider(ColorProvider provider) {
            colorProvider = provider;
            drawable = null;
            return (T) this;
        }

        public T drawable(@DrawableRes int id) {
            drawable = context.getResources().getDrawable(id);
            colorProvider = null;
            return (T) this;
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }
    }
}
