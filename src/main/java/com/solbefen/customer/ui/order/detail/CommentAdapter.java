/*
 * Adapter that inflates fragment_comment_layout for each item of an untyped list. Items are plain
 * Objects held by the library's BaseViewHolder, and convert binds nothing, so each row shows the
 * layout as inflated.
 */
package com.solbefen.customer.ui.order.detail;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter {
    public CommentAdapter(@Nullable List data) {
        super(R.layout.fragment_comment_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    public class CommentViewHolder extends com.biz.base.BaseViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
