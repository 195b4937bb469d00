/*
 * Pages shop cards for a pager and shows a single placeholder page when the shop list is null or
 * empty. `instantiateItem` builds either a full card from the list item or the placeholder, and
 * `getItemPosition` makes the pager rebuild every page after each data change. The choose flag and
 * the listener are read when a card is built or clicked, and the stored location is read when a
 * card's navigation button is clicked. In choose mode a card reports its shop to the listener;
 * otherwise it offers opening the shop and navigating to it from the stored location.
 */
package com.solbefen.customer.ui.map;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.ui.holder.ShopViewHolder;

import java.util.List;

/**
 * `getShopView` casts each list element to `DepotEntity`, so at runtime the list must hold that
 * type despite the looser bound.
 */
public class ShopPagerAdapter<T extends BaseShopPageEntity> extends PagerAdapter {
    private List<T> mShopList;
    private int mChildCount = 0;
    /**
     * Supplies the start point and description for navigation, so it must be set before a card's
     * navigation button is tapped.
     */
    private BDLocation mBDLocation;
    private Context mContext;
    private ShopChooseListener mShopChooseListener;
    /**
     * Read only when a card is built, so changing it affects cards created after the next data
     * change.
     */
    private boolean isChoose;

    public ShopPagerAdapter() {
    }
    public ShopPagerAdapter(List<T> mShopList) {
        this.mShopList = mShopList;
    }

    public void setBDLocation(BDLocation mBDLocation) {
        this.mBDLocation = mBDLocation;
    }


    public void setShopChooseListener(ShopChooseListener mShopChooseListener) {
        this.mShopChooseListener = mShopChooseListener;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show up on the next
     * rebuild.
     */
    public void setShopList(List<T> shopList) {
        this.mShopList = shopList;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list; an out-of-range position throws inside the try, is
     * logged, and also gives null, e.g. size 3 and position 5.
     */
    public T getItem(int position) {

        T item = null;
        try {
            if (mShopList != null && mShopList.size() > 0) {
                item = this.mShopList.get(position);
            } else {
                item = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (Lists.getLength(mShopList) == 0) {
            view = getNoShopView(container, position);
        } else {
            // A null item gets the no-shop page.
            view = getItem(position) != null ? getShopView(container, position) : getNoShopView(container, position);
        }
        // The pager expects the page to be attached here, and `destroyItem` removes the same view.
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all pages, so
        // cards pick up a new list or choose flag.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one page so the placeholder is shown, e.g. size 0
        // gives 1 and size 4 gives 4.
        return Lists.getLength(mShopList) == 0 ? 1 : this.mShopList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //门店卡片
    public View getShopView(ViewGroup container, int position) {
        // Inflated unattached because `instantiateItem` adds it to the container itself.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_shop_card_layout, container, false);

        ShopViewHolder holder = new ShopViewHolder(view);
        TextView btnShop = (TextView) holder.findViewById(R.id.btn_shop);
        TextView btnShopChoose = (TextView) holder.findViewById(R.id.btn_shop_choose);
        TextView btnNav = (TextView) holder.findViewById(R.id.btn_nav);

        // The listener is looked up at click time, so it can be set after the card is built.
        RxUtil.click(btnShopChoose).subscribe(action -> {
            if (mShopChooseListener != null) {
                mShopChooseListener.call(ShopPagerAdapter.this.getItem(position));
            }
        });
        // Choose mode shows only the choose button; otherwise the shop and navigation buttons are
        // shown instead.
        if (isChoose) {
            btnShopChoose.setVisibility(View.VISIBLE);
            btnShop.setVisibility(View.GONE);
            btnNav.setVisibility(View.GONE);
        } else {
            btnShopChoose.setVisibility(View.GONE);
            btnShop.setVisibility(View.VISIBLE);
            btnNav.setVisibility(View.VISIBLE);
        }
        // A `ClassCastException` is thrown here if the element is another `BaseShopPageEntity`
        // subtype.
        DepotEntity item = (DepotEntity) mShopList.get(position);
        holder.bindData(item);
        RxUtil.click(btnShop).subscribe(action -> holder.startShop(item.depotCode, item.getDistance()));
        // Route runs from the stored device location to the depot's coordinates, with the location
        // description and shop name as labels.
        RxUtil.click(btnNav).subscribe(action -> NavUtils.onBaidu(btnNav, new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude()), new LatLng(item.depotLatitude, item.depotLongitude), mBDLocation.getLocationDescribe(), item.getName()));
        return view;
    }

    //没有门店
    public View getNoShopView(ViewGroup container, int position) {
        // The position is ignored; every placeholder page looks the same.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_no_shop_card_layout, container, false);
        return view;
    }

    /**
     * Receives the entity from `getItem` for the clicked card's position.
     */
    public interface ShopChooseListener {
        void call(BaseShopPageEntity entity);
    }
}
