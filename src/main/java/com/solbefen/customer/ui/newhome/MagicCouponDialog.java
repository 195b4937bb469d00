/*
 * Shows a dialog with one image, loaded by Glide from the address in testUrl into content_img, and
 * a del view that closes it. The views are built in onCreate, which the platform runs on the first
 * show. Closing goes through hideProgress, which skips the dismiss while the host Activity is
 * finishing or destroyed.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.RxUtil;
import com.bumptech.glide.Glide;
import com.solbefen.customer.R;

public class MagicCouponDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView del;
    String testUrl="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544698284776&di=de28d0073a83463702706816a9e691ff&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01238b565fb2716ac7255d2e1c681d.png";
    /**
     * Takes an Activity rather than any Context, so hideProgress can find that Activity behind the
     * dialog's wrapped context.
     */
    public MagicCouponDialog(Activity context) {
        super(context, R.style.MyDialogMainStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_coupon_layout);
        initView();
    }
    ImageView contentImg;

    private void initView() {
        contentImg = (ImageView)findViewById(R.id.content_img);
        del = (TextView) findViewById(R.id.del);
        del.setOnClickListener(this);
        // Glide is given the Activity passed in, so the image request follows that Activity's
        // lifecycle.
        Glide.with(context).load(testUrl).into(contentImg);

        RxUtil.click(contentImg)
                .subscribe(yy -> {
                });
    }

    @Override
    public void onClick(View v) {
        if (v == del) {
            hideProgress();
        }
    }

    public void hideProgress() {
        if (this != null && isShowing()) {
            // A dialog built with a theme keeps its context inside a theme wrapper, so
            // getBaseContext returns the Activity from the constructor. A base context that is not
            // an Activity is dismissed without the lifecycle check.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }
}
