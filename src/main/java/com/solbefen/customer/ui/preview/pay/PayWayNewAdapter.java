/*
 * Lists payment channels and keeps a single selection through the items' own selected flags. Each
 * row gets a background by channel type and a selected or unselected marker. A tap clears every
 * flag, sets the tapped item's flag and redraws the whole list.
 */
package com.solbefen.customer.ui.preview.pay;

import android.widget.ImageView;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PaymentEntity;

public class PayWayNewAdapter<T extends PaymentAble> extends BaseQuickAdapter<T, BaseViewHolder> {

    public PayWayNewAdapter () {
        super( R.layout.item_pay_way_layout );
    }

    @Override
    protected void convert (BaseViewHolder helper, PaymentAble item) {
        final ImageView selectView = helper.getView( R.id.payway_tag );
        // Types are compared ignoring case here. A type matching neither constant leaves the row
        // background as it already was.
        if(item.getType ().equalsIgnoreCase( PaymentAble.TYPE_WECHAT )) {
          helper.itemView.setBackgroundResource( R.mipmap.payment_weixin );
        } else if (item.getType ().equalsIgnoreCase( PaymentAble.TYPE_ALIPAY )){
          helper.itemView.setBackgroundResource( R.mipmap.payment_zhifubao );
        }
        if(item.isSelected()){
          selectView.setImageResource( R.mipmap.payment_selected );
        }else{
          selectView.setImageResource( R.mipmap.payment_unselect );
        }
        helper.itemView.setTag (item);
        helper.itemView.setOnClickListener (v -> {
            clearSelected ();
            // The tag holds the bound item, but only PaymentEntity instances get marked, so
            // tapping any other PaymentAble subclass leaves nothing selected.
            if (v.getTag () != null && v.getTag () instanceof PaymentEntity) {
                ((PaymentEntity) v.getTag ()).setSelected (true);
            }
            notifyDataSetChanged ();
        });
    }

    private void clearSelected () {
        for (int i = 0; i < getItemCount (); i++) {
            getItem (i).setSelected (false);
        }
    }

    /**
     * Returns the first flagged item in list order, or null when the list is empty or nothing is
     * flagged.
     */
    public T getSelected(){
        for (int i = 0; i < getItemCount (); i++) {
            if(getItem (i).isSelected ())return getItem (i);
        }
        return null;
    }
}
