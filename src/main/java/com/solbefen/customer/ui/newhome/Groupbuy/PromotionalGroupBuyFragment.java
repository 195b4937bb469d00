/*
 * Shows one group-buy's detail screen and a list of other group-buy products below it. An activity
 * id from the host intent drives requests to UserViewModel for the group-buy detail, share data
 * and the product list, and each result is drawn when its LiveData emits. In the group-buy list,
 * the first element supplies status, product, prices, countdown and rule text, and each element is
 * one participant avatar, filling up to four header slots. That first element's status string
 * picks which panels show and what the two action buttons do. The share sheet needs shareLink,
 * which is filled only after the detail observer asks for share info.
 */
package com.solbefen.customer.ui.newhome.Groupbuy;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.share.ShareHelper;
import com.biz.ui.baserecycleview.DataBindingAdapter;
import com.biz.ui.baserecycleview.Items;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.SysTimeUtil;
import com.biz.widget.NewCountTimeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.PromotionalGroupBuyLayoutBinding;
import com.solbefen.customer.model.entity.PromotionGroupBuyData;
import com.solbefen.customer.ui.newhome.GroupBuyingPeopleDialog;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.product.GlideImageLoader;
import com.solbefen.customer.ui.user.UserViewModel;

import java.util.ArrayList;

/**
 * function:拼团
 */

public class PromotionalGroupBuyFragment extends BaseLiveDataFragment<UserViewModel> {
    /**
     * Created on the first tap of the fourth avatar slot when there are more than three
     * participants, then reused on later taps, so it keeps the list and status it was built with.
     */
    private GroupBuyingPeopleDialog dialog;

    /**
     * Hands the base class an empty string in place of the received message.
     */
    @Override
    public void error(String error) {
        super.error("");
    }

    private ShareHelper mShareHelper;
    /**
     * Key passed both to mViewModel.request and to the ProductCardDataCommon factories, which
     * choose the layout manager, adapter and items of the lower list from it.
     */
    private String cardName = "拼团购物";

    /**
     * Replaced in onViewCreated by the intent extra "KEY_KEY"; getStringExtra yields null when
     * that extra is absent.
     */
    private String activityId = "";


    private PromotionalGroupBuyLayoutBinding mViewDataBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, which precedes onViewCreated, where mViewModel is first used to send
        // requests.
        initViewModel(UserViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root; the binding is kept so every later view access goes through it.
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.promotional_group_buy_layout, container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("发起拼团");
        activityId = getBaseActivity().getIntent().getStringExtra("KEY_KEY");
        mShareHelper = new ShareHelper(getBaseActivity());
        // Hidden again by whichever of the group-buy or product-list observers emits first.
        setProgressVisible(true);
        // Requests go out before loadData registers observers; LiveData hands its latest value to
        // an observer when it becomes active, so a result that lands first is still delivered.
        mViewModel.groupBuyDetailData(activityId);
        mViewModel.request(cardName);
        loadData();
    }

    /**
     * Stays null until share data emits; shareInfo sets fields but opens no sheet while it is
     * empty.
     */
    private String shareLink;

    private void loadData() {
        mViewModel.getShareDataLiveData().observe(this, shareData -> {
            shareLink = shareData.getShareLink();

        });
        // Main render path; an empty list returns right after hiding the progress, leaving every
        // detail view as inflated.
        mViewModel.getPromotionGroupBuyData().observe(this, promotionGroupBuyData -> {
            setProgressVisible(false);
            if (promotionGroupBuyData.size() == 0) return;
            // Uses the first element's groupBuyId and activityId; the answer comes back through
            // getShareDataLiveData and sets shareLink.
            mViewModel.shareInfoData(promotionGroupBuyData.get(0).groupBuyId,promotionGroupBuyData.get(0).activityId);
            mViewDataBinding.ruleExplain.setText(promotionGroupBuyData.get(0).ruleExplain);
            // First button. "拼团成功" and "拼团失败" store "HOME_ICON05" under ShareType and open
            // PromotionRecycleViewFragment with the columnId read from the home_groupbuy
            // preference. "拼团中" opens the share sheet. Any other status does nothing.
            RxUtil.click(mViewDataBinding.checkMoreGroupBuyOrder).subscribe(tt -> {
                switch (promotionGroupBuyData.get(0).status) {
                    case "拼团成功":
                        SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");
                        IntentBuilder.Builder().putExtra("cardName", "拼团购物").putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy")).startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                        break;
                    case "拼团中":
                        shareInfo(promotionGroupBuyData.get(0).productDetail.productLogo, promotionGroupBuyData.get(0).productDetail.productShowName,
                                promotionGroupBuyData.get(0).productDetail.note);
                        break;
                    case "拼团失败":
                        SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");
                        IntentBuilder.Builder().putExtra("cardName", "拼团购物").putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy")).startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                        break;
                }
            });
            // Second button. "拼团成功" opens OrderDetailFragment only when the view model holds a
            // non-empty order code. "拼团中" and "拼团失败" open the share sheet with the product logo,
            // name and note.
            RxUtil.click(mViewDataBinding.checkOrderDetail).subscribe(tt -> {
                switch (promotionGroupBuyData.get(0).status) {
                    case "拼团成功":
                        if (!TextUtils.isEmpty(mViewModel.getOrderCode())){
                            IntentBuilder.Builder().putExtra("KEY_ID", mViewModel.getOrderCode())
                                    .startParentActivity(getActivity(), OrderDetailFragment.class);
                        }
                        break;
                    case "拼团中":
                        shareInfo(promotionGroupBuyData.get(0).productDetail.productLogo, promotionGroupBuyData.get(0).productDetail.productShowName,
                                promotionGroupBuyData.get(0).productDetail.note);
                        break;
                    case "拼团失败":
                        shareInfo(promotionGroupBuyData.get(0).productDetail.productLogo, promotionGroupBuyData.get(0).productDetail.productShowName,
                                promotionGroupBuyData.get(0).productDetail.note);
                        break;
                }
            });
            // Visibility table by status. For "拼团中", only the countdown and the second button
            // show, and that button's text is replaced with the invite label. A status matching no
            // case leaves the views as the layout declares them.
            switch (promotionGroupBuyData.get(0).status) {
                case "拼团成功":
                    mViewDataBinding.successTv.setVisibility(View.VISIBLE);
                    mViewDataBinding.llTimeCount.setVisibility(View.GONE);
                    mViewDataBinding.defaultTv.setVisibility(View.GONE);
                    mViewDataBinding.checkMoreGroupBuyOrderRl.setVisibility(View.VISIBLE);
                    mViewDataBinding.checkOrderDetailRl.setVisibility(View.VISIBLE);
                    break;
                case "拼团中":
                    mViewDataBinding.successTv.setVisibility(View.GONE);
                    mViewDataBinding.llTimeCount.setVisibility(View.VISIBLE);
                    mViewDataBinding.defaultTv.setVisibility(View.GONE);
                    mViewDataBinding.checkMoreGroupBuyOrderRl.setVisibility(View.GONE);
                    mViewDataBinding.checkOrderDetailRl.setVisibility(View.VISIBLE);
                    mViewDataBinding.checkOrderDetail.setText("邀请好友拼团");
                    break;
                case "拼团失败":
                    mViewDataBinding.successTv.setVisibility(View.GONE);
                    mViewDataBinding.llTimeCount.setVisibility(View.GONE);
                    mViewDataBinding.defaultTv.setVisibility(View.VISIBLE);
                    mViewDataBinding.checkMoreGroupBuyOrderRl.setVisibility(View.VISIBLE);
                    mViewDataBinding.checkOrderDetailRl.setVisibility(View.GONE);
                    break;

            }

            // RoundedCorners takes its radius in pixels, so the corner size does not scale with
            // screen density.
            Glide.with(getActivity()).load(promotionGroupBuyData.get(0).productDetail.productLogo)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(mViewDataBinding.icon);
            mViewDataBinding.tvTitle.setText(promotionGroupBuyData.get(0).productDetail.productShowName);
            mViewDataBinding.tvInfo.setText("规格：" + promotionGroupBuyData.get(0).productDetail.productSpec);
            mViewDataBinding.tvPrice.setText(PriceUtil.formatRMBStyle(promotionGroupBuyData.get(0).groupBuyPrice, 12, 16));
            mViewDataBinding.tvCount.setText("x " + promotionGroupBuyData.get(0).buyQuantity);
            mViewDataBinding.salePrice.setText("单买价：" + PriceUtil.formatRMBStyle(promotionGroupBuyData.get(0).productDetail.sellPrice, 11, 12));
            // Maps participants to the four slots. With size 2, slots one and two show
            // participants 0 and 1, only slot one shows the tag, slot three gets end-slot handling
            // with the default image, and slot four is hidden. With size above three, slots one to
            // three show the first three participants, and slot four shows the "more" image and
            // opens the dialog listing everyone.
            if (promotionGroupBuyData.size() == 1) {
                mViewDataBinding.headerLayout01.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout02.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout03.mainContent.setVisibility(View.GONE);
                mViewDataBinding.headerLayout04.mainContent.setVisibility(View.GONE);
                loadHeaderPeople(promotionGroupBuyData.get(0), true, mViewDataBinding.headerLayout01.headerImg,
                        mViewDataBinding.headerLayout01.headerTag, mViewDataBinding.headerLayout01.headerName);
                loadEndHeaderPeople(promotionGroupBuyData, mViewDataBinding.headerLayout02.mainContent, mViewDataBinding.headerLayout02.headerImg,
                        mViewDataBinding.headerLayout02.headerTag, mViewDataBinding.headerLayout02.headerName, R.mipmap.icon_pgy_header_defaul);
                RxUtil.click(mViewDataBinding.headerLayout04.headerImg).subscribe(tt -> {

                });
            } else if (promotionGroupBuyData.size() == 2) {
                mViewDataBinding.headerLayout01.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout02.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout03.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout04.mainContent.setVisibility(View.GONE);
                loadHeaderPeople(promotionGroupBuyData.get(0), true, mViewDataBinding.headerLayout01.headerImg,
                        mViewDataBinding.headerLayout01.headerTag, mViewDataBinding.headerLayout01.headerName);
                loadHeaderPeople(promotionGroupBuyData.get(1), false, mViewDataBinding.headerLayout02.headerImg,
                        mViewDataBinding.headerLayout02.headerTag, mViewDataBinding.headerLayout02.headerName);
                loadEndHeaderPeople(promotionGroupBuyData, mViewDataBinding.headerLayout03.mainContent, mViewDataBinding.headerLayout03.headerImg,
                        mViewDataBinding.headerLayout03.headerTag, mViewDataBinding.headerLayout03.headerName, R.mipmap.icon_pgy_header_defaul);
                RxUtil.click(mViewDataBinding.headerLayout04.headerImg).subscribe(tt -> {

                });
            } else if (promotionGroupBuyData.size() == 3) {
                mViewDataBinding.headerLayout01.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout02.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout03.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout04.mainContent.setVisibility(View.VISIBLE);
                loadHeaderPeople(promotionGroupBuyData.get(0), true, mViewDataBinding.headerLayout01.headerImg,
                        mViewDataBinding.headerLayout01.headerTag, mViewDataBinding.headerLayout01.headerName);
                loadHeaderPeople(promotionGroupBuyData.get(1), false, mViewDataBinding.headerLayout02.headerImg,
                        mViewDataBinding.headerLayout02.headerTag, mViewDataBinding.headerLayout02.headerName);
                loadHeaderPeople(promotionGroupBuyData.get(2), false, mViewDataBinding.headerLayout03.headerImg,
                        mViewDataBinding.headerLayout03.headerTag, mViewDataBinding.headerLayout03.headerName);
                loadEndHeaderPeople(promotionGroupBuyData, mViewDataBinding.headerLayout04.mainContent, mViewDataBinding.headerLayout04.headerImg,
                        mViewDataBinding.headerLayout04.headerTag, mViewDataBinding.headerLayout04.headerName, R.mipmap.icon_pgy_header_defaul);
                RxUtil.click(mViewDataBinding.headerLayout04.headerImg).subscribe(tt -> {

                });
            } else if (promotionGroupBuyData.size() > 3) {
                mViewDataBinding.headerLayout01.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout02.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout03.mainContent.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayout04.mainContent.setVisibility(View.VISIBLE);
                loadHeaderPeople(promotionGroupBuyData.get(0), true, mViewDataBinding.headerLayout01.headerImg,
                        mViewDataBinding.headerLayout01.headerTag, mViewDataBinding.headerLayout01.headerName);
                loadHeaderPeople(promotionGroupBuyData.get(1), false, mViewDataBinding.headerLayout02.headerImg,
                        mViewDataBinding.headerLayout02.headerTag, mViewDataBinding.headerLayout02.headerName);
                loadHeaderPeople(promotionGroupBuyData.get(2), false, mViewDataBinding.headerLayout03.headerImg,
                        mViewDataBinding.headerLayout03.headerTag, mViewDataBinding.headerLayout03.headerName);
                loadEndHeaderPeople(promotionGroupBuyData, mViewDataBinding.headerLayout04.mainContent, mViewDataBinding.headerLayout04.headerImg,
                        mViewDataBinding.headerLayout04.headerTag, mViewDataBinding.headerLayout04.headerName, R.mipmap.icon_pgy_header_more);
                RxUtil.click(mViewDataBinding.headerLayout04.headerImg).subscribe(tt -> {
                    if (dialog == null) {
                        dialog = new GroupBuyingPeopleDialog(getActivity(), promotionGroupBuyData, promotionGroupBuyData.get(0).status);
                    }
                    dialog.show();
                });
            }
            // Seat count comes from the first element only; the other elements are used just for
            // avatars.
            mViewDataBinding.peopleMissing.setText("仅剩" + promotionGroupBuyData.get(0).missingPeoples + "个名额，");

            // endTimeTtl is added to the current system time to form the countdown end, so it must
            // be in the same unit that SysTimeUtil.getSysTime returns.
            setTimeLoad(mViewDataBinding.countTime, promotionGroupBuyData.get(0).endTimeTtl);
            mViewDataBinding.groupBuyTime.setText(promotionGroupBuyData.get(0).createTimestamp);

        });


        // Fills the lower list. The progress indicator is hidden here as well, since this result
        // may arrive before or after the group-buy detail.
        mViewModel.getListLiveData().observe(this, objects -> {
            setProgressVisible(false);
            RecyclerView.LayoutManager cardLayoutManager = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            DataBindingAdapter cardAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            Items cardItems = ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, objects, "");
            init(cardLayoutManager, cardAdapter, cardItems);
        });

    }

    /**
     * @Description 分享弹窗
     */
    private void shareInfo(String shareImg, String shareTitle, String shareDesc) {
        // Fields are set on each call even when the link is empty; the sheet opens only with a
        // non-empty link, so a tap before share data arrives shows nothing.
        mShareHelper.url(shareLink);
        // The stored image path is turned into a loadable address by
        // GlideImageLoader.getOssProductImageUri before sharing.
        mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareImg));
        mShareHelper.shareTitle("【邀你参团】" + shareTitle);
        mShareHelper.message(shareDesc);
        if (!TextUtils.isEmpty(shareLink)) {
            BottomSheetBuilder.createBottomSheet(getContext(), shareLink, mShareHelper);
        }
    }

    /**
     * Binds the lower list view to the pieces chosen by cardName.
     */
    private void init(RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {

        loadRecycleView(mViewDataBinding.listOtherGroupBuy, mLayoutManagerType, mAdapter, items);

    }

    private void loadRecycleView(RecyclerView list, RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {
        // The animation is scheduled before the adapter is set, so the first layout of the items
        // plays it.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(list.getContext(), R.anim.layout_animation_fall_down);
        // Fixed size means adapter content changes do not trigger a re-measure of the list itself.
        list.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in nested scroll events itself.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(mLayoutManagerType);
        list.setLayoutAnimation(controller);
        list.scheduleLayoutAnimation();
        mAdapter.setItems(items);
        list.setAdapter(mAdapter);
    }


    /**
     * describe:设置倒计时
     */
    private void setTimeLoad(NewCountTimeView mCountTimeView, long time) {
        // Null guard for the countdown view. Start and end each call getSysTime separately, and
        // the finish callback stops the view.
        if (null != mCountTimeView) {
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(getContext()),
                    SysTimeUtil.getSysTime(getContext()) + time, () -> mCountTimeView.stop());
            // run is called only when isRun reports false, so a repeated emission resets the times
            // without starting a second run.
            if (!mCountTimeView.isRun()) {
                mCountTimeView.run();
            }
        }
    }


    /**
     * Fills one participant slot; status is true only for participant 0, which alone shows the tag
     * view.
     */
    private void loadHeaderPeople(PromotionGroupBuyData promotionGroupBuyData, boolean status, ImageView header, TextView tag, TextView name) {
        // The later transforms call replaces the transformation set by centerCrop, which is why
        // CenterCrop is repeated inside it; the user icon stands in while loading and on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_user_icon)
                .error(R.mipmap.ic_user_icon)
                .transforms(new CenterCrop(), new RoundedCorners(100));
        Glide.with(getActivity()).load(promotionGroupBuyData.portraitUrl).apply(options)
                .into(header);
        tag.setVisibility(status ? View.VISIBLE : View.GONE);
        name.setText(promotionGroupBuyData.joinUserName);
    }


    /**
     * Handles the slot after the last participant, using the first element's status. On success it
     * shows side decorations sized to the count: size 1 uses headerLayoutLeft/Right, sizes 2 or 3
     * use the 01 pair. It then hides the slot unless it carries the "more" image. Otherwise the
     * slot always shows the given image with tag and name hidden.
     */
    private void loadEndHeaderPeople(ArrayList<PromotionGroupBuyData> promotionGroupBuyData, ConstraintLayout layout, ImageView header, TextView tag, TextView name, int background) {
        if (promotionGroupBuyData.get(0).status.equals("拼团成功")) {
            if (promotionGroupBuyData.size() < 2) {
                mViewDataBinding.headerLayoutLeft.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayoutRight.setVisibility(View.VISIBLE);
            } else if (promotionGroupBuyData.size() == 3 || promotionGroupBuyData.size() == 2) {
                mViewDataBinding.headerLayoutLeft01.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayoutRight01.setVisibility(View.VISIBLE);
            }
            // The "more" image is passed only when there are more than three participants, so a
            // successful group of four or more keeps slot four as the dialog entry.
            if (background == R.mipmap.icon_pgy_header_more) {
                header.setImageDrawable(getResources().getDrawable(background));
                tag.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
            } else {
                // With success and three or fewer participants, the seat placeholder is hidden
                // because no seats remain to fill.
                layout.setVisibility(View.GONE);
            }
        } else {
            // Not successful: size 1 shows headerLayoutLeft/Right and size 2 shows the 01 pair.
            // With size 3 neither pair is touched, so slot four shows only the default image.
            if (promotionGroupBuyData.size() < 2) {
                mViewDataBinding.headerLayoutLeft.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayoutRight.setVisibility(View.VISIBLE);
            } else if (promotionGroupBuyData.size() == 2) {
                mViewDataBinding.headerLayoutLeft01.setVisibility(View.VISIBLE);
                mViewDataBinding.headerLayoutRight01.setVisibility(View.VISIBLE);
            }
            // Shows the placeholder or "more" image in place of a portrait, with no tag or name,
            // for groups that are in progress or failed.
            header.setImageDrawable(getResources().getDrawable(background));
            tag.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        }
    }

}
