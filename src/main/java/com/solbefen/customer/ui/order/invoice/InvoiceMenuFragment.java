/*
 * Shows a fixed menu of invoice entries, read from a string array resource, and opens a screen for
 * the entry that is tapped. initView builds the inner adapter, adds a divider header row, and
 * gives the list's grandparent view a grey background. It also attaches a divider decoration whose
 * color, size and margins come from that same adapter. The click handler and the divider rules
 * both find an entry by comparing its text with string resources, ignoring case. Neither depends
 * on the order of the entries in the array.
 */
package com.solbefen.customer.ui.order.invoice;

import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.BaseListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class InvoiceMenuFragment extends BaseListFragment {

    @Override
    protected void initView() {
        setTitle(R.string.text_invoice_info);
        InvoiceItemAdapter adapter = new InvoiceItemAdapter();
        // The header is a plain divider view that sits above the entries and shifts their adapter
        // positions.
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_5_efefef,
            mSuperRefreshManager.getRecyclerView(), false));
        mSuperRefreshManager.setAdapter(adapter);
        ((View) mSuperRefreshManager.getRecyclerView()
            .getParent().getParent())
            .setBackgroundColor(Color.parseColor("#f2f2f3"));

        // The adapter is its own margin, color and size provider, so the methods below decide each
        // divider by position.
        mSuperRefreshManager.addItemDecoration(new HorizontalDividerItemDecoration
            .Builder(getBaseActivity())
            .marginProvider(adapter)
            .colorProvider(adapter)
            .sizeProvider(adapter)
            .build());

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Each entry is matched by its displayed text. Text that matches none of the three
            // resources does nothing on tap.
            if (getString(R.string.text_invoice_title).equalsIgnoreCase(adapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), InvoiceListFragment.class);
            } else if (getString(R.string.text_invoice_my_info).equalsIgnoreCase(adapter.getItem(position))) {
                // Fully qualified because that class shares the simple name InvoiceListFragment
                // with the order-picking screen in this package.
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), com.biz.ui.user.info.invoice.InvoiceListFragment.class);
            } else if (getString(R.string.text_invoice_history).equalsIgnoreCase(adapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getActivity(), InvoiceHistoryFragment.class);
            }
        });

    }

    /**
     * An inner class, so it can call the fragment's getResources, getString and getColors. Its
     * constructor reads resources, so it can only be built while the fragment is attached.
     */
    public class InvoiceItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements
        FlexibleDividerDecoration.ColorProvider,
        FlexibleDividerDecoration.SizeProvider,
        HorizontalDividerItemDecoration.MarginProvider {

        public InvoiceItemAdapter(){
            super(
                R.layout.item_settings_layout,
                Lists.newArrayList(
                    getResources().getStringArray(R.array.array_invoice))
            );
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String s) {
                // The right-hand text view shows only a gray arrow icon; its text is cleared.
                viewHolder.setTextView(R.id.title, s);
                viewHolder.setViewDrawableRight((TextView) viewHolder.findViewById(R.id.text), R.drawable.vector_array_right_gray);
                viewHolder.setTextView((TextView) viewHolder.findViewById(R.id.text), "");
        }
        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return getColors(R.color.color_background);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            // A 5 dp gap follows the my-info entry. Every other divider is 2 raw pixels, not
            // converted from dp.
            return isMoreDivider(position) ? Utils.dip2px(5) : 2;
        }

        @Override
        public int dividerLeftMargin(int position, RecyclerView parent) {
            // Thin dividers are inset 16 dp from the left, while the 5 dp gap spans the full
            // width.
            return !isMoreDivider(position) ? Utils.dip2px(16) : 0;
        }

        @Override
        public int dividerRightMargin(int position, RecyclerView parent) {
            return 0;
        }

        private boolean isMoreDivider(int pos) {
            boolean isMoreDivider = false;
            // Rows of view type 0 have the header count subtracted to get an item index. For
            // example, with the one header, position 2 becomes item 1. Rows of other types keep
            // their position unchanged.
            if (getItemViewType(pos) == 0) {
                pos -= getHeaderLayoutCount();
            }
            // Only the my-info entry gives true. The title and history branches give false, and so
            // does any other text.
            if (equals(pos, R.string.text_invoice_title)) {
                isMoreDivider = false;
            } else if (equals(pos, R.string.text_invoice_my_info)) {
                isMoreDivider = true;
            } else if (equals(pos, R.string.text_invoice_history)) {
                isMoreDivider = false;
            }

            return isMoreDivider;
        }

        private boolean equals(int pos, @StringRes int resId) {
            // getItem is the adapter's own method, while getString comes from the outer fragment.
            return getString(resId).equalsIgnoreCase(getItem(pos));
        }
    }





}
