/*
 * Binds each PackageVos to a row that shows its waybill name. Tapping the name opens
 * LogisticsInfoFragment inside a parent activity and passes the package's waybill number under
 * KEY_INFO.
 */
package com.solbefen.customer.ui.order.list;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.PackageVos;
import com.solbefen.customer.ui.order.LogisticsInfo.LogisticsInfoFragment;

import java.util.List;

public class PackageVosAdapter extends BaseQuickAdapter<PackageVos, BaseViewHolder> {
    /**
     * The activity is kept because IntentBuilder needs it to start the logistics screen.
     */
    private Activity activity;

    public PackageVosAdapter(Activity context, @Nullable List<PackageVos> data) {
        super(R.layout.items_packagevos_layout, data);
        activity = context;
    }

    /**
     * Runs for each row bound. The click handler reads waybillNo from the item captured at that
     * bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, PackageVos item) {
        helper.setText(R.id.packagevos_items_name, item.waybillName);
        RxUtil.click(helper.getView(R.id.packagevos_items_name)).subscribe(s -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_INFO", item.waybillNo)
                    .startParentActivity(activity, LogisticsInfoFragment.class);
        });
    }
}
