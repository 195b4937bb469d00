/*
 * Shows one tasting activity and lets the user sign up for it, either directly or by creating an
 * order and going on to payment. The activity passed in the launching intent fills the distance,
 * status flag and button label at once, then a detail request is sent. Its result replaces that
 * object and fills the rest of the page. The join button picks its path from the label it shows. A
 * direct sign-up opens the success screen, and a paid sign-up opens the payment screen. Both then
 * close this screen.
 */
package com.solbefen.customer.ui.v4.discover;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLazyFragment;
import com.biz.model.UserModel;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverActiveDetailBinding;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.ui.preview.PreviewViewModel;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.DepotActivity;
import com.solbefen.customer.ui.v4.entity.Procedure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverHuoYueActiveDetailFragment extends BaseLazyFragment<DiscoverViewModel> {

    private DiscoverActiveDetailBinding discoverActiveDetailBinding;
    /**
     * Starts as the object from the intent and is replaced by the fetched detail once it arrives;
     * setViewData, the click handler and the join observer each read whatever it holds when they
     * run.
     */
    private DepotActivity viewData;
    private PreviewViewModel previewViewModel;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both view models are created here, before the view exists, because initView registers
        // observers on both of them.
        initViewModel(DiscoverViewModel.class);
        previewViewModel = registerViewModel(PreviewViewModel.class, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        discoverActiveDetailBinding = DiscoverActiveDetailBinding.inflate(inflater);
        return discoverActiveDetailBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        // Each detail result hides the progress that initData showed, keeps the new object and
        // redraws the text fields from it.
        mViewModel.getmActivityLiveData().observe(this, new Observer<DepotActivity>() {
            @Override
            public void onChanged(DepotActivity depotActivity) {
                setProgressVisible(false);
                viewData = depotActivity;
                setViewData();
            }
        });

        // A created order opens the payment screen with the order under KEY_INFO; this screen then
        // closes, so going back from payment does not return here.
        previewViewModel.getCreateOrderLiveData().observe(this, new Observer<OrderPayEntity>() {
            @Override
            public void onChanged(OrderPayEntity entity) {
                setProgressVisible(false);
                IntentBuilder.Builder()
                        .putExtra("KEY_INFO", entity)
                        .startParentActivity(getBaseActivity(), PayWayNewFragment.class);
                finish();
            }
        });

        // The success screen reads the activity name from KEY_VALUE for its message; this screen
        // closes after starting it.
        mViewModel.getJoinActivityLiveData().observe(this, result -> {
            setProgressVisible(false);
            IntentBuilder.Builder()
                    .putExtra("KEY_VALUE", viewData.getActivityName())
                    .startParentActivity(getActivity(), DiscoverHuoYueJoinSuccessFragment.class);
            finish();
        });
    }

    @Override
    public void initData() {
        setProgressVisible(true);
        // The launching intent must carry a DepotActivity under KEY_VALUE, since its id is needed
        // at once to request the detail.
        viewData = (DepotActivity) getActivity().getIntent().getSerializableExtra("KEY_VALUE");
        mViewModel.getActivityDetail(viewData.getId());
        setTitle("试吃活动");
        Drawable d = getResources().getDrawable(R.mipmap.address);
        // Distance comes from the passed object, not the fetched one, with the address icon drawn
        // 11 by 14 dp to the left of the text.
        discoverActiveDetailBinding.activeDistance.setText(SpannableUtil.getSpannableString(d, Utils.getDistance2(viewData.getDistance()),
                Utils.dip2px(11), Utils.dip2px(14), SpannableUtil.LEFT));
        // Only statuses 1, 3 and 4 change the layout; status 3 and 4 show a flag image and hide
        // the join button, and any other status leaves the views as laid out.
        switch (viewData.getRecordStatus()) {
            case 1:
                discoverActiveDetailBinding.activeFlagIcon.setVisibility(View.GONE);
                // An isNeedPay value other than 0 or 1 leaves the button with its layout text,
                // which the click handler then treats as the paid path.
                switch (viewData.getIsNeedPay()) {
                    case 0:
                        discoverActiveDetailBinding.activeJoin.setText("免费报名");
                        break;
                    case 1:
                        discoverActiveDetailBinding.activeJoin.setText("付费报名");
                        break;
                }
                break;
            case 3:
                discoverActiveDetailBinding.activeFlagIcon.setVisibility(View.VISIBLE);
                discoverActiveDetailBinding.activeFlagIcon.setImageResource(R.mipmap.active_success);
                discoverActiveDetailBinding.activeJoin.setVisibility(View.GONE);
                break;
            case 4:
                discoverActiveDetailBinding.activeFlagIcon.setVisibility(View.VISIBLE);
                discoverActiveDetailBinding.activeFlagIcon.setImageResource(R.mipmap.active_full);
                discoverActiveDetailBinding.activeJoin.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the page from viewData and binds the join button; it runs on each detail result.
     */
    public void setViewData() {
        discoverActiveDetailBinding.activeTitle.setText(viewData.getActivityName());
        discoverActiveDetailBinding.activeMoney.setText("¥" + viewData.getActivityAmount());
        discoverActiveDetailBinding.activeMoneyOrigin.setText("¥" + viewData.getOriginalAmount());
        // Strikes through the original price so it reads as replaced by the activity price.
        discoverActiveDetailBinding.activeMoneyOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        discoverActiveDetailBinding.activeAddress.setText("地址：" + viewData.getAddress());
        discoverActiveDetailBinding.activeTime.setText("时间：" + TimeUtil.format(viewData.getStartTime(), "yyyy/MM/dd HH:mm") + " - " +
                TimeUtil.format(viewData.getEndTime(), "yyyy/MM/dd HH:mm"));
        // Shows taken places over total places, so 3 of 10 reads 3/10 after the prefix.
        discoverActiveDetailBinding.activeQuota.setText("名额：" + viewData.getReceiveSum() + "/" + viewData.getAllSum());
        discoverActiveDetailBinding.activePhone.setText("手机号：" + UserModel.getInstance().getUserEntity().getHideMobile());
        discoverActiveDetailBinding.activeRule.setText(viewData.getUseRuleDesc());
        discoverActiveDetailBinding.activeProcess.setText(setActiveProcess(viewData.getProcedures()));
        RxUtil.clickQuick(discoverActiveDetailBinding.activeJoin).subscribe(v -> {
            // Only the exact label set for isNeedPay 0 joins directly by activity code; any other
            // text builds an order instead.
            if (discoverActiveDetailBinding.activeJoin.getText().toString().equals("免费报名")) {
                setProgressVisible(true);
                mViewModel.join(viewData.getActivityCode());
            } else {
                setProgressVisible(true);
                // The order preview holds one product entry for this activity and depot, always
                // with quantity 1, and createOrder sends it; the result arrives through the order
                // observer above.
                PreviewGenerateEntity previewGenerateEntity = new PreviewGenerateEntity();
                previewGenerateEntity.depotCode = viewData.getDepotCode();
                previewGenerateEntity.orderType = "DEPOT_ACTIVITY_FORETASTE";
                previewGenerateEntity.type = "TAKE_FROM_STORE";
                previewGenerateEntity.productsMap = Lists.newArrayList();
                Map<String, Object> map = new HashMap<>();
                map.put("activityId", viewData.getId());
                map.put("depotCode", viewData.getDepotCode());
                map.put("quantity", 1);
                previewGenerateEntity.productsMap.add(map);
                previewViewModel.setPreviewGenerateEntity(previewGenerateEntity);
                previewViewModel.createOrder();
            }
        });
    }

    /**
     * Joins each procedure as a time line followed by a content line. For example, two steps give
     * "time A - B", "content 1", "time C - D", "content 2", one per line. A null or empty list
     * gives an empty string.
     */
    public String setActiveProcess(List<Procedure> activeProcessList) {
        StringBuilder activeProcess = new StringBuilder();
        if (activeProcessList == null) {
            return activeProcess.toString();
        }
        for (Procedure listData : activeProcessList) {
            activeProcess.append("时间：").append(listData.getStartTime())
                    .append(" - ").append(listData.getEndTime()).append("\n");
            activeProcess.append(listData.getContent()).append("\n");
        }
        // Trim drops the newline that follows the last content line.
        return activeProcess.toString().trim();
    }
}
