/*
 * Shows a dialog that lists group-buy participants in a vertical RecyclerView and closes from the
 * "del" view. The constructor only stores the activity, the list and the main entity. onCreate
 * inflates the layout and initView builds the adapter from them, so the list is read when the
 * dialog is first created, not when it is constructed.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.ui.adapter.GroupBuyingPeopleAdapter;

import java.util.List;

public class GroupBuyingDialog extends Dialog implements View.OnClickListener {
    RecyclerView mListGroupBuy;
    TextView del;
    Activity activity;

    GroupBuyingPeopleAdapter mGroupBuyingPeopleAdapter;
    List<GroupBuyingPeople> list;
    GroupBuyDetailDataEntity mainEntity;



    public GroupBuyingDialog(Activity activity, List<GroupBuyingPeople> list,
                             GroupBuyDetailDataEntity mainEntity) {
        super(activity, R.style.MyDialogMainStyle);
        this.activity = activity;
        this.list = list;
        this.mainEntity = mainEntity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls look up views in this layout.
        setContentView(R.layout.group_buying_dialog_layout);


        initView();
    }

    private void initView() {
        mListGroupBuy = (RecyclerView) findViewById(R.id.list_group_buy);
        del = (TextView) findViewById(R.id.del);
        del.setOnClickListener(this);

        mGroupBuyingPeopleAdapter = new GroupBuyingPeopleAdapter(mainEntity, activity);
        mListGroupBuy.setHasFixedSize(true);
        mListGroupBuy.setNestedScrollingEnabled(false);
        mListGroupBuy.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mListGroupBuy.setAdapter(mGroupBuyingPeopleAdapter);
        // A null list is replaced with Lists.newArrayList(), so this call never hands null to the
        // adapter.
        mGroupBuyingPeopleAdapter.setNewData(list == null ? Lists.newArrayList() : list);
    }


    @Override
    public void onClick(View v) {
        if (v == del) {
            this.hideProgress();
        }
    }



    public void hideProgress() {
        if (this != null && this.isShowing()) {
            // Dialog wraps the given activity in a themed ContextWrapper, so getBaseContext()
            // returns the activity passed to the constructor.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Dismisses only while the activity is neither finishing nor destroyed; otherwise
                // the dialog is left as it is.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    this.dismiss();
                }
            } else {
                this.dismiss();
            }
        }
    }
}
