/*
 * Builds the orders strip of the user center: an "all orders" row plus five status entries created
 * through OrderItemViewHolder in a container, of which only each entry's unread badge is kept.
 * update() takes an order-count entity and shows each badge only while its count is above zero; it
 * changes visibility, not text. The all, pay, send, receive and comment entries open
 * OrderTabActivity on a tab index, while the after-sale entry opens OrderRefundFragment instead.
 * createOrderHolder inflates the layout and wraps it.
 */
package com.solbefen.customer.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.holder.OrderItemViewHolder;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.OrderCountEntity;
import com.solbefen.customer.ui.order.OrderTabActivity;
import com.solbefen.customer.ui.order.list.OrderRefundFragment;

@SuppressLint("WrongViewCast")
public class UserOrderViewHolder extends BaseViewHolder {
    /**
     * Tab indexes sent as KEY_TYPE to OrderTabActivity; no click handler here passes TAB_REFUND,
     * because refunds open their own fragment.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_PAY = 1;
    public static final int TAB_DELIVERY = 2;
    public static final int TAB_RECEIVED = 3;
    public static final int TAB_FINISH = 4;
    public static final int TAB_REFUND = 5;

    private TextView waitPayView, waitSendView, waitReceiveView,
            waitEvaluateView, doneView;

    public UserOrderViewHolder(View itemView) {
        super(itemView);
        View allOrderView = itemView.findViewById(R.id.layout_order_all);
        allOrderView.setOnClickListener(v -> onAllOrderClick(v));
        ViewGroup layout = (ViewGroup) itemView.findViewById(R.id.recycler_container);
        // Each chain sets title, listener and icon once and keeps only the entry's badge view,
        // which update() later shows or hides.
        waitPayView = OrderItemViewHolder.createHolder(layout)
                .setTitle(R.string.text_wait_for_pay)
                .setListener(v -> onPayOrderClick(v))
                .setIcon(R.mipmap.new_order_wait_for_paying)
                .findViewById(R.id.badge_unread);

        waitSendView = OrderItemViewHolder.createHolder(layout)
                .setTitle(R.string.text_wait_for_send)
                .setListener(v -> onSendOrderClick(v))
                .setIcon(R.mipmap.new_order_wait_for_sending)
                .findViewById(R.id.badge_unread);

        waitReceiveView = OrderItemViewHolder.createHolder(layout)
                .setTitle(R.string.text_wait_for_receive)
                .setListener(v -> onReceiveOrderClick(v))
                .setIcon(R.mipmap.new_order_wait_for_receiving)
                .findViewById(R.id.badge_unread);

        waitEvaluateView = OrderItemViewHolder.createHolder(layout)
                .setTitle(R.string.text_wait_for_comment)
                .setListener(v -> onCommentOrderClick(v))
                .setIcon(R.mipmap.new_order_wait_for_appraising)
                .findViewById(R.id.badge_unread);

        // Despite its name, this badge belongs to the after-sale entry and follows the afterSale
        // count.
        doneView = OrderItemViewHolder.createHolder(layout)
                .setTitle(R.string.text_server_refund)
                .setListener(v -> onRefundOrderClick(v))
                .setIcon(R.mipmap.new_order_after_sale)
                .findViewById(R.id.badge_unread);
    }

    public void update(OrderCountEntity entity) {
        // A null entity is replaced by a fresh OrderCountEntity, so the badges follow its default
        // counts instead of throwing.
        if (entity == null) entity = new OrderCountEntity();
        // For example waitPaid 3 shows the pay badge and waitPaid 0 hides it with GONE.
        waitPayView.setVisibility(entity.waitPaid > 0 ? View.VISIBLE : View.GONE);
        waitSendView.setVisibility(entity.waitShipping > 0 ? View.VISIBLE : View.GONE);
        waitReceiveView.setVisibility(entity.waitReceive > 0 ? View.VISIBLE : View.GONE);
        waitEvaluateView.setVisibility(entity.waitAppraise > 0 ? View.VISIBLE : View.GONE);
        doneView.setVisibility(entity.afterSale > 0 ? View.VISIBLE : View.GONE);
    }

    public static UserOrderViewHolder createOrderHolder(Context context) {
        View view = View.inflate(context, R.layout.item_usercenter_header_order_layout, null);
        return new UserOrderViewHolder(view);
    }

    private void onAllOrderClick(View v) {
        startOrder(TAB_ALL);
    }

    private void onPayOrderClick(View v) {
        startOrder(TAB_PAY);
    }

    private void onSendOrderClick(View v) {
        startOrder(TAB_DELIVERY);
    }

    private void onReceiveOrderClick(View v) {
        startOrder(TAB_RECEIVED);
    }

    private void onCommentOrderClick(View v) {
        // The comment entry maps to TAB_FINISH, index 4.
        startOrder(TAB_FINISH);
    }

    private void onRefundOrderClick(View v) {
        IntentBuilder.Builder()
                .startParentActivity(getActivity(), OrderRefundFragment.class);
    }

    private void startOrder(int index) {
        // Uses the item view's context; KEY_TAG is always 0 and KEY_TYPE is the tab index, e.g. 1
        // for the pay entry.
        IntentBuilder.Builder()
                .setClass(itemView.getContext(), OrderTabActivity.class)
                .putExtra("KEY_TYPE", index)
                .putExtra("KEY_TAG", 0)
                .startActivity();
    }
}
