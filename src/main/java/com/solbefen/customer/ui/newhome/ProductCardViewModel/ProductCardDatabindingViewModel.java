/*
 * Holds the id, type, title and description of one home-page card as a data-binding observable,
 * and turns a tap on its "more" control into a jump to PromotionRecycleViewFragment inside a
 * parent activity. The setters fill the fields, and onClickMore reads columnType to choose which
 * extras to send. For two of the types it also writes a share-type value to shared preferences
 * before starting that screen.
 */
package com.solbefen.customer.ui.newhome.ProductCardViewModel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.biz.application.BaseApplication;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;

public class ProductCardDatabindingViewModel extends BaseObservable {

    /* 模块id */
    private String columnId;
    /* 模块类型*/
    private String columnType;
    /*标题名*/
    private String cardName;
    /*模块描述*/
    private String columnDesc;

    public String getColumnDesc() {
        return columnDesc;
    }

    public void setColumnDesc(String columnDesc) {
        this.columnDesc = columnDesc;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Does nothing unless both columnType and columnId are non-empty. view.getContext() is cast to
     * Activity, so the bound view must belong to an activity context.
     */
    public void onClickMore(View view) {
        if (!TextUtils.isEmpty(columnType) && !TextUtils.isEmpty(columnId)) {
            switch (columnType) {

                case "HOME_FIND":                     //发现好物
                    // Passes this card's own columnId together with a fixed "cardName" extra, and
                    // writes no preference.
                    IntentBuilder.Builder().putExtra("cardName", "发现好物more")
                            .putExtra("columnId", columnId)
                            .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                    break;
                case "PRE_SALE":                   //美味定制
                    // Writes the share-type preference first and then starts the screen with this
                    // card's columnId.
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_MARKET01");
                    IntentBuilder.Builder().putExtra("cardName", "美味定制more")
                            .putExtra("columnId", columnId)
                            .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                    break;
                case "GROUP_BUY":                   //拼团购物
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(),
                            "ShareType", "ShareType", "HOME_ICON05");
                    // Unlike the other cases, the columnId extra comes from the stored
                    // "home_groupbuy" preference. The card's own columnId only decides whether
                    // this branch is reached at all.
                    IntentBuilder.Builder().putExtra("cardName", "拼团购物PLATE_01")
                            .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(),
                                    "home_groupbuy", "home_groupbuy"))
                            .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                    break;
                // Any other column type is ignored, so the tap has no effect.
                default:
                    break;
            }
        }
    }


}
