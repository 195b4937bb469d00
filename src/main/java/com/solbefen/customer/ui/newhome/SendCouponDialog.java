/*
 * Builds its content from the coupon data given to the constructor when the dialog is first shown.
 * The activity is kept both for the fallback title string and for opening the coupon list.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.biz.base.BaseActivity;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GetCouponData;
import com.solbefen.customer.model.entity.GetCouponsEntity;
import com.solbefen.customer.ui.adapter.SendCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;

import java.util.ArrayList;

/**
 * The home popup telling the user which coupons were just put into the account: the server's hint,
 * one row per coupon, a button to the user's coupons and a close button.
 */
public class SendCouponDialog extends Dialog {
    private final BaseActivity activity;
    private final GetCouponData<ArrayList<GetCouponsEntity>> data;

    /**
     * The data is kept as given and read only in onCreate.
     */
    public SendCouponDialog(BaseActivity activity, GetCouponData<ArrayList<GetCouponsEntity>> data) {
        super(activity, R.style.MyDialogMainStyle);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_coupon_dialog_layout);
        TextView hint = findViewById(R.id.title);
        // A null or empty server hint falls back to the app's own title string.
        hint.setText(TextUtils.isEmpty(data.hints) ? activity.getString(R.string.text_send_coupon_title) : data.hints);
        RecyclerView list = findViewById(R.id.list_coupon);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        SendCouponAdapter adapter = new SendCouponAdapter();
        list.setAdapter(adapter);
        // The coupons go straight to the adapter, one row each.
        adapter.setNewData(data.coupons);
        findViewById(R.id.go).setOnClickListener(v -> {
            // The dialog is dismissed before the coupon screen opens, so it is gone when the user
            // comes back.
            dismiss();
            IntentBuilder.Builder().startParentActivity(activity, MyCouponFragment.class);
        });
        findViewById(R.id.del).setOnClickListener(v -> dismiss());
    }
}
