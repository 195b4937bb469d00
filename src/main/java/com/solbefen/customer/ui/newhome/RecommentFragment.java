/*
 * Builds the recommendation tab of the home page and keeps it up to date. There is a top XBanner,
 * a tappable slogan image, a stack of product-card child fragments (one per Config.HOME_MODEL
 * entry), and a pull-to-refresh grid of market items under a header banner. onViewCreated wires
 * the views, fires four HomeViewModel requests and observes their LiveData to fill each part.
 * Pull-to-refresh repeats the slogan, card, market-list and coupon requests, while load-more
 * appends the next market page. Banner and slogan taps share one jump-type dispatch that opens
 * product detail, category, web, free-postage, group-buy or pre-sale screens.
 */
package com.solbefen.customer.ui.newhome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.biz.application.BaseApplication;
import com.biz.base.BaseFragment;
import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.HomeBanners;
import com.biz.util.Config;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.NewHomeFragmentLayoutBinding;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.CustomBannerInfo;
import com.solbefen.customer.model.entity.GetCouponData;
import com.solbefen.customer.model.entity.GetCouponsEntity;
import com.solbefen.customer.model.entity.MultiMediaInfo;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.home.BannerViewHolder;
import com.solbefen.customer.ui.home.HomeViewModel;
import com.solbefen.customer.ui.home.NewGlideImageLoader;
import com.solbefen.customer.ui.home.SalesPromotioListAdapter;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class RecommentFragment extends BaseLiveDataFragment<HomeViewModel> {

    /**
     * These three lists run in parallel with Config.HOME_MODEL: index i holds the frame, its
     * generated id and the card fragment placed in it. loadProductCard rebuilds all three.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<FrameLayout> frameLayoutList = new ArrayList<>();
    private List<Integer> frameLayoutIdList = new ArrayList<>();
    private NewHomeFragmentLayoutBinding binding;
    private SuperRefreshManager mSuperRefreshManager;
    private SalesPromotioListAdapter mAdapter;
    /**
     * Set by creatBanner during onViewCreated before any observer is registered; the market-header
     * observer reads its mBanner.
     */
    private BannerViewHolder bannerViewHolder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the view model in onAttach makes mViewModel ready before onViewCreated
        // registers observers and sends requests.
        initViewModel(HomeViewModel.class);
    }

    @Override
    public void error(String msg) {
        // Stops the refresh indicator when an error is reported, so a failed request does not
        // leave it spinning.
        mSuperRefreshManager.finishRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewHomeFragmentLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager is built from the fragment's root view and supplies the RecyclerView
        // configured below.
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        // Market items are laid out three per row.
        mSuperRefreshManager.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSuperRefreshManager.getRecyclerView().setHasFixedSize(true);
        mSuperRefreshManager.getRecyclerView().setNestedScrollingEnabled(false);
        mAdapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_home_market_custom_laout, this);
        mSuperRefreshManager.setAdapter(mAdapter);
        // The header banner is added as the adapter's header view, above the market items.
        mAdapter.addHeaderView(creatBanner(view));

        loadProductCard();

        //获取轮播
        binding.banner.setPageTransformer(Transformer.Default);
        initBanner(binding.banner);

        // These four requests deliver their results through the LiveData observers below. LiveData
        // hands an active observer the latest value, so registering the observers after the
        // requests still receives the results.
        mViewModel.homeBanners();
        mViewModel.slogan();
        mViewModel.getHomeMarketCustomList();
        mViewModel.couponsPop();

        mViewModel.getGetCouponLiveData().observe(this, couponData -> {
            firstGetCouponsDialog(couponData);
        });

        // Each HomeBanners entry becomes a CustomBannerInfo with its image URL, jump type and jump
        // content. The second constructor argument is the same fixed string for every entry. A
        // null entity leaves the banner unchanged.
        mViewModel.getHomeBannersLiveData().observe(this, newDataEntity -> {
            if (newDataEntity != null) {
                ArrayList<CustomBannerInfo> data = new ArrayList<>();
                for (HomeBanners bannersBean : (ArrayList<HomeBanners>) newDataEntity.banners) {
                    String jumpContent = bannersBean.getJumpContent();
                    data.add(new CustomBannerInfo(bannersBean.getImageUrl(), "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1548308969330&di=c8211448658586e1253f0b68703872ca&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01f250599633290000002129408089.jpg%402o.jpg", bannersBean.getJumpType(), jumpContent));
                }
                // The duration is multiplied by 1000 in initBanner, so a duration of 3 gives an
                // auto-play time of 3000.
                initBanner(data, newDataEntity.duration);
            }
        });

        mViewModel.getSloganData().observe(this, entity -> {
            // The slogan image is loaded with Glide, and its clicks are dispatched by jump type. A
            // null or empty jump type does nothing.
            Glide.with(getActivity()).load(entity.getImageUrl()).into(binding.cardTagLineImg);
            RxUtil.click(binding.cardTagLineImg).subscribe(tt -> {
                if (!TextUtils.isEmpty(entity.getJumpType())) {
                    switch (entity.getJumpType()) {
                        case "PRODUCT_DETAIL"://商品详情
                            ProductDetailActivity.start(getBaseActivity(), entity.getJumpContent());
                            break;
                        case "PRODUCT_CATEGORY"://商品分类
                            MainActivity.startMain(getBaseActivity(), 0, entity.getJumpContent());
                            break;
                        case "LINK"://网页链接
                            WebToFunctionHolderImp.getInstance().startWebViewActivity(getBaseActivity(), entity.getJumpContent());
                            break;
                        // With empty jump content, this opens CoverExemptionFragment with two ids
                        // read from shared preferences; each preference key is also its default
                        // value. Otherwise it opens product detail in "FREE_FREIGHT" mode with the
                        // content as given.
                        case "POSTAGE_FREE"://包邮
                            String jumpContent2 = entity.getJumpContent();
                            if (TextUtils.isEmpty(jumpContent2)) {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                                        .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                                        .startParentActivity(getBaseActivity(), CoverExemptionFragment.class);
                            } else {
                                ProductDetailActivity.start(getBaseActivity(), "FREE_FREIGHT", entity.getJumpContent());
                            }
                            break;
                        // With empty content, this opens the group-buy promotion list. Otherwise
                        // the content is converted by Utils.getLong and used as the product id for
                        // "ACTIVITY_GROUP_BUY".
                        case "GROUP_BUYING"://拼团
                            String jumpContent1 = entity.getJumpContent();
                            if (TextUtils.isEmpty(jumpContent1)) {
                                IntentBuilder.Builder()
                                        .putExtra("cardName", "拼团购物")
                                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                                        .startParentActivity(getBaseActivity(), PromotionRecycleViewFragment.class);
                            } else {
                                ProductDetailActivity.start(getBaseActivity(), "ACTIVITY_GROUP_BUY", Utils.getLong(entity.getJumpContent()));
                            }
                            break;
                        // With empty content, this opens the pre-sale promotion list. Otherwise
                        // the content is converted by Utils.getInteger, not getLong as in the
                        // group-buy case.
                        case "ADVANCE_SALE"://预售
                            String jumpContent = entity.getJumpContent();
                            if (TextUtils.isEmpty(jumpContent)) {
                                IntentBuilder.Builder()
                                        .putExtra("cardName", "美味定制more")
                                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                                        .startParentActivity(getBaseActivity(), PromotionRecycleViewFragment.class);
                            } else {
                                ProductDetailActivity.start(getBaseActivity(), "ACTIVITY_PRESALE", Utils.getInteger(entity.getJumpContent()));
                            }
                            break;
                        case "NOTHING"://无
                            break;
                        default:
                            break;
                    }
                }
            });
        });


        // Fills the market section header with the column name and its carousel. Each
        // multiMediaInfo entry yields one picture with its URL, jump type and jump content. The
        // interval is scaled by 1000, so 5 becomes 5000. A null or empty list leaves the carousel
        // as it was, and the refresh indicator is stopped either way.
        mViewModel.getMutableLiveData().observe(this, dataEntity -> {
            binding.cardNameTv.setText(dataEntity.columnName);
            if (dataEntity.multiMediaInfo != null && dataEntity.multiMediaInfo.size() > 0) {
                List<String> bannerUrls = new ArrayList<>();
                BannerApp bannerApp = new BannerApp();
                bannerApp.setBannerContentType(dataEntity.contentType);
                bannerApp.setCarouselInterval(dataEntity.carouselInterval);
                List<BannerApp.PictureInfoVos> pictureInfoVosList = new ArrayList<>();
                for (int i = 0; i < dataEntity.multiMediaInfo.size(); i++) {
                    MultiMediaInfo multiMediaInfo = (MultiMediaInfo) dataEntity.multiMediaInfo.get(i);
                    bannerUrls.add(multiMediaInfo.imageUrl);
                    BannerApp.PictureInfoVos pictureInfoVos = new BannerApp.PictureInfoVos();
                    pictureInfoVos.setPictureUrl(multiMediaInfo.imageUrl);
                    pictureInfoVos.setJumpType(multiMediaInfo.jumpType);
                    pictureInfoVos.setJumpContent(multiMediaInfo.jumpContent);
                    pictureInfoVosList.add(pictureInfoVos);
                }
                bannerApp.setPictureInfoVos(pictureInfoVosList);
                if (bannerApp.getPictureInfoVos().size() > 0) {
                    bannerViewHolder.mBanner.setImages(bannerApp.getPictureInfoVos());
                    bannerViewHolder.mBanner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
                    bannerViewHolder.mBanner.start();
                }
            }
            mSuperRefreshManager.finishRefresh();

        });

        // The first page replaces the adapter data. The refresh manager is notified only for a
        // non-empty page, but the refresh indicator is always stopped.
        mViewModel.getmListMutableLiveData().observe(this, list -> {
            mAdapter.setNewData(list);
            if (list.size() > 0) {
                mSuperRefreshManager.notify(mAdapter);// 查询操作完成，并且刷新
            }

            mSuperRefreshManager.finishRefresh();

        });
        // Each further page is appended, and only the load-more indicator is finished.
        mViewModel.getmListMoreMutableLiveData().observe(this, listMore -> {
            mAdapter.addData(listMore);

            if (listMore.size() > 0) {
                mSuperRefreshManager.notify(mAdapter);// 查询操作完成，并且刷新
            }

            mSuperRefreshManager.finishLoadmore();
        });

        // A refresh repeats the slogan, product cards, market list and coupon popup, but not
        // homeBanners, so the top banner keeps its data. finishRefresh is called at once and again
        // when the market data arrives.
        mSuperRefreshManager.setOnRefreshListener(refresh -> {

            mViewModel.slogan();
            loadProductCard();
            mViewModel.getHomeMarketCustomList();
            mViewModel.couponsPop();
            mSuperRefreshManager.finishRefresh();

        });
        // Loads the next page, which the listMore observer appends.
        mSuperRefreshManager.setOnLoadMoreListener(load -> {
            mViewModel.getHomeMarketCustomMoreList();
        });


    }

    /**
     * Auto-play is on only when there is more than one item, so a single banner stays still. The
     * duration is scaled by 1000 and then cast to int.
     */
    private void initBanner(ArrayList<CustomBannerInfo> data, long duration) {

        //设置是否可以自动轮播
        binding.banner.setAutoPlayAble(data.size() > 1);
        binding.banner.setIsClipChildrenMode(true);
        binding.banner.setAutoPalyTime((int) (duration * 1000));

        binding.banner.setBannerData(R.layout.layout_fresco_imageview, data);
    }

    /**
     * Both callbacks cast the model to CustomBannerInfo, so setBannerData must only ever receive
     * CustomBannerInfo items.
     */
    private void initBanner(XBanner banner) {

        banner.setOnItemClickListener((banner1, model, view, position) -> {
            CustomBannerInfo data = (CustomBannerInfo) model;
            // This dispatch matches the slogan click dispatch, except that it starts screens from
            // getActivity instead of getBaseActivity.
            if (!TextUtils.isEmpty(data.getJumpType())) {
                switch (data.getJumpType()) {
                    case "PRODUCT_DETAIL"://商品详情
                        ProductDetailActivity.start(getActivity(), data.getJumpContent());
                        break;
                    case "PRODUCT_CATEGORY"://商品分类
                        MainActivity.startMain(getActivity(), 0, data.getJumpContent());
                        break;
                    case "LINK"://网页链接
                        WebToFunctionHolderImp.getInstance().startWebViewActivity(getActivity(), data.getJumpContent());
                        break;
                    case "POSTAGE_FREE"://包邮
                        String jumpContent1 = data.getJumpContent();
                        if (TextUtils.isEmpty(jumpContent1)) {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                                    .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                                    .startParentActivity(getActivity(), CoverExemptionFragment.class);
                        } else {
                            ProductDetailActivity.start(getActivity(), "FREE_FREIGHT", data.getJumpContent());
                        }
                        break;
                    case "GROUP_BUYING"://拼团
                        String jumpContent2 = data.getJumpContent();
                        if (TextUtils.isEmpty(jumpContent2)) {
                            IntentBuilder.Builder()
                                    .putExtra("cardName", "拼团购物")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                                    .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                        } else {
                            ProductDetailActivity.start(getActivity(), "ACTIVITY_GROUP_BUY", Utils.getLong(data.getJumpContent()));
                        }
                        break;
                    case "ADVANCE_SALE"://预售
                        String jumpContent = data.getJumpContent();
                        if (TextUtils.isEmpty(jumpContent)) {
                            IntentBuilder.Builder()
                                    .putExtra("cardName", "美味定制more")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                                    .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                        } else {
                            ProductDetailActivity.start(getActivity(), "ACTIVITY_PRESALE", Utils.getInteger(data.getJumpContent()));
                        }
                        break;
                    case "NOTHING"://无
                        break;
                    default:
                        break;
                }
            }
        });

        //设置图片加载器
        banner.loadImage((banner12, model, view, position) -> {
            // The Fresco SimpleDraweeView is filled through Glide, with the image fit-centred and
            // then given corners of radius 10.
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            CustomBannerInfo listBean = (CustomBannerInfo) model;
            Glide.with(getBaseActivity()).load(listBean.getXBannerUrl()).apply(new RequestOptions().transforms(new FitCenter(), new RoundedCorners(10))).into(draweeView);
        });
    }

    /**
     * Rebuilds the product-card stack from scratch. It is called once from onViewCreated and again
     * on every pull-to-refresh.
     */
    public void loadProductCard() {

        // 移除所有frameLayout
        binding.linearBox.removeAllViews();

        frameLayoutList.clear();
        frameLayoutIdList.clear();

        // Each frame gets a generated id, because replace needs a container id that is unique in
        // the view tree.
        for (int i = 0; i < Config.HOME_MODEL.length; i++) {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setClipChildren(false);
            frameLayout.setClipToPadding(false);
            int id = View.generateViewId();
            frameLayoutIdList.add(id);
            frameLayout.setId(id);
            frameLayoutList.add(frameLayout);
            binding.linearBox.addView(frameLayout);
        }
        // The loop starts at 1 because the first frame has no predecessor. Each later frame is
        // placed below the frame with the previous id.
        for (int i = 1; i < Config.HOME_MODEL.length; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, frameLayoutIdList.get(i - 1));
            frameLayoutList.get(i).setLayoutParams(params);
        }

        // Old fragments are removed before the list is cleared, so earlier cards do not remain in
        // the child fragment manager. commitAllowingStateLoss keeps this from throwing if state
        // has already been saved.
        for (BaseFragment oldFragment : fragments) {
            getChildFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
        fragments.clear();

        // Fragments are created in HOME_MODEL order, so fragment i goes into frame i below.
        for (String homeModel : Config.HOME_MODEL) {
            fragments.add(ProductCardRecycleViewFragment.newInstance(homeModel));
        }

        for (int i = 0; i < fragments.size(); i++) {
            getChildFragmentManager().beginTransaction().replace(frameLayoutList.get(i).getId(), fragments.get(i)).commitAllowingStateLoss();
            frameLayoutList.get(i).setVisibility(View.VISIBLE);
        }

    }

    private View creatBanner(View view) {

        // The header is inflated without a parent, and its holder is kept for the market-header
        // observer.
        View bannerV = View.inflate(view.getContext(), R.layout.home_market_custom_banner, null);

        bannerViewHolder = new BannerViewHolder(bannerV);
        bannerViewHolder.mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));

        return bannerV;
    }

    // 领券弹窗
    private void firstGetCouponsDialog(GetCouponData<ArrayList<GetCouponsEntity>> data) {
        // The dialog is shown only when data is non-null, the application's isForce is false and
        // the coupon list is non-empty. It cannot be dismissed by touching outside it.
        if (data != null) {
            if (!BaseApplication.getAppContext().isForce()) {
                if (data.coupons != null && data.coupons.size() != 0) {
                    SendCouponDialog sendCouponDialog = new SendCouponDialog(getBaseActivity(), data);
                    sendCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    sendCouponDialog.setCanceledOnTouchOutside(false);
                    sendCouponDialog.show();
                }
            }
        }
    }

}
