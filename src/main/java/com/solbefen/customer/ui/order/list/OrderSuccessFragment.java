/*
 * Shows the order-success page as a RecyclerView with no rows: a header holds the action buttons
 * and a points line, and footers hold guessed products plus a load-more view. The order code and
 * product list come from the host activity's intent. The code is sent to
 * OrderViewModel.orderSuccess, and the returned pandaScore is written into the header. The comment
 * button forwards the same code and list to the comment list page, and the other two buttons go to
 * the main screen or the coupon exchange page.
 */
package com.solbefen.customer.ui.order.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.holder.LoadMoreViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GuessLiveData;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.GuessViewHolder;
import com.solbefen.customer.ui.order.detail.OrderCommentListFragment;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessFragment extends BaseLiveDataFragment<OrderViewModel> {

    private ProductAdapter mAdapter;
    private SuperRefreshManager mSuperRefreshManager;
    private GuessViewHolder mGuessViewHolder;
    private String orderCode;
    private TextView pandaScoreText;
    /**
     * The empty list is replaced in onViewCreated by the KEY_INFO intent extra, which is null when
     * the intent lacks it.
     */
    private List<ProductEntity> productEntityList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created here so mViewModel exists before onViewCreated uses it.
        initViewModel(OrderViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are the same KEY_ID and KEY_INFO keys the comment button passes on, so the comment
        // page receives exactly what this page got.
        orderCode = getActivity().getIntent().getStringExtra("KEY_ID");
        productEntityList = getActivity().getIntent().getParcelableArrayListExtra("KEY_INFO");
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mAdapter = new ProductAdapter(this);
        mSuperRefreshManager.setAdapter(mAdapter);

        getBaseActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        setTitle("交易成功");

        // The adapter keeps an empty data list, and all visible content comes from the header and
        // footer views.
        mAdapter.setNewData(Lists.newArrayList());

        mSuperRefreshManager.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // This observes a shared GuessLiveData instance, tied to this fragment's lifecycle.
        GuessLiveData.getInstance().observe(this, list -> {
            // The first emission adds the footers; every emission fills the guess holder.
            if (mGuessViewHolder == null) {
                mGuessViewHolder = GuessViewHolder.createViewHolder(mSuperRefreshManager.getRecyclerView());
                mAdapter.addFooterView(mGuessViewHolder.itemView);
                mAdapter.addFooterView(LoadMoreViewHolder.createViewHolder(mSuperRefreshManager.getRecyclerView()).itemView);
            }
            mGuessViewHolder.bindData(list);
        });

        mViewModel.orderSuccess(orderCode);
        // The header is created here, which sets pandaScoreText before the success data can
        // arrive.
        mAdapter.addHeaderView(createSuccessView());

        mViewModel.getOrderSuccessLiveData().observe(this, data -> {
            if (pandaScoreText != null) {
                // The score is converted to a string and inserted into the text_xms_count format
                // resource.
                pandaScoreText.setText(getActivity().getString(R.string.text_xms_count, String.valueOf(data.pandaScore)));
            }
        });
    }

    /**
     * Inflates the header against the RecyclerView without attaching it, because the adapter adds
     * it as a header. It also stores pandaScoreText for the score observer and subscribes a click
     * handler on each of the three buttons.
     */
    private View createSuccessView() {
        View view = getLayoutInflater().inflate(R.layout.order_success_layout, mSuperRefreshManager.getRecyclerView(), false);
        TextView comment = view.findViewById(R.id.btn_comment);
        TextView goHome = view.findViewById(R.id.btn_go_home);
        pandaScoreText = view.findViewById(R.id.panda_get_tv_02);
        TextView exchangeButton = view.findViewById(R.id.panda_get_tv_04);

        // The lambda reads orderCode and productEntityList when clicked, so it sends the values
        // set in onViewCreated. The ArrayList cast holds because both the initial value and
        // getParcelableArrayListExtra produce an ArrayList.
        RxUtil.click(comment)
                .subscribe(s -> IntentBuilder.Builder()
                        .putExtra("KEY_ID", orderCode)
                        .putParcelableArrayListExtra("KEY_INFO", (ArrayList) productEntityList)
                        .startParentActivity(getActivity(), OrderCommentListFragment.class));
        RxUtil.click(goHome).subscribe(s -> MainActivity.startMainWithAnim(getActivity(), 0));
        // Opens the coupon page in MODE_EXCHANGE, passing false as the third argument.
        RxUtil.click(exchangeButton).subscribe(
                s -> CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_EXCHANGE, false));
        return view;
    }

}
