/*
 * Shows a pickup code as text and as a QR image. The code comes from the host activity's KEY_CODE
 * intent extra. When that extra is empty or missing, neither view is filled. The fragment also
 * keeps the host window's screen on.
 */
package com.solbefen.customer.ui.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.util.QRUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;

public class PickupFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_up_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_pick_up_goods));
        // The flag is set on the host activity's window, so it applies to that whole activity
        // while the code is shown.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImageView iconImg = (ImageView) findViewById(R.id.icon);
        TextView codeText = (TextView) findViewById(R.id.code);
        // Reads the code from the activity's intent, not from the fragment's arguments.
        String code = getBaseActivity().getIntent().getStringExtra("KEY_CODE");
        if (!TextUtils.isEmpty(code)) {
            codeText.setText(code);
            create2QR(iconImg, code);
        }
    }


    /**
     * 生成二维码并显示
     *
     */
    public void create2QR(final ImageView iconImg, final String url) {
        try {
            // Renders the text as a QR bitmap at the size Utils.dip2px gives for 200. A null
            // bitmap or any exception leaves the image view unchanged.
            Bitmap bitmap = QRUtil.createQRCode(url, Utils.dip2px(200.0F));
            if (bitmap != null) {
                iconImg.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        }
    }
}
