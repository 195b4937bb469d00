/*
 * Keeps the picked paths in mImages and shows them through a private grid adapter; every add,
 * remove or loader change rebinds the whole grid. Cells are built in code with three children in a
 * fixed order (picture, delete mark, plus sign), and each bind shows the ones its position needs.
 * Taps go to an OnImageClickListener; a delete tap removes nothing by itself, so the listener has
 * to call removeImage.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the photos picked for a review or an after-sales request, each with a delete mark,
 * followed by an "add" cell while fewer than MAX_COUNT are there. The caller loads each picture
 * and decides what a tap does.
 */
public class ImageBox extends RecyclerView {
    /**
     * The most paths the box holds; addImage ignores anything beyond this.
     */
    public static final int MAX_COUNT = 5;
    private static final int COLUMNS = 4;

    public interface OnImageClickListener {
        void onImageClick(int position, String filePath, ImageView imageView);

        void onDeleteClick(int position, String filePath);

        void onAddClick();
    }

    public interface OnlineImageLoader {
        void onLoadImage(ImageView imageView, String url);
    }

    /**
     * The picked paths in display order; the add cell always sits at the position just after the
     * last one.
     */
    private final List<String> mImages = new ArrayList<>();
    private OnImageClickListener mClickListener;
    private OnlineImageLoader mImageLoader;

    public ImageBox(Context context) {
        this(context, null);
    }

    public ImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        setAdapter(new CellAdapter());
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mClickListener = listener;
    }

    public void setOnlineImageLoader(OnlineImageLoader loader) {
        mImageLoader = loader;
        // Rebinds, so cells already on screen load their pictures with the new loader.
        getAdapter().notifyDataSetChanged();
    }

    public void addImage(String path) {
        // A full box drops the path silently; the caller can only see this through getAllImages.
        if (mImages.size() < MAX_COUNT) {
            mImages.add(path);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeImage(int position) {
        if (position >= 0 && position < mImages.size()) {
            mImages.remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    public List<String> getAllImages() {
        // A copy, so callers can't change the box's list except through addImage and removeImage.
        return new ArrayList<>(mImages);
    }

    private class CellAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            FrameLayout cell = new FrameLayout(parent.getContext());
            // Cell height is a quarter of the grid's width, matching the column width; before the
            // grid is measured that width is 0, so 80 dp is used instead.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / COLUMNS : (int) (80 * density);
            cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
            int gap = (int) (4 * density);
            cell.setPadding(gap, gap, gap, gap);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x88000000);
            cell.addView(mark, new FrameLayout.LayoutParams((int) (18 * density), (int) (18 * density),
                    Gravity.END | Gravity.TOP));
            TextView plus = new TextView(parent.getContext());
            plus.setText("+");
            plus.setTextSize(28);
            plus.setTextColor(Color.parseColor("#999999"));
            plus.setGravity(Gravity.CENTER);
            cell.addView(plus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // Children are read back by index, so their order in onCreateViewHolder must not
            // change.
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            View plus = cell.getChildAt(2);
            // A recycled cell may have shown the other kind before, so every bind sets the
            // visibility of each child.
            plus.setVisibility(position == mImages.size() ? View.VISIBLE : View.GONE);
            // The position one past the last path is the add cell: with 2 paths it is position 2.
            if (position == mImages.size()) {
                image.setImageDrawable(null);
                mark.setVisibility(View.GONE);
                plus.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onAddClick();
                    }
                });
                return;
            }
            String path = mImages.get(position);
            if (mImageLoader != null) {
                mImageLoader.onLoadImage(image, path);
            }
            mark.setVisibility(View.VISIBLE);
            mark.setText("×");
            image.setOnClickListener(v -> {
                if (mClickListener != null) {
                    // The position is read at tap time, since the cell may have moved after
                    // binding; the path is the one bound here.
                    mClickListener.onImageClick(holder.getAdapterPosition(), path, image);
                }
            });
            mark.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onDeleteClick(holder.getAdapterPosition(), path);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra cell for adding until the box is full: 3 paths give 4 cells, 5 paths give
            // 5.
            return mImages.size() < MAX_COUNT ? mImages.size() + 1 : mImages.size();
        }
    }
}
