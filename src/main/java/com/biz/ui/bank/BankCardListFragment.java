/*
 * Shows the user's single bound bank card and refreshes it on every resume through bankInfo(). The
 * observer turns the result into a one-item list or an empty list; the empty view and footer both
 * offer a phone number that can be dialled. The observer then adds an "add new" menu item. That
 * item opens AddBankCard1Fragment only when no card is bound. Tapping a card opens
 * BankUnbindFragment with the entity under "KEY_DATA".
 */
package com.biz.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.BankEntity;
import com.biz.ui.R;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.SuperRefreshManager;

/**
 * 绑定的银行卡列表
 */
public class BankCardListFragment extends BaseLiveDataFragment<BankViewModel> {

    private SuperRefreshManager mSuperRefreshManager;
    private BankCardAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BankViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("绑定银行卡");

        RecyclerView recyclerView = findViewById(android.R.id.list);
        // Adds 16 dp of horizontal padding to the list so the cards do not touch the screen edges.
        recyclerView.setPadding(Utils.dip2px(16), 0, Utils.dip2px(16), 0);

        mAdapter = new BankCardAdapter();
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperRefreshManager.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> IntentBuilder.Builder()
                .putExtra("KEY_DATA", mAdapter.getItem(position)).startParentActivity(getActivity(), BankUnbindFragment.class));

        // The empty view and the footer are built by the same createView, so each gets its own
        // tappable phone number.
        mAdapter.setEmptyView(createView(R.layout.list_empty_bank_layout));
        mAdapter.addFooterView(createView( R.layout.item_bank_card_bottom));

        mViewModel.mBankLiveData.observe(this, entity -> {
            // An entity with an empty bankCode counts as no card, so the empty view shows.
            if (entity != null && !TextUtils.isEmpty(entity.bankCode)) {
                mAdapter.setNewData(Lists.newArrayList(entity));
            } else {
                mAdapter.setNewData(Lists.newArrayList());
            }
            // Runs on every emission; the findItem(0) check in addMenu keeps the menu item from
            // being added twice.
            addMenu();
        });
    }

    /**
     * The inflated layout must contain bank_card_telephone. Tapping it opens a confirm dialog, and
     * its positive button starts ACTION_VIEW with a "tel:" URI built from that text, which opens
     * the dialer rather than calling directly.
     */
    private View createView(@LayoutRes int res) {
        final View cardPromptView = View.inflate(getContext(), res, null);
        final TextView phoneTv = cardPromptView.findViewById(R.id.bank_card_telephone);
        RxUtil.click(phoneTv).subscribe(t -> {
            View callPhone = View.inflate(getContext(), R.layout.view_telephone_call, null);
            DialogUtil.createDialogView(getContext(), callPhone, (dialog, which) -> {
            }, R.string.btn_cancel, (dialog, which) -> {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + phoneTv.getText().toString())));
            }, R.string.text_telphone_call);
        });
        return cardPromptView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on resume rather than once means returning from the add or unbind screens shows
        // the current card.
        mViewModel.bankInfo();
    }

    private void addMenu() {
        if (mToolbar != null && mToolbar.getMenu().findItem(0) == null) {
            mToolbar.getMenu().add(0, 0, 0, getString(R.string.text_add_new))
                    .setIcon(R.drawable.vector_add_24)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            mToolbar.setOnMenuItemClickListener(v -> {
                // Reads the live value at tap time, so a card bound after the menu was created
                // still blocks adding a second one.
                BankEntity current = mViewModel.mBankLiveData.getValue();
                if (current != null && !TextUtils.isEmpty(current.bankCode)) {
                    DialogUtil.createDialogView(getBaseActivity(), "只可绑定一张银行卡", "用户只可绑定一张提现银行卡，如需更改提现银行卡。请先解绑当前银行卡。", (dialog, which) -> {
                    }, R.string.text_i_know);
                } else {
                    IntentBuilder.Builder().startParentActivity(getActivity(), AddBankCard1Fragment.class);
                }

                // Returning false reports the click as not consumed; the actions above have
                // already run.
                return false;
            });
        }
    }
}
