/*
 * One dialog class serves five prompts, chosen by the type given to the constructor. Types 1 and 2
 * show a product list, and types 3 to 5 show two text lines instead. The products are copied in at
 * construction, and the layout is built in onCreate, which runs on the first show, so the type 2
 * filtering happens then. The right button closes the dialog and then calls the confirm listener.
 * The left button calls the delete listener and then closes through hideProgress. Both listeners
 * are optional.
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

import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.PreviewGiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewGiftDialog extends Dialog implements View.OnClickListener {
    Activity context;
    TextView del;
    TextView go;
    RecyclerView mPreviewGiftList;
    PreviewGiftAdapter mSendCouponAdapter;
    /**
     * The dialog's own copy of the products, so the type 2 filter does not change the caller's
     * list.
     */
    List<ProductEntity> data = new ArrayList<>();
    TextView title;
    private OnDelListener onDelListener;
    private OnConfirmListener onConfirmListener;
    TextView line1, line2;
    /**
     * Prompt kind, 1 to 5; any other value leaves all three labels empty and still builds the list
     * adapter.
     */
    int sourceType = 1;

    public PreviewGiftDialog(Activity context, int type, List<ProductEntity> productEntities) {
        super(context, R.style.MyDialogMainStyle);
        this.context = context;
        // A null product list leaves data empty.
        if (productEntities != null)
            data.addAll(productEntities);
        sourceType = type;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_gift_dialog_layout);
        initView();
    }

    private void initView() {
        mPreviewGiftList = (RecyclerView) findViewById(R.id.list_preview_gift);
        del = (TextView) findViewById(R.id.del);
        go = (TextView) findViewById(R.id.go);
        title = (TextView) findViewById(R.id.title);
        line1 = (TextView) findViewById(R.id.line_1);
        line2 = (TextView) findViewById(R.id.line_2);
        go.setOnClickListener(this);
        del.setOnClickListener(this);

        String titleName = "";
        String buttonLeft = "";
        String buttonRight = "";
        switch (sourceType) {
            case 1:
                titleName = "赠品";
                buttonLeft = "取消";
                buttonRight = "确认";
                mPreviewGiftList.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                break;
            case 2:
                titleName = "以下商品卖光啦，先将其他有货商品加入购物车？";
                buttonLeft = "我再想想";
                buttonRight = "加入购物车";
                mPreviewGiftList.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                // Keeps only entries that are off sale or flagged deficiency; of A on sale and B
                // off sale, only B stays. data is then refilled in place, so the adapter below
                // gets the filtered items.
                List<ProductEntity> buyAginData = new ArrayList<>();
                for (ProductEntity productEntity : data) {
                    if (!productEntity.onSale || productEntity.deficiency) {
                        buyAginData.add(productEntity);
                    }
                }
                data.clear();
                data.addAll(buyAginData);
                break;
            case 3:
                titleName = "删除订单后将无法恢复，确定要删除吗？";
                buttonLeft = "狠心删除";
                buttonRight = "我再想想";
                mPreviewGiftList.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
            case 4:
                titleName = "发起退款后我们将不会再处理该订单，确定要退款吗";
                buttonLeft = "确定退款";
                buttonRight = "我再想想";
                mPreviewGiftList.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
            case 5:
                titleName = "请确定收货到后再操作哦";
                buttonLeft = "还未收到货";
                buttonRight = "我已经收到货了";
                mPreviewGiftList.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
        }

        title.setText(titleName);
        del.setText(buttonLeft);
        go.setText(buttonRight);
        // Only the types without a list, 3 to 5, skip the adapter; types 1 and 2 and any unknown
        // type get one, which is also given the type.
        if (sourceType != 3 && sourceType != 4 && sourceType != 5) {
            mSendCouponAdapter = new PreviewGiftAdapter(sourceType);
            // The list sits inside the dialog layout, so its size is declared fixed and nested
            // scrolling is turned off.
            mPreviewGiftList.setHasFixedSize(true);
            mPreviewGiftList.setNestedScrollingEnabled(false);
            mPreviewGiftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mPreviewGiftList.setAdapter(mSendCouponAdapter);
            mSendCouponAdapter.setNewData(data == null ? Lists.newArrayList() : data);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the confirm listener runs with it already closed; with
        // no listener the tap only closes.
        if (v == go) {
            dismiss();
            if (onConfirmListener != null)
                onConfirmListener.onConfirm();
        } else if (v == del) {
            // The delete listener runs before the guarded close, so it is called while the dialog
            // is still showing.
            if (onDelListener != null)
                onDelListener.onDel();
            hideProgress();
        }
    }

    public void hideProgress() {
        if (this != null && isShowing()) {
            // The themed dialog context wraps the Activity from the constructor, so the dismiss is
            // skipped while that Activity is finishing or destroyed; any other base context is
            // dismissed directly.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * Called for the left button, before the dialog closes.
     */
    public interface OnDelListener {
        void onDel();
    }

    /**
     * Called for the right button, after the dialog has been dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
