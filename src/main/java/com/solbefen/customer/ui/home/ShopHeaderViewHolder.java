/*
 * Header holder for a nearby-shops section. Its header layout starts hidden and appears only when
 * bindData gets a non-null entity. bindData then fills the summary text with the depot count and
 * distance, hands the depots to an inner adapter, and wires the help icon to a dialog built from
 * the search condition's name and hint. A tap anywhere on the item opens the nearby shop list
 * screen. The inner adapter binds each depot through ShopViewHolder but hides that holder's nested
 * list.
 */
package com.solbefen.customer.ui.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DepotNearbyEntity;
import com.solbefen.customer.model.entity.DepotProductEntity;
import com.solbefen.customer.ui.holder.ShopViewHolder;
import com.solbefen.customer.ui.shop.ShopNearbyListFragment;

public class ShopHeaderViewHolder extends BaseViewHolder {
    private RequestOptions mOptions = new RequestOptions()
            .transform(new RoundedCorners(Utils.dip2px(4)));
    private TextView mTitle;
    private TextView mMore;
    private RecyclerView mRecyclerView;
    private ShopAdapter mAdapter;
    private View mHeaderView;

    public ShopHeaderViewHolder(View itemView) {
        super(itemView);

        mTitle = findViewById(R.id.title);
        mMore = findViewById(R.id.tv_more);
        mRecyclerView = findViewById(R.id.list);
        mHeaderView = findViewById(R.id.layout);
        // Kept hidden until bindData receives a non-null entity.
        mHeaderView.setVisibility(View.GONE);
        RxUtil.click(itemView).subscribe(this::more);
        mAdapter = new ShopAdapter();
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the inner list moves with the outer scrolling container
        // instead of scrolling on its own.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    public void bindData(DepotNearbyEntity entity) {
        mHeaderView.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        if (entity == null) {
            return;
        }
        // Html.fromHtml renders the font tag, so the depot count shows in blue inside the sentence
        // and the distance follows it.
        mMore.setText(Html.fromHtml(String.format("共有<font color='#3FA9EE'>%s</font>家在你%s以内的店铺", entity.nearDepotNumber, entity.searchDepotConditionDetailVo.getDistance())));
        mAdapter.setNewData(entity.depotProductAppVos);
        RxUtil.click(findViewById(R.id.iv_help)).subscribe(s -> {
            // The dialog's button listener is empty; the dialog shows the name and hint taken from
            // searchDepotConditionDetailVo.
            DialogUtil.createDialogView(getActivity(), entity.searchDepotConditionDetailVo.name, entity.searchDepotConditionDetailVo.hint, (dialog, which) -> {
            }, R.string.btn_i_know);
        });
    }

    private void more(Object v) {
        // Casts the item view's context to Activity, so this holder must be inflated with an
        // Activity context.
        IntentBuilder.Builder().startParentActivity((Activity) itemView.getContext(), ShopNearbyListFragment.class, false);
    }

    class ShopAdapter extends BaseQuickAdapter<DepotProductEntity, ShopViewHolder> {

        ShopAdapter() {
            super(R.layout.item_home_nearby_shop_layout);
        }

        @Override
        protected void convert(ShopViewHolder helper, DepotProductEntity item) {
            helper.bindData(item);
            // Runs after bindData so that holder's nested list stays hidden in this header,
            // whatever bindData set.
            helper.mRecyclerView.setVisibility(View.GONE);
        }
    }
}
