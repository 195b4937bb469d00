/*
 * Runs the discover screen, which has a tab strip over a ViewPager and an address label driven by
 * the device location. lazyLoad asks the view model for the "FOUND_SURPRISE" columns and starts
 * the location client. initData wires three observers in a chain. Each raw location fix becomes a
 * LocationInfo posted to the shared LocationCache. The cache observer then either raises the
 * no-location flag or shows the address and hands the info to the view model. Each non-empty
 * column list rebuilds the titles, the pages, the pager adapter and the tab strip. lazyLoad uses
 * mLocationLiveData, which only initData creates, so it relies on initData having run first.
 */
package com.solbefen.customer.ui.v4.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.biz.base.BaseLazyFragment;
import com.biz.base.FragmentAdapter;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverFragmentMainBinding;
import com.solbefen.customer.ui.map.LocationActivity;
import com.solbefen.customer.ui.map.livedata.BdLocationLiveData;
import com.solbefen.customer.ui.newhome.ScaleTransitionPagerTitleView;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.Column;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DiscoverFragment extends BaseLazyFragment<DiscoverViewModel> {

    @Override
    public void lazyLoad() {
        // The columns come back through getListLiveData, which initData observes; the tabs are
        // built there, not here.
        mViewModel.getDiscoverTab("FOUND_SURPRISE");
        mLocationLiveData.locationClientStart();
        setHasLoaded(true);
    }

    private ViewPager mViewPager;

    /**
     * Pages made by selectFragment, one per non-null column. The list is cleared and refilled on
     * each non-empty column delivery.
     */
    private List<Fragment> fragments;

    /**
     * Tab titles in column order. The title strip and FragmentAdapter read them by position, so
     * they must line up with fragments.
     */
    private List<String> titles;

    private MagicIndicator mTabLayout;

    private BdLocationLiveData mLocationLiveData;

    private LocationInfo mLocationInfo = null;

    private AppCompatTextView address;

    private DiscoverFragmentMainBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created in onAttach, before onCreateView, so every later step can use
        // mViewModel.
        initViewModel(DiscoverViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so that initView can reach the pager, the tab strip and the address
        // label.
        binding = DiscoverFragmentMainBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void initView(View view) {
        mViewPager = binding.discoverViewpager;
        mTabLayout = binding.discoverTabs;
        address = binding.discoverAddress;

        titles = Lists.newArrayList();
        fragments = Lists.newArrayList();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens the location picker only once an address has been shown; a blank label ignores
        // taps.
        RxUtil.clickQuick(address)
                .subscribe(v -> {
                    if (!TextUtils.isEmpty(address.getText().toString())) {
                        IntentBuilder.Builder().setClass(getBaseActivity(), LocationActivity.class).startActivity();
                    }
                });

    }

    /**
     * Builds a new navigator from the current titles list. It is called after each column load, so
     * it replaces the old strip.
     */
    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against titles being null, which it is before initView runs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind then syncs
                // the indicator.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_009285));
                indicator.setYOffset(UIUtil.dip2px(context, 10D));
                indicator.setRoundRadius(Utils.dip2px(3));
                // MODE_EXACTLY draws the indicator at the fixed setLineWidth of 50dp instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(Utils.dip2px(50));
                indicator.setLineHeight(Utils.dip2px(5));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(15);
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Binds the strip to the pager, so swiping and scrolling move the selection and the
        // indicator.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void initData() {

        mLocationLiveData = new BdLocationLiveData(getBaseActivity());
        // Converts each fix into a LocationInfo (latitude, longitude, location description and
        // city). Posting it to the shared cache lets every observer of that cache see the same
        // location.
        mLocationLiveData.observe(this, bdLocation -> {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.lat = bdLocation.getLatitude();
            locationInfo.lon = bdLocation.getLongitude();
            locationInfo.address = bdLocation.getLocationDescribe();
            locationInfo.cityName = bdLocation.getCity();

            LocationCache.getInstance().getLocationLiveData().postValue(locationInfo);
        });


        LocationCache.getInstance().getLocationLiveData()
                .observe(LocationCache.getInstance().obtain(this), locationInfo -> {
                    // A null info or a null cityName counts as a failed fix and only raises the
                    // view model's no-location flag; the address label keeps its previous text.
                    if (locationInfo == null || locationInfo.cityName == null) {
                        //定位失败
                        mViewModel.getNoLocationInfo().postValue(true);
                    } else {
                        Drawable d = getResources().getDrawable(R.mipmap.address_menu);
                        // Shows the address after a menu icon drawable, placed on the left.
                        address.setText(SpannableUtil.getSpannableString(d, locationInfo.address, Utils.dip2px(11), Utils.dip2px(14), SpannableUtil.LEFT));
                        // The view model receives the location and the flag is cleared, in that
                        // order.
                        mViewModel.setLocationInfo(locationInfo);
                        mViewModel.getNoLocationInfo().postValue(false);
                    }
                });

        mViewModel.getListLiveData()
                .observe(this, columns -> {
                    // An empty list is ignored, so the tabs already on screen stay.
                    if (columns.size() == 0) {
                        return;
                    }
                    // Both lists are cleared so a second delivery replaces the tabs instead of
                    // appending to them.
                    titles.clear();
                    fragments.clear();

                    for (Column column : columns) {
                        titles.add(column.getColumnName());
                    }

                    addFragments(columns);
                    // Each delivery gets a new adapter on the child fragment manager, built over
                    // the refilled lists.
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);

                    mViewPager.setAdapter(fragmentAdapter);
                    mViewPager.setAnimationCacheEnabled(false);
                    // ViewPager raises any limit below 1 to 1, so one neighbour on each side is
                    // still kept alive.
                    mViewPager.setOffscreenPageLimit(0);
                    mViewPager.setCurrentItem(0);

                    // The strip is built last, after titles and the adapter are in place, so its
                    // count and its bind match the new pages.
                    initTabLayout();
                });
    }

    /**
     * Null columns get no page.
     */
    private void addFragments(ArrayList<Column> columns) {
        for (Column column : columns) {
            if (column != null) {
                fragments.add(selectFragment(column));
            }
        }
    }

    /**
     * Maps a column type to its page, passing the column id. Unknown types fall back to the same
     * page as FOUND_PREFERENTIAL. A null type makes the string switch throw NullPointerException.
     */
    private DiscoverSubFragment selectFragment(Column column) {
        DiscoverSubFragment discoverSubFragment;
        switch (column.getColumnType()) {
            case "FOUND_PREFERENTIAL":
                discoverSubFragment = DiscoverHuiMinNewFragment.newInstance(column.getColumnId());
                break;
            case "FOUND_COUPON":
                discoverSubFragment = DiscoverHaoQuanFragment.newInstance(column.getColumnId());
                break;
            case "FOUND_ACTIVE":
                discoverSubFragment = DiscoverHuoYueFragment.newInstance(column.getColumnId());
                break;
            default:
                discoverSubFragment = DiscoverHuiMinNewFragment.newInstance(column.getColumnId());
                break;
        }
        return discoverSubFragment;

    }
}
