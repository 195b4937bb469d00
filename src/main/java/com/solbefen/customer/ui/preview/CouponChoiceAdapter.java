/*
 * Shows coupon choices as check boxes and keeps the selection state apart from the entities. Maps
 * holds the checked state by adapter position, and typeMaps holds the position chosen for each
 * couponType. The constructor prepends a "no coupon" row when the first item is not one, then
 * initMap fills both maps from the entities' selected flags. Each check change updates the maps,
 * allows one coupon per couponType and posts a sticky DataEvent so subscribers can react. getMap
 * exposes the state to callers.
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
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.app.ShopApplication;
import com.solbefen.customer.model.entity.PreviewCouponEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CouponChoiceAdapter extends RecyclerView.Adapter<CouponChoiceAdapter.Holder> {
    private Context mContent;
    private List<PreviewCouponEntity> list;
    /**
     * Checked state keyed by adapter position; position 0 is the no-coupon row, and the keys stay
     * valid only while the list order is unchanged.
     */
    private HashMap<Integer, Boolean> Maps = new HashMap<>();
    public RecyclerViewOnItemClickListener onItemClickListener;

    /**
     * Maps a couponType to the position of the coupon currently checked for it, with at most one
     * position per type.
     */
    private Map<String, Integer> typeMaps = new HashMap<>();

    public List<PreviewCouponEntity> getList() {
        return list;
    }

    public CouponChoiceAdapter(Context content, List<PreviewCouponEntity> data) {
        mContent = content;
        list = data;
        // The row is inserted into the caller's own list, so the caller sees it too. An empty list
        // gets no row and leaves both maps empty.
        if (list.size() > 0 && list.get(0).id != -1)  {
            PreviewCouponEntity previewCouponEntity = createEntity();
            list.add(0, previewCouponEntity);
        }
        initMap();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_product_coupon_layout, parent, false);
        return new Holder(itemView);
    }

    private PreviewCouponEntity createEntity() {
        PreviewCouponEntity previewCouponEntity = new PreviewCouponEntity();
        previewCouponEntity.id = -1L;
        previewCouponEntity.name = ShopApplication.getAppContext().getString(R.string.text_no_use_coupon);
        previewCouponEntity.des = "";
        previewCouponEntity.selected = true;
        previewCouponEntity.type = "no";
        return previewCouponEntity;
    }

    /**
     * Copies each selected flag by position. Any preselected real coupon unchecks position 0 and
     * claims its couponType; if two preselected coupons share a type, the later position wins.
     */
    private void initMap(){
        for (int i = 0; i<list.size();i++){
            Maps.put(i, list.get(i).selected);
            if (list.get(i).selected && list.get(i).id != -1) {
                Maps.put(0, false);
                typeMaps.put(list.get(i).couponType, i);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so reads see every later check change.
     */
    public Map<Integer, Boolean> getMap(){
        return Maps;
    }

    public void setItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String denominationStr = PriceUtil.format(list.get(position).denomination);
        // Whole amounts are trimmed: formatted text containing ".00" is cut at its first dot, so
        // "12.00" becomes "12".
        if (denominationStr.contains(".00")) {
            denominationStr = denominationStr.substring(0, PriceUtil.format(list.get(position).denomination).indexOf("."));
        }
        // The tag is updated before setChecked below, so a listener left from this holder's
        // previous binding compares against the new entity and ignores the call.
        holder.titleCheck.setTag(list.get(position));
        if (!TextUtils.isEmpty(list.get(position).type)) {
            switch (list.get(position).type) {
                case "DOORFILL":
                    holder.title.setText(denominationStr + "元券");
                    break;
                case "DOWN":
                    holder.title.setText(denominationStr + "元券");
                    break;
                case "CHANGE_PRICE":
                    holder.title.setText(list.get(position).name);
                    break;
                case "CHANGE_PRODUCT":
                    holder.title.setText(list.get(position).name);
                    break;
                case "GIFT":
                    holder.title.setText(list.get(position).name);
                    break;
                case "FREIGHT":
                    holder.title.setText(denominationStr + "元运费券");
                    break;
                default:
                    // Rows with an unlisted type, such as the no-coupon row's "no", show their
                    // name.
                    holder.title.setText(list.get(position).name);
                    break;
            }
        }

        if (TextUtils.isEmpty(list.get(position).des)) {
            holder.couponDesLl.setVisibility(View.GONE);
        } else {
            holder.couponDesLl.setVisibility(View.VISIBLE);
            holder.couponDes.setText(list.get(position).des.replace("<br>", "\n"));
        }

        // Every position already has an entry from initMap. Rebinding fires only the old listener,
        // which the tag check turns into a no-op, so scrolling does not rewrite Maps.
        holder.titleCheck.setChecked(Maps.get(position));
        holder.title.setTextColor(holder.itemView.getResources().getColor(Maps.get(position)?R.color.color_009285:R.color.color_666666));
        holder.titleCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (holder.titleCheck.getTag() == list.get(position)) {
                Maps.put(position, isChecked);
                // Checking no coupon unchecks every real position and drops all type claims; the
                // loop starts at 1 because position 0 is this row.
                if (list.get(position).id == -1){
                    if (isChecked){
                        for (int i= 1; i < getMap().size(); i++){
                            getMap().put(i, false);
                        }
                        typeMaps.clear();
                    }
                    // Posted when this row is checked or unchecked. Being sticky, it is also
                    // delivered to subscribers that register later.
                    EventBus.getDefault().postSticky(new DataEvent("优惠券弹框"));
                }

                if (list.get(position).id != -1){
                    if (isChecked){
                        Maps.put(0, false);
                        // A second coupon of an already claimed couponType is refused: a toast
                        // appears, the box is unchecked and its Maps entry is reset.
                        // setChecked(false) re-enters this listener with isChecked false, and
                        // there the type lookup returns the other coupon's position, so the claim
                        // survives. Example: position 2 holds type X; checking position 4 of type
                        // X leaves X mapped to 2.
                        if (!typeMaps.isEmpty() && typeMaps.containsKey(list.get(position).couponType)){//此处判断是否为已添加的type，如果包含则不添加
                            ToastUtils.showShort(holder.itemView.getContext(), "同类优惠券只能选择一张哦~");
                            holder.titleCheck.setChecked(false);
                            getMap().put(position, false);
                            // Reassigned so that the log and the title colour below reflect the
                            // refusal.
                            isChecked = false;
                        }else {
                            typeMaps.put(list.get(position).couponType, position);
                            EventBus.getDefault().postSticky(new DataEvent("优惠券弹框"));
                        }
                    }else if (!typeMaps.isEmpty()){
                        Integer typePosition = typeMaps.get(list.get(position).couponType);
                        if (typePosition != null && typePosition == position){
                            typeMaps.remove(list.get(position).couponType);
                            EventBus.getDefault().postSticky(new DataEvent("优惠券弹框"));
                        }
                    }
                }

                Log.e("优惠券选中Maps==position==", position + "--isChecked==" + isChecked);
                holder.title.setTextColor(holder.itemView.getResources().getColor(isChecked?R.color.color_009285:R.color.color_666666));
            }
        });

        // Writes false for a missing entry.
        if (Maps.get(position) == null) {
            Maps.put(position, false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's four views once per inflated row.
     */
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
}
