/*
 * Binds each Waybill of an order to a row with a status label, the carrier name, the latest
 * logistics line and its time, and a nested product list handled by WaybillHolder. The label comes
 * from the order-level statusDesc when that equals the received status, and from the waybill's
 * transStatus otherwise. Tapping the logistics area opens LogisticsInfoFragment for the waybill
 * when it has a tracking number.
 */
package com.solbefen.customer.ui.order.detail;

import android.text.TextUtils;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.Waybill;
import com.solbefen.customer.ui.order.LogisticsInfo.LogisticsInfoFragment;

public class WaybillAdapter extends BaseQuickAdapter<Waybill, WaybillHolder> {

    private String orderCode;
    private String statusDesc;

    public WaybillAdapter(String orderCode,String statusDesc) {
        super(R.layout.items_waybill_list);
        this.statusDesc = statusDesc;
        this.orderCode = orderCode;
    }

    @Override
    protected void convert(WaybillHolder holder, Waybill item) {

        // When the order is received, every row shows the green received label whatever its
        // transStatus; otherwise 1 gives green shipped, 0 gives orange not shipped, and other
        // values leave the label untouched.
        switch (statusDesc){
            case "已收货":
                holder.waybillLogisticsStatic.setText("已收货");
                holder.waybillLogisticsStatic.setTextColor(holder.getActivity().getResources().getColor(R.color.color_7ed321));
                break;
            default:
                if (item.transStatus == 1){
                    holder.waybillLogisticsStatic.setText("已发货");
                    holder.waybillLogisticsStatic.setTextColor(holder.getActivity().getResources().getColor(R.color.color_7ed321));
                }else if (item.transStatus == 0){
                    holder.waybillLogisticsStatic.setText("未发货");
                    holder.waybillLogisticsStatic.setTextColor(holder.getActivity().getResources().getColor(R.color.color_ff7500));
                }
                break;
        }

        holder.waybillLogisticsName.setText(item.waybillName);

        holder.waybillName.setText(item.newestLogistics);

        // The date view is hidden when no time is given, so the row shows no blank line.
        if (!TextUtils.isEmpty(item.newestLogisticsTime)){
            holder.waybillDate.setText(item.newestLogisticsTime);
            holder.waybillDate.setVisibility(View.VISIBLE);
        }else {
            holder.waybillDate.setVisibility(View.GONE);
        }

        // The whole logistics area is hidden when there is no latest logistics text, which also
        // leaves nothing to tap.
        holder.waybillLogistics.setVisibility(!TextUtils.isEmpty(item.newestLogistics) ? View.VISIBLE : View.GONE);

        holder.bindList( orderCode, item);

        RxUtil.click(holder.waybillLogistics).subscribe(s -> {

            // The check is on transNo, while waybillNo is the value passed under "KEY_INFO".
            if (!TextUtils.isEmpty(item.transNo) && !"".equals(item.transNo) ){

                IntentBuilder.Builder().putExtra("KEY_INFO", item.waybillNo).startParentActivity(holder.getActivity(), LogisticsInfoFragment.class);

            }
        });
    }
}
