/*
 * Lists shipments with one row per LogisticsEntity. Each row shows the send time as yyyy-MM-dd
 * HH:mm:ss, the carrier and the waybill number. A button copies that item's waybill number to the
 * clipboard and shows a confirmation toast. The adapter uses its own holder subclass so the copy
 * button is looked up once per holder.
 */
package com.solbefen.customer.ui.order.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.LogisticsEntity;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity, LogisticsAdapter.LogisticsHolder> {
    public LogisticsAdapter() {
        super(R.layout.item_logistics_layout);
    }

    @Override
    protected void convert(LogisticsHolder helper, LogisticsEntity item) {
        helper.setTextView(R.id.logistics_date, TimeUtil.format(item.sendTime, "yyyy-MM-dd HH:mm:ss"));
        helper.setTextView(R.id.logistics_name, item.transCompany);
        // transNo is inserted with %s, so a null number is shown as the text "null".
        helper.setTextView(R.id.logistics_number, String.format("运单号：%s", item.transNo));
        // Each bind subscribes again, and the subscription sets the button's click listener, so a
        // recycled holder copies only its current item.
        RxUtil.click(helper.copyBtn).subscribe(s->{
            ClipboardManager cm = (ClipboardManager) helper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(item.transNo);
            ToastUtils.showLong(helper.getActivity().getApplicationContext(),helper.getActivity().getString(R.string.text_copied_logistics_number));
        });

    }

    class LogisticsHolder extends BaseViewHolder{
        /**
         * Java runs field initializers after super(itemView) returns, so these findViewById calls
         * already have the item view to search.
         */
        private Button copyBtn = (Button) findViewById(R.id.copy_btn);
        private  TextView date = (TextView)findViewById(R.id.logistics_date);
        private  TextView name = (TextView)findViewById(R.id.logistics_name);
        private  TextView bumber = (TextView)findViewById(R.id.logistics_number);
        @SuppressLint("RestrictedApi")
        public LogisticsHolder(View itemView) {
            super(itemView);

        }
    }
}
