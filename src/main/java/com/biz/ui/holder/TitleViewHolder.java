/*
 * Binds a text view, a title view and an icon for a header row; it sets no content itself.
 */
package com.biz.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;

public class TitleViewHolder extends BaseViewHolder {

    public TextView mText;
    public TextView mTitle;
    public ImageView mImageView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mText = (TextView) findViewById(R.id.text);
        mTitle = (TextView) findViewById(R.id.title);
        mImageView = (ImageView) findViewById(R.id.icon);
    }
}
