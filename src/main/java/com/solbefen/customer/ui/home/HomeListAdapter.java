/*
 * Renders the home screen list, where each row holds only a type tag and takes its content from
 * data kept in the adapter's fields. The constructor maps four row types to layouts in a local
 * SparseArray. onCreateDefViewHolder picks a holder class and layout for each type, and convert
 * binds banner, menu, multi-banner or recommended-product data to that holder. Callers push the
 * home entity and product pages through the setters, each of which redraws every row. setFragment
 * must run before recommended rows are created, because that holder receives the fragment when it
 * is built.
 */
package com.solbefen.customer.ui.home;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.DepotNearbyEntity;
import com.solbefen.customer.model.entity.HomeEntity;
import com.solbefen.customer.ui.cart.CartViewModel;

import java.util.List;

/**
 * Multi-type home list adapter. Item types are HomeItemEntity's: TYPE_BANNER, TYPE_MENU (sub
 * menu), TYPE_MULTI (multiple banners), TYPE_RECOMMEND (recommended products). Rows carry only
 * their type; the data comes from the fields set below.
 */
class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeItemEntity, BaseViewHolder> {

    /**
     * Maps row type to layout resource id. It is filled only by addItemType and read only by
     * getLayoutId.
     */
    private SparseArray<Integer> layouts;

    private DepotNearbyEntity mNearbyEntity;
    private HomeEntity mHomeEntity;
    private List<ProductEntity> productEntities;
    private CartViewModel cartViewModel;
    private BaseLiveDataFragment fragment;

    public void setNearbyEntity(DepotNearbyEntity nearbyEntity) {
        this.mNearbyEntity = nearbyEntity;
        // Each data setter calls notifyDataSetChanged, so every visible row is rebound, not just
        // the row that shows the new data.
        notifyDataSetChanged();
    }

    public void setHomeEntity(HomeEntity homeEntity) {
        mHomeEntity = homeEntity;
        notifyDataSetChanged();
    }

    public void setProductEntities(List<ProductEntity> productEntities) {
        this.productEntities = productEntities;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, which is the same list object passed to
     * setProductEntities or to an earlier call, so that caller's list grows too. With no list yet,
     * it adopts the given list as is.
     */
    public void addProductEntities(List<ProductEntity> productEntities) {
        if (this.productEntities != null) {
            this.productEntities.addAll(productEntities);
        } else {
            this.productEntities = productEntities;
        }
        notifyDataSetChanged();
    }

    public List<ProductEntity> getProductEntities() {
        return productEntities;
    }

    /**
     * Unlike the data setters, this does not redraw. It only reaches RecommendViewHolder instances
     * created after the call.
     */
    public void setFragment(BaseLiveDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The row list starts empty. The addItemType override below does not call the base version, so
     * these four registrations live only in layouts.
     */
    public HomeListAdapter() {
        super(Lists.newArrayList());
        addItemType(HomeItemEntity.TYPE_BANNER, R.layout.item_home_banner_layout);
        addItemType(HomeItemEntity.TYPE_MENU, R.layout.item_home_sub_menu_layout);
        addItemType(HomeItemEntity.TYPE_MULTI, R.layout.item_home_multiple_layout);
        addItemType(HomeItemEntity.TYPE_RECOMMEND, R.layout.item_home_recommend_layout);
    }

    /**
     * 根据不同的viewType选择不同的ViewHolder
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Types not registered (TYPE_SHOP, TYPE_PROMO) get -404 here, which is not a valid layout id.
        int layoutId = getLayoutId(viewType);
        // Each type gets its own holder subclass around the view from getItemView. convert later
        // casts the holder back to that subclass, so the pairing of type and class here and there
        // must match.
        if (viewType == HomeItemEntity.TYPE_BANNER)
            return new BannerViewHolder(getItemView(layoutId, parent));
        else if (viewType == HomeItemEntity.TYPE_MENU)
            return new SubMenuViewHolder(getItemView(layoutId, parent));
        else if (viewType == HomeItemEntity.TYPE_MULTI)
            return new MultipleViewHolder(getItemView(layoutId, parent));
        else if (viewType == HomeItemEntity.TYPE_RECOMMEND)
            return new RecommendViewHolder(getItemView(layoutId, parent), fragment);
        else if (viewType == HomeItemEntity.TYPE_PROMO)
            return new PromoViewHolder(getItemView(layoutId, parent));
        else if (viewType == HomeItemEntity.TYPE_SHOP)
            return new ShopHeaderViewHolder(getItemView(layoutId, parent));
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * 根据不同的Item的Type绑定不同的数据
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeItemEntity item) {
        // Every branch checks its source data first. When that data is missing, the holder keeps
        // whatever it last showed, and nothing is cleared.
        switch (item.getItemType()) {
            case HomeItemEntity.TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) helper;
                if (null != mHomeEntity && null != mHomeEntity.getBannerApp() && Lists.getLength(mHomeEntity.getBannerApp().getPictureInfoVos()) > 0) {
                    BannerApp bannerEntity = mHomeEntity.getBannerApp();
                    bannerViewHolder.mBanner.setImages(bannerEntity.getPictureInfoVos());
                    if ("CAROUSEL".equals(bannerEntity.getBannerContentType())) {
                        // The interval is multiplied by 1000, so an interval of 3 gives a delay of
                        // 3000. Other content types get their images but no start call.
                        bannerViewHolder.mBanner.setDelayTime(bannerEntity.getCarouselInterval() * 1000);
                        bannerViewHolder.mBanner.start();
                    }
                }
                break;
            case HomeItemEntity.TYPE_MENU:
                SubMenuViewHolder subMenuViewHolder = (SubMenuViewHolder) helper;
                if (null != mHomeEntity && null != mHomeEntity.getHomeProductButtons() && Lists.getLength(mHomeEntity.getHomeProductButtons()) > 0) {
                    List<HomeEntity.HomeProductBanner> homeProductButtons = mHomeEntity.getHomeProductButtons();
                    // Empty head image URLs are filled with a local drawable id turned into a
                    // string: buttons 0 to 2 here, and only the buttons that exist in the branch
                    // below.
                    if (homeProductButtons.size() >= 3) {
                        if (TextUtils.isEmpty(homeProductButtons.get(0).getHeadImageUrl())) {
                            homeProductButtons.get(0).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_1));
                        }
                        if (homeProductButtons.get(1) != null && TextUtils.isEmpty(homeProductButtons.get(1).getHeadImageUrl())) {
                            homeProductButtons.get(1).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_2));
                        }
                        if (homeProductButtons.get(2) != null && TextUtils.isEmpty(homeProductButtons.get(2).getHeadImageUrl())) {
                            homeProductButtons.get(2).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_3));
                        }
                        // Appending changes the list held by mHomeEntity itself. With exactly 3
                        // buttons the list goes from 3 to 5 items, and the new entries already
                        // carry icons 4 and 5; a later rebind sees 5 items and skips this block
                        // instead of adding two more.
                        if (homeProductButtons.size() == 3) {
                            HomeEntity.HomeProductBanner homeProductBanner = new HomeEntity.HomeProductBanner();
                            homeProductBanner.setName("领券中心");
                            homeProductBanner.setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_4));
                            homeProductButtons.add(homeProductBanner);

                            HomeEntity.HomeProductBanner homeProductBanner1 = new HomeEntity.HomeProductBanner();
                            homeProductBanner1.setName("好友邀请");
                            homeProductBanner1.setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_5));
                            homeProductButtons.add(homeProductBanner1);
                        }
                        // These cover lists that came with 4 or more buttons. Button 3 gets icon 4
                        // and button 4 gets icon 5 when their URLs are empty; buttons past index 4
                        // keep whatever they have.
                        if (homeProductButtons.size() >= 4 && TextUtils.isEmpty(homeProductButtons.get(3).getHeadImageUrl())) {
                            homeProductButtons.get(3).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_4));
                        }
                        if (homeProductButtons.size() > 4 && TextUtils.isEmpty(homeProductButtons.get(4).getHeadImageUrl())) {
                            homeProductButtons.get(4).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_5));
                        }
                    } else {
                        // With fewer than 3 buttons, each index is checked against size before
                        // get, so a list of 1 fills only button 0.
                        if (homeProductButtons.size() > 0 && homeProductButtons.get(0) != null && TextUtils.isEmpty(homeProductButtons.get(0).getHeadImageUrl())) {
                            homeProductButtons.get(0).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_1));
                        }
                        if (homeProductButtons.size() > 1 && homeProductButtons.get(1) != null && TextUtils.isEmpty(homeProductButtons.get(1).getHeadImageUrl())) {
                            homeProductButtons.get(1).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_2));
                        }
                        if (homeProductButtons.size() > 2 && homeProductButtons.get(2) != null && TextUtils.isEmpty(homeProductButtons.get(2).getHeadImageUrl())) {
                            homeProductButtons.get(2).setHeadImageUrl(String.valueOf(R.mipmap.ic_home_sub_menu_3));
                        }
                    }
                    subMenuViewHolder.bindData(homeProductButtons);
                }
                break;
            case HomeItemEntity.TYPE_MULTI:
                MultipleViewHolder multipleViewHolder = (MultipleViewHolder) helper;
                if (null != mHomeEntity && null != mHomeEntity.getHomeProductBanners() && Lists.getLength(mHomeEntity.getHomeProductBanners()) > 0) {
                    multipleViewHolder.bindData(mHomeEntity.getHomeProductBanners());
                }
                break;
            case HomeItemEntity.TYPE_RECOMMEND:
                RecommendViewHolder homeProductViewHolder = (RecommendViewHolder) helper;
                // Recommended products bind only when both the home entity and a non-empty product
                // list are set, so setProductEntities alone does not fill this row.
                if (null != mHomeEntity && Lists.getLength(productEntities) > 0) {
                    homeProductViewHolder.bindData(productEntities);
                }
                break;
            default:
                break;
        }
    }

    private int getLayoutId(int viewType) {
        // layouts is non-null here, because the constructor registers types before any holder can
        // be created.
        return layouts.get(viewType, -404);
    }

    @Override
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // Created lazily, because this runs from the constructor and layouts has no initializer.
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

}
