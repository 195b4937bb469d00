/*
 * Shows preview coupons as checkable rows headed by a synthetic "no coupon" row with id -1.
 * setNewData copies the incoming list and puts that row first. The row starts selected unless some
 * real coupon (id > 0) arrives already selected. Clicks change the selected flags held on the
 * entities themselves and then redraw the whole list. getSelect reads back the first selected
 * entity.
 */
package com.solbefen.customer.ui.preview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.PriceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.app.ShopApplication;
import com.solbefen.customer.model.entity.PreviewCouponEntity;

import java.util.ArrayList;
import java.util.List;

public class BottomProductCouponAdapter extends BaseQuickAdapter<PreviewCouponEntity, BaseViewHolder> {

    public BottomProductCouponAdapter() {
        super(R.layout.item_product_coupon_layout);
    }

    @Override
    public void setNewData(@Nullable List<PreviewCouponEntity> data) {
        // Copying means the row prepended next is not added to the caller's list.
        List<PreviewCouponEntity> datas = new ArrayList<>(data);
        PreviewCouponEntity previewCouponEntity = createEntity();
        datas.add(0, previewCouponEntity);
        // The loop also sees the new row, but its id of -1 fails the id > 0 test, so only a
        // preselected real coupon clears the default; for example [A(id 5, selected)] becomes
        // [none(unselected), A(selected)].
        for (PreviewCouponEntity entity : datas) {
            if (entity.selected && entity.id > 0) {
                previewCouponEntity.selected = false;
                break;
            }
        }
        super.setNewData(datas);
    }

    /**
     * Returns the first selected row in list order, which may be the no-coupon row. It returns
     * null when nothing is selected, for example after the only selected coupon is clicked off.
     */
    public PreviewCouponEntity getSelect() {
        for (PreviewCouponEntity couponEntity : getData()) {
            if (couponEntity.selected) {
                return couponEntity;
            }
        }
        return null;
    }

    private PreviewCouponEntity createEntity() {
        PreviewCouponEntity previewCouponEntity = new PreviewCouponEntity();
        previewCouponEntity.id = -1L;
        previewCouponEntity.name = ShopApplication.getAppContext().getString(R.string.text_no_use_coupon);
        previewCouponEntity.selected = true;
        return previewCouponEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewCouponEntity item) {
        CheckedTextView title = (CheckedTextView) helper.findViewById(R.id.title);
        String denominationStr = PriceUtil.format(item.denomination);
        // Whole amounts lose their decimals: if the formatted text contains ".00", everything from
        // the first dot onward is cut, so "12.00" shows as "12" while "12.50" is kept.
        if (denominationStr.contains(".00")) {
            denominationStr = denominationStr.substring(0, PriceUtil.format(item.denomination).indexOf("."));
        }
        if (!TextUtils.isEmpty(item.des)) {
            helper.setTextView(R.id.coupon_des, item.des.replace("<br>", "\n"));
        }

        if (!TextUtils.isEmpty(item.type)) {
            // Amount-based types show the trimmed amount with a label; the other listed types show
            // the entity name, and unlisted types leave the title as it is.
            switch (item.type) {
                case "DOORFILL":
                    title.setText(denominationStr + "元券");
                    break;
                case "DOWN":
                    title.setText(denominationStr + "元券");
                    break;
                case "CHANGE_PRICE":
                    title.setText(item.name);
                    break;
                case "CHANGE_PRODUCT":
                    title.setText(item.name);
                    break;
                case "GIFT":
                    title.setText(item.name);
                    break;
                case "FREIGHT":
                    title.setText(denominationStr + "元运费券");
                    break;
                default:
                    break;
            }
        }
        // The description block is shown for a checked row that has text and hidden for any
        // unchecked row.
        title.setChecked(item.selected);
        if (title.isChecked()) {//选中
            if (!TextUtils.isEmpty(item.des)) {
                helper.getView(R.id.coupon_des_ll).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.coupon_des_ll).setVisibility(View.GONE);
        }
        // Selection lives on the entities rather than the views, so notifyDataSetChanged after
        // each click rebinds every row from those flags.
        helper.itemView.setOnClickListener(v -> {
            // Choosing no coupon clears every other selection, whatever its type.
            if (item.id == -1) {//无优惠券
                for (PreviewCouponEntity entity : getData()) {
                    entity.selected = false;
                }
                item.selected = true;
            } else {
                List<PreviewCouponEntity> datas = getData();
                for (PreviewCouponEntity entity : datas) {
                    // Choosing a real coupon clears the "no coupon" row; rows of other types are
                    // skipped, so the toggle applies only to rows of the clicked item's type whose
                    // id matches.
                    if (entity.id == -1) {
                        entity.selected = false;
                        continue;
                    }
                    if (!item.type.equals(entity.type)) {
                        continue;
                    }
                    // Clicking a selected coupon deselects it. Other selected coupons of the same
                    // type with different ids are left alone, so several can be selected at once.
                    if (entity.id == item.id) {
                        if (entity.selected) {
                            entity.selected = false;
                        } else {
                            entity.selected = true;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        });
    }


}
