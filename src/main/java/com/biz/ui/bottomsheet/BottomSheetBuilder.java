/*
 * Static builders for bottom sheets. The share sheet uses its own layout. Every other sheet goes
 * through show, which sets a list with an optional title and optional cancel and confirm buttons.
 * Each builder shows its dialog and returns it, so the caller can dismiss it later.
 */
package com.biz.ui.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.share.ShareHelper;
import com.biz.ui.R;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * The sheets that slide up from the bottom: sharing, choosing a photo's source, a list to pick
 * from, a list with a confirm button and a product's details. Each is shown as it is made.
 */
public class BottomSheetBuilder {

    /** Share to a WeChat chat, WeChat Moments or the clipboard; link is the page shared. */
    public static BottomSheetDialog createBottomSheet(Context context, String link, ShareHelper shareHelper) {
        // Overwrites any url the helper had, so the shared link is always this one.
        shareHelper.url(link);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Inflated without a parent, so the root's layout parameters are not applied; the dialog's
        // content view sets the size.
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_share_layout, null);
        view.findViewById(R.id.share_wx).setOnClickListener(v -> {
            // false shares to a single chat; the sheet closes right after the share starts, while
            // the thumbnail may still be loading.
            shareHelper.shareWeiXin(false);
            dialog.dismiss();
        });
        view.findViewById(R.id.share_moments).setOnClickListener(v -> {
            shareHelper.shareWeiXin(true);
            dialog.dismiss();
        });
        view.findViewById(R.id.share_copy).setOnClickListener(v -> {
            shareHelper.copyLink();
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /** A list whose rows the caller's adapter makes; its item listener decides what a tap does. */
    public static BottomSheetDialog createBottomSheet(Activity activity, BaseQuickAdapter adapter) {
        // No title and no buttons; nothing here closes the sheet on a tap, so the caller uses the
        // returned dialog.
        return show(activity, null, adapter, null);
    }

    /** Camera (item type 11), gallery (12) and cancel (13). */
    public static BottomSheetDialog createPhotoBottomSheet(Activity activity, BaseQuickAdapter.OnItemClickListener listener) {
        List<BottomSheetMultipleItem> items = Lists.newArrayList(
                new BottomSheetMultipleItem(BottomSheetMultipleItem.TYPE_CAMERA, activity.getString(R.string.text_photo_camera)),
                new BottomSheetMultipleItem(BottomSheetMultipleItem.TYPE_GALLERY, activity.getString(R.string.text_photo_gallery)),
                new BottomSheetMultipleItem(BottomSheetMultipleItem.TYPE_CANCEL, activity.getString(R.string.text_sheet_cancel)));
        BaseQuickAdapter<BottomSheetMultipleItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<BottomSheetMultipleItem, BaseViewHolder>(R.layout.item_sheet_text_layout, items) {
                    @Override
                    protected void convert(BaseViewHolder helper, BottomSheetMultipleItem item) {
                        helper.setText(R.id.title, item.getTitle());
                    }
                };
        // Taps go only to the listener, which tells the three rows apart by item type and must
        // dismiss the sheet itself.
        adapter.setOnItemClickListener(listener);
        return show(activity, null, adapter, null);
    }

    /**
     * The coupons to use, with a cancel button when showCancel; confirming hands the choice (kept
     * in the adapter) to onConfirm.
     */
    public static BottomSheetDialog createProductCouponBottomSheet(Context context, RecyclerView.Adapter adapter,
                                                                   boolean showCancel, Action1<Boolean> onConfirm) {
        // The coupon title is always shown, and the confirm button always, since a Confirm is
        // passed.
        return show(context, context.getString(R.string.text_sheet_coupon_title), adapter,
                confirm(showCancel, onConfirm));
    }

    /**
     * Why the order is cancelled, with a cancel button when showCancel; confirming hands the
     * choice (kept in the adapter) to onConfirm.
     */
    public static BottomSheetDialog createNoProductReasonBottomSheet(Activity activity, RecyclerView.Adapter adapter,
                                                                     boolean showCancel, Action1<Boolean> onConfirm) {
        return show(activity, activity.getString(R.string.text_sheet_reason_title), adapter,
                confirm(showCancel, onConfirm));
    }

    /** Specification, origin, maker, dealer and shelf life, the ones the product has. */
    public static BottomSheetDialog createBottomProductDesc(Activity activity, ProductEntity entity) {
        List<String[]> rows = Lists.newArrayList();
        // Only non-empty values become rows; a product with only spec and shelf life gives two
        // rows under the title.
        addRow(rows, activity.getString(R.string.text_desc_spec), entity.productSpec);
        addRow(rows, activity.getString(R.string.text_desc_origin), entity.productOrigin);
        addRow(rows, activity.getString(R.string.text_desc_enterprise), entity.productionEnterprise);
        addRow(rows, activity.getString(R.string.text_desc_dealers), entity.dealers);
        addRow(rows, activity.getString(R.string.text_desc_shelf_life), entity.shelfLife);
        BaseQuickAdapter<String[], BaseViewHolder> adapter =
                new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_sheet_desc_layout, rows) {
                    @Override
                    protected void convert(BaseViewHolder helper, String[] row) {
                        // row[0] is the label and row[1] the value, as addRow stores them.
                        helper.setText(R.id.title, row[0]);
                        helper.setText(R.id.text, row[1]);
                    }
                };
        return show(activity, activity.getString(R.string.text_desc_title), adapter, null);
    }

    private static void addRow(List<String[]> rows, String label, String value) {
        // TextUtils.isEmpty treats both null and "" as absent.
        if (!TextUtils.isEmpty(value)) {
            rows.add(new String[]{label, value});
        }
    }

    /**
     * Bundles the button settings for show; a null Confirm means no buttons at all.
     */
    private static Confirm confirm(boolean showCancel, Action1<Boolean> onConfirm) {
        Confirm confirm = new Confirm();
        confirm.showCancel = showCancel;
        confirm.onConfirm = onConfirm;
        return confirm;
    }

    private static BottomSheetDialog show(Context context, String title, RecyclerView.Adapter adapter, Confirm confirm) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_list_layout, null);
        // The title view is set visible only when a title is given.
        if (title != null) {
            TextView titleView = view.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        if (confirm != null) {
            if (confirm.showCancel) {
                View cancel = view.findViewById(R.id.btn_cancel);
                cancel.setVisibility(View.VISIBLE);
                // Cancel closes the sheet without calling onConfirm.
                cancel.setOnClickListener(v -> dialog.dismiss());
            }
            View ok = view.findViewById(R.id.btn_ok);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(v -> {
                // The sheet is dismissed before onConfirm runs, and onConfirm always receives
                // true.
                dialog.dismiss();
                confirm.onConfirm.call(true);
            });
        }
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Plain holder for the cancel flag and the confirm callback passed to show.
     */
    private static class Confirm {
        boolean showCancel;
        Action1<Boolean> onConfirm;
    }
}
