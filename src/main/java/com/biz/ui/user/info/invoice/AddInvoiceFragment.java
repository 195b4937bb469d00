/*
 * A form that creates a new invoice title or edits an existing one. An entity passed as "KEY_INFO"
 * fills the form and puts its id into the view model. Without one, the form is blank with the
 * enterprise type checked. Submit copies the fields into the view model's draft entity and calls
 * saveInvoice. When the view model publishes the updated list, the list goes back to the caller as
 * "KEY_LIST" and the screen closes.
 */
package com.biz.ui.user.info.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.InvoiceEntity;
import com.biz.ui.R;
import com.biz.util.RxUtil;

/**
 * 添加发票信息
 */

public class AddInvoiceFragment extends BaseLiveDataFragment<InvoiceViewModel> {

    private LinearLayout llInvoiceAmount,llInvoiceDetail,llInvoiceNumber;

    private RadioGroup radioTitle;//发票抬头
    private EditText editInvoiceTitle, editNumber;

    private TextView tvInvoiceDetail,tvInvoiceAmount;

    private Button btnSubmit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InvoiceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_invoice_info_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching views beneath.
        view.setOnClickListener(v -> {

        });
        setTitle(getString(R.string.text_new_add_invoice_info));

        llInvoiceAmount = (LinearLayout) findViewById(R.id.ll_invoice_amount);
        llInvoiceDetail = (LinearLayout) findViewById(R.id.ll_invoice_detail);
        radioTitle = (RadioGroup) findViewById(R.id.radio_title);
        editInvoiceTitle = (EditText) findViewById(R.id.edit_invoice_title);
        editNumber = (EditText) findViewById(R.id.edit_number);
        tvInvoiceDetail = (TextView) findViewById(R.id.tv_invoice_detail);
        tvInvoiceAmount = (TextView) findViewById(R.id.tv_amount);
        btnSubmit = (Button) findViewById(R.id.btn_login);
        llInvoiceNumber = (LinearLayout) findViewById(R.id.layout_number);
        // The invoice, detail and amount sections are hidden; this form uses only the title, the
        // type and the taxpayer number.
        findViewById(R.id.layout_invoice).setVisibility(View.GONE);
        llInvoiceDetail.setVisibility(View.GONE);
        llInvoiceAmount.setVisibility(View.GONE);

        // check() in setData also fires this listener, so the number row's first visibility
        // follows the preset type.
        radioTitle.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_enterprise) {
                llInvoiceNumber.setVisibility(View.VISIBLE);
                //1 企业发票 2 个人
            }else if(checkedId == R.id.rb_personal){
                llInvoiceNumber.setVisibility(View.GONE);
            }
        });

        // A published list means the save succeeded. The result is set before onBackPressed so the
        // list is delivered to the caller's onActivityResult.
        mViewModel.getInvoiceListLiveData().observe(this, list->{
            setProgressVisible(false);
            getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_LIST", list));
            getBaseActivity().onBackPressed();
        });
        ((InvoiceViewModel)mViewModel).getStatusLiveData().observe(this,(hasSave)->{

        });

        //点击提交
        RxUtil.click(btnSubmit).subscribe(s -> {
            dismissKeyboard();
            mViewModel.setTitle(editInvoiceTitle.getText().toString());
            // For the personal type the draft's taxpayerId is left as it was; saveInvoice requires
            // it only when type is 1.
            if (radioTitle.getCheckedRadioButtonId() == R.id.rb_enterprise) {
                mViewModel.setTaxpayerId(editNumber.getText().toString());
            }
            ((InvoiceViewModel)mViewModel).setType((radioTitle.getCheckedRadioButtonId() == R.id.rb_enterprise)? 1 : 2);
            setProgressVisible(true);
            mViewModel.saveInvoice();
        });
        // Read after the observers and listeners are in place, so the radio listener reacts to the
        // type that setData checks.
        InvoiceEntity invoiceEntity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        setData(invoiceEntity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setData(InvoiceEntity entity) {
        if (entity != null) {
            setTitle(R.string.text_invoice_edit);
            // Only the id reaches the view model here; title, number and type are copied into it
            // on submit.
            mViewModel.setId(entity.id);
            editInvoiceTitle.setText(entity.head);
            editNumber.setText(entity.taxpayerId);
            radioTitle.check((entity.type == 1) ? R.id.rb_enterprise : R.id.rb_personal);

        } else {
            editInvoiceTitle.setText("");
            editNumber.setText("");
            // A new form defaults to enterprise, which fires the radio listener and shows the
            // number row.
            radioTitle.check(R.id.rb_enterprise);
        }
    }
}
