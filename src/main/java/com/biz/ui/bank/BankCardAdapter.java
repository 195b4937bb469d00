/*
 * Binds each BankEntity into an item_bank_card_layout row with the bank name, the card type, the
 * last four digits of bankCode, and a logo. The logo is looked up as a mipmap resource named after
 * the entity's bank field.
 */
package com.biz.ui.bank;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.BankEntity;
import com.biz.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class BankCardAdapter extends BaseQuickAdapter<BankEntity, BaseViewHolder> {

    public BankCardAdapter() {
        super(R.layout.item_bank_card_layout);
    }

    /**
     * Shared by all rows: ic_bank_logo is used as the placeholder while loading and as the image
     * when loading fails.
     */
    RequestOptions options = new RequestOptions().centerCrop()
                                                 .placeholder(R.mipmap.ic_bank_logo)
                                                 .error(R.mipmap.ic_bank_logo);

    @Override
    protected void convert(BaseViewHolder helper, BankEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_bank_name, item.bankName);
            helper.setText(R.id.tv_card_type, item.cardType);

            // Only codes longer than four characters get a card number; for example
            // "6222021234567890" yields substring(12, 16), "7890", which fills text_card_num.
            if (!TextUtils.isEmpty(item.bankCode) && item.bankCode.length() > 4) {
                helper.setText(R.id.tv_card_num, helper.itemView.getContext()
                                                               .getString(R.string.text_card_num, item.bankCode.substring(item.bankCode.length() - 4,
                                                                                                                          item.bankCode.length())));
            }
            if (!TextUtils.isEmpty(item.bank)) {
                Context ctx = helper.getActivity().getBaseContext();
                // For example, bank "XYZ" looks up "ic_bank_xyz". getIdentifier returns 0 when no
                // such mipmap exists.
                int pId = ctx.getResources()
                             .getIdentifier("ic_bank_" + item.bank.toLowerCase(), "mipmap", ctx.getPackageName());

                Glide.with(helper.getActivity()).load(pId).apply(options).into((AppCompatImageView) helper.getView(R.id.ic_bank_logo));
            }
        }
    }
}
