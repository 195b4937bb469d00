/*
 * Shows the shipment tracking for one waybill. On attach the fragment gets the OrderViewModel.
 * When the view is created it reads the waybill number from the activity's intent, sets up the
 * header views and a vertical list, observes the view model's logistics LiveData, and only then
 * requests the data. Each entity that arrives goes through the observer in a fixed order. The
 * observer stores the event count in dataSize, fills in the carrier name and tracking number,
 * binds the copy button, and hands the events to the adapter. The adapter reads dataSize to find
 * the last row, so dataSize must be set before setNewData runs.
 */
package com.solbefen.customer.ui.order.LogisticsInfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.LogisticsInfoVoList;
import com.solbefen.customer.ui.order.list.OrderViewModel;

public class LogisticsInfoFragment extends BaseLiveDataFragment<OrderViewModel> {
    protected LogisticsInfoAdapter mAdapter;
    private TextView name, num;
    private Button numBtn;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Number of tracking events in the latest response. The adapter compares each row position
     * with dataSize - 1 to find the last row. It starts at 0, so no position matches before data
     * arrives.
     */
    private int dataSize = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(OrderViewModel.class);
    }

    @Override
    public void error(String e) {
        super.error(e);
        // Hides the progress indicator so a failed request does not leave it on screen.
        setProgressVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_loggistics_info_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("物流信息");
        // Read from the launching intent under "KEY_INFO" and passed unchanged to
        // getOrderLogisticsInfo at the end of this method. getStringExtra returns null when the
        // extra is absent.
        String waybillNo = getBaseActivity().getIntent().getStringExtra("KEY_INFO");
        name = (TextView) findViewById(R.id.order_logistics_info_name);
        num = (TextView) findViewById(R.id.order_logistics_info_no);
        numBtn = (Button) findViewById(R.id.order_logistics_info_copy);
        mAdapter = new LogisticsInfoAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.order_logistics_info_list);
        //设置Recyclerview 失去焦点
        mRecyclerView.setFocusableInTouchMode(false);
        // Nested scrolling is turned off, so the list does not take part in nested scroll dispatch
        // with an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Runs for each logistics entity the view model emits. dataSize is updated first because
        // the adapter's convert reads it while binding the rows that setNewData creates.
        mViewModel.getmOrderLogisticsBtnLiveData().observe(this, orderLogisticsEntity->{
            dataSize = orderLogisticsEntity.logisticsInfoVoList.size();
            name.setText("物流公司：" + orderLogisticsEntity.transCompany);
            num.setText("物流单号：" + orderLogisticsEntity.transNo);
            // The click handler reads transNo from the entity captured by this emission.
            // TextUtils.isEmpty covers both null and "", and in either case a notice is shown
            // instead of copying.
            RxUtil.click(numBtn).subscribe(
                    t->{
                        if (TextUtils.isEmpty(orderLogisticsEntity.transNo)) {
                            ToastUtils.showLong(getActivity().getApplicationContext(), "抱歉，暂无物流单号");
                        }else {
                            // This is the older text-only android.text.ClipboardManager, whose
                            // setText stores plain text.
                            ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(orderLogisticsEntity.transNo);
                            ToastUtils.showLong(getActivity().getApplicationContext(), "物流单号复制成功");
                        }
                    }
            );
            mAdapter.setNewData(orderLogisticsEntity.logisticsInfoVoList);
        });
        mViewModel.getOrderLogisticsInfo(waybillNo);
    }

    /**
     * Draws the tracking events as a timeline. The first row gets the highlight colors and marker,
     * the other rows get the muted ones, and the connector line under the final row is hidden.
     */
    protected class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoVoList, BaseViewHolder> {

        public LogisticsInfoAdapter() {
            super(R.layout.items_order_logistics_info_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, LogisticsInfoVoList tem) {
            // Both branches set every color and the marker because holders are recycled, and a
            // reused holder would otherwise keep the previous row's style.
            if (holder.getAdapterPosition() == 0) {
                holder.setTextColor(R.id.items_order_logistics_info_time, holder.getActivity().getResources().getColor(R.color.color_7ed321));
                holder.setTextColor(R.id.items_order_logistics_info_desc, holder.getActivity().getResources().getColor(R.color.color_7ed321));
                holder.getView(R.id.items_order_logistics_info_circle).setBackgroundResource(R.drawable.radio_50_7ed321);
            }else  {
                holder.setTextColor(R.id.items_order_logistics_info_time, holder.getActivity().getResources().getColor(R.color.color_999999));
                holder.setTextColor(R.id.items_order_logistics_info_desc, holder.getActivity().getResources().getColor(R.color.color_666666));
                holder.getView(R.id.items_order_logistics_info_circle).setBackgroundResource(R.drawable.radio_50_e7e7e7);
            }

            // Uses the fragment's dataSize. For example, with 3 events, position 2 gets an
            // INVISIBLE line (it keeps its space) while positions 0 and 1 stay VISIBLE.
            if (holder.getAdapterPosition() == dataSize - 1) {
                holder.getView(R.id.items_order_logistics_line).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.items_order_logistics_line).setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.items_order_logistics_info_time, tem.refreshTime);
            holder.setText(R.id.items_order_logistics_info_desc, tem.context);
        }
    }
}
