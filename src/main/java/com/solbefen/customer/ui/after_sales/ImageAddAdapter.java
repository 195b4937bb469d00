/*
 * Shows picked images in a RecyclerView grid, with one extra add tile after them while isAdd is
 * true. The adapter keeps the list passed to its constructor and changes it in place, so addList
 * calls and close-button removals show up in that list and in getImageUri(). addList does not
 * notify the RecyclerView, so callers refresh it themselves. Taps on any tile go to onClick with
 * the tile's position, and removals are reported to the remove listener before a full refresh.
 */
package com.solbefen.customer.ui.after_sales;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

import java.util.ArrayList;

public class ImageAddAdapter extends RecyclerView.Adapter<ImageAddAdapter.ImageViewHolder> implements View.OnClickListener {


    private Context mContext;
    private ArrayList<PickedImage> mImageUri;
    /**
     * When true, getItemCount reports one slot more than the list size, and onBindViewHolder draws
     * that last slot as the add tile.
     */
    public boolean isAdd = true;//是否显示添加按钮

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private OnRemoveItemClickListener removeItemClickListener;

    public ImageAddAdapter(Context context, ArrayList<PickedImage> imageUri) {
        this.mContext = context;
        this.mImageUri = imageUri;
    }

    public ImageAddAdapter(Context context, ArrayList<PickedImage> imageUri, ArrayList<String> url) {
        this.mContext = context;
        this.mImageUri = imageUri;
    }


    public void addList(Uri uri) {

        PickedImage image = new PickedImage(uri);
        mImageUri.add(image);
    }

    public void addList(String url) {
        PickedImage image = new PickedImage();
        image.setUrl(url);
        mImageUri.add(image);
    }

    public ArrayList<PickedImage> getImageUri() {
        return mImageUri;
    }

    /**
     * The position comes from the tag set in onBindViewHolder, and the listener also gets the
     * image count, so a position equal to that count means the add tile was tapped, e.g. position
     * 3 with 3 images.
     */
    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), mImageUri.size());
        }

    }

    /**
     * 点击事件
     */

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int leng);
    }

    /**
     * 删除监听事件
     */

    public interface OnRemoveItemClickListener {
        void OnRemoveItemClick(int position);
    }


    //自定义set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnRemoveItemClickListener(OnRemoveItemClickListener listener) {
        this.removeItemClickListener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image_list, parent, false);
        ImageViewHolder vh = new ImageViewHolder(layoutView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The tag lets the one shared onClick handler recover which slot was tapped.
        holder.itemView.setTag(position);
        //显示添加图片
        if (position == mImageUri.size()) {
            // An index equal to the list size is the extra slot that only exists while isAdd is
            // true; it has no image, so its close button is hidden.
            holder.mImageClose.setVisibility(View.GONE);
            holder.mImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_image_add));
            holder.itemView.setOnClickListener(this);
        } else if (position < mImageUri.size()) {

            // Each image is loaded from its PickedImage url, with 30 px rounded corners, at a
            // 300x300 size.
            RoundedCorners roundedCorners = new RoundedCorners(30);
            //通过RequestOptions扩展功能,override:采样率
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
            Glide.with(mContext).load(mImageUri.get(position).getUrl()).apply(options).into(holder.mImage);
            holder.mImageClose.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(this);
        }

        // The position is captured at bind time; notifyDataSetChanged after the removal rebinds
        // every row, so each close button then holds its new index. The remove listener runs after
        // the item has already left the list.
        holder.mImageClose.setOnClickListener(v -> {
            mImageUri.remove(position);
            if (removeItemClickListener != null) {
                removeItemClickListener.OnRemoveItemClick(position);
            }

            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        // E.g. 3 images with isAdd true give 4 items, the fourth being the add tile; with isAdd
        // false they give 3.
        return isAdd ? mImageUri.size() + 1 : mImageUri.size();
    }

    /**
     * Holds the image view and its close button from item_add_image_list.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage, mImageClose;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.grid_image_item);
            mImageClose = (ImageView) itemView.findViewById(R.id.image_grid_close);
        }
    }
}
