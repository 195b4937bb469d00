/*
 * Lets the user review each product of an order, submitting one review per product. Products
 * arrive as a parcelable list in the hosting activity's intent, those whose contentStatus is true
 * are dropped, and the rest are shown through CommentAdapter with one OrderCommentViewHolder per
 * row. The holders post their current CommentParam, the tapped row index and a camera file path
 * into CommentViewModel LiveData, and this fragment observes them into params, currPosition and
 * mCameraPath. Picked photos come back through onActivityResult, are uploaded and are added to the
 * holder at currPosition. The publish button sends every collected param through
 * mViewModel.comment and tallies the callbacks.
 */
package com.solbefen.customer.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.glide.GlideImageLoader;
import com.biz.model.entity.ProductEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CommentParam;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderCommentListFragment extends BaseLiveDataFragment<CommentViewModel> {
    RecyclerView recyclerView;


    CommentAdapter mCommentAdapter;
    /**
     * Indexed by adapter row position and filled in CommentAdapter.convert; setIcon reads it at
     * currPosition.
     */
    List<OrderCommentViewHolder> viewHolders;
    TextView publishTv;
    /**
     * Set from mCameraPathLiveData when the camera is chosen, then read in onActivityResult once
     * the camera returns.
     */
    String mCameraPath;
    /**
     * Row whose add-image button was tapped last, so an uploaded photo goes back to that row.
     */
    int currPosition;
    /**
     * Holds at most one entry per equal CommentParam; it stays empty until some holder posts,
     * which happens on a text change or an image change.
     */
    private List<CommentParam> params;
    private String orderCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView in the fragment lifecycle, so the view model exists
        // before the view is set up and observers are registered.
        initViewModel(CommentViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_comment_layout, container, false);
    }


    @Override
    protected void initView(View view) {

        setTitle("我的订单");

        recyclerView = (RecyclerView) findViewById(R.id.comment_list);

        publishTv = (TextView) findViewById(R.id.comment_publish);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseActivity())
                .drawable(R.drawable.divider_efefef_height10).build());


        mCommentAdapter = new CommentAdapter();

        List<ProductEntity> orderEntitys = getBaseActivity().getIntent().getParcelableArrayListExtra("KEY_INFO");

        orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ID");

        Iterator<ProductEntity> productEntityIterator = orderEntitys.iterator();

        // Removing through the iterator avoids a ConcurrentModificationException; for example,
        // three products with one contentStatus true leave two rows.
        while (productEntityIterator.hasNext()){
            ProductEntity productEntity = productEntityIterator.next();
            if (productEntity.contentStatus){
                productEntityIterator.remove();
            }
        }

        mCommentAdapter.setNewData(orderEntitys);
        recyclerView.setAdapter(mCommentAdapter);

        viewHolders = Lists.newArrayList();

        params = Lists.newArrayList();

        mViewModel.mCameraPathLiveData.observe(this, path -> mCameraPath = path);

        mViewModel.mIndexLiveData.observe(this, position -> currPosition = position);

        // An earlier param equal to the new one is dropped and the new one is appended, so a row
        // that posts again replaces its old entry instead of adding a duplicate.
        mViewModel.mParamLiveData.observe(this, param -> {

            Iterator<CommentParam> it = params.iterator();

            while (it.hasNext()) {
                CommentParam commentParam = it.next();
                if (commentParam.equals(param)) {
                    this.params.remove(commentParam);
                    break;
                }
            }

            this.params.add(param);
        });

        RxUtil.click(publishTv).subscribe(v -> {
            // An empty list means no holder has posted yet, for example when nothing was typed and
            // no image was touched.
            if (params.size() == 0) {
                ToastUtils.showShort(getContext(), "请输入评价内容！");
            } else {
                setProgressVisible(true);

                // count is reset on every tap, and the submit counts as successful only when the
                // callback count reaches params.size() and every result is true.
                count = 0;
                failed = false;

                // Sends one request per param; the callbacks share the count and failed fields and
                // may return in any order.
                for (CommentParam commentParam : params) {

                    mViewModel.comment(GsonUtil.toJson(commentParam), b -> {

                        // The progress indicator is hidden once every submission has returned.
                        count++;
                        if (!b) {
                            failed = true;
                        }

                        // Example: with three params whose results are true, false and true, the
                        // third callback makes count 3 and failed is true, so the second toast is
                        // shown and the fragment stays open.
                        if (count == params.size()) {
                            setProgressVisible(false);
                            if (!failed) {
                                ToastUtils.showLong(getBaseActivity(), R.string.text_submit_success);
                                finish();
                            } else {
                                ToastUtils.showLong(getBaseActivity(), "已经评论过了");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The camera result is not read from data; the path captured earlier in mCameraPath is
            // used instead.
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {   // 相机
                setIcon(mCameraPath);
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {   // 相册
                // The gallery returns a content Uri, which PhotoUtil.getPath turns into a file
                // path for upload.
                Uri originalUri = data.getData();        //获得图片的uri
                setIcon(PhotoUtil.getPath(getActivity(), originalUri));
            }
        }
    }

    /**
     * Uploads the local file and, in the callback, first reposts the row's param with the local
     * path added to the images, then adds the uploaded key, converted to an OSS image URI, to that
     * row's ImageBox.
     */
    protected void setIcon(String url) {
        setProgressVisible(true);
        mViewModel.uploadImage(url, s -> {
            setProgressVisible(false);
            viewHolders.get(currPosition).refreshParams(url);
            String value = GlideImageLoader.getOssProductImageUri(s);
            viewHolders.get(currPosition).mImageBox.addImage(value);
        });
    }


    /**
     * Shared by all comment callbacks of one publish tap and reset at the start of each tap.
     */
    int count = 0;
    boolean failed;

    private class CommentAdapter extends BaseQuickAdapter<ProductEntity, OrderCommentViewHolder> {
        private Map<String, Boolean> mBooleanArray = Maps.newHashMap();

        private CommentAdapter() {
            super(R.layout.item_product_comment_layout);
        }

        public void setId(String id) {
            mBooleanArray.put(id, true);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(OrderCommentViewHolder helper, ProductEntity item) {
            helper.bindData(item, true, 1);
            // Hands the holder this fragment and the view model, so photo pickers report to this
            // fragment's onActivityResult and the holder's posts reach the observers above.
            helper.bindData(orderCode, item.id, OrderCommentListFragment.this, mViewModel, helper.getLayoutPosition());

            // Every bind stores the holder at its row position, so setIcon, which indexes this
            // list by position, finds the holder currently showing that row.
            int pos = helper.getLayoutPosition();
            // Pads the list with nulls up to pos; for example, a first bind at position 2 adds
            // three nulls and then stores the holder at index 2.
            while (viewHolders.size() <= pos) {
                viewHolders.add(null);
            }
            viewHolders.set(pos, helper);
        }

    }
}
