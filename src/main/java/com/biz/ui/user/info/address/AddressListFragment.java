/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list backed by AddressViewModel.
 * A pull calls the view model's refresh. Each emission of its address list ends the refresh,
 * replaces the adapter rows and switches the empty view on or off. The add button, a row tap and a
 * row's edit button all open AddNewAddressFragment with request code 0x2, passing the row's entity
 * or null under "KEY_INFO"; a non-empty list returned under "KEY_LIST" replaces the rows.
 * addressType decides whether rows show the default tag only (0) or the checkbox, edit and delete
 * controls (any other value). The checkbox and delete actions go through the view model, which
 * emits the updated list.
 */
package com.biz.ui.user.info.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.AddressEntity;
import com.biz.ui.R;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class AddressListFragment extends BaseLiveDataFragment<AddressViewModel> {
    protected AddressAdapter mAdapter;
    private TextView tvAddNew;
    private SuperRefreshManager mSuperRefreshManager;
    /**
     * Set during row binding to the last bound entry whose defaultAddress is true, so it holds the
     * default only after that row has been bound.
     */
    protected AddressEntity defultEntity;

    /**
     * 设置地址跳转类型
     */
    private int addressType = 1;

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    /**
     * Has no effect before onViewCreated, because tvAddNew is still null then.
     */
    public void setBottomView() {
        if (tvAddNew != null) {
            tvAddNew.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(AddressViewModel.class);
    }

    @Override
    public void error(String error) {
        super.error(error);
        setProgressVisible(false);
        // Ends the spinner and the pull animation on failure too, so the list is not left stuck
        // refreshing; mSuperRefreshManager exists only after onViewCreated.
        mSuperRefreshManager.finishRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_manager_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSuperRefreshManager = new SuperRefreshManager(view);
        tvAddNew = view.findViewById(R.id.tv_add_new);

        mAdapter = new AddressAdapter();

        mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperRefreshManager.setAdapter(mAdapter);

        // The pull only starts the fetch; the list observer below finishes the refresh when the
        // data arrives.
        mSuperRefreshManager.setOnRefreshListener(refreshlayout -> {
            mViewModel.refresh();
        });


        RxUtil.click(tvAddNew).subscribe(s -> {
            startAddAddress(null);
        });

        // Tapping a row opens it for editing, the same as its edit button.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            startAddAddress(mAdapter.getItem(position));
        });
        mViewModel.getAddressListLiveData().observe(this, list -> {
            setProgressVisible(false);
            mSuperRefreshManager.finishRefresh();
            // An empty list clears the adapter's old rows and shows the empty view.
            if (list.size() > 0) {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("你还没有设置收货地址");
                mSuperRefreshManager.setEmptyIcon(R.drawable.vector_no_data);
            }
        });

        refresh();
    }

    protected void startAddAddress(AddressEntity entity) {
        // A null entity opens the form empty for a new address; 0x2 is the request code that
        // onActivityResult matches.
        IntentBuilder.Builder()
                .putExtra("KEY_INFO", entity)
                .startParentActivity(this, AddNewAddressFragment.class, 0x2);
    }

    private void refresh() {
        mSuperRefreshManager.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 0x2) {
                ArrayList<AddressEntity> list = data.getParcelableArrayListExtra("KEY_LIST");
                // Only a non-empty returned list replaces the rows; otherwise the current rows
                // stay.
                if (Lists.getLength(list) > 0)
                    mAdapter.setNewData(list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded every time the screen resumes, for example on returning from the
        // edit screen.
        refresh();
    }

    protected class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

        public AddressAdapter() {
            super(R.layout.item_address_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, AddressEntity entity) {
            CheckBox checkBox = holder.findViewById(R.id.checkbox);
            TextView tag = holder.findViewById(R.id.tag);
            TextView tv_edit = holder.findViewById(R.id.tv_edit);
            TextView tv_delete = holder.findViewById(R.id.tv_delete);
            View divider = holder.findViewById(R.id.divider);

            // The checkbox mirrors the entry's default flag each time the row is bound.
            checkBox.setChecked(entity.defaultAddress);

            if (getAddressType() == 0) {
                tag.setVisibility(entity.defaultAddress ? View.VISIBLE : View.GONE);
            } else {
                tag.setVisibility(View.GONE);
            }
            if (entity.defaultAddress) {
                defultEntity = entity;
            }

            // The controls shown or hidden here follow the same addressType rule as the tag above.
            checkBox.setVisibility(getAddressType() == 0 ? View.GONE : View.VISIBLE);
            tv_edit.setVisibility(getAddressType() == 0 ? View.GONE : View.VISIBLE);
            tv_delete.setVisibility(getAddressType() == 0 ? View.GONE : View.VISIBLE);
            divider.setVisibility(getAddressType() == 0 ? View.GONE : View.VISIBLE);
            tag.setText("默认地址");
            holder.setText(R.id.tv_name, entity.consigneeName);
            holder.setText(R.id.tv_address, entity.detailAddress);
            if (!TextUtils.isEmpty(entity.mobile)) {
                // Masks the middle four digits of an 11-digit number, e.g. 13812345678 becomes
                // 138****5678; a shorter number is shown as is.
                String phonenum = entity.mobile.length() >= 11
                        ? entity.mobile.substring(0, 3) + "****" + entity.mobile.substring(7, 11)
                        : entity.mobile;
                holder.setText(R.id.tv_phone, phonenum);
            }

            // Checking a box asks the server to make this entry the default. Unchecking is undone
            // at once, so the default can only be moved to another entry and never cleared.
            checkBox.setOnClickListener(v -> {
                if (checkBox.isChecked()) {
                    mViewModel.setDefaultAddress(entity.id);
                } else {
                    checkBox.setChecked(true);
                }
            });

            RxUtil.click(holder.findViewById(R.id.tv_edit)).subscribe(s -> {
                startAddAddress(entity);
            });
            RxUtil.click(holder.findViewById(R.id.tv_delete)).subscribe(s -> {
                // The server replies with the updated list, which the view model publishes and the
                // list observer shows.
                mViewModel.deleteAddress(entity.id);

            });
        }
    }
}
