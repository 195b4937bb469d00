/*
 * Lists the user's invoice titles and lets the user add, edit, delete or mark one as the default.
 * Refresh, delete and set-default each republish the whole list through the view model's list
 * LiveData. One observer redraws the adapter and the empty state from that list. Add and edit open
 * AddInvoiceFragment with request code 3, and its returned "KEY_LIST" replaces the rows in
 * onActivityResult. A toolbar item opens the invoice qualification editor.
 */
package com.biz.ui.user.info.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.InvoiceEntity;
import com.biz.ui.R;
import com.biz.ui.user.info.qualification.InvoiceQualificationEditFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class InvoiceListFragment extends BaseLiveDataFragment<InvoiceViewModel> {
    private SuperRefreshManager mSuperRefreshManager;
    protected UserInvoiceListAdapter mAdapter;
    private TextView tvAddNew;
    private AddInvoiceFragment mAddInvoiceInfoFragment;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InvoiceViewModel.class);
    }

    /**
     * Stopping the refresh animation on error lets the user pull to refresh again.
     */
    @Override
    public void error(String error) {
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
        setTitle("发票信息");
        addMenu();
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        tvAddNew = (TextView) view.findViewById(R.id.tv_add_new);
        tvAddNew.setText(R.string.text_invoice_add);

        mAdapter = new UserInvoiceListAdapter();
        mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperRefreshManager.setAdapter(mAdapter);

        // A pull only asks the view model to reload; the rows arrive through the list observer
        // below.
        mSuperRefreshManager.setOnRefreshListener(refreshlayout -> mViewModel.refresh());
        RxUtil.click(tvAddNew).subscribe(s -> startAdd(null));

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            startAdd(mAdapter.getItem(position));
        });
        mSuperRefreshManager.setAdapter(mAdapter);

        // This single observer handles lists from refresh, delete and set-default, so each of them
        // redraws the screen the same way.
        mViewModel.getInvoiceListLiveData().observe(this, list -> {
            setProgressVisible(false);
            mSuperRefreshManager.finishRefresh();
            // An empty list clears the adapter's old rows and shows the empty view.
            if (list.size() > 0) {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("您还没有设置发票信息");
                mSuperRefreshManager.setEmptyIcon(R.drawable.vector_no_data);
            }
        });

        // Starts the first load through the refresh manager rather than calling the view model
        // directly.
        refresh();
    }

    private void startAdd(InvoiceEntity entity) {
        // A null entity opens an empty form for a new entry. Request code 3 is the one
        // onActivityResult checks.
        IntentBuilder.Builder().putExtra("KEY_INFO", entity).startParentActivity(this, AddInvoiceFragment.class,3);
    }

    private void refresh() {
        mSuperRefreshManager.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(data != null){
                if(requestCode == 3){
                    ArrayList<InvoiceEntity> list = data.getParcelableArrayListExtra("KEY_LIST");
                    // An empty returned list leaves the current rows in place, unlike the
                    // observer, which clears them and shows the empty view.
                    if(Lists.getLength(list)>0)
                        mAdapter.setNewData(list);
                }
            }
        }
    }


    class UserInvoiceListAdapter extends BaseQuickAdapter<InvoiceEntity, BaseViewHolder> {
        UserInvoiceListAdapter() {
            super(R.layout.item_invoice_info_layout);
        }

        @Override
        protected void convert(BaseViewHolder holder, InvoiceEntity item) {
            holder.setText(R.id.tv_tag, String.format("[%s]", item.getTypeString()));
            holder.setText(R.id.tv_number, item.getTaxpayerId());
            holder.setText(R.id.tv_address, item.head);
            CheckBox checkBox = (CheckBox) holder.findViewById(R.id.checkBox);
            // The box reflects item.state, marking the default entry.
            checkBox.setChecked(item.state);
            checkBox.setOnClickListener(v -> {
                // The box has already toggled when the click arrives. Tapping an unchecked box
                // therefore reads checked and asks for it to become the default. Tapping the
                // checked default reads unchecked and is checked again, so the default cannot be
                // cleared this way.
                if (checkBox.isChecked()) {
                    mViewModel.setDefaultInvoice(item.id);
                } else {
                    checkBox.setChecked(true);
                }
            });
            RxUtil.click(holder.findViewById(R.id.tv_edit)).subscribe(s -> startAdd(item));
            RxUtil.click(holder.findViewById(R.id.tv_delete)).subscribe(s -> {
                // No confirmation is asked; the remaining list comes back through the list
                // observer.
                mViewModel.deleteInvoice(item.id);
            });
        }
    }

    public void addMenu() {
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(0, 0, 0, R.string.invoice_qualification_text_01).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            //申请开票资质
            IntentBuilder.Builder().startParentActivity(getBaseActivity(), InvoiceQualificationEditFragment.class);
            return false;
        });
    }
}
