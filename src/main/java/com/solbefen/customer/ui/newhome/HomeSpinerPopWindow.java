/*
 * Provides a screen-sized PopupWindow holding a RecyclerView of items, with row binding left to
 * subclasses through setData. The constructor builds everything at once: it inflates the layout,
 * picks a list or a four-column grid, and gives the adapter a copy of the data. Refreshes go
 * through nodfiyData, and taps on the background report to OnConfirmListener. showPopupWindow
 * shows or hides the popup below an anchor.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.util.RxUtil;
import com.solbefen.customer.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeSpinerPopWindow<T> extends PopupWindow {
    private Context mContext;
    private RecyclerView recyclerView;
    private HomeSpinerPopWindow<T>.SpinerAdapter spinerAdapter;
    private List<T> datas;
    private LayoutInflater mInflater;
    private RelativeLayout popBg;
    private OnConfirmListener onConfirmListener;
    private int layoutManagerType;
    private int itemResId;
    private Activity mActivity;
    public interface OnConfirmListener {
        void onConfirm();
    }
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
    /**
     * The context must be an Activity, since it is cast to one to read the display size; any other
     * context throws ClassCastException.
     */
    public HomeSpinerPopWindow(Context context, List<T> list, int resId, int type) {
        mContext = context;
        datas = list;
        layoutManagerType = type;
        mInflater = LayoutInflater.from(mContext);
        itemResId = resId;
        mActivity = (Activity) context;
        initPopup();
    }
    private void initPopup() {
        View view = mInflater.inflate(R.layout.home_spiner_window_layout, null);
        TextView topLine = view.findViewById(R.id.tv_top_line);
        popBg = view.findViewById(R.id.pop_bg);
        this.setContentView(view);
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Uses the display size in pixels. On API 24 and later, the showAsDropDown overrides
        // replace the height with the space below the anchor.
        this.setWidth(display.getWidth());
        this.setHeight(display.getHeight());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popmenu_animation);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Type 2 gives a single-column list without the top line; every other value gives a
        // four-column grid with the line shown.
        if (layoutManagerType == 2) {
            topLine.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            topLine.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        spinerAdapter = new SpinerAdapter(mContext, datas, itemResId);
        recyclerView.setAdapter(spinerAdapter);
        // Each event from RxUtil.click(popBg) calls onConfirm, and is ignored while no listener is
        // set.
        RxUtil.click(popBg).subscribe(tt -> {
            if (this.onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }
    /**
     * A null list leaves the rows unchanged but still redraws them.
     */
    public void nodfiyData(List<T> datas) {
        if (spinerAdapter != null) {
            spinerAdapter.nodfiyData(datas);
        }
    }
    /**
     * Only rows bound after this call get a click handler, so set it before showing, or call
     * nodfiyData to rebind rows already bound.
     */
    public void setOnItemClickListener(final ItemClickListener listener) {
        if (spinerAdapter != null) {
            spinerAdapter.setOnItemClickListener(listener);
        }
    }
    class SpinerAdapter extends RecyclerView.Adapter<SpinerAdapter.SpinerHolder> {
        private ItemClickListener mClickListener;
        private Context spinerContext;
        private List<T> spinerList;
        private LayoutInflater spinerInflater;
        private int mResId;
        /**
         * list must not be null, since addAll throws on null. Its elements are copied, so later
         * edits to the caller's list appear only after nodfiyData.
         */
        public SpinerAdapter(Context context, List<T> list, int resId) {
            spinerContext = context;
            spinerList = new ArrayList<>();
            mResId = resId;
            if (spinerList != null) {
                this.spinerList.addAll(list);
            }
            spinerInflater = LayoutInflater.from(spinerContext);
        }
        public void nodfiyData(List<T> datas) {
            if (datas != null) {
                this.spinerList.clear();
                this.spinerList.addAll(datas);
            }
            notifyDataSetChanged();
        }
        @Override
        public SpinerAdapter.SpinerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = spinerInflater.inflate(mResId, parent, false);
            SpinerAdapter.SpinerHolder holder = new SpinerHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(SpinerAdapter.SpinerHolder holder, final int position) {
            setData(holder, position);
            if (mClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the row was bound and takes the item
                        // from the adapter's copy, not from the subclass's list.
                        mClickListener.onItemClick(spinerList.get(position), position);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return this.spinerList.size();
        }
        class SpinerHolder extends RecyclerView.ViewHolder {
            public SpinerHolder(View itemView) {
                super(itemView);
            }
            /**
             * This T is the method's own type parameter and hides the class's T; the assignment
             * target picks it, as in CheckBox item = holder.getView(id). A mismatched view type
             * fails with ClassCastException at that assignment.
             */
            public <T extends View> T getView(int id) {
                return itemView.findViewById(id);
            }
        }
        public void setOnItemClickListener(ItemClickListener listener) {
            this.mClickListener = listener;
        }
    }
    /**
     * Called for each bound row. position indexes the adapter's copy, so a subclass that reads its
     * own list must keep it in step with nodfiyData.
     */
    public abstract void setData(SpinerAdapter.SpinerHolder holder, int position);
    @Override
    public void showAsDropDown(View anchor) {
        // android 7.0系统解决PopupWindow在指定anchor控件下方不显示问题
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920 px tall screen with the anchor's visible bottom at 400 px gives
            // a height of 1520 px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom; // anchor下方剩余的屏幕高度
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // android 7.0系统解决PopupWindow在指定anchor控件下方不显示问题
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom; // anchor下方剩余的屏幕高度
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
    /**
     * Toggles: a call while hidden shows the popup 2 px below parent, and the next call dismisses
     * it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 2);
        } else {
            this.dismiss();
        }
    }
}
