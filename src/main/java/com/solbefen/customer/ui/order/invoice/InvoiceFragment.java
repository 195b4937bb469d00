/*
 * A form for requesting an invoice for a set of orders. The order codes come from the intent's
 * "KEY_LIST", and the view model prefills the form for them. The user can edit the fields, choose
 * a saved address or saved invoice title in other screens (results come back through
 * onActivityResult), or pick a region from an AddressPicker built from the province list.
 * Text-change and check-change listeners copy every edit into mInvoiceDetailEntity. Submit
 * validates that entity and sends it through addOrderInvoice.
 */
package com.solbefen.customer.ui.order.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.InvoiceEntity;
import com.biz.ui.user.info.address.SelectAddressFragment;
import com.biz.ui.user.info.invoice.SelectInvoiceFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.picker.AddressPicker;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;

import java.util.ArrayList;

/**
 * @description: 申请发票
 */

public class InvoiceFragment extends BaseLiveDataFragment<InvoiceViewModel> {

    /**
     * These request codes tell onActivityResult which of the two selection screens is returning a
     * result.
     */
    public static final int REQUEST_ADDRESS = 1090;
    public static final int REQUEST_INVOICE = 1091;

    private View addressView;
    private View invoiceView;

    private RadioGroup radioTitle;
    private EditText editInvoiceTitle;
    private EditText editNumber;
    private TextView tvInvoiceDetail;
    private TextView tvInvoiceAmount;

    private EditText editName;
    private EditText editTel;
    private EditText editArea;
    private EditText editAddressDetail;

    private TextView tvPayWay;
    private Button btnSubmit;
    private LinearLayout mLayoutNumber;
    private LinearLayout mLlPayWay;

    /**
     * Holds the request being built. It is filled only by the listeners in setListener and by the
     * order codes set in initView. The edit fields are never read back directly at submit time.
     */
    private InvoiceDetailEntity mInvoiceDetailEntity = new InvoiceDetailEntity();
    private AddressPicker mAddressPicker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InvoiceViewModel.class);

        // The picker is built only when the province list arrives. It can therefore still be null
        // when the prefill arrives or when the area field is tapped, so both of those places check
        // for null.
        mViewModel.getProvinceList(list -> {
            mAddressPicker = new AddressPicker(getBaseActivity(), list);
            mAddressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // Joins the picked names with spaces, e.g. "P C D". The editArea text listener
                    // then copies that text into the entity's address.
                    editArea.setText(province + " " + city + " " + county);
                }

                @Override
                public void onPicked(int i, int j, int p) {
                }
            });

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_invoice_title);
    }

    @Override
    public void initView(View view) {
        addressView = view.findViewById(R.id.layout_address);
        invoiceView = view.findViewById(R.id.layout_invoice);
        radioTitle = view.findViewById(R.id.radio_title);
        editInvoiceTitle = view.findViewById(R.id.edit_invoice_title);
        editNumber = view.findViewById(R.id.edit_number);
        tvInvoiceDetail = view.findViewById(R.id.tv_invoice_detail);
        tvInvoiceAmount = view.findViewById(R.id.tv_amount);
        editName = view.findViewById(R.id.edit_name);
        editTel = view.findViewById(R.id.edit_tel);
        editArea = view.findViewById(R.id.edit_area);
        editAddressDetail = view.findViewById(R.id.edit_address_detail);
        mLlPayWay = view.findViewById(R.id.ll_pay_way);
        // The pay-way row is forced visible here, whatever the layout's default.
        mLlPayWay.setVisibility(View.VISIBLE);
        tvPayWay = view.findViewById(R.id.tv_pay_way);
        btnSubmit = view.findViewById(R.id.btn_submit);
        mLayoutNumber = view.findViewById(R.id.layout_number);
        // Listeners are attached before the prefill observer and before any returned results. Text
        // set later by setText, and radio checks, therefore flow through the same listeners into
        // mInvoiceDetailEntity.
        setListener();
        ArrayList<String> codeList = getBaseActivity().getIntent().getStringArrayListExtra("KEY_LIST");
        // The same code list is stored for submission and used to request the prefill data.
        mInvoiceDetailEntity.orderCodes = codeList;
        mViewModel.getOrderInvoiceInfo(codeList);
        mViewModel.getDetailLiveData().observe(this, entity -> {
            // headType 1 selects enterprise and any other value selects personal. check() fires
            // the change listener, which sets the entity's headType and shows or hides the
            // tax-number row.
            radioTitle.check(entity.headType == 1 ? R.id.rb_enterprise : R.id.rb_personal);
            editInvoiceTitle.setText(entity.invoiceHead);
            editNumber.setText(entity.taxpayerId);
            tvInvoiceDetail.setText(entity.invoiceContent);
            tvInvoiceAmount.setText(PriceUtil.formatRMB(entity.invoiceValue));
            editName.setText(entity.invoiceRecipients);
            editTel.setText(entity.phone);
            editAddressDetail.setText(entity.addressDetailed);
            // The region text is built the same space-joined way as the picker's output.
            editArea.setText(entity.getProvinceName() + " " + entity.getCityName() + " " + entity.getDistrictName());
            // Aligns the picker's initial selection with the prefilled region, but only if the
            // picker has already been built.
            if (mAddressPicker != null)
                mAddressPicker.setSelectedItem(entity.getProvinceName(), entity.getCityName(), entity.getDistrictName());
        });
    }

    private void setListener() {
        RxUtil.click(addressView).subscribe(s -> {
            IntentBuilder.Builder()
                    .startParentActivity(this, SelectAddressFragment.class, REQUEST_ADDRESS);
        });
        RxUtil.click(invoiceView).subscribe(s -> {
            IntentBuilder.Builder()
                    .startParentActivity(this, SelectInvoiceFragment.class, REQUEST_INVOICE);
        });

        // Enterprise maps to headType 1 and shows the tax-number row. Personal maps to headType 2
        // and hides it.
        radioTitle.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_enterprise) {
                mInvoiceDetailEntity.headType = 1;
                mLayoutNumber.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_personal) {
                mInvoiceDetailEntity.headType = 2;
                mLayoutNumber.setVisibility(View.GONE);
            }
        });

        RxUtil.textChanges(editName).subscribe(s -> mInvoiceDetailEntity.invoiceRecipients = s);
        RxUtil.textChanges(editAddressDetail).subscribe(s -> mInvoiceDetailEntity.addressDetailed = s);
        RxUtil.textChanges(editArea).subscribe(s -> mInvoiceDetailEntity.address = s);
        RxUtil.textChanges(editInvoiceTitle).subscribe(s -> mInvoiceDetailEntity.invoiceHead = s);
        RxUtil.textChanges(editNumber).subscribe(s -> mInvoiceDetailEntity.taxpayerId = s);
        RxUtil.textChanges(editTel).subscribe(s -> mInvoiceDetailEntity.phone = s);

        // Checks run in a fixed order and stop at the first empty field, so one tap shows only one
        // hint. The order is recipient, detailed address, title, tax number (only when headType is
        // 1), then phone. The region field is not checked.
        RxUtil.click(btnSubmit).subscribe(s -> {
            if (TextUtils.isEmpty(mInvoiceDetailEntity.invoiceRecipients)) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_hint_address_username);
            } else if (TextUtils.isEmpty(mInvoiceDetailEntity.addressDetailed)) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_hint_address_detail);
            } else if (TextUtils.isEmpty(mInvoiceDetailEntity.invoiceHead)) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_hint_invoice_title);
            } else if (TextUtils.isEmpty(mInvoiceDetailEntity.taxpayerId) && mInvoiceDetailEntity.headType == 1) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_hint_taxpayer_identification_num);
            } else if (TextUtils.isEmpty(mInvoiceDetailEntity.phone)) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_hint_address_phone);
            } else {
                // For a personal title the entity's tax number is cleared before sending, so a
                // number typed while enterprise was selected is not submitted. An enterprise title
                // keeps it. The edit field itself is left unchanged.
                if (radioTitle.getCheckedRadioButtonId() == R.id.rb_enterprise) {

                } else if (radioTitle.getCheckedRadioButtonId() == R.id.rb_personal) {
                    mInvoiceDetailEntity.taxpayerId = "";
                }
                // On success a toast is shown and the screen closes. On false nothing happens here
                // and the form stays open.
                mViewModel.addOrderInvoice(mInvoiceDetailEntity, b -> {
                    if (b) {
                        ToastUtils.showLong(getActivity(), R.string.text_submit_success);
                        finish();
                    }
                });
            }
        });

        // Hides the keyboard so it does not cover the picker. The tap does nothing until the
        // province list has loaded.
        RxUtil.click(editArea).subscribe(o -> {
            dismissKeyboard();
            if (mAddressPicker != null) mAddressPicker.show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results are read from "KEY_INFO" and ignored unless the result is RESULT_OK and
        // both the data and the entity are non-null. Values are written into the edit fields, not
        // the entity, so they reach mInvoiceDetailEntity through the text and check listeners.
        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        AddressEntity addressEntity = data.getParcelableExtra("KEY_INFO");
                        if (addressEntity != null) {
                            editName.setText(addressEntity.consigneeName);
                            editTel.setText(addressEntity.mobile);
                            editAddressDetail.setText(addressEntity.addressName);
                            editArea.setText(addressEntity.getArea());
                        }
                    }
                }
                break;
            case REQUEST_INVOICE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        InvoiceEntity invoiceEntity = data.getParcelableExtra("KEY_INFO");
                        if (invoiceEntity != null) {
                            // A saved invoice with type 1 maps to enterprise and anything else to
                            // personal, the same rule the prefill uses.
                            radioTitle.check(invoiceEntity.type == 1 ? R.id.rb_enterprise : R.id.rb_personal);
                            editInvoiceTitle.setText(invoiceEntity.head);
                            editNumber.setText(invoiceEntity.taxpayerId);
                        }
                    }
                }
                break;
        }
    }
}
