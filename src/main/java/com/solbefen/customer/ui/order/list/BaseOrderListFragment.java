/*
 * Shows one page of the customer's order list with pull-to-refresh and load-more, connecting a
 * shared OrderViewModel to an OrderListAdapter and acting on the buttons each order row carries.
 * The tag given to setTag is copied into the view model in onAttach and into the adapter in
 * onViewCreated, so it must be set before the fragment is attached. onViewCreated builds the
 * refresh manager and adapter, then observes the view model's live data for full lists, appended
 * pages, buy-again replies, end signals and the reminder flag; refresh and load-more gestures go
 * back to the view model through the listener. Row button taps are dispatched by button type to
 * navigation, dialogs or view-model calls, and some of these reload the list on success.
 * Subclasses supply initView, which runs after the observers and listeners are in place.
 */
package com.solbefen.customer.ui.order.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLazyFragment;
import com.biz.model.InitModel;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DialogUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.MsgDialog;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.google.gson.Gson;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.after_sales.ApplyAfterSalesFragment;
import com.solbefen.customer.ui.newhome.PreviewGiftDialog;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.OrderNoProductReasonAdapter;
import com.solbefen.customer.ui.order.PickupFragment;
import com.solbefen.customer.ui.order.detail.OrderCommentListFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseOrderListFragment extends BaseLazyFragment<OrderViewModel> {
    /**
     * Created in onViewCreated, so it is null until the view exists; onResume and
     * setUserVisibleHint check for null before using it.
     */
    protected SuperRefreshManager mSuperRefreshManager;
    /**
     * The reminder header is only added when this is 0.
     */
    private int mTag;
    protected OrderListAdapter mAdapter;

    /**
     * Returns this so it can be chained when the fragment is created; the value only reaches the
     * view model and adapter if it is set before onAttach and onViewCreated run.
     */
    public BaseOrderListFragment setTag(int tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Stops the refresh animation as well as reporting the message, so the spinner does not keep
     * running after an error.
     */
    @Override
    public void error(String message) {
        super.error(message);
        mSuperRefreshManager.finishRefresh();
    }

    @Override
    public void onAttach(Context context) {
        // The view model is created here, before onViewCreated reads mViewModel, and takes the tag
        // that setTag stored.
        super.onAttach(context);
        initViewModel(OrderViewModel.class, true);
        mViewModel.setTag(mTag);
    }

    @Override
    public void error(int code, String message) {
        // Unlike the one-argument overload, this hides the progress indicator instead of finishing
        // the refresh.
        super.error(message);
        setProgressVisible(false);
    }

    @Override
    public void onResume() {
        // Reloads the list each time the fragment resumes, for example on returning from a screen
        // it opened; the null check covers a resume before the view is created.
        super.onResume();
        if (mSuperRefreshManager != null) {
            mSuperRefreshManager.autoRefresh();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Also reloads whenever the fragment becomes visible to the user; before onViewCreated the
        // manager is null and only the hint is stored.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && mSuperRefreshManager != null) {
            mSuperRefreshManager.autoRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager and adapter are rebuilt each time the view is created, so the observers
        // below are bound to the new instances.
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        mAdapter = new OrderListAdapter(mTag);
        mSuperRefreshManager.setAdapter(mAdapter);
        // The view model outlives the view, and observe with the same owner would add a second
        // callback, so callbacks left from an earlier view are removed first.
        mViewModel.getListLiveData().removeObservers(this);
        // A full list replaces the adapter data; an empty list shows the empty view with its text
        // and icon, while a non-empty one hides it and marks the lazy page as loaded.
        mViewModel.getListLiveData().observe(this, list -> {
            mSuperRefreshManager.finishRefresh();
            mAdapter.setNewData(list);
            if (list.size() > 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                setHasLoaded(true);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("没有订单");
                mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_search_empty);
            }
        });
        // Tapping a row opens its detail screen, keyed by the order code.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            OrderEntity entity = (OrderEntity) mAdapter.getData().get(position);
            IntentBuilder.Builder()
                    .putExtra("KEY_ID", entity.orderCode)
                    .startParentActivity(getActivity(), OrderDetailFragment.class);
        });
        mViewModel.getListLoadMoreLiveData().removeObservers(this);
        // Appended pages go after the existing rows and end the load-more animation.
        mViewModel.getListLoadMoreLiveData().observe(this, data -> {
            mAdapter.addData(data);
            mSuperRefreshManager.finishLoadmore();
        });

        mViewModel.getProductEntityLiveData().removeObservers(this);
        mViewModel.getProductEntityLiveData().observe(this, data -> {
            // Handles the buy-again reply by its buyStatus: NO_SUC shows the failure dialog,
            // PART_SUC asks the user to confirm adding only the items that can be bought, and
            // ALL_SUC stores the returned cart and opens the main screen; any other value does
            // nothing.
            switch (data.buyStatus) {
                case "NO_SUC":
                    createView();
                    break;
                case "PART_SUC":
                    PreviewGiftDialog dialog_sure = new PreviewGiftDialog(getActivity(), 2, data.cartBuyAgainProductListRespVos);
                    dialog_sure.show();
                    // Only products that are on sale and not flagged deficiency are sent again,
                    // each with quantity 1 and depot STORE when none is set; for example, three
                    // returned products with one off sale give two entries.
                    List<Map<String, Object>> putData = Lists.newArrayList();
                    for (ProductEntity entity : data.cartBuyAgainProductListRespVos) {
                        Map<String, Object> map = Maps.newHashMap();
                        if (!entity.deficiency && entity.onSale) {
                            map.put("depotCode", TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode());
                            map.put("productId", entity.getProductId());
                            map.put("quantity", 1);
                            putData.add(map);
                        }
                    }
                    // The list is built before the confirm tap, so confirming sends the entries
                    // filtered above; on success the main screen opens, and on failure the server
                    // message is shown in a toast.
                    dialog_sure.setOnConfirmListener(() -> {
                        mViewModel.goBuyAgain(new Gson().toJson(putData), result -> {
                            if (result) {
                                MainActivity.startMainWithAnim(getActivity(), 3);
                            }
                        }, error -> {
                            ToastUtils.showLong(getBaseActivity(), error.message);
                        });
                    });
                    break;
                case "ALL_SUC":
                    // Every item was added, so the returned data goes straight into the cart
                    // before the screen switches.
                    mViewModel.getCartData().setCartList(data);
                    MainActivity.startMainWithAnim(getActivity(), 3);
                    break;
            }
        });

        mViewModel.getIsEndLiveData().removeObservers(this);
        // A true end signal from the view model starts a full refresh.
        mViewModel.getIsEndLiveData().observe(this, isEnd -> {
            if (isEnd) {
                mSuperRefreshManager.autoRefresh();
            }
        });
        mViewModel.getIsRemindLiveData().removeObservers(this);
        mViewModel.getIsRemindLiveData().observe(this, result -> {
            // The header is added once: the flag must be true, the type must match the empty
            // literal and the tag must be 0, and the adapter must have no header yet, so repeated
            // emissions do not stack headers.
            if (result && mViewModel.getmType() == "" && mTag == 0) {
                if (mAdapter.getHeaderLayout() == null) {
                    // The divider is added first so it sits above the reminder card; tapping the
                    // card opens the promotion list with an empty column id.
                    mAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_10_efefef, mSuperRefreshManager.getRecyclerView(), false));
                    View deliciousCustom = getLayoutInflater().inflate(R.layout.item_order_top_delicious_custom_layout, null);
                    mAdapter.addHeaderView(deliciousCustom);
                    RxUtil.click(deliciousCustom).subscribe(tt -> {
                        IntentBuilder.Builder()
                                .putExtra("cardName", "预售商品提醒")
                                .putExtra("columnId", "")
                                .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);

                    });
                }
            }
        });
        // A pull-down reloads through request and scrolling to the end asks for the next page;
        // results arrive through the list and load-more observers above.
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });
        // Subclass setup runs after the adapter and observers exist, so it can use mAdapter and
        // mSuperRefreshManager.
        initView();
        // The reminder query only starts in the same empty-type case that the header observer
        // checks.
        if (mViewModel.getmType() == "") {
            mViewModel.isRemind();
        }
        // Row buttons go to click with the button, its order and the row position.
        mAdapter.setOnClickListener(this::click);
    }

    private void click(ButtonsEntity entity, OrderEntity orderEntity, int position) {
        // Dispatches on the button's type string; a type with no case does nothing.
        switch (entity.type) {
            case "VIEW_LOGISTICS":
                // Nothing happens when the order has no shipment; history orders show carrier and
                // tracking number with a copy button, other orders list their packages.
                if (null != orderEntity.orderShip) {
                    if (orderEntity.isHistory) {
                        DialogUtil.createDialogView(getActivity(), orderEntity.orderShip.getTransCompany(), orderEntity.orderShip.getTransNo(), (dialog1, which) -> {
                            dialog1.dismiss();
                        }, R.string.btn_cancel, (dialog1, which) -> {
                            Utils.copyText(getActivity(), orderEntity.orderShip.getTransNo());
                            dialog1.dismiss();
                        }, R.string.btn_copy);
                    } else {
                        WaybillDialog waybillDialog = new WaybillDialog(getActivity(), orderEntity.packages);
                        waybillDialog.show();
                    }
                }
                break;
            case "VIEW_TAKE_CODE":
                IntentBuilder.Builder()
                        .putExtra("KEY_CODE", orderEntity.takeCode)
                        .startParentActivity(getActivity(), PickupFragment.class);
                break;
            case "LINK_SERVER":
                Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the dialer with the service number held in the InitModel configuration.
                intent.setData(Uri.parse("tel:" + InitModel.getInstance().getInitEntity().appConfig.tel400));
                startActivity(intent);
                break;
            case "BUY_AGAIN":
                buyAgin(orderEntity.productListVos);
                break;
            case "CONFIRM_RECEIVE":
                // Receipt is confirmed only from the dialog's confirm; on success the success
                // screen gets the order code and all its products, which requires
                // getAllProductList to return an ArrayList at runtime for the cast.
                PreviewGiftDialog shouhuo = new PreviewGiftDialog(getActivity(), 5, null);
                shouhuo.setOnConfirmListener(() -> {
                    mViewModel.confirmReceive(orderEntity.orderCode, b -> {
                        if (b) {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_ID", orderEntity.orderCode)
                                    .putParcelableArrayListExtra("KEY_INFO", (ArrayList<? extends Parcelable>) orderEntity.getAllProductList())
                                    .startParentActivity(getActivity(), OrderSuccessFragment.class);
                        }
                    });
                });
                shouhuo.show();
                break;
            case "PAY_NOW":
                IntentBuilder.Builder()
                        .putExtra("KEY_ID", orderEntity.orderCode)
                        .startParentActivity(getActivity(), PayWayNewFragment.class);
                break;
            case "REMIND_SHIPPING":
                // Shows the tips text from the reply map as a long toast.
                mViewModel.orderRemind(orderEntity.orderCode, map -> {
                    boolean result = (boolean) map.get("operationalSuccess");
                    String message = (String) map.get("tips");
                    ToastUtils.showLong(getActivity(), message);
                });
                break;
            case "REVIEW_ORDER":
                IntentBuilder.Builder()
                        .putExtra("KEY_ID", orderEntity.orderCode)
                        .putParcelableArrayListExtra("KEY_INFO", (ArrayList<? extends Parcelable>) orderEntity.getAllProductList())
                        .startParentActivity(getActivity(), OrderCommentListFragment.class);
                break;
            case "DELETE_ORDER":
                PreviewGiftDialog shanchu = new PreviewGiftDialog(getActivity(), 3, null);
                // Deletion runs from the dialog's delete listener and, on success, removes only
                // that row instead of reloading the list.
                shanchu.setOnDelListener(() -> {
                    mViewModel.delete(orderEntity.orderCode, b -> {
                        if (b) {
                            // The row is looked up again by its order after the reply, since rows
                            // may have shifted in between.
                            int index = mAdapter.getData().indexOf(orderEntity);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                        }
                    });
                });
                shanchu.show();
                break;
            case "AFTER_SALE":
                IntentBuilder.Builder().putExtra(ApplyAfterSalesFragment.ORDER_ID, orderEntity.orderCode).startParentActivity(getBaseActivity(), ApplyAfterSalesFragment.class);
                break;
            case "RETURN_MONEY_NOW":
                PreviewGiftDialog zaici = new PreviewGiftDialog(getActivity(), 4, null);
                // Refund request from the dialog's delete listener; on success a toast is shown
                // and the list reloads to pick up the new state.
                zaici.setOnDelListener(() -> {
                    mViewModel.orderReturn(orderEntity.orderCode, b -> {
                        if (b) {
                            ToastUtils.showLong(getBaseActivity(), R.string.text_submit_success);
                            mSuperRefreshManager.autoRefresh();
                        }
                    });
                });
                zaici.show();
                break;

            case "PRESALE_PAY_FINAL_AMOUNT":
                // Maps depositSetting and activityType to one of four labels for the preview
                // screen; for example, NEED_DEPOSIT with LADDE_PRICE picks the last one. Any other
                // pair leaves the label empty, and activityParams and both fields must be non-null
                // because equals is called on them.
                String preSaleType = "";
                if (orderEntity.activityParams.depositSetting.equals("NO_NEED_DEPOSIT") && (orderEntity.activityParams.activityType.equals("FIXED_PRICE"))) {
                    preSaleType = "无定金无阶梯";
                } else if ((orderEntity.activityParams.depositSetting.equals("NEED_DEPOSIT")) && (orderEntity.activityParams.activityType.equals("FIXED_PRICE"))) {
                    preSaleType = "有定金无阶梯";
                } else if ((orderEntity.activityParams.depositSetting.equals("NO_NEED_DEPOSIT")) && (orderEntity.activityParams.activityType.equals("LADDE_PRICE"))) {
                    preSaleType = "无定金有阶梯";
                } else if ((orderEntity.activityParams.depositSetting.equals("NEED_DEPOSIT")) && (orderEntity.activityParams.activityType.equals("LADDE_PRICE"))) {
                    preSaleType = "有定金有阶梯";
                }
                // Only the first product of the order is paid for, so the order needs at least one
                // product.
                goPay(orderEntity.productListVos.get(0), preSaleType, orderEntity.activityParams.deliveryTips, orderEntity.activityParams.activityTips, orderEntity.orderCode);
                break;
            case "ABOLISH_ORDER":
                // The reasons are shown in a bottom sheet; when its callback fires, the chosen
                // reason is read from the adapter's static selectStr, and on success the list
                // reloads.
                List<String> data = Lists.newArrayList("不想购买了", "商品无货", "收货地址填写错误", "商品信息选择错误", "商品降价了", "其他");
                OrderNoProductReasonAdapter orderNoProductReasonAdapter = new OrderNoProductReasonAdapter(data);
                BottomSheetBuilder.createNoProductReasonBottomSheet(getActivity(), orderNoProductReasonAdapter, false, given0 -> {
                    mViewModel.orderAbolish(orderEntity.orderCode, OrderNoProductReasonAdapter.selectStr, b -> {
                        if (b) {
                            ToastUtils.showLong(getBaseActivity(), "取消订单成功");
                            mSuperRefreshManager.autoRefresh();
                        }
                    });
                });
                break;
        }
    }

    /**
     * Builds one cart entry per product for the buy-again request and skips gifts obtained with
     * coupons; a quantity of 0 becomes 1 and a missing depot becomes STORE. For example, products
     * with quantities 0 and 3, where the second is a coupon gift, send one entry with quantity 1.
     * Only an error callback is passed here, and it shows the error message in a toast.
     */
    private void buyAgin(List<ProductEntity> productList) {
        List<Map<String, Object>> listMap = Lists.newArrayList();
        for (ProductEntity productEntity : productList) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("depotCode", TextUtils.isEmpty(productEntity.getDepotCode()) ? "STORE" : productEntity.getDepotCode());
            map.put("productId", productEntity.getProductId());
            map.put("quantity", productEntity.getQuantity() == 0 ? 1 : productEntity.getQuantity());
            if (!productEntity.giftWithCoupon) {
                listMap.add(map);
            }
        }
        mViewModel.buyAgain(GsonUtil.toJson(listMap), error -> {
            ToastUtils.showLong(getBaseActivity(), error.message);
        });
    }

    /**
     * 创建加车失败提示框
     */
    private void createView() {
        MsgDialog.builder(getActivity(), R.layout.no_product_msg_dialog).show();
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Wraps the product in a single selected depot group and opens the order preview for the final
     * presale payment. The group takes the product's own depot code or STORE, and then the
     * product's depotCode is set to STORE; the entity passed in is changed in place.
     */
    private void goPay(ProductEntity entity, String preSaleType, String deliveryTips, String activityTips, String orderCode) {
        String s = TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode();
        CartDepotEntity item = new CartDepotEntity();
        item.depotCode = s;
        entity.selected = true;
        entity.depotCode = "STORE";
        item.productRespVos = Lists.newArrayList(entity);
        ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
        IntentBuilder.Builder()
                .putExtra("KEY_LIST", list)
                .putExtra("KEY_ORDERTYPE", "ACTIVITY_PRESALE_END")
                .putExtra("KEY_TIME", entity.finalPaymentStartTime)
                .putExtra("KEY_TYPE", preSaleType)
                .putExtra("KEY_DELIVERYTIPS", deliveryTips)
                .putExtra("KEY_ACTIVITYTIPS", activityTips)
                .putExtra("KEY_ORDER_CODE", orderCode)
                .startParentActivity(getActivity(), OrderPreviewFragment.class);
    }

    /**
     * Called once at the end of onViewCreated for subclass setup.
     */
    protected abstract void initView();
}
