/*
 * Shows a "参与人数" dialog with the participants of a group buy in a three-column grid. It reuses the
 * group-buying dialog layout, sets its title, shows its divider and gives the list a white
 * background. For the statuses 拼团中 and 拼团失败, initView appends one extra entry marked isEndView =
 * "END" to the list before handing it to the adapter. 拼团成功 and any other status add nothing.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PromotionGroupBuyData;
import com.solbefen.customer.ui.adapter.GroupBuyingPeopleDialogAdapter;

import java.util.ArrayList;

public class GroupBuyingPeopleDialog extends Dialog implements View.OnClickListener {
    RecyclerView mListGroupBuy;
    TextView del;
    Context context;
    TextView dialogTitle;
    View dialogLine;
    /**
     * Compared against fixed strings in a switch, so it must not be null: switching on a null
     * String throws NullPointerException.
     */
    String status;
    /**
     * Starts false and is set once the END entry has been appended, so a later initView run on the
     * same dialog does not add a second one.
     */
    boolean isFirst;


    GroupBuyingPeopleDialogAdapter mGroupBuyingPeopleAdapter;
    /**
     * The caller's own list, not a copy, so the END entry added below also appears in the caller's
     * list.
     */
    ArrayList<PromotionGroupBuyData> promotionGroupBuyData;

    public GroupBuyingPeopleDialog(Activity activity, ArrayList<PromotionGroupBuyData> promotionGroupBuyData, String status) {
        super(activity, R.style.MyDialogMainStyle);
        this.context = activity;
        this.promotionGroupBuyData = promotionGroupBuyData;
        this.status = status;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buying_dialog_layout);
        initView();
    }

    private void initView() {
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogTitle.setText("参与人数");

        dialogLine = findViewById(R.id.dialog_line);
        dialogLine.setVisibility(View.VISIBLE);

        mListGroupBuy = (RecyclerView) findViewById(R.id.list_group_buy);
        mListGroupBuy.setBackgroundColor(context.getResources().getColor(R.color.white));
        del = (TextView) findViewById(R.id.del);
        del.setOnClickListener(this);

        mGroupBuyingPeopleAdapter = new GroupBuyingPeopleDialogAdapter();
        mListGroupBuy.setHasFixedSize(true);
        mListGroupBuy.setNestedScrollingEnabled(false);
        // Three cells per row. For example, four participants plus the END entry make five cells,
        // filling two rows.
        mListGroupBuy.setLayoutManager(new GridLayoutManager(context, 3));
        mListGroupBuy.setAdapter(mGroupBuyingPeopleAdapter);
        PromotionGroupBuyData promotionGroup = null;

        switch (status) {
            case "拼团成功":

                break;
            case "拼团中":
                if (!isFirst && promotionGroupBuyData != null) {
                    isFirst = true;
                    promotionGroup = new PromotionGroupBuyData();
                    promotionGroup.isEndView = "END";
                    promotionGroupBuyData.add(promotionGroup);
                }


                break;
            case "拼团失败":
                if (!isFirst && promotionGroupBuyData != null) {
                    isFirst = true;
                    promotionGroup = new PromotionGroupBuyData();
                    promotionGroup.isEndView = "END";
                    promotionGroupBuyData.add(promotionGroup);
                }


                break;
        }


        // A null list gets no END entry, because both cases check for null, and the adapter
        // receives an empty list instead.
        mGroupBuyingPeopleAdapter.setNewData(promotionGroupBuyData == null ? Lists.newArrayList() : promotionGroupBuyData);
    }


    @Override
    public void onClick(View v) {
        if (v == del) {
            this.hideProgress();
        }
    }


    public void hideProgress() {
        if (this != null && this.isShowing()) {
            // Same dismissal rule as in GroupBuyingDialog: the themed wrapper's base context is
            // the activity, and a finishing or destroyed activity keeps the dialog from being
            // dismissed.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    this.dismiss();
                }
            } else {
                this.dismiss();
            }
        }
    }
}
