/*
 * Provides the form screen for adding a new shipping address or editing an existing one. It reads
 * an optional address from the hosting activity's intent under "KEY_INFO"; if one is there, the
 * form is prefilled and the title switches to edit. On confirm, the name, phone and detail text
 * are checked locally and copied into AddressViewModel, and then saveAddress runs. Any later
 * emission of the view model's address list is handed back to the caller as RESULT_OK under
 * "KEY_LIST", and the screen closes. The region field is filled from an AddressPicker, which is
 * built once the province list arrives and reports each pick to the view model by index.
 */
package com.biz.ui.user.info.address;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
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

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.AddressEntity;
import com.biz.ui.R;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;
import com.biz.widget.picker.AddressPicker;

public class AddNewAddressFragment extends BaseLiveDataFragment<AddressViewModel> {

    private EditText mEditName;
    private EditText mEditTel;
    private EditText mEditArea;
    private EditText mEditAddressDetail;
    private Button mBtn;
    private AddressPicker mAddressPicker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up in onAttach, which comes before any view callback, so
        // mViewModel is ready when initView reads it.
        initViewModel(AddressViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_or_edit_address_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_address_add);
    }

    @Override
    public void initView(View view) {
        mEditName = (EditText) view.findViewById(R.id.edit_name);
        mEditTel = (EditText) view.findViewById(R.id.edit_tel);
        mEditArea = (EditText) view.findViewById(R.id.edit_area);
        mEditAddressDetail = (EditText) view.findViewById(R.id.edit_address_detail);
        mBtn = (Button) view.findViewById(R.id.btn_confirm);

        // Any new list closes this screen and returns the list under "KEY_LIST";
        // AddressListFragment reads it in onActivityResult under request code 0x2.
        mViewModel.getAddressListLiveData().observe(this, list -> {
            setProgressVisible(false);
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_LIST", list));
            getActivity().onBackPressed();
        });

        //保存成功回调
        mViewModel.getStatusLiveData().observe(this, b -> {

        });
        // This is null when the screen is opened to add a new address, and setData then clears
        // every field.
        AddressEntity entity = getActivity().getIntent().getParcelableExtra("KEY_INFO");

        setData(entity);

        setListener();
    }

    private void setListener() {

        // The checks run in a fixed order: name length 1 to 15, then detail length 5 to 60, then
        // the mobile format. The first failure shows a toast and stops, so for an empty name only
        // the name message appears, even if the phone is also invalid.
        RxUtil.click(mBtn).subscribe(s -> {

            dismissKeyboard();
            final String name = mEditName.getText().toString();
            final String phone = mEditTel.getText().toString();
            final String detail = mEditAddressDetail.getText().toString();

            // Lengths count Java chars, so a 15-character Chinese name passes and a 16-character
            // one is rejected.
            if (name.length() < 1 || name.length() > 15) {
                ToastUtils.showLong(getActivity(), "收货人至少1～15个字符");
                return;
            }
            if (detail.length() < 5 || detail.length() > 60) {
                ToastUtils.showLong(getActivity(), "详细地址至少5～60个字符");
                return;
            }

            if (!ValidUtil.isMobile(phone)) {
                ToastUtils.showLong(getActivity(), R.string.text_error_mobile_valid);
            } else {

                // saveAddress runs its own checks on these values, including that a region was
                // picked.
                mViewModel.setConsigneeName(name);
                mViewModel.setMobile(phone);
                mViewModel.setDetailAddress(detail);

                // The spinner is hidden again by the list observer above once the save returns a
                // list.
                setProgressVisible(true);

                mViewModel.saveAddress();
            }

        });

        // The area text can also be set by the view model through this LiveData, as well as by the
        // picker callback below.
        MutableLiveData<String> areaInfoLiveData = mViewModel.getAreaInfoLiveData();
        areaInfoLiveData.observe(this, area -> {
            mEditArea.setText(area);
        });
        // The picker is built only after the province list has been delivered, so it is styled and
        // wired here, inside that callback.
        mViewModel.getProvinceList((list -> {
            mAddressPicker = new AddressPicker(getBaseActivity(), list);
            mAddressPicker.setTextSize(15);
            mAddressPicker.setTextColor(getResources().getColor(R.color.color_212121));
            mAddressPicker.setCancelTextColor(getResources().getColor(R.color.color_009285));
            mAddressPicker.setSubmitTextColor(getResources().getColor(R.color.white));
            mAddressPicker.setOffset(2);
            mAddressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // The display text joins the three names with single spaces, for example "A B
                    // C".
                    mEditArea.setText(province + " " + city + " " + county);

                }

                @Override
                public void onPicked(int provinceIndex, int cityIndex, int districtIndex) {
                    // Only the indices go to the view model; saveAddress later copies the
                    // inherited province, city and district ids and names into the entity.
                    mViewModel.setSelectedProvince(provinceIndex, cityIndex, districtIndex);
                }
            });
        }));
        RxUtil.click(mEditArea).subscribe(o -> {
            dismissKeyboard();
            // the picker exists only once the province list has loaded
            if (mAddressPicker != null) {
                mAddressPicker.show();
            }
        });

    }

    private void setData(AddressEntity entity) {
        if (entity != null) {
            setTitle(R.string.text_address_edit);
            // The entity is handed to the view model so that saveAddress updates this same object,
            // including its existing fields, instead of a new blank one.
            mViewModel.setAddressEntity(entity);
            mEditName.setText(entity.consigneeName);
            mEditTel.setText(entity.mobile);
            mEditArea.setText(entity.getArea());
            mEditAddressDetail.setText(entity.addressName);

            if (mAddressPicker != null) {
                mAddressPicker.setSelectedItem(entity.provinceName, entity.cityName, entity.districtName);
            }

        } else {
            // When adding a new address, all four fields start empty.
            mEditArea.setText("");
            mEditName.setText("");
            mEditTel.setText("");
            mEditAddressDetail.setText("");
        }
    }

}
