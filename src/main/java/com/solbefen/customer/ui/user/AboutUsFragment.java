/*
 * Shows the contact screen: tapping the underlined phone number opens a confirmation dialog, and
 * choosing dial opens the phone dialer with that number while cancel just closes the dialog.
 */
package com.solbefen.customer.ui.user;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.util.DialogUtil;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;

/**
 * 类功能：关于我们的界面
 **/
public class AboutUsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_about_us_layout, container, false);
    }

    @Override
    public void initView(View view) {
        setTitle(R.string.text_contact_us);
        final TextView phoneTv = (TextView) view.findViewById(R.id.about_phone);
        phoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The number is read from the TextView at click time, so the dialog and the dial intent
        // both use whatever number the layout currently shows.
        RxUtil.click(phoneTv).subscribe((v) -> {
            DialogUtil.createDialogView(getBaseActivity(), "客服热线："+phoneTv.getText().toString(), (dialog, which) -> {
                dialog.dismiss();
            }, R.string.btn_cancel, (dialog, which) -> {
                // An ACTION_VIEW intent with a tel: URI opens the dialer with the number filled
                // in; it does not place the call by itself.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + phoneTv.getText().toString())));
                dialog.dismiss();
            }, R.string.btn_dial ,true);
        });
    }
}
