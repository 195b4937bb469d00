/*
 * Form for entering invoice qualification details: six text fields, a submit button and an
 * agreement link. The views are looked up first, and the reactive wiring is attached afterwards,
 * because that wiring subscribes to those fields. Edits to the six fields are combined into one
 * enabled flag for the button. Pressing the button shows a dialog with a fixed message. The link
 * opens the service agreement in an in-app web view.
 */
package com.biz.ui.user.info.qualification;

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
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.R;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.DialogUtil;
import com.biz.util.RxUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.Subscriber;

public class InvoiceQualificationEditFragment extends BaseLiveDataFragment<InvoiceQualificationViewModel> {

    private int testType = 1;

    private EditText name, number, address, tel, bank, bankNum;
    private Button btn;
    private TextView agreementLink;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binding the view model here, in onAttach, means it already exists before onCreateView
        // and onViewCreated run.
        initViewModel(InvoiceQualificationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_qualification_add_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before clickListener, which reads these fields; if the order were swapped, the
        // text-change subscriptions would be made on null views.
        initview();

        clickListener();
    }

    private void initview() {

        setTitle(getString(R.string.invoice_qualification_text_01));

        name = (EditText) findViewById(R.id.invoice_qualification_edit_name);
        number = (EditText) findViewById(R.id.invoice_qualification_edit_number);
        address = (EditText) findViewById(R.id.invoice_qualification_edit_address);
        tel = (EditText) findViewById(R.id.invoice_qualification_edit_tel);
        bank = (EditText) findViewById(R.id.invoice_qualification_edit_bank);
        bankNum = (EditText) findViewById(R.id.invoice_qualification_edit_bank_number);
        btn = (Button) findViewById(R.id.invoice_qualification_status_btn);
        // The button starts disabled. Because of the skip(1) calls below, nothing re-enables it
        // until each of the six fields has been edited at least once.
        btn.setEnabled(false);
        agreementLink = (TextView) findViewById(R.id.invoice_qualification_status_text2);

        switch (testType) {
        }
    }

    private void clickListener() {
        // textChanges emits a field's current text as soon as it is subscribed; skip(1) drops that
        // first value. combineLatest only emits once all six sources have emitted, so a user who
        // fills five fields and leaves the sixth untouched still sees a disabled button.
        Observable<CharSequence> observable01 = RxTextView.textChanges(name).skip(1);
        Observable<CharSequence> observable02 = RxTextView.textChanges(number).skip(1);
        Observable<CharSequence> observable03 = RxTextView.textChanges(address).skip(1);
        Observable<CharSequence> observable04 = RxTextView.textChanges(tel).skip(1);
        Observable<CharSequence> observable05 = RxTextView.textChanges(bank).skip(1);
        Observable<CharSequence> observable06 = RxTextView.textChanges(bankNum).skip(1);

        // the submit button is enabled only while every field is filled in
        Observable.combineLatest(observable01, observable02, observable03, observable04, observable05, observable06, (s, s2, s3, s4, s5, s6) -> {
            // TextUtils.isEmpty only checks for null or zero length, so a field holding just a
            // space counts as filled.
            return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(s5) && !TextUtils.isEmpty(s6);
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Runs on every edit to any field after all six have emitted, so clearing one
                // field disables the button again.
                btn.setEnabled(aBoolean);
            }
        });

        // Each press shows a dialog with a fixed message and a single confirm button.
        RxUtil.click(btn).subscribe(s -> DialogUtil.createDialogView(getBaseActivity(), "你点击成功了", (dialog, which) -> {

        }, R.string.text_confirm));

        // Opens a web view, passing two string resources that hold the agreement's address and
        // title.
        RxUtil.click(agreementLink).subscribe(s -> WebViewActivity.startWebView(getBaseActivity(), getString(R.string.user_protocol), getString(R.string.text_service_agreement)));

    }

}
