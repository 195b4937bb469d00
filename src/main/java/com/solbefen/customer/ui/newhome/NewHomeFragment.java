/*
 * Runs the home screen: a row of category tabs over a ViewPager of pages, with scan, search and
 * message buttons and a drop-down of the same categories. The first non-empty category list from
 * the view model gets a fixed first tab with an empty columnId and then drives init. init fills
 * fragments and mDataList in step, one entry per tab in tab order. The checked flags in mDataList
 * follow the shown page and are set by tab clicks, page changes and refreshCurrentItem. The
 * drop-down shows that same list. The message badge comes from the unread request made in each
 * onResume and from MessageLiveData.
 */
package com.solbefen.customer.ui.newhome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.biz.adapter.HomeViewPageAdapter;
import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.UiUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.app.MessageLiveData;
import com.solbefen.customer.databinding.HomeFragmentNewLayoutBinding;
import com.solbefen.customer.model.entity.FrontCateEntity;
import com.solbefen.customer.model.entity.HomePopEntity;
import com.solbefen.customer.ui.category.CategoryViewModel;
import com.solbefen.customer.ui.home.BaseDeliciousFragment;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardRecycleViewModel;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.scan.ScanActivity;
import com.solbefen.customer.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewHomeFragment extends BaseLiveDataFragment<CategoryViewModel> {
    private HomeFragmentNewLayoutBinding binding;
    private HomeViewPageAdapter mViewPagerAdapter;
    /**
     * One page per tab, in tab order; only init adds to this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set when the drop-down is opened and set back to null by each close path here; a non-null
     * value is read as "open" by the topAlphaBg click.
     */
    private HomeListPopu listPopu;
    private List<FrontCateEntity> frontCateEntities = new ArrayList<>();
    /**
     * Drop-down entries, index-aligned with frontCateEntities, fragments and the tab titles, so
     * one position means the same tab everywhere.
     */
    private List<HomePopEntity> mDataList = new ArrayList<>();
    private String columnId;

    /**
     * Before the tabs exist mDataList is empty, so the id is only stored; init does not read it
     * later.
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
        refreshCurrentItem();
    }

    private ProductCardRecycleViewModel productCardRecycleViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both view models are made on attach, so they exist before onViewCreated and onResume use
        // them.
        initViewModel(CategoryViewModel.class);
        productCardRecycleViewModel = registerViewModel(ProductCardRecycleViewModel.class);
    }

    @Override
    public void error(String error) {
        super.error(error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = HomeFragmentNewLayoutBinding.inflate(inflater);
        // Clears the background drawable of the host Activity's window, so only this layout's own
        // backgrounds are drawn.
        getBaseActivity().getWindow().setBackgroundDrawable(null);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the category request; the answer comes back through the LiveData observed next.
        mViewModel.category();
        // Only the first non-empty list builds the tabs; a later one, such as the fresh answer
        // that follows the view model's kept list after the screen is re-created, leaves them.
        mViewModel.getCategoryListLiveData().observe(this, list -> {
            if (Lists.getLength(list) > 0 && mViewPagerAdapter == null) {
                frontCateEntities.clear();
                frontCateEntities.addAll(list);
                // Prepends the fixed first tab with an empty columnId; a server list of 4 columns
                // gives 5 tabs, with the server columns at indexes 1 to 4.
                FrontCateEntity frontCateEntity = new FrontCateEntity();
                frontCateEntity.columnId = "";
                frontCateEntity.columnName = "推荐";
                frontCateEntities.add(0, frontCateEntity);
                init();
            }
        });
    }

    private void refreshCurrentItem() {
        if (mDataList.size() > 0) {
            boolean check = false;
            // Compares each tab's columnId with the stored one, ignoring case; setColumnId("")
            // picks the prepended tab at 0. The page listener added in initTabLayout moves the
            // checked flags when the page actually changes.
            for (int i = 0; i < frontCateEntities.size(); i++) {
                FrontCateEntity tabName = frontCateEntities.get(i);
                HomePopEntity homePopEntity = new HomePopEntity();
                if (tabName.columnId.equalsIgnoreCase(columnId)) {
                    homePopEntity.setChecked(true);
                    binding.homeViewPager.setCurrentItem(i);
                    check = true;
                    break;
                } else {
                    homePopEntity.setChecked(false);
                }
            }
            // With no match the pager is not moved; only entry 0 gets its flag set, and other
            // flags are left as they are.
            if (!check) {
                // 默认第一个
                mDataList.get(0).setChecked(true);
            }
        }
    }

    /**
     * Builds the tabs, pages and top-bar handlers; runs once, for the first non-empty category
     * list, as mDataList and fragments are only added to.
     */
    private void init() {
        List<String> mTabNameList = new ArrayList<>();
        for (FrontCateEntity tabName : frontCateEntities) {
            HomePopEntity homePopEntity = new HomePopEntity();
            homePopEntity.setName(tabName.columnName);
            homePopEntity.setChecked(false);
            mDataList.add(homePopEntity);
            mTabNameList.add(tabName.columnName);
            // Any entry named like the fixed first tab, the prepended one included, gets a
            // RecommentFragment; every other entry gets a page for its columnId.
            fragments.add("推荐".equals(tabName.columnName) ? new RecommentFragment() : BaseDeliciousFragment.getInstance(tabName.columnId));
        }
        // The pager opens on page 0, so that entry starts checked.
        mDataList.get(0).setChecked(true);
        mViewPagerAdapter = new HomeViewPageAdapter(getChildFragmentManager(), fragments, mTabNameList);
        // A limit equal to the page count keeps every created page alive, so switching tabs does
        // not rebuild them.
        binding.homeViewPager.setOffscreenPageLimit(fragments.size());
        binding.homeViewPager.setAdapter(mViewPagerAdapter);
        initTabLayout(mTabNameList);

        // When listPopu is set the drop-down is open, so this click closes it; otherwise it opens
        // one over mDataList. The arrow turns with each change of state.
        RxUtil.click(binding.topAlphaBg).subscribe(t -> {
            if (listPopu != null) {
                UiUtils.rotateArrow(binding.topCateBtn, true);
                listPopu.dismiss();
                listPopu = null;
            } else {
                UiUtils.rotateArrow(binding.topCateBtn, false);
                loadPop(mDataList);
            }
        });

        RxUtil.click(binding.homeScanBtn)
                .subscribe(v -> IntentBuilder.Builder().setClass(getBaseActivity(), ScanActivity.class).startActivity());

        RxUtil.click(binding.homeSearchBtn)
                .subscribe(s -> IntentBuilder.Builder().putExtra("KEY_SOURCE", "HOME_PAGE")
                        .setClass(getContext(), SearchActivity.class).startActivity());

        RxUtil.click(binding.homeMsgBtn).subscribe(v -> {
            // The message page opens only for a logged-in user; otherwise the click leads to
            // login.
            if (UserModel.getInstance().isLogin()) {
                IntentBuilder.Builder()
                        .putExtra("cardName", "消息中心")
                        .putExtra("columnId","")
                        .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
            } else {
                LoginActivity.goLogin(getContext());
            }
        });

        // The server unread state can both show and hide the badge, while a message passed by
        // MessageLiveData's filter can only show it.
        productCardRecycleViewModel.getUnReadData()
                .observe(this, result -> {
                    binding.badgeUnread.setVisibility(result ? View.VISIBLE : View.GONE);
                });
        MessageLiveData.getInstance().observeFilter(this, result -> {
            binding.badgeUnread.setVisibility(View.VISIBLE);
        });

    }

    private void loadPop(List<HomePopEntity> list) {
        // The popup gets mDataList itself, so its positions are the pager's page indexes and its
        // checked flags are the ones the tab and page handlers keep.
        listPopu = new HomeListPopu(getBaseActivity(), list, R.layout.home_pop_item_layout, 1);
        listPopu.showAsDropDown(binding.topAlphaBg);
        // Picking an item moves the pager to that index; onPageSelected then moves the checked
        // flag.
        listPopu.setOnItemClickListener((obj, position) -> {
            UiUtils.rotateArrow(binding.topCateBtn, true);
            binding.homeViewPager.setCurrentItem(position);
            listPopu.dismiss();
            listPopu = null;
        });
        // Confirm only closes the drop-down and leaves the page unchanged.
        listPopu.setOnConfirmListener(() -> {
            UiUtils.rotateArrow(binding.topCateBtn, true);
            listPopu.dismiss();
            listPopu = null;
        });
        listPopu.setOnDismissListener(() -> {
        });
    }

    @TargetApi(14)
    private void initTabLayout(List<String> mTabNameList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list; a null list gives no tabs.
                return mTabNameList == null ? 0 : mTabNameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title has text size 15 and two colours, one for the normal state and one
                // for the selected state.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTabNameList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_ff212121));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_212121));
                // The flags are also set here as well as in onPageSelected, so they stay right
                // when the tapped tab is already the current page and the pager reports no change.
                simplePagerTitleView.setOnClickListener(v -> {
                    binding.homeViewPager.setCurrentItem(index);
                    for (HomePopEntity entity : mDataList) {
                        entity.setChecked(false);
                    }
                    mDataList.get(index).setChecked(true);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text rather than to the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.color_009285));
                return indicator;
            }
        });
        binding.homeTopTab.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Puts the splitter drawable between titles, with 10 dp of padding at its ends.
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 10));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Links the tab strip's indicator to the pager's scrolling and selection.
        ViewPagerHelper.bind(binding.homeTopTab, binding.homeViewPager);
        binding.homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Leaves exactly one entry checked: the page now shown.
                for (HomePopEntity homePopEntity : mDataList) {
                    homePopEntity.setChecked(false);
                }
                mDataList.get(i).setChecked(true);
                // On the last tab topAlpha is hidden but keeps its space; with 5 tabs this happens
                // at index 4.
                if (i == mDataList.size() - 1) {
                    binding.topAlpha.setVisibility(View.INVISIBLE);
                } else {
                    binding.topAlpha.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the unread state on every resume, so the badge is refreshed after returning
        // from other screens.
        productCardRecycleViewModel.requestUnReadData();
    }
}
