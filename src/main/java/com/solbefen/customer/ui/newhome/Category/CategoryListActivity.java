/*
 * Keeps two category lists from HomeViewModel: the top-level ones feed the drop-down and the
 * title, and the current parent's sub-categories feed the left column. Every choice goes through
 * select, which replaces the right-hand product fragment. Picking another parent in the drop-down
 * reloads the sub-categories, and their arrival resets the choice to the all row.
 */
package com.solbefen.customer.ui.newhome.Category;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.CategoryListLayoutBinding;
import com.solbefen.customer.model.entity.CateGoryModelEntity;
import com.solbefen.customer.model.entity.HomePopEntity;
import com.solbefen.customer.ui.home.HomeViewModel;
import com.solbefen.customer.ui.newhome.HomeListPopu;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of one category of a column: the top-level category's name on top (a drop-down switches
 * to another top-level category), its sub-categories on the left ("全部" first) and the chosen
 * one's products on the right.
 */
public class CategoryListActivity extends BaseLiveDataActivity<HomeViewModel> {
    /**
     * Extra keys that startCategory writes and onCreate reads back.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_LEVEL = "KEY_LEVEL";
    private static final String KEY_COLUMN_ID = "KEY_COLUMN_ID";

    private CategoryListLayoutBinding binding;
    /**
     * Filled in the same order as popList, so a position in the drop-down indexes both lists.
     */
    private final List<CateGoryModelEntity> mainList = new ArrayList<>();
    private final List<HomePopEntity> popList = new ArrayList<>();
    /**
     * parentId and parentLevel describe the top-level category shown: the all row selects them,
     * and the drop-down replaces them.
     */
    private String parentId;
    private int parentLevel;
    /**
     * The id whose checkbox is ticked; it equals parentId when the all row is chosen.
     */
    private String selectedId;
    private CheckBox allTag;
    private BaseQuickAdapter<CateGoryModelEntity, BaseViewHolder> brandAdapter;
    private HomeListPopu listPopu;
    private long columnId;

    public static void startCategory(Activity activity, String categoryId, int level, long columnId) {
        IntentBuilder.Builder().setClass(activity, CategoryListActivity.class)
                .putExtra(KEY_ID, categoryId)
                .putExtra(KEY_LEVEL, level)
                .putExtra(KEY_COLUMN_ID, columnId)
                .startActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViewModel(HomeViewModel.class);
        // Missing extras fall back to column 0 and level 1.
        columnId = getIntent().getLongExtra(KEY_COLUMN_ID, 0);
        parentId = getIntent().getStringExtra(KEY_ID);
        parentLevel = getIntent().getIntExtra(KEY_LEVEL, 1);

        brandAdapter = new BaseQuickAdapter<CateGoryModelEntity, BaseViewHolder>(R.layout.item_category_brand_layout) {
            @Override
            protected void convert(BaseViewHolder helper, CateGoryModelEntity item) {
                // A sub-category row is ticked when its id equals selectedId; item.id must not be
                // null, since equals is called on it.
                helper.setText(R.id.cate_title, item.name);
                ((CheckBox) helper.getView(R.id.cate_tag)).setChecked(item.id.equals(selectedId));
            }
        };
        brandAdapter.setOnItemClickListener((adapter, view, position) -> {
            CateGoryModelEntity entity = brandAdapter.getItem(position);
            select(entity.id, entity.categoryLevel);
        });
        binding.listBrand.setLayoutManager(new LinearLayoutManager(this));
        binding.listBrand.setAdapter(brandAdapter);
        // The all row reuses the row layout but is a header outside the adapter's data, so its
        // checkbox is kept in allTag and set by select.
        View all = getLayoutInflater().inflate(R.layout.item_category_brand_layout, binding.listBrand, false);
        ((TextView) all.findViewById(R.id.cate_title)).setText(R.string.text_category_all);
        allTag = all.findViewById(R.id.cate_tag);
        all.setOnClickListener(v -> select(parentId, parentLevel));
        brandAdapter.addHeaderView(all);

        RxUtil.click(binding.backBtn).subscribe(v -> finish());
        RxUtil.click(binding.tvCategoryTopNameLl).subscribe(v -> togglePop());

        // Rebuilds both lists from scratch in one pass so their positions stay aligned; the entry
        // matching parentId is ticked and names the title.
        mViewModel.getCateGoryMainModelEntityLiveData().observe(this, list -> {
            mainList.clear();
            mainList.addAll(list);
            popList.clear();
            for (CateGoryModelEntity entity : list) {
                HomePopEntity pop = new HomePopEntity();
                pop.setName(entity.name);
                pop.setChecked(entity.id.equals(parentId));
                popList.add(pop);
                if (entity.id.equals(parentId)) {
                    binding.tvCategoryTopName.setText(entity.name);
                }
            }
        });
        mViewModel.getCateGoryModelEntityLiveData().observe(this, list -> {
            // Every sub-category load, including one started from the drop-down, selects the
            // parent again, so the right side shows all of the parent's products.
            brandAdapter.setNewData(list);
            select(parentId, parentLevel);
        });
        // Both requests start here; the product fragment first appears only when the
        // sub-categories arrive.
        mViewModel.getHomeCategoryMainListData(columnId, "");
        mViewModel.getHomeCategoryListData(parentId, columnId);
    }

    /**
     * Shows the chosen (sub-)category's products on the right.
     */
    private void select(String id, int level) {
        selectedId = id;
        // Only the header row's tick is set here; the other rows' ticks follow selectedId when
        // notifyDataSetChanged rebinds them.
        allTag.setChecked(id.equals(parentId));
        brandAdapter.notifyDataSetChanged();
        // commitAllowingStateLoss lets the swap run from a live-data callback even after the state
        // has been saved, though such a swap may not survive recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_content_framlayout, CategoryProductListFragment.newInstance(id, level, columnId))
                .commitAllowingStateLoss();
    }

    private void togglePop() {
        // A second tap on the title closes the open drop-down.
        if (listPopu != null) {
            closePop();
            return;
        }
        UiUtils.rotateArrow(binding.tvCategoryTopImg, false);
        listPopu = new HomeListPopu(this, popList, R.layout.home_pop_item_layout, 2);
        listPopu.setOnItemClickListener((obj, position) -> {
            closePop();
            CateGoryModelEntity entity = mainList.get(position);
            for (int i = 0; i < popList.size(); i++) {
                popList.get(i).setChecked(i == position);
            }
            // Only the parent changes here; the products switch when the new sub-categories arrive
            // and their observer calls select.
            parentId = entity.id;
            parentLevel = entity.categoryLevel;
            binding.tvCategoryTopName.setText(entity.name);
            mViewModel.getHomeCategoryListData(entity.id, columnId);
        });
        listPopu.setOnConfirmListener(this::closePop);
        listPopu.showAsDropDown(binding.tvCategoryTopNameLl);
    }

    private void closePop() {
        UiUtils.rotateArrow(binding.tvCategoryTopImg, true);
        listPopu.dismiss();
        // Null marks the drop-down as closed for togglePop.
        listPopu = null;
    }
}
