/*
 * Shows a paged list of product comments for the product id passed in the intent. A CommentAdapter
 * is installed in the base class's refresh manager, and the fragment observes two LiveData streams
 * from CommentViewModel: one replaces the rows after a refresh, the other appends a page after
 * load-more. The pull and load-more gestures call request and loadMore on the view model, and
 * autoRefresh starts the first load.
 */
package com.solbefen.customer.ui.product;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.model.entity.CommentEntity;
import com.biz.ui.BaseListFragment;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CommentListFragment extends BaseListFragment<CommentViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the view model here, ahead of initView, which reads mViewModel.
        initViewModel(CommentViewModel.class);
    }

    @Override
    protected void initView() {

        setTitle("商品评价");
        CommentAdapter adapter = new CommentAdapter();

        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setAdapter(adapter);

        empty(adapter);//空布局
        // Ten dp of top padding with clipToPadding off leaves a gap above the first row that
        // scrolls away with the content instead of clipping rows.
        mSuperRefreshManager.getRecyclerView().setPadding(0, Utils.dip2px(10), 0, 0);
        mSuperRefreshManager.getRecyclerView().setClipChildren(false);
        mSuperRefreshManager.getRecyclerView().setClipToPadding(false);
        mSuperRefreshManager.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseActivity())
                .drawable(R.drawable.divider_f8f8f8_height10)
                .build());
        String productId = getBaseActivity().getIntent().getStringExtra("KEY_ID");
        // Must be set before autoRefresh below, since each request sends this id.
        mViewModel.setProductId(productId);

        // A refresh result replaces all rows, so an empty first page brings up the empty view.
        mViewModel.getListMutableLiveData().observe(this, (list) -> {
            adapter.setNewData(list);
            mSuperRefreshManager.finishRefresh();
        });

        // Load-more pages are appended after the rows already shown.
        mViewModel.getListMoreMutableLiveData().observe(this, (list) -> {
            adapter.addData(list);
            mSuperRefreshManager.finishLoadmore();
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });
        // Fires the refresh callback, which issues the request for page 1.
        mSuperRefreshManager.autoRefresh();
    }

    /**
     * Builds the placeholder the adapter shows while it holds no rows.
     */
    private void empty(CommentAdapter adapter) {
        View mEmptyView = View.inflate(getContext(),
                R.layout.list_empty_layout, null);
        ((ImageView) mEmptyView.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_search_empty);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText(R.string.text_recommend_no_data);
        adapter.setEmptyView(mEmptyView);

    }


    public class CommentAdapter extends BaseQuickAdapter<CommentEntity, CommentViewHolder> {

        public CommentAdapter(@Nullable List<CommentEntity> data) {
            super(R.layout.item_frag_product_comment_layout, data);
        }

        public CommentAdapter() {
            super(R.layout.item_frag_product_comment_layout);
        }

        @Override
        protected void convert(CommentViewHolder helper, CommentEntity item) {
            // Each bind gives the row an opaque white background, separate from the divider
            // drawable between rows.
            helper.itemView.setBackgroundColor(0xffffffff);
            helper.bindData(item);
        }
    }
}
