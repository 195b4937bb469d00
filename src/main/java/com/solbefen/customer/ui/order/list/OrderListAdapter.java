/*
 * Multi-type adapter for order cards: each OrderEntity's type selects one of three layouts.
 * convert may first drop buttons from the order and colour the status text by its description. It
 * then hands the item, the click listener and the tag to OrderViewHolder, first through bindData
 * and then through bindList.
 */
package com.solbefen.customer.ui.order.list;

import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.Iterator;
import java.util.List;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderEntity, OrderViewHolder> {

    private OrderClickListener mOnClickListener;
    /**
     * Defaults to 0 through the no-argument constructor. A value of 1 strips BUY_AGAIN and
     * AFTER_SALE buttons, and the value is also passed to the holder.
     */
    private int mTag;

    /**
     * The listener is read on each convert, so rows bound before this call keep whatever listener
     * they got then.
     */
    public void setOnClickListener(OrderClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public OrderListAdapter() {
        this(0);
    }

    public OrderListAdapter(int tag) {
        super(Lists.newArrayList());
        // The item types are the values OrderEntity returns for its type; any other gets no layout.
        addItemType(OrderEntity.TYPE_SINGLE, R.layout.item_order_layout);
        addItemType(OrderEntity.TYPE_MULTI, R.layout.item_order_more_layout);
        addItemType(OrderEntity.TYPE_ACTIVITY, R.layout.item_order_activity_layout);
        mTag = tag;
    }

    @Override
    protected void convert(OrderViewHolder holder, OrderEntity item) {

        // Buttons are removed through the iterator so the list can change during the loop. The
        // removal changes item.buttons in the entity itself, so later binds of the same order no
        // longer see those buttons. item.buttons must be non-null when the tag is 1.
        if (mTag == 1) {
            List<ButtonsEntity> list = item.buttons;
            Iterator<ButtonsEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                ButtonsEntity buttonsEntity = iterator.next();
                if ("BUY_AGAIN".equalsIgnoreCase(buttonsEntity.type) ||
                        "AFTER_SALE".equalsIgnoreCase(buttonsEntity.type)) {
                    iterator.remove();
                }
            }
        }

        // Three descriptions get color_999999, three get color_ff7500 and one gets color_7ed321.
        // Any other description, or a null one, leaves the text colour as it was.
        if (item.statusDesc != null) {
            switch (item.statusDesc) {
                case "已退款":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_999999));
                    break;
                case "交易关闭":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_999999));
                    break;
                case "未发货":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_ff7500));
                    break;
                case "已发货":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_7ed321));
                    break;
                case "待收货":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_ff7500));
                    break;
                case "待发货":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_ff7500));
                    break;
                case "已收货":
                    holder.setTextColor(R.id.tv_status, holder.getActivity().getResources().getColor(R.color.color_999999));
                    break;
            }
        }

        holder.bindData(item, mOnClickListener, mTag);
        holder.bindList(item, mTag);
    }
}
