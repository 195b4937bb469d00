/*
 * Shows a themed popup dialog whose image, loaded from a PopupEntity, acts as a link and whose
 * close button dismisses it. onCreate must set the layout first, because the inner view holder
 * looks up both image views while it is being constructed. The holder then receives the entity's
 * jump type and content and the host activity, and a tap on the image runs the inherited jump
 * before dismissing. Both buttons dismiss through hideProgress, which skips dismiss when the
 * owning activity is finishing or destroyed.
 */
package com.solbefen.customer.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

public class FirstDialog extends Dialog {

    PopupEntity popupEntity;
    private Activity activity;

    public FirstDialog(Activity context, PopupEntity popupEntity) {
        super(context, R.style.MyDialogMainStyle);
        this.popupEntity = popupEntity;
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_view_main);
        // Null or empty jump fields become "", which matches no jump type, so a tap on the image
        // then only closes the dialog. setActivity is called last because setParams returns the
        // base holder type.
        new FirstDialogViewHolder(getWindow().getDecorView()).setParams(
                !TextUtils.isEmpty(popupEntity.getJumpType()) ? popupEntity.getJumpType() : "",
                !TextUtils.isEmpty(popupEntity.getJumpContent()) ? popupEntity.getJumpContent() : "").setActivity(activity);


    }


    public void hideProgress() {
        if (this != null && isShowing()) {
            // With a theme id, Dialog wraps the given activity in a theme wrapper, so the base
            // context here is the Activity passed to the constructor.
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


    class FirstDialogViewHolder extends HomeJumpViewHolder {

        /**
         * The corner radius is 10dp converted to pixels, and the same placeholder image covers
         * both loading and failure.
         */
        private RequestOptions mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_product_big_placeholder)
                .error(R.mipmap.ic_product_big_placeholder)
                .transform(new RoundedCorners(Utils.dip2px(10)));
        /**
         * These initializers run after super(itemView) but before the constructor body, so both
         * views are looked up after setContentView has run in onCreate.
         */
        ImageView first_view_infoBtn = (ImageView) findViewById(R.id.first_view_infoBtn);
        ImageView first_view_closeBtn = (ImageView) findViewById(R.id.first_view_closeBtn);

        public FirstDialogViewHolder(View itemView) {
            super(itemView);
            Glide.with(first_view_infoBtn.getContext())
                    .load(popupEntity.getImageUrl() == null ? "" : popupEntity.getImageUrl())
                    .apply(mOptions)
                    .into(first_view_infoBtn);

            // Starts the jump before dismissing; the close button below only dismisses.
            RxUtil.click(first_view_infoBtn).subscribe(t -> {
                toJump();
                hideProgress();
            });


            RxUtil.click(first_view_closeBtn).subscribe(t -> hideProgress());
        }


    }

}
