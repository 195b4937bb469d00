/*
 * Lets the user type a coupon code and redeem it through CouponViewModel.reKey. The OK button is
 * enabled only while the field holds text. Tapping it shows progress and submits the code; on a
 * true result it shows a success toast and closes the screen.
 */
package com.solbefen.customer.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;

public class ExchangeCouponFragment extends BaseLiveDataFragment<CouponViewModel> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CouponViewModel.class, true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange_coupon_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_exchange_coupon));

        EditText editText = (EditText) findViewById(R.id.edit_code);
        Button button = (Button) findViewById(R.id.btn_ok);
        // Each text change maps to whether the field is non-empty, so the button stays disabled
        // for empty input.
        RxUtil.textChanges(editText).map(s -> !TextUtils.isEmpty(s))
                .subscribe(button::setEnabled);

        RxUtil.click(button).subscribe(v -> {
            setProgressVisible(true);
            // The callback runs only for an OK response; on a failed response the view model calls
            // sendError instead.
            mViewModel.reKey(editText.getText().toString(), result -> {
                if (result) {
                    ToastUtils.showLong(getBaseActivity(), getString(R.string.text_rekey_success));
                    finish();
                }
                // Reached for both true and false results, so progress is hidden even when the
                // server answers false.
                setProgressVisible(false);
            });
        });
    }
}
