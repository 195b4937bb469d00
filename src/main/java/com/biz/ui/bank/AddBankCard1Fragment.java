/*
 * First step of adding a bank card. The next button stays off until both fields have text. A tap
 * sends the name and card number to BankViewModel.addBankInfo, and mBankLiveData answers. A
 * non-null answer opens step 2 for a result, and an OK result ends this screen with OK as well.
 */
package com.biz.ui.bank;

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

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;

/**
 * 添加银行卡1: the cardholder and the card number, which the server checks and identifies (bank
 * and card type) before step 2.
 */
public class AddBankCard1Fragment extends BaseLiveDataFragment<BankViewModel> {
    /**
     * Request code for step 2, matched in onActivityResult.
     */
    private static final int REQUEST_ADD_BANK_CARD = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so mViewModel exists before onViewCreated uses it.
        initViewModel(BankViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_bank_card_1_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_add_bank_card);
        EditText editName = findViewById(R.id.edit_name);
        EditText editCard = findViewById(R.id.edit_card_number);
        Button btnNext = findViewById(R.id.btn_next);
        // Off at first; each watcher below turns it on only when its own text and the other field
        // are both non-empty.
        btnNext.setEnabled(false);
        RxUtil.textChanges(editName).subscribe(s -> btnNext.setEnabled(!TextUtils.isEmpty(s) && editCard.length() > 0));
        RxUtil.textChanges(editCard).subscribe(s -> btnNext.setEnabled(!TextUtils.isEmpty(s) && editName.length() > 0));
        RxUtil.click(btnNext).subscribe(v -> {
            dismissKeyboard();
            setProgressVisible(true);
            // The name is trimmed and every space is removed from the card number, so "6222 0202
            // 1234" is sent as "622202021234".
            mViewModel.addBankInfo(editName.getText().toString().trim(), editCard.getText().toString().replace(" ", ""));
        });
        // The audited card goes on to step 2, which adds the branch.
        mViewModel.mBankLiveData.observe(this, entity -> {
            // Hides the progress on every answer, including a null one, which leaves the user on
            // this step.
            setProgressVisible(false);
            if (entity != null) {
                // The entity goes to step 2 under "KEY_INFO", and step 2's result comes back
                // through onActivityResult below.
                IntentBuilder.Builder().putExtra("KEY_INFO", entity)
                        .startParentActivity(this, AddBankCard2Fragment.class, REQUEST_ADD_BANK_CARD);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card bound in the later steps ends the whole flow.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD_BANK_CARD) {
            // Passes OK on to whatever opened this screen before closing it.
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
