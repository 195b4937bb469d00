/*
 * Second step of adding a bank card. It reads a BankEntity from the host activity's intent under
 * "KEY_INFO", shows the bank name and card type, and copies the branch text the user types into
 * bankNetWork. Next passes the same entity on to AddBankCard3Fragment. When that screen returns
 * RESULT_OK, this screen marks its own activity OK and finishes, so the whole flow closes.
 */
package com.biz.ui.bank;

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
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.BankEntity;
import com.biz.ui.R;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;

/**
 * 用户绑定银行卡2
 */

public class AddBankCard2Fragment extends BaseLiveDataFragment<BankViewModel> {
    /**
     * Pairs the startParentActivity call on Next with the check in onActivityResult.
     */
    private static final int REQUEST_ADD_BANK_CARD = 101;
    private TextView mTvCardName;
    private EditText mEtCardNameSub;
    private TextView mTvCardType;
    private Button btnNext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BankViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_bank_card_2_1_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_add_bank_card);
        mEtCardNameSub = findViewById(R.id.add_bank_card_name_sub);
        mTvCardName = findViewById(R.id.add_bank_card_name);
        mTvCardType = findViewById(R.id.add_bank_card_type);
        btnNext = findViewById(R.id.btn_next);
        // The launching intent must carry KEY_INFO; the next line reads its fields directly.
        BankEntity bankEntity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");

        mTvCardName.setText(bankEntity.bankName);
        mTvCardType.setText(bankEntity.cardType);
        LoginViewHolder.setEditUsernameChangeListener(mEtCardNameSub, mTvCardName, btnNext);
        // Writes each change into the same entity object that Next later puts in the intent, so
        // the latest text is what gets sent.
        RxUtil.textChanges(mEtCardNameSub).subscribe(s -> {
            bankEntity.bankNetWork = s;
        });

        btnNext.setOnClickListener(v ->
                IntentBuilder.Builder().putExtra("KEY_INFO", bankEntity)
                             .startParentActivity(getActivity(), AddBankCard3Fragment.class, REQUEST_ADD_BANK_CARD)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves this step open so the user can edit and
        // retry.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_BANK_CARD) {
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
