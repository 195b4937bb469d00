/*
 * Shows the single bank card passed in the host activity's intent as a one-row list and lets the
 * user unbind it. Tapping the row's registered child view opens a bottom sheet. Confirming calls
 * the view model's deleteBankInfo with the card's bankCode, then closes the screen on true or
 * shows a failure toast on false. Cancel only dismisses the sheet.
 */
package com.biz.ui.bank;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.BankEntity;
import com.biz.ui.BaseListFragment;
import com.biz.ui.R;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BankUnbindFragment extends BaseListFragment<BankViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets up mViewModel, which showBottomSheet uses when the user confirms the unbind.
        initViewModel(BankViewModel.class);
    }


    @Override
    protected void initView() {
        setTitle("管理银行卡");
        BankEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_DATA");
        UnbindAdapter adapter = new UnbindAdapter(Lists.newArrayList(entity));
        mSuperRefreshManager.setAdapter(adapter);
        // The clicked position is ignored and the captured entity is used, because the list only
        // ever holds that one card.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            showBottomSheet(entity);
        });
    }

    private void showBottomSheet(BankEntity bankEntity) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getBaseActivity());
        bottomSheetDialog.setContentView(R.layout.fragment_unbind_bank);
        TextView btn = (TextView) bottomSheetDialog.findViewById(R.id.btn);
        TextView btnCancel = (TextView) bottomSheetDialog.findViewById(R.id.btn_cancel);

        RxUtil.click(btn).subscribe(aVoid -> {
            // When the reply is true the host screen finishes; when it is false the sheet stays
            // open and a toast explains the failure.
            mViewModel.deleteBankInfo(bankEntity.bankCode, aBoolean -> {
                if (aBoolean) {
                    finish();
                } else {
                    ToastUtils.showLong(getBaseActivity(), "解除银行卡绑定失败");
                }
            });
        });
        RxUtil.click(btnCancel).subscribe(aVoid -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    private static class UnbindAdapter extends BaseQuickAdapter<BankEntity, BaseViewHolder> {

        public UnbindAdapter(List<BankEntity> data) {
            super(R.layout.item_bank_unbind_layout,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankEntity item) {
            // Shows the last four characters of bankCode, so a code such as "6222020012345678" is
            // shown with tail "5678"; bankCode must be non-null and at least four characters long
            // or substring throws.
            helper.setText(R.id.title, item.bankName + " (尾号" + item.bankCode.substring(item.bankCode.length() - 4, item.bankCode.length()) + ")");
            // Registers R.id.text so its clicks reach the item-child listener set in initView.
            helper.addOnClickListener(R.id.text);
        }
    }
}
