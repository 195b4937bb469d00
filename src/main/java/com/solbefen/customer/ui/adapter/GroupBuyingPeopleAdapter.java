/*
 * Lists open groups for one group-buy product. Each row shows the starter's round avatar and name,
 * how many people are still missing, a countdown and a join button. setNewData stamps loadTime
 * from the system clock before the rows bind, and each row's countdown ends at that stamp plus the
 * group's own time-to-live. Joining writes the tapped group's ids into the shared product of the
 * detail entity and opens the order preview for that one product; a logged-out user is sent to
 * login first.
 */
package com.solbefen.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.widget.NewCountTimeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingPeopleAdapter extends BaseQuickAdapter<GroupBuyingPeople, BaseViewHolder> {
    private Activity activity;
    /**
     * Holds the product detail that the join button fills in; all rows share this one object, so
     * each tap overwrites the values written by the one before.
     */
    private GroupBuyDetailDataEntity entity;
    /**
     * When the groups arrived: their time-to-live counts from then, however often a row is bound.
     */
    private long loadTime;

    public GroupBuyingPeopleAdapter(GroupBuyDetailDataEntity mainEntity, Activity activity) {
        super(R.layout.item_group_buying_people_layout);
        this.entity = mainEntity;
        this.activity = activity;
    }

    @Override
    public void setNewData(@Nullable List<GroupBuyingPeople> data) {
        // Stamped before the base adapter binds the new rows, so their countdowns already use the
        // fresh time.
        loadTime = SysTimeUtil.getSysTime(activity);
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyingPeople groupBuyingPeople) {
        ImageView header = helper.findViewById(R.id.header);
        TextView name = helper.findViewById(R.id.name);
        TextView num = helper.findViewById(R.id.people_num);
        TextView btn = helper.findViewById(R.id.people_btn);
        NewCountTimeView newCountTimeView = helper.findViewById(R.id.count_time_view);
        // The countdown runs from the current system time to the time the groups arrived plus the
        // remaining time-to-live of this group.
        setTimeLoad(newCountTimeView, groupBuyingPeople.getEndTimeTtl(), header.getContext());
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide
                .with(header.getContext())
                .load(groupBuyingPeople.getPortraitUrl())
                .apply(requestOptions)
                .into(header);
        name.setText(groupBuyingPeople.getJoinUserName());
        num.setText("还差" + groupBuyingPeople.getMissingPeoples() + "人可成团");
        RxUtil.click(btn).subscribe(v -> {
            // Login is checked when the button is tapped, not when the row is bound.
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(activity);
            } else {
                String depotCode = "STORE";
                // Quantity 1, selected, depot STORE and both activity ids are written straight
                // into the shared product, so the group id sent on is always the one from the
                // tapped row.
                entity.productDetail.quantity = 1;
                CartDepotEntity item = new CartDepotEntity();
                item.depotCode = depotCode;
                entity.productDetail.selected = true;
                entity.productDetail.depotCode = "STORE";
                entity.productDetail.activityIdStr = entity.activeId;
                entity.productDetail.groupBuyActivityId = groupBuyingPeople.getActivityId();
                // The preview receives one depot holding just this product, wrapped in a
                // one-element list.
                item.productRespVos = Lists.newArrayList(entity.productDetail);
                ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
                IntentBuilder.Builder()
                        .putExtra("KEY_LIST", list)
                        .putExtra("KEY_ORDERTYPE", "ACTIVITY_GROUP_BUY")
                        .startParentActivity(activity, OrderPreviewFragment.class);
            }
        });
    }

    private void setTimeLoad(NewCountTimeView mCountTimeView, long time, Context context) {
        if (mCountTimeView != null) {
            mCountTimeView.setTextSize(10);
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.color_999999));
            // Example: loadTime 1000 and a time-to-live of 60 give an end of 1060, so a row bound
            // again at 1030 shows the 30 still left rather than a fresh 60. When the end is
            // reached, the callback stops the view.
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(context), loadTime
                    + time, () -> mCountTimeView.stop());
            // run is called only while isRun reports false, so binding the row again does not call
            // it a second time.
            if (!mCountTimeView.isRun()) {
                mCountTimeView.run();
            }
        }
    }
}
