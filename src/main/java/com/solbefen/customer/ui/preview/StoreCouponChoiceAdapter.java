/*
 * Shows preview coupons as checkable rows, with a synthetic "no coupon" row at index 0 whose id is
 * -1. Check state is kept in Maps, keyed by adapter position, which the caller reads through
 * getMap(). Checking the no-coupon row unchecks every real coupon in the map, and checking a real
 * coupon unchecks row 0. Each change posts a sticky DataEvent on the default EventBus.
 */
package com.solbefen.customer.ui.preview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.event.DataEvent;
import com.biz.util.PriceUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.app.ShopApplication;
import com.solbefen.customer.model.entity.PreviewCouponEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoreCouponChoiceAdapter extends RecyclerView.Adapter<StoreCouponChoiceAdapter.Holder> {

    private List<PreviewCouponEntity> list;
    private Context mContent;
    /**
     * Position to checked state. It is the source of truth for the checkboxes when rows are bound.
     */
    private HashMap<Integer, Boolean> Maps = new HashMap<>();
    public RecyclerViewOnItemClickListener onItemClickListener;

    /**
     * The caller's list is changed in place. The no-coupon entry is inserted only when the list is
     * non-empty and does not already start with id -1, so an empty list gets no entry and a reused
     * list is not prefixed twice.
     */
    public StoreCouponChoiceAdapter(Context mContent, List<PreviewCouponEntity> data) {
        this.mContent = mContent;
        list = data;
        PreviewCouponEntity entity;
        if (list.size() > 0 && list.get(0).id != -1L) {
            entity = createEntity();
            list.add(0, entity);
        }
        initMap();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContent).inflate(R.layout.item_product_coupon_layout, parent, false);
        return new Holder(view);
    }

    /**
     * selected is true, so with no other preselected coupon the no-coupon row starts checked.
     */
    private PreviewCouponEntity createEntity() {
        PreviewCouponEntity entity = new PreviewCouponEntity();
        entity.id = -1L;
        entity.name = ShopApplication.getAppContext().getString(R.string.text_no_use_coupon);
        entity.des = "";
        entity.selected = true;
        entity.type = "no";
        return entity;
    }

    /**
     * Copies each entry's selected flag into the map. This must run after the no-coupon entry is
     * inserted so that keys line up with positions.
     */
    private void initMap() {
        for (int i = 0; i < list.size(); i++) {
            Maps.put(i, list.get(i).selected);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return Maps;
    }

    public void setItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // When the formatted price contains ".00", everything from the first "." is cut, so a
        // formatted "5.00" becomes "5".
        String priceStr = PriceUtil.format(list.get(position).denomination);
        if (priceStr.contains(".00")) {
            priceStr = priceStr.substring(0, PriceUtil.format(list.get(position).denomination).indexOf("."));
        }
        // With an empty type, the title text is not set in this bind.
        if (!TextUtils.isEmpty(list.get(position).type)) {
            switch (list.get(position).type) {
                case "DOORFILL": //满减券
                    holder.title.setText(priceStr + "元券");
                    break;
                case "GIFT": //赠品券
                    //赠品名称
                    holder.title.setText(list.get(position).name);
                    break;
                case "DOWN": //立减券
                    holder.title.setText(priceStr + "元券");
                    break;
                case "FREIGHT": //运费券
                    holder.title.setText(priceStr + "元运费券");
                    break;
                case "CHANGE_PRODUCT": //换购券
                    //换购商品名称
                    holder.title.setText(list.get(position).name);
                    break;
                case "CHANGE_PRICE": //换购券
                    //换购商品名称
                    holder.title.setText(list.get(position).name);
                    break;
                default:
                    holder.title.setText(list.get(position).name);
                    break;
            }
        }
        if (TextUtils.isEmpty(list.get(position).des)) {
            holder.couponDesLl.setVisibility(View.GONE);
        } else {
            holder.couponDesLl.setVisibility(View.VISIBLE);
            String des = list.get(position).des.replace("<br>", "\n");
            holder.couponDes.setText(des);
        }
        // The listener uses the position captured at bind time. It is attached before setChecked
        // below, so binding fires it when the stored state differs from the checkbox's current
        // state.
        holder.titleCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (list.get(position).id == -1L && isChecked) {
                // Only the map is changed here. Other rows' checkboxes show the new state when
                // they are next bound.
                for (int i = 1; i < getMap().size(); i++) {
                    getMap().put(i, false);
                }
            }
            if (list.get(position).id != -1L && isChecked) {
                Maps.put(0, false);
            }
            Maps.put(position, isChecked);
            Log.e("优惠券选中Maps==position==", position + "--isChecked==" + isChecked);
            holder.title.setTextColor(holder.itemView.getResources().getColor(isChecked ? R.color.color_009285 : R.color.color_666666));
            // Posted as sticky, so a subscriber that registers later still receives the latest
            // selection change.
            EventBus.getDefault().postSticky(new DataEvent("优惠券弹框"));
        });
        // Positions missing from the map default to false, so the unboxing in setChecked below
        // never meets null.
        if (Maps.get(position) == null) {
            Maps.put(position, false);
        }
        holder.titleCheck.setChecked(Maps.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView title;
        private CheckBox titleCheck;
        private TextView couponDes;
        private LinearLayout couponDesLl;
        private RecyclerViewOnItemClickListener mListener;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            titleCheck = (CheckBox) itemView.findViewById(R.id.title_checkBox);
            couponDes = (TextView) itemView.findViewById(R.id.coupon_des);
            couponDesLl = (LinearLayout) itemView.findViewById(R.id.coupon_des_ll);
        }
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View v, int position);
    }

}
