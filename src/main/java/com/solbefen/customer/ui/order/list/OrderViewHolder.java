/*
 * Binds one order row of the order list: a header title and status, a nested product list, an
 * optional payment countdown, a row of action buttons and an optional presale tips block. The
 * constructor picks the nested list's adapter and layout manager from which views the inflated
 * layout contains, so one holder class serves several row layouts. A caller fills the product list
 * through one of the bindList overloads and the rest through bindData, which ends by rebuilding
 * the buttons and updating the tips block. Buttons beyond the inline limit go into a popup served
 * by ButtonAdapter, which reuses bindClick. The click listener is stored in a field and read when
 * a button is tapped, so a recycled holder reports to the listener from its latest bind.
 */
package com.solbefen.customer.ui.order.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseArrayListAdapter;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.DrawableHelper;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.CountDownView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.order.detail.OrderActivityDetailFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.Iterator;
import java.util.List;

public class OrderViewHolder extends BaseViewHolder {

    public TextView tvTitle;
    public TextView tvStatus;
    public TextView tvAmountPre;
    public TextView tvAmount;
    public CountDownView mCountDownView;
    public TextView tvCount;
    public RecyclerView recyclerView;
    private View totalLayout;
    public TextView tvDeliciousTips;
    public TextView tvDeliciousTips2;

    /**
     * How many action buttons are shown inline before the rest move into the "more" popup; set
     * once in the constructor from the screen width.
     */
    private int mMinSize;
    private View moreView, deliciousLayout;
    // 按钮容器
    public ViewGroup mButtonGroup;
    /**
     * Replaced on each bindData or bindButton call; the button click lambdas read this field when
     * tapped, not when they were created.
     */
    private OrderClickListener mOnClickListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Its concrete type is fixed by the constructor and decides which branch bindList(OrderEntity,
     * int) takes.
     */
    private BaseQuickAdapter mChildAdapter;

    public void setOnClickListener(OrderClickListener listener) {
        mOnClickListener = listener;
    }

    public OrderViewHolder(View itemView) {
        super(itemView);

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Narrow screens get 2 inline buttons, others 3. If the screen width minus dip2px(300) is
        // below dip2px(60), the value is 2; when the gap equals dip2px(60) exactly, the test is
        // false and the value is 3.
        mMinSize = width - Utils.dip2px(300) < Utils.dip2px(60) ? 2 : 3;
        tvStatus = findViewById(R.id.tv_status);
        tvTitle = findViewById(R.id.tv_title);
        tvCount = findViewById(R.id.tv_count);
        tvAmountPre = findViewById(R.id.tv_amount_pre);
        tvAmount = findViewById(R.id.tv_amount);
        recyclerView = findViewById(R.id.list);
        // The inner list sits inside the outer order list, so it does not scroll on its own and
        // does not take touch focus.
        recyclerView.setItemViewCacheSize(3);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);

        mButtonGroup = findViewById(R.id.layout_button);
        mCountDownView = findViewById(R.id.count_down_view);
        moreView = findViewById(R.id.iv_more);
        deliciousLayout = findViewById(R.id.ll_delicious_custom_str);
        tvDeliciousTips = findViewById(R.id.delicious_tips);
        tvDeliciousTips2 = findViewById(R.id.delicious_tips2);
        totalLayout = findViewById(R.id.ll_total);
        // The layout variant is detected by probing views. With no tv_count, the activity adapter
        // is used in a vertical list. With iv_more, a horizontal row of grid items is used, with a
        // transparent spacer of size 10 between them. Otherwise a plain vertical list is used.
        if (tvCount == null) {
            mChildAdapter = new OrderActivityChildAdapter();
            mLayoutManager = new LinearLayoutManager(itemView.getContext());
        } else {
            if (moreView != null) {
                mChildAdapter = new OrderChildAdapter(R.layout.item_order_child_grid_layout);
                mLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.color_transparent).size(10).build());
            } else {
                mChildAdapter = new OrderChildAdapter(R.layout.item_order_child_layout);
                mLayoutManager = new LinearLayoutManager(itemView.getContext());
            }
        }
        // The layout manager must be set along with the adapter before any data arrives.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mChildAdapter);
    }

    /**
     * Only swaps the product data; activity params and the item click handler are left as they
     * were.
     */
    public void bindList(List<ProductEntity> list) {
        mChildAdapter.setNewData(list);
    }

    /**
     * For OrderChildAdapter, the order's orderType is first copied into activityParams, so the
     * adapter reads it from the params it receives. The activity adapter gets the params
     * unchanged.
     */
    public void bindList(OrderEntity item, int orderType) {
        if (mChildAdapter instanceof OrderChildAdapter) {
            if (item.activityParams != null) {
                item.activityParams.orderType = item.orderType;
            }
            ((OrderChildAdapter) mChildAdapter).setActivityParams(item.activityParams);
        } else if (mChildAdapter instanceof OrderActivityChildAdapter) {
            ((OrderActivityChildAdapter) mChildAdapter).setActivityParams(item.activityParams);
        }
        // The data comes from getProductList(), but the "more" indicator is decided from
        // productListVos. It shows only for more than 3 entries, for example 4 products shows it
        // and 3 hides it.
        mChildAdapter.setNewData(item.getProductList());
        if (moreView != null) {
            if (item.productListVos.size() <= 3) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.VISIBLE);
            }
        }

        // With orderType 2 no item click listener is set here. For other types, tapping a product
        // opens the activity detail page when the adapter is OrderActivityChildAdapter, and the
        // standard order detail otherwise, passing orderCode as KEY_ID.
        if (orderType != 2) {
            mChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (adapter instanceof OrderActivityChildAdapter) {
                    IntentBuilder.Builder()
                            .putExtra("KEY_ID", item.orderCode)
                            .startParentActivity(getActivity(), OrderActivityDetailFragment.class);
                } else {
                    IntentBuilder.Builder()
                            .putExtra("KEY_ID", item.orderCode)
                            .startParentActivity(getActivity(), OrderDetailFragment.class);
                }
            });
        }
    }

    /**
     * orderType 0 shows the formatted order code as the title; any other value shows the depot
     * name.
     */
    public void bindData(OrderEntity item, OrderClickListener clickListener, int orderType) {
        mOnClickListener = clickListener;
        if (orderType == 0) {
            tvTitle.setText(String.format(getString(R.string.text_order_code), item.orderCode));
        } else {
            tvTitle.setText(item.depotName);
        }
        // For DEPOT_ACTIVITY_FORETASTE orders the status view is not written here, so it keeps its
        // current text.
        if (!"DEPOT_ACTIVITY_FORETASTE".equalsIgnoreCase(item.orderType)) {
            tvStatus.setText(item.statusDesc);
        }
        // The countdown is tagged, stopped and hidden before the new order is examined, so a
        // recycled row does not keep the timer of the order it showed before.
        mCountDownView.setTag(item.orderCode);
        mCountDownView.stop();
        mCountDownView.setVisibility(View.GONE);
        // Orders that show a remaining time get the "payable" label, and the status text is
        // cleared so the countdown stands in for it.
        if (item.displayRemainingTime) {
            tvAmountPre.setText("应付款：");
            tvStatus.setText("");
            mCountDownView.setVisibility(View.VISIBLE);
            if (!mCountDownView.isRun()) {
                // The end time is the synced current time plus an offset. Presale orders that have
                // activityParams use activityStopTtl; others use remainingTime. For example, a
                // start of T and a remainingTime of 900000 give an end of T + 900000, in whatever
                // unit getSysTime returns.
                long startTime = SysTimeUtil.getSysTime(getActivity());
                long endTime;
                if ("ACTIVITY_PRESALE".equalsIgnoreCase(item.orderType) && item.activityParams != null) {
                    endTime = startTime + item.activityParams.activityStopTtl;
                } else {
                    endTime = startTime + item.remainingTime;
                }
                // On expiry, the PAY_NOW button is found by the tag that bindClick sets and turned
                // into a plain "trade closed" label. True is then posted to the shared end
                // LiveData so observers can react.
                mCountDownView.start(startTime, endTime, () -> {
                    TextView btn = mButtonGroup.findViewWithTag("PAY_NOW");
                    if (btn != null) {
                        btn.setBackgroundDrawable(null);
                        btn.setText("交易关闭");
                    }
                    mCountDownView.stop();
                    OrderViewModel.getIsEndLiveData().postValue(true);
                }, item.orderCode);
            }
        } else if (tvAmountPre != null) {
            // Without a countdown, closed orders keep the "payable" label and all others show
            // "paid".
            if ("交易关闭".equalsIgnoreCase(item.statusDesc)) {
                tvAmountPre.setText("应付款：");
            } else {
                tvAmountPre.setText("实付款：");
            }
        }
        // Count and amount are written only when positive, so a zero value leaves whatever text
        // the view already holds.
        if (item.productQuantity > 0 && tvCount != null) {
            tvCount.setText(String.format("共计%s件商品", item.productQuantity));
        }
        if (item.payableAmount > 0) {
            // The formatted amount has its "¥" sign removed before display.
            tvAmount.setText(item.getPayableAmountString().replace("¥", ""));
        }
        bindButton(item, clickListener);
        setDeliciousLayoutVisibility(item);
    }

    public void bindButton(OrderEntity item, OrderClickListener clickListener) {
        mOnClickListener = clickListener;
        // Old buttons are cleared first; otherwise a recycled row would add a second set next to
        // the previous one.
        mButtonGroup.removeAllViews();
        createButton(mButtonGroup, item);
    }

    public void createButton(ViewGroup parent, OrderEntity orderEntity) {
        List<ButtonsEntity> buttons = orderEntity.buttons;
        // For store pickup, BUY_AGAIN and AFTER_SALE entries are removed through the iterator.
        // This changes orderEntity.buttons itself, so later binds of the same entity no longer see
        // them.
        if ("TAKE_FROM_STORE".equalsIgnoreCase(orderEntity.shippingType)) {
            Iterator<ButtonsEntity> it = buttons.iterator();
            while (it.hasNext()) {
                ButtonsEntity buttonsEntity = it.next();
                if ("BUY_AGAIN".equalsIgnoreCase(buttonsEntity.type)
                        || "AFTER_SALE".equalsIgnoreCase(buttonsEntity.type)) {
                    it.remove();
                }
            }
        }
        int length = Lists.getLength(buttons);
        if (length > 0) {
            parent.setVisibility(View.VISIBLE);
            // Each button is inserted at index 0, so later buttons become earlier children. With
            // mMinSize 3 and 5 buttons, indexes 0 to 2 become buttons, and at i = 3 a "more"
            // button is created for subList(3, 5), holding entries 3 and 4, and the loop stops.
            for (int i = 0; i < length; i++) {
                if (i >= mMinSize) {
                    createMoreButton(parent, orderEntity, orderEntity.buttons.subList(mMinSize, length));
                    break;
                }
                createButton(parent, orderEntity, orderEntity.buttons.get(i));
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the overflow button: wrap-content width, 28dp height and the default background. Each
     * tap creates a new non-modal popup 120dp wide, anchored to the button and listing the given
     * sublist.
     */
    public void createMoreButton(ViewGroup parent, OrderEntity orderEntity, List<ButtonsEntity> list) {
        TextView button = new TextView(parent.getContext());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(28));
        button.setGravity(Gravity.CENTER);
        lp.rightMargin = Utils.dip2px(4);
        button.setPadding(Utils.dip2px(6), 0, Utils.dip2px(6), 0);
        button.setLayoutParams(lp);
        button.setText(R.string.text_more);
        button.setTextSize(14);
        button.setTextColor(getColors(R.color.color_666666));
        button.setBackgroundResource(DrawableHelper.getDefaultBackground(getActivity()));

        RxUtil.click(button).subscribe(s -> {
            ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
            popupWindow.setWidth(Utils.dip2px(120));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setModal(false);
            popupWindow.setAnchorView(button);
            popupWindow.setAdapter(new ButtonAdapter(getActivity(), orderEntity, list));
            popupWindow.show();
        });
        // Inserted at index 0 like the regular buttons, so it ends up as the first child of the
        // group.
        parent.addView(button, 0);
    }

    /**
     * Regular buttons have a fixed 90dp by 28dp size. Their style and click behaviour come from
     * bindClick, and each is inserted at index 0.
     */
    public void createButton(ViewGroup parent, OrderEntity orderEntity, ButtonsEntity entity) {
        TextView button = new TextView(parent.getContext());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(Utils.dip2px(90), Utils.dip2px(28));
        lp.rightMargin = Utils.dip2px(2);
        button.setLayoutParams(lp);
        button.setText(entity.desc);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        bindClick(button, orderEntity, entity);
        parent.addView(button, 0);
    }

    /**
     * Styles the button by its type string; types not listed fall to the default grey style. The
     * tag and the common click handler are then set for every type.
     */
    public void bindClick(TextView button, OrderEntity orderEntity, ButtonsEntity entity) {
        switch (entity.type) {
            case "BUY_AGAIN":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_selector);
                break;
            case "CONFIRM_RECEIVE":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_selector);
                break;
            case "DELETE_ORDER":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                // DELETE_ORDER gets its own click subscription that shows a toast, in addition to
                // the common handler subscribed below.
                RxUtil.click(button).subscribe(s -> ToastUtils.showLong(getActivity(), "提醒发货成功"));
                break;
            case "ABOLISH_ORDER":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
            case "PAY_NOW":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_selector);
                break;
            case "REMIND_SHIPPING":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
            case "REVIEW_ORDER":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
            case "VIEW_TAKE_CODE":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_selector);
                break;
            case "LINK_SERVER":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_orange_selector);
                break;
            case "VIEW_LOGISTICS":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
            case "RETURN_MONEY_NOW":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_orange_selector);
                break;
            case "AFTER_SALE":
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
            case "PRESALE_PAY_FINAL_AMOUNT":
                button.setTextColor(getColors(R.color.color_019383));
                button.setBackgroundResource(R.drawable.btn_stroke_orange_selector);
                break;
            case "BUTTON_DISABLED":
                button.setTextColor(getColors(R.color.color_d8d8d8));
                button.setBackgroundResource(R.drawable.btn_stroke_gray_selector);
                break;
            default:
                button.setTextColor(getColors(R.color.color_666666));
                button.setBackgroundResource(R.drawable.btn_stroke_666_selector);
                break;
        }
        // This tag lets the countdown's finish callback find the PAY_NOW button with
        // findViewWithTag.
        button.setTag(entity.type);
        // Taps go to the current listener with the row's layout position. A PAY_NOW tap is dropped
        // only when a countdown view exists and is not running, for example after it has expired;
        // other types are forwarded whenever a listener is set.
        RxUtil.click(button).subscribe(s -> {
            if (mOnClickListener != null) {
                if (mCountDownView == null
                        || mCountDownView.isRun()
                        || !"PAY_NOW".equalsIgnoreCase(entity.type)) {
                    mOnClickListener.onClick(entity, orderEntity, getLayoutPosition());
                }
            }
        });
    }

    /**
     * Does nothing for layouts without the tips block. A presale order with params in WAIT_PAID
     * hides both tips and total. With no deliveryTips, only the tips block is hidden and the total
     * is left as it was. Otherwise the tips are shown, the total is hidden, and the second line
     * appears only when activityTips is non-empty. Any other order hides the tips and shows the
     * total.
     */
    public void setDeliciousLayoutVisibility(OrderEntity orderEntity) {
        if (deliciousLayout != null) {
            if ("ACTIVITY_PRESALE".equalsIgnoreCase(orderEntity.orderType) && orderEntity.activityParams != null) {
                if ("WAIT_PAID".equalsIgnoreCase(orderEntity.status)) {
                    deliciousLayout.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(orderEntity.activityParams.deliveryTips)) {
                    deliciousLayout.setVisibility(View.GONE);
                } else {
                    deliciousLayout.setVisibility(View.VISIBLE);
                    tvDeliciousTips.setText(orderEntity.activityParams.deliveryTips);
                    totalLayout.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(orderEntity.activityParams.activityTips)) {
                        tvDeliciousTips2.setVisibility(View.GONE);
                    } else {
                        tvDeliciousTips2.setVisibility(View.VISIBLE);
                        tvDeliciousTips2.setText(orderEntity.activityParams.activityTips);
                    }
                }
            } else {
                deliciousLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Serves the overflow entries of the "more" popup for one order. It is an inner class, so its
     * rows can reach the holder's bindClick and listener.
     */
    private class ButtonAdapter extends BaseArrayListAdapter<ButtonsEntity> {

        private OrderEntity mOrderEntity;

        public ButtonAdapter(Context context, OrderEntity orderEntity, List<ButtonsEntity> list) {
            super(context);
            setList(list);
            mOrderEntity = orderEntity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            convertView = inflater(R.layout.item_brand_layout, parent);
            TextView textView = (TextView) convertView;
            textView.setText(((ButtonsEntity) getItem(position)).desc);
            // bindClick sets the tag and click handler, then the next two lines override its type
            // colours so every popup row looks the same.
            OrderViewHolder.this.bindClick(textView, mOrderEntity, (ButtonsEntity) getItem(position));
            textView.setTextColor(OrderViewHolder.this.getColors(R.color.color_666666));
            textView.setBackgroundResource(R.color.color_transparent);
            return convertView;
        }
    }
}
