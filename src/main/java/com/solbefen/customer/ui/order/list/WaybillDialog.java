/*
 * Shows a list of packages in a dialog through PackageVosAdapter, built in onCreate after the
 * layout is inflated. The list given to the constructor drives both the rows and the layout. Four
 * or more packages fix the container height at 256 dp, and an empty list hides the RecyclerView
 * and shows a placeholder text view instead.
 */
package com.solbefen.customer.ui.order.list;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.UiUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.PackageVos;

import java.util.ArrayList;
import java.util.List;

public class WaybillDialog extends Dialog implements View.OnClickListener {
    PackageVosAdapter mPackageVosAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The constructor replaces this with the caller's list reference. That list must be non-null,
     * because initView calls size() on it.
     */
    List<PackageVos> data = new ArrayList<>();
    Activity context;

    LinearLayout waybillDialogLl;

    RecyclerView waybillDialogList;
    TextView waybillDialogListNo;


    public WaybillDialog(Activity context, List<PackageVos> list) {
        super(context, R.style.MyDialogMainStyle);
        this.context = context;
        this.data = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, since findViewById returns null until a layout
        // is set.
        setContentView(R.layout.waybill_dialog);
        initView();
    }

    private void initView() {
        waybillDialogLl = (LinearLayout) findViewById(R.id.waybill_dialog_ll);
        waybillDialogListNo = (TextView) findViewById(R.id.waybill_dialog_list_no);
        // For example, 5 packages fix the container at 256 dp converted to pixels, so the rows
        // scroll inside it; with 3 packages the layout's own height is kept.
        if (data.size() >= 4) {
            UiUtils.setLayoutHeight(waybillDialogLl, UiUtils.dipConvertPx(getContext(), 256.0F));
        }

        waybillDialogList = (RecyclerView) findViewById(R.id.waybill_dialog_list);
        // With nested scrolling off, the list does not pass its scroll gestures to an enclosing
        // scrolling parent.
        waybillDialogList.setFocusableInTouchMode(false);
        waybillDialogList.setNestedScrollingEnabled(false);
        mPackageVosAdapter = new PackageVosAdapter(context, data);
        mLayoutManager = new LinearLayoutManager(context);
        waybillDialogList.setLayoutManager(mLayoutManager);
        // Only one of the list and the placeholder is visible at a time, chosen by whether any
        // package exists.
        if (data.size() > 0) {
            waybillDialogListNo.setVisibility(View.GONE);
            waybillDialogList.setVisibility(View.VISIBLE);
        } else {
            waybillDialogListNo.setVisibility(View.VISIBLE);
            waybillDialogList.setVisibility(View.GONE);
        }
        waybillDialogList.setAdapter(mPackageVosAdapter);
    }

    @Override
    public void onClick(View v) {

    }

}
