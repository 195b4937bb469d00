/*
 * Binds the cart screen's views: a toolbar with a single edit/done menu item, a pull-to-refresh
 * list fed by a CartAdapter, and a bottom bar that shows either the pay panel or the delete panel.
 * setAdapter must run first, because setEdit and emptyCart both go through mAdapter. emptyCart
 * keeps the toolbar menu, the empty-state header and the bottom bar in step with whether the
 * adapter holds any data. The price and count setters only write text, tags and styles into the
 * bottom bar.
 */
package com.solbefen.customer.ui.cart;

import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.Utils;
import com.biz.widget.Toolbar;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;

class CartFragmentViewHolder extends BaseViewHolder {
    /**
     * Set only by setAdapter and null until then, so setEdit and emptyCart depend on that call
     * having happened.
     */
    CartAdapter mAdapter;
    /**
     * True while the delete panel is showing. setEdit flips it, and addMenu reads it to choose the
     * menu title.
     */
    boolean isEdit = false;

    AppBarLayout mAppBarLayout = findViewById(R.id.appbar);
    Toolbar mToolbar = findViewById(R.id.toolbar);
    View mProgressView;
    SuperRefreshManager mSuperRefreshManager;


    TextView textPayCount;
    View btnPay;
    TextView textPay;

    TextView mTitleTotal;

    TextView mTotalOnlyShow;
    TextView totalPrice;
    TextView totalDiscountsPrice;
    LinearLayout totalPriceLL;
    LinearLayout totalDiscountsPriceLL;

    CheckBox mCheckboxAll;

    CheckBox mCheckBoxDelete;

    View mBottomView;
    TextView textDeleteCount;

    View btnDelete;

    View deleteView;
    View payView;
    EmptyViewHolder mEmptyViewHolder;

    public CartFragmentViewHolder(View itemView) {
        super(itemView);


        mToolbar.getLayoutParams().height = Utils.dip2px(44f);
        mToolbar.setNavigationIcon(null);
        mToolbar.setTitle(R.string.action_cart);

        mProgressView = findViewById(R.id.layout_loading);
        mProgressView.setVisibility(View.GONE);


        textPayCount = findViewById(R.id.text_pay_count);
        btnPay = findViewById(R.id.btn_buy);
        textPay = findViewById(R.id.text_pay);
        mTitleTotal = findViewById(R.id.title_total);
        mTotalOnlyShow = findViewById(R.id.total_only_show_text);
        totalPrice = findViewById(R.id.totalPrice);
        totalDiscountsPrice = findViewById(R.id.totalDiscountsPrice);
        totalDiscountsPriceLL = findViewById(R.id.totalDiscountsPriceLL);
        mCheckboxAll = findViewById(R.id.checkbox_all);
        mCheckBoxDelete = findViewById(R.id.checkbox_delete);
        totalPriceLL = findViewById(R.id.totalPriceLL);
        mBottomView = findViewById(R.id.bottom_layout);


        // The pay label starts disabled, and nothing in this class enables it, so a caller has to
        // turn checkout on.
        textPay.setText("结算");
        textPay.setEnabled(false);
        textDeleteCount = findViewById(R.id.tv_delete_count);
        btnDelete = findViewById(R.id.btn_delete);
        deleteView = findViewById(R.id.layout_delete);
        payView = findViewById(R.id.layout_pay);

        // The delete panel stays hidden until setEdit enters edit mode. The whole bottom bar stays
        // hidden until emptyCart or setBottomView finds items.
        deleteView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);

        // The two select-all boxes mirror each other without looping, because
        // CompoundButton.setChecked only notifies its listener when the state actually changes, so
        // the echoed call stops there.
        mCheckBoxDelete.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCheckboxAll.setChecked(isChecked);
        });
        mCheckboxAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCheckBoxDelete.setChecked(isChecked);
        });

        mSuperRefreshManager = new SuperRefreshManager(itemView);
        mSuperRefreshManager.setEnableRefresh(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mSuperRefreshManager.getRecyclerView().setLayoutManager(manager);

        // Inflated against the list but not attached to it; emptyCart adds it as an adapter header
        // only when the cart is empty.
        mEmptyViewHolder = EmptyViewHolder.createViewHolder(mSuperRefreshManager.getRecyclerView());
    }

    // Takes the current edit state and switches to the opposite mode
    void setEdit(boolean isEdit) {
        // Id 5 is the item that addMenu creates. That item is absent when the cart is empty, hence
        // the null checks.
        final MenuItem item = mToolbar.getMenu().findItem(5);
        if (isEdit) {
            this.isEdit = false;
            if (item != null) {
                item.setTitle(R.string.text_edit);
            }
            payView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            this.isEdit = true;
            if (item != null) {
                item.setTitle(R.string.text_done);
            }
            deleteView.setVisibility(View.VISIBLE);
            payView.setVisibility(View.GONE);
        }
        // The adapter receives the new mode and every row is redrawn under it.
        mAdapter.setEdit(this.isEdit);
        mAdapter.notifyDataSetChanged();
    }

    void setAdapter(CartAdapter adapter) {
        mAdapter = adapter;
        mSuperRefreshManager.setAdapter(mAdapter);
    }

    void setTotalPrice(long price) {
        // The tag keeps the raw long next to the formatted text, so other code can read the number
        // back without parsing it.
        mTitleTotal.setText(PriceUtil.formatRMB(price));
        mTitleTotal.setTag(price);
    }

    void setTotalDiscountsPrice(long price) {
        totalDiscountsPrice.setText(PriceUtil.formatRMB(price));
        totalDiscountsPrice.setTag(price);
        // A zero discount hides both breakdown rows as INVISIBLE, which keeps their space, and
        // gives the title total 15sp bold in color_009285. Any non-zero discount, e.g. 500, shows
        // both rows and shrinks the title total to 12sp normal in color_999999.
        totalDiscountsPriceLL.setVisibility(price == 0 ? View.INVISIBLE : View.VISIBLE);
        totalPriceLL.setVisibility(price == 0 ? View.INVISIBLE : View.VISIBLE);
        mTitleTotal.setTextColor(price == 0 ? getActivity().getResources().getColor(R.color.color_009285)
                : getActivity().getResources().getColor(R.color.color_999999));
        mTitleTotal.setTextSize(price == 0 ? 15f : 12f);
        mTitleTotal.setTypeface(Typeface.DEFAULT, price == 0 ? Typeface.BOLD : Typeface.NORMAL);

        mTotalOnlyShow.setTextColor(price == 0 ? getActivity().getResources().getColor(R.color.color_009285)
                : getActivity().getResources().getColor(R.color.color_999999));
        mTotalOnlyShow.setTextSize(price != 0 ? 12f : 15f);
        // The label next to the total follows the same two cases, with one text and style for zero
        // and another for non-zero.
        mTotalOnlyShow.setText(price == 0 ? "合计 " : "总额 ");
        mTotalOnlyShow.setTypeface(Typeface.DEFAULT, price != 0 ? Typeface.NORMAL : Typeface.BOLD);

    }

    void setAllTotalPrice(long price) {
        totalPrice.setText(PriceUtil.formatRMB(price));
        totalPrice.setTag(price);
    }

    void setCheckboxAll(boolean isCheck) {
        mCheckboxAll.setChecked(isCheck);
    }

    void setTextDeleteCount(int count) {
        // The count is turned into a string and filled into the text_choose_count format.
        textDeleteCount.setText(getActivity().getString(R.string.text_choose_count, String.valueOf(count)));
    }

    void setTextPayCount(int count) {
        // Zero shows nothing; any other count is wrapped in brackets, so 3 becomes "(3)".
        if (count == 0) {
            textPayCount.setText("");
        } else {
            textPayCount.setText(String.format("(%s)", count));
        }
    }

    void setBottomView(boolean isVisible) {
        if (isVisible) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the menu from scratch, so there is never more than one item 5, and an empty cart
     * gets no edit item at all.
     */
    void addMenu(boolean isEmpty) {
        mToolbar.getMenu().clear();
        if (!isEmpty) {
            mToolbar.getMenu()
                    .add(
                            Menu.NONE,
                            5,
                            Menu.NONE,
                            isEdit ? getString(R.string.text_done) : getString(R.string.text_edit)
                    ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Brings the screen in line with the adapter's data. Example: the data drops from 2 items to 0
     * while the header is detached, so the menu is cleared, the header is added and the bottom bar
     * is hidden. When items return, the header is removed and the bar is shown again.
     */
    void emptyCart() {
        boolean isEmpty = Lists.getLength(mAdapter.getData()) == 0;

        // A non-null parent means the empty view is currently attached as a header. Checking this
        // keeps it from being added twice or removed when it is not there.
        boolean isAdd = mEmptyViewHolder.itemView.getParent() != null;

        addMenu(isEmpty);

        if (isAdd && !isEmpty) {
            mAdapter.removeHeaderView(mEmptyViewHolder.itemView);
        }

        if (isEmpty && !isAdd) {
            mAdapter.addHeaderView(mEmptyViewHolder.itemView);
        }

        setBottomView(!isEmpty);
    }
}
