/*
 * Holds the views of one comment row and fills them from either a ProductEvaluationEntity or a
 * CommentEntity. The avatar is loaded with Glide using shared options that crop it and fall back
 * to a default user icon. The picture grid gets a new ImageAdapter on each bind when the entity
 * has images.
 */
package com.solbefen.customer.ui.product;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.CommentEntity;
import com.biz.model.entity.ProductEvaluationEntity;
import com.biz.util.Lists;
import com.biz.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ImageAdapter;

public class CommentViewHolder extends BaseViewHolder {

    public ImageView mAvatar;

    public TextView mTvUsername;

    public TextView mTvTime;

    public TextView mTvCommentContent;

    public GridView mContainerCommentPicture;

    /**
     * Placeholder and error use the same user icon, so a missing or failing avatar URL still shows
     * an image.
     */
    private RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_user_icon)
            .error(R.mipmap.ic_user_icon);

    public CommentViewHolder(View itemView) {
        super(itemView);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        mContainerCommentPicture = (GridView) findViewById(R.id.container_comment_picture);

    }

    /**
     * A null entity hides the row instead of clearing its fields. A non-null one makes the row
     * visible again, which matters when a hidden view is reused.
     */
    public void bindData(ProductEvaluationEntity entity) {
        if (entity != null) {
            itemView.setVisibility(View.VISIBLE);
            Glide.with(mAvatar.getContext()).load(entity.getLogoUrl()).apply(options).into(mAvatar);
            mTvUsername.setText(entity.getName());
            // The date string is shown as stored, while the CommentEntity overload formats a
            // timestamp.
            mTvTime.setText(entity.evaluationDate);
            mTvCommentContent.setText(entity.evaluation);
            // The picture grid's adapter is set only when there are photos. A recycled row with no
            // photos has its adapter cleared.
            if (Lists.getLength(entity.evaluationPhotos) > 0) {
                mContainerCommentPicture.setAdapter(new ImageAdapter(getActivity(), entity.evaluationPhotos));
            } else {
                mContainerCommentPicture.setAdapter(null);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void bindData(CommentEntity entity) {
        // Only the avatar is guarded against a missing view; the text views and the grid are used
        // without a check.
        if (mAvatar != null) {
            Glide.with(mAvatar.getContext()).load(entity.getLogoUrl()).apply(options).into(mAvatar);

        }
        mTvUsername.setText(entity.getName());
        // createTime is formatted with the pattern yyyy-MM-dd HH:mm:ss, down to the second.
        mTvTime.setText(TimeUtil.format(entity.createTime, "yyyy-MM-dd HH:mm:ss"));
        mTvCommentContent.setText(entity.content);
        // As above, a row without images has any adapter left from an earlier bind cleared.
        if (Lists.getLength(entity.images) > 0) {
            mContainerCommentPicture.setAdapter(new ImageAdapter(getActivity(), entity.images));
        } else {
            mContainerCommentPicture.setAdapter(null);
        }
    }
}
