/*
 * Supplies the text, prices, images, drawables, colours, visibility flags and click behaviour for
 * one card in a list. Each getter compares cardName with a fixed set of labels to decide which
 * nested entity of a RecycleViewItemsEntity to read, and falls back to "", 0, false or a default
 * resource when no label matches. onClickItem and onBtnClickItem use the same labels to choose
 * navigation: IntentBuilder screens, web pages, or a sticky EventBus event. SharedPreferences
 * carry state between methods. getTitle on a NAVI card stores column ids, and the HOME_ICON08
 * click later reads one of them. getDownTime records the system time once in currTime, and
 * getCurrTime returns that value.
 */
package com.solbefen.customer.ui.newhome.Itemviewmodel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewModel;
import com.biz.base.EventBusEntity;
import com.biz.model.UserModel;
import com.biz.ui.web.WebHolderFactory;
import com.biz.ui.web.WebHolderType;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.MessageAttachInfo;
import com.solbefen.customer.model.entity.RecycleViewItemsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.home.BaseDeliciousFragment;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.Category.CategoryListActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.Groupbuy.PromotionalGroupBuyFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.MsgRecycleViewFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.OrderTabActivity;
import com.solbefen.customer.ui.order.detail.OrderActivityDetailFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.web.WebToActivityHolderImp;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

import org.greenrobot.eventbus.EventBus;

/**
 * Every getter follows one pattern: compare cardName with string literals in an if-else chain or
 * switch, read the entity that belongs to that label, and otherwise keep a preset default. The
 * first matching branch wins, so a label tested in two places takes only the earlier one. The
 * getters do not null-check the nested entity for their label, so it must be present.
 */
public class ItemCardRecycleViewViewModel extends BaseObservable {
    /**
     * Supplies resources for the drawable and colour getters. The click handlers do not use it;
     * they cast the clicked view's context to Activity instead.
     */
    private Activity activity;
    /**
     * Label that selects the entity each getter reads and the screen a click opens. The getters
     * compare it with literal-first equals, so matching is exact and case-sensitive.
     */
    private String cardName;
    /**
     * Holds one nested entity per card kind. Most methods read only the part that matches
     * cardName, but getDownTimeVisible and getPinVisibility inspect the group-buying order
     * whatever the label.
     */
    private RecycleViewItemsEntity recycleViewItemsEntity;
    /**
     * Set lazily by getDownTime. A value of 0 means it has not been captured yet.
     */
    private long currTime;

    /**
     * The constructor only stores its arguments and reads nothing from the entity. If the label
     * and the entity do not match, that shows up only when a getter dereferences the missing part.
     */
    public ItemCardRecycleViewViewModel(Activity activity, String cardName, final RecycleViewItemsEntity recycleViewItemsEntity) {
        this.activity = activity;
        this.cardName = cardName;
        this.recycleViewItemsEntity = recycleViewItemsEntity;
    }

    /**
     * Returns the card's main title text, chosen by cardName. For "NAVI" cards it also stores the
     * column id of certain nav types in SharedPreferences. Other screens read those stored values
     * later, so this getter must run before they do.
     */
    public String getTitle() {
        // Stays "" for any label not handled below, and for a 消息中心 card whose first type is none
        // of the five codes.
        String title = "";
        // For HOME_ICON03 both the column id and the name are saved. HOME_ICON05, 06 and 08 save
        // only the id. Each call passes the same string as both name arguments. The HOME_ICON08
        // value is the columnId that onClickItem appends to the invite URL.
        if ("NAVI".equals(cardName)) {
            if ("HOME_ICON03".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free", recycleViewItemsEntity.getHomeNavEntity().getColumnId());
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name", recycleViewItemsEntity.getHomeNavEntity().getColumnName());
            } else if ("HOME_ICON05".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy", recycleViewItemsEntity.getHomeNavEntity().getColumnId());
            } else if ("HOME_ICON06".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "home_persale", "home_persale", recycleViewItemsEntity.getHomeNavEntity().getColumnId());
            } else if ("HOME_ICON08".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "home_yqyl", "home_yqyl", recycleViewItemsEntity.getHomeNavEntity().getColumnId());
            }
            // Every NAVI type, whether it stored a value or not, takes the column name as its
            // title. getDesc returns the same value for NAVI cards.
            title = recycleViewItemsEntity.getHomeNavEntity().getColumnName();
        } else if ("发现好物".equals(cardName)) {
            title = recycleViewItemsEntity.getFindFoodEntity().raidersTitle;
        } else if ("美味定制".equals(cardName)) {
            title = recycleViewItemsEntity.getDeliciousCustomEntity().getShowTitle();
        } else if ("美味定制more".equals(cardName)) {
            title = recycleViewItemsEntity.getDeliciousCustomIndexEntity().getShowTitle();
        } else if ("美味集市".equals(cardName)) {
            title = recycleViewItemsEntity.getDeliciousMarketEntity().getColumnName();
        } else if ("自取名称".equals(cardName)) {
            title = recycleViewItemsEntity.getNoTitleModelEntity().getTitle();
        } else if ("新人一元购".equals(cardName)) {
            title = recycleViewItemsEntity.getOneRmbEntity().getTitle();
        } else if ("9.9元专区".equals(cardName)) {
            title = recycleViewItemsEntity.getNineRmbSectionEntity().getTitle();
        } else if ("发现好物more".equals(cardName)) {
            title = recycleViewItemsEntity.getFindFoodEntity().raidersTitle;
        } else if ("拼团购物".equals(cardName)) {
            title = recycleViewItemsEntity.getGroupBuying().getProductDetail().getProductShowName();
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            title = recycleViewItemsEntity.getGroupBuying().getProductDetail().getProductShowName();
        } else if ("拼团订单".equals(cardName)) {
            // Only the first product of the order is shown. A null or empty list yields "" instead
            // of an exception.
            title = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).productShowName : "";
        } else if ("预售商品提醒".equals(cardName)) {
            title = recycleViewItemsEntity.getPreSaleRemindEntity().getShowTitle();
        } else if ("商品分类".equals(cardName)) {
            title = recycleViewItemsEntity.getCateGoryModelEntity().name;
        } else if ("HOME_ICON04".equals(cardName)) {
            title = recycleViewItemsEntity.getCateGoryModelEntity().name;
        } else if ("消息中心".equals(cardName)) {
            // Maps the message group code to a fixed heading. These headings are the same labels
            // that onClickItem passes as cardName when it opens a message list, and they are the
            // labels this class matches for single messages.
            switch (recycleViewItemsEntity.getMsgCenterEntity().getFirstType()) {
                case "SYS":
                    title = "系统通知";
                    break;
                case "CP":
                    title = "优惠券通知";
                    break;
                case "ORDER":
                    title = "订单通知";
                    break;
                case "PT":
                    title = "拼团通知";
                    break;
                case "DZ":
                    title = "定制通知";
                    break;
            }
        } else if ("系统通知".equals(cardName)) {
            // Only system messages go through fromHtml. It drops the tags, and trim removes
            // surrounding whitespace such as line breaks left by block tags. The other message
            // kinds return their text exactly as stored.
            title = Html.fromHtml(recycleViewItemsEntity.getMsgEntity().getText()).toString().trim();
        } else if ("优惠券通知".equals(cardName)) {
            title = recycleViewItemsEntity.getMsgEntity().getText();
        } else if ("订单通知".equals(cardName)) {
            title = recycleViewItemsEntity.getMsgEntity().getText();
        } else if ("拼团通知".equals(cardName)) {
            title = recycleViewItemsEntity.getMsgEntity().getText();
        } else if ("定制通知".equals(cardName)) {
            title = recycleViewItemsEntity.getMsgEntity().getText();
        }
        return title;
    }

    /**
     * Secondary line for group-buy orders and presale reminders. The group-buy branch reads the
     * first product after checking the list size the way getTitle does.
     */
    public String getNote() {
        String note = "";
        if ("拼团订单".equals(cardName)) {
            note = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).note : "";
        } else if ("预售商品提醒".equals(cardName)) {
            note = recycleViewItemsEntity.getPreSaleRemindEntity().getStartTimeDec();
        }

        return note;
    }

    public String getDesc() {
        // Like getTitle, this returns "" for unhandled labels. Those include "美味定制", "美味定制more",
        // "商品分类" and every single-message label.
        String desc = "";
        if ("NAVI".equals(cardName)) {
            desc = recycleViewItemsEntity.getHomeNavEntity().getColumnName();
        } else if ("发现好物".equals(cardName)) {
            desc = recycleViewItemsEntity.getFindFoodEntity().summary;
        } else if ("美味集市".equals(cardName)) {
            desc = recycleViewItemsEntity.getDeliciousMarketEntity().getColumnDesc();
        } else if ("自取名称".equals(cardName)) {
            desc = recycleViewItemsEntity.getNoTitleModelEntity().getDesc();
        } else if ("新人一元购".equals(cardName)) {
            desc = recycleViewItemsEntity.getOneRmbEntity().getDesc();
        } else if ("9.9元专区".equals(cardName)) {
            desc = recycleViewItemsEntity.getNineRmbSectionEntity().getDesc();
        } else if ("发现好物more".equals(cardName)) {
            desc = recycleViewItemsEntity.getFindFoodEntity().summary;
        } else if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            desc = recycleViewItemsEntity.getGroupBuying().getProductDetail().getNote();
        } else if ("拼团订单".equals(cardName)) {
            // The "规格：" prefix is always present. With a spec of "500g" the result is "规格：500g";
            // with an empty product list it is the prefix alone.
            desc = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? "规格：" + recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).productSpec : "规格：";
        } else if ("预售商品提醒".equals(cardName)) {
            // A people count of 12 gives "12人关注".
            desc = String.valueOf(recycleViewItemsEntity.getPreSaleRemindEntity().getPeopleNum()) + "人关注";
        } else if ("消息中心".equals(cardName)) {
            desc = recycleViewItemsEntity.getMsgCenterEntity().getContent();
        }
        return desc;
    }

    /**
     * Static binding adapter for the findfoodimg attribute. The same placeholder is shown while
     * loading and when loading fails. Glide.with on the view's context ties the request to that
     * context's lifecycle.
     */
    @BindingAdapter("findfoodimg")
    public static void loadImage(ImageView iv, String s) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_product_placeholder).error(R.mipmap.ic_product_placeholder);
        Glide.with(iv.getContext()).load(s).apply(options).into(iv);
    }

    /**
     * Formats a sale price for five labels, and each passes its own pair of integers to
     * PriceUtil.formatRMBStyle. Plain "拼团购物" passes 12 and 16, while its "more" and PLATE_01
     * variants pass 12 and 18. Any other label gets "".
     */
    public CharSequence getCharSequencePrice() {
        CharSequence price = "";
        if ("美味定制".equals(cardName)) {
            price = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getDeliciousCustomEntity().getSalePrice(), 12, 18);
        } else if ("拼团购物".equals(cardName)) {
            price = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getGroupBuying().getGroupBuyPrice(), 12, 16);
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            price = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getGroupBuying().getGroupBuyPrice(), 12, 18);
        } else if ("美味定制more".equals(cardName)) {
            price = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getDeliciousCustomIndexEntity().getSalePrice(), 13, 16);
        } else if ("预售商品提醒".equals(cardName)) {
            price = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getPreSaleRemindEntity().getSellPrice(), 14, 18);
        }
        return price;
    }

    /**
     * In the branches with the "原价：" prefix, string concatenation turns the formatted CharSequence
     * into a plain String through toString. The group-buy and order branches return PriceUtil's
     * result unchanged. An order with no products gets "".
     */
    public CharSequence getCharSequenceOldPrice() {
        CharSequence oldPrice = "";
        if ("美味定制".equals(cardName)) {
            oldPrice = "原价：" + PriceUtil.formatRMBStyle(recycleViewItemsEntity.getDeliciousCustomEntity().getPurchasePrice(), 11, 11);
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            oldPrice = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getGroupBuying().getProductDetail().getShowPrice(), 11, 11, activity.getResources().getColor(R.color.color_999999));
        } else if ("拼团购物".equals(cardName)) {
            oldPrice = PriceUtil.formatRMBStyle(recycleViewItemsEntity.getGroupBuying().getProductDetail().getShowPrice(), 11, 11, activity.getResources().getColor(R.color.color_999999));
        } else if ("美味定制more".equals(cardName)) {
            oldPrice = "原价：" + PriceUtil.formatRMBStyle(recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPurchasePrice(), 11, 11);
        } else if ("拼团订单".equals(cardName)) {
            oldPrice = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? PriceUtil.formatRMBStyle(recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).sellPrice, 11, 13, activity.getResources().getColor(R.color.color_212121)) : "";
        } else if ("预售商品提醒".equals(cardName)) {
            oldPrice = "原价：" + PriceUtil.formatRMBStyle(recycleViewItemsEntity.getPreSaleRemindEntity().getShowPrice(), 11, 11, activity.getResources().getColor(R.color.color_999999));
        }
        return oldPrice;
    }

    /**
     * Returns "" for unhandled labels, including every message label. Group-buy cards use the
     * product logo, and order cards use the first product's logo.
     */
    public String getImg() {
        String img = "";
        if ("NAVI".equals(cardName)) {
            img = recycleViewItemsEntity.getHomeNavEntity().getIconUrl();
        } else if ("发现好物".equals(cardName)) {
            img = recycleViewItemsEntity.getFindFoodEntity().headImageUrl;
        } else if ("美味定制".equals(cardName)) {
            img = recycleViewItemsEntity.getDeliciousCustomEntity().getImgeUrl();
        } else if ("美味定制more".equals(cardName)) {
            img = recycleViewItemsEntity.getDeliciousCustomIndexEntity().getImgeUrl();
        } else if ("美味集市".equals(cardName)) {
            img = recycleViewItemsEntity.getDeliciousMarketEntity().getIconUrl();
        } else if ("自取名称".equals(cardName)) {
            img = recycleViewItemsEntity.getNoTitleModelEntity().getImg();
        } else if ("新人一元购".equals(cardName)) {
            img = recycleViewItemsEntity.getOneRmbEntity().getImg();
        } else if ("9.9元专区".equals(cardName)) {
            img = recycleViewItemsEntity.getNineRmbSectionEntity().getImg();
        } else if ("发现好物more".equals(cardName)) {
            img = recycleViewItemsEntity.getFindFoodEntity().headImageUrl;
        } else if ("拼团购物".equals(cardName)) {
            img = recycleViewItemsEntity.getGroupBuying().getProductDetail().getProductLogo();
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            img = recycleViewItemsEntity.getGroupBuying().getProductDetail().getProductLogo();
        } else if ("拼团订单".equals(cardName)) {
            img = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).getLogo() : "";
        } else if ("预售商品提醒".equals(cardName)) {
            img = recycleViewItemsEntity.getPreSaleRemindEntity().getLogo();
        } else if ("商品分类".equals(cardName)) {
            img = recycleViewItemsEntity.getCateGoryModelEntity().logo;
        } else if ("HOME_ICON04".equals(cardName)) {
            img = recycleViewItemsEntity.getCateGoryModelEntity().logo;
        }
        return img;
    }

    /**
     * Only the two fixed-price sections supply this value. It comes as a ready-made string and is
     * not passed through PriceUtil, unlike getCharSequenceOldPrice.
     */
    public String getOldPrice() {
        String oldPrice = "";
        if ("新人一元购".equals(cardName)) {
            oldPrice = recycleViewItemsEntity.getOneRmbEntity().getOldPrice();
        } else if ("9.9元专区".equals(cardName)) {
            oldPrice = recycleViewItemsEntity.getNineRmbSectionEntity().getOldPrice();
        }
        return oldPrice;
    }

    /**
     * Covers the same two labels as getOldPrice. Every other card gets "".
     */
    public String getPrice() {
        String price = "";
        if ("新人一元购".equals(cardName)) {
            price = recycleViewItemsEntity.getOneRmbEntity().getPrice();
        } else if ("9.9元专区".equals(cardName)) {
            price = recycleViewItemsEntity.getNineRmbSectionEntity().getPrice();
        }
        return price;
    }

    /**
     * Green is both the default and the STAY result, so an unknown status or any other label also
     * gives green. The two branches use the same mapping.
     */
    public Drawable getGroupBuyTextBack() {
        Drawable d = activity.getResources().getDrawable(R.mipmap.label_bg_green);
        if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_green);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_orange);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_grey);
                    break;
            }
        } else if ("拼团购物".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_green);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_orange);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.mipmap.label_bg_grey);
                    break;
            }
        }
        return d;
    }

    /**
     * Plain "拼团购物" is not matched here and keeps the half-radio default, unlike its "more" and
     * PLATE_01 variants. For the presale labels, INIT, START_INIT and START_FINISH share the green
     * label, START_START is orange and FINISH is grey. A stage not listed keeps the default
     * drawable.
     */
    public Drawable getTextBack() {
        Drawable d = activity.getResources().getDrawable(R.drawable.group_status_285_half_radio);
        if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.drawable.group_status_285_radio);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.drawable.group_status_221_radio);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.drawable.group_status_000_radio);
                    break;
            }
        } else if ("美味定制more".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_FINISH")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_green);

            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_START")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_orange);
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("FINISH")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_grey);
            }
        } else if ("美味定制".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_FINISH")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_green);

            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_START")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_orange);
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("FINISH")) {
                d = activity.getResources().getDrawable(R.mipmap.label_bg_grey);
            }
        }
        return d;
    }

    /**
     * Only the "more" and PLATE_01 group-buy cards change this icon. Every other card gets the
     * grey one, which is also the STOP result.
     */
    public Drawable getTextStatus() {
        Drawable d = activity.getResources().getDrawable(R.mipmap.icon_label_time_grey);
        if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.mipmap.icon_label_time_green);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.mipmap.icon_label_time_orange);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.mipmap.icon_label_time_grey);
                    break;
            }
        }
        return d;
    }

    /**
     * PLATE_01 is caught by the first branch, so it gets the button drawables rather than the half
     * shapes of the "more" branch. For 拼团订单 only PARTIAL_PAID gets btn_009285_selector, and every
     * other status gets btn_999_circle. Message-list labels get fixed icons, while 系统通知 falls
     * through to the default.
     */
    public Drawable getBackground() {
        Drawable d = activity.getResources().getDrawable(R.drawable.btn_019383_circle);
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.drawable.btn_009285_selector);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.drawable.btn_019383_circle);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.drawable.btn_cccccc_selector);
                    break;
            }
        } else if ("拼团购物more".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    d = activity.getResources().getDrawable(R.drawable.group_status_285_half);
                    break;
                case "DOING":
                    d = activity.getResources().getDrawable(R.drawable.group_status_221_half);
                    break;
                case "STOP":
                    d = activity.getResources().getDrawable(R.drawable.group_status_000_half);
                    break;
            }
        } else if ("拼团订单".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuyingOrder().status) {
                case "PARTIAL_PAID":
                    d = activity.getResources().getDrawable(R.drawable.btn_009285_selector);
                    break;
                default:
                    d = activity.getResources().getDrawable(R.drawable.btn_999_circle);
                    break;
            }
        } else if ("消息中心".equals(cardName)) {
            switch (recycleViewItemsEntity.getMsgCenterEntity().getFirstType()) {
                case "SYS":
                    d = activity.getResources().getDrawable(R.mipmap.icon_msg_sys);
                    break;
                case "CP":
                    d = activity.getResources().getDrawable(R.mipmap.icon_msg_yhq);
                    break;
                case "ORDER":
                    d = activity.getResources().getDrawable(R.mipmap.icon_msg_order);
                    break;
                case "PT":
                    d = activity.getResources().getDrawable(R.mipmap.icon_msg_pt);
                    break;
                case "DZ":
                    d = activity.getResources().getDrawable(R.mipmap.icon_msg_dz);
                    break;
            }
        } else if ("优惠券通知".equals(cardName)) {
            d = activity.getResources().getDrawable(R.mipmap.icon_coupon_msg);
        }else if ("订单通知".equals(cardName)) {
            d = activity.getResources().getDrawable(R.mipmap.icon_dd_list_msg);
        }else if ("拼团通知".equals(cardName)) {
            d = activity.getResources().getDrawable(R.mipmap.icon_pt_list_msg);
        }else if ("定制通知".equals(cardName)) {
            d = activity.getResources().getDrawable(R.mipmap.icon_dz_list_msg);
        }
        return d;
    }

    /**
     * Shared by all three group-buy labels. DOING with 3 missing people gives "差3人成团". DOING with
     * 0 missing falls back to "立即开团", which is also the result for other labels and unknown
     * statuses.
     */
    public String getStatusTextStr() {
        String str = "立即开团";
        if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName) || "拼团购物".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    str = "即将开始";
                    break;
                case "DOING":
                    if (recycleViewItemsEntity.getGroupBuying().getMissingPeoples() > 0) {
                        str = "差" + recycleViewItemsEntity.getGroupBuying().getMissingPeoples() + "人成团";
                    } else {
                        str = "立即开团";
                    }
                    break;
                case "STOP":
                    str = "已结束";
                    break;
            }
        }

        return str;
    }

    /**
     * Differs from getStatusTextStr in two ways. Plain "拼团购物" shows "活动结束" at STOP instead of
     * "已结束", and order and presale cards get their own texts. A presale stage not listed keeps
     * "立即开团".
     */
    public String getTextStr() {
        String str = "立即开团";
        if ("拼团购物".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    str = "即将开始";
                    break;
                case "DOING":
                    if (recycleViewItemsEntity.getGroupBuying().getMissingPeoples() > 0) {
                        str = "差" + recycleViewItemsEntity.getGroupBuying().getMissingPeoples() + "人成团";
                    } else {
                        str = "立即开团";
                    }
                    break;
                case "STOP":
                    str = "活动结束";
                    break;
            }
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    str = "即将开始";
                    break;
                case "DOING":
                    if (recycleViewItemsEntity.getGroupBuying().getMissingPeoples() > 0) {
                        str = "差" + recycleViewItemsEntity.getGroupBuying().getMissingPeoples() + "人成团";
                    } else {
                        str = "立即开团";
                    }
                    break;
                case "STOP":
                    str = "已结束";
                    break;
            }
        } else if ("拼团订单".equals(cardName)) {
            // Only PARTIAL_PAID shows the invite text. This is the same status for which
            // onBtnClickItem posts the share event.
            switch (recycleViewItemsEntity.getGroupBuyingOrder().status) {
                case "PARTIAL_PAID":
                    str = "邀请好友拼团";
                    break;
                default:
                    str = "拼团详情";
                    break;

            }
        } else if ("美味定制more".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_FINISH")) {
                str = "距开始";
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_START")) {
                str = "进行中";
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("FINISH")) {
                str = "已结束";
            }
        } else if ("美味定制".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_FINISH")) {
                str = "距开始";
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_START")) {
                str = "进行中";
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("FINISH")) {
                str = "已结束";
            }
        }
        return str;
    }

    /**
     * Follows the same grouping as getBackground's first branch and its order branch. STAY and
     * PARTIAL_PAID use color_009285, DOING and STOP use white, and other order statuses use
     * color_666666. Every other card is white.
     */
    public int getTextColor() {
        int resColor = activity.getResources().getColor(R.color.white);
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    resColor = activity.getResources().getColor(R.color.color_009285);
                    break;
                case "DOING":
                    resColor = activity.getResources().getColor(R.color.white);
                    break;
                case "STOP":
                    resColor = activity.getResources().getColor(R.color.white);
                    break;
            }
        } else if ("拼团订单".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuyingOrder().status) {
                case "PARTIAL_PAID":
                    resColor = activity.getResources().getColor(R.color.color_009285);
                    break;
                default:
                    resColor = activity.getResources().getColor(R.color.color_666666);
                    break;

            }
        }
        return resColor;
    }

    /**
     * Single-message cards format to the minute. The message centre returns early with a day-only
     * pattern. Any other label leaves date at 0 and still passes it to TimeUtil.format.
     */
    public String getDate() {
        long date = 0;
        if ("系统通知".equals(cardName)) {
            date = recycleViewItemsEntity.getMsgEntity().getPublishTime();
        } else if ("优惠券通知".equals(cardName)) {
            date = recycleViewItemsEntity.getMsgEntity().getPublishTime();
        } else if ("订单通知".equals(cardName)) {
            date = recycleViewItemsEntity.getMsgEntity().getPublishTime();
        } else if ("拼团通知".equals(cardName)) {
            date = recycleViewItemsEntity.getMsgEntity().getPublishTime();
        } else if ("定制通知".equals(cardName)) {
            date = recycleViewItemsEntity.getMsgEntity().getPublishTime();
        } else if ("消息中心".equals(cardName)) {
            return TimeUtil.format(recycleViewItemsEntity.getMsgCenterEntity().getPublishTime(), "yyyy-MM-dd");
        }
        return TimeUtil.format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * All five message labels return the message's second-type text. Other cards get "".
     */
    public String getMsgStatus() {
        String msgStatus = "";
        if ("系统通知".equals(cardName)) {
            msgStatus = recycleViewItemsEntity.getMsgEntity().getSecondTypeText();
        } else if ("优惠券通知".equals(cardName)) {
            msgStatus = recycleViewItemsEntity.getMsgEntity().getSecondTypeText();
        } else if ("订单通知".equals(cardName)) {
            msgStatus = recycleViewItemsEntity.getMsgEntity().getSecondTypeText();
        } else if ("拼团通知".equals(cardName)) {
            msgStatus = recycleViewItemsEntity.getMsgEntity().getSecondTypeText();
        } else if ("定制通知".equals(cardName)) {
            msgStatus = recycleViewItemsEntity.getMsgEntity().getSecondTypeText();
        }
        return msgStatus;
    }

    /**
     * The result is "x 1" for every card, whether or not the label check matches.
     */
    public String getProductNum() {
        String num = "";
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {

        }
        num = "x 1";
        return num;
    }

    /**
     * Order cards show the status description from the order. Every other label, group-buy or not,
     * gets "x 1".
     */
    public String getOrderStatus() {
        String num = "";
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            num = "x 1";
        } else if ("拼团订单".equals(cardName)) {
            num = recycleViewItemsEntity.getGroupBuyingOrder().statusDesc;
        } else {
            num = "x 1";
        }
        return num;
    }

    /**
     * True for STAY and DOING on the three group-buy labels. STOP, an unknown status and all other
     * cards give false.
     */
    public boolean getStatusVisibility() {
        boolean res = false;
        if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName) || "拼团购物".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    res = true;
                    break;
                case "DOING":
                    res = true;
                    break;
                case "STOP":
                    res = false;
                    break;
            }
        }

        return res;
    }

    /**
     * Plain "拼团购物" and PLATE_01 always show the button whatever the status, while "more" hides it
     * at STOP. The presale labels hide it only at FINISH, and an unknown stage keeps false.
     */
    public boolean getBtnVisibility() {
        boolean res = false;
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            res = true;
        } else if ("拼团购物more".equals(cardName)) {
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    res = true;
                    break;
                case "DOING":
                    res = true;
                    break;
                case "STOP":
                    res = false;
                    break;
            }
        } else if ("预售商品提醒".equals(cardName)) {
            res = false;
        } else if ("美味定制more".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_FINISH")) {
                res = true;
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_START")) {
                res = true;
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("FINISH")) {
                res = false;
            }
        } else if ("美味定制".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_FINISH")) {
                res = true;
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_START")) {
                res = true;
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("FINISH")) {
                res = false;
            }
        } else {
            res = false;
        }

        return res;
    }

    /**
     * For the two group-buy labels this is the opposite of getPresaleBeginVisibility in the DOING
     * cases. DOING with 2 missing gives false here and true there. DOING with 0 missing gives true
     * here and false there. STAY and STOP give true in both methods. Presale reminders give false,
     * and every other card gives true.
     */
    public boolean getPresaleStatusVisibility() {
        boolean res = false;
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            if (recycleViewItemsEntity.getGroupBuying().getActiveStatus().equals("DOING") && recycleViewItemsEntity.getGroupBuying().getMissingPeoples() > 0) {
                res = false;
            } else {
                res = true;
            }
        } else if ("预售商品提醒".equals(cardName)) {
            res = false;
        } else {
            res = true;
        }
        return res;
    }

    /**
     * A DOING card with a negative missing count passes neither DOING test and lands in the final
     * else. Such a card gets true here, and true from getPresaleStatusVisibility as well. 预售商品提醒
     * shows this part; labels outside the group-buy and reminder set hide it.
     */
    public boolean getPresaleBeginVisibility() {
        boolean res = false;
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            if (recycleViewItemsEntity.getGroupBuying().getActiveStatus().equals("DOING") && recycleViewItemsEntity.getGroupBuying().getMissingPeoples() > 0) {
                res = true;
            } else if (recycleViewItemsEntity.getGroupBuying().getActiveStatus().equals("DOING") && recycleViewItemsEntity.getGroupBuying().getMissingPeoples() == 0) {
                res = false;
            } else {
                res = true;
            }
        } else if ("预售商品提醒".equals(cardName)) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * For product cards the flag is true when the quantity is 0 or below and false when it is
     * positive. The message centre works the other way round: true only when there are unread
     * messages. 预售商品提醒 is matched first and gives false, and unlisted labels give true.
     */
    public boolean getVisibility() {
        boolean visible = false;
        if ("预售商品提醒".equals(cardName)) {
            visible = false;
        } else if ("拼团购物".equals(cardName)) {
            if (recycleViewItemsEntity.getGroupBuying().getProductDetail().getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("拼团购物more".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            if (recycleViewItemsEntity.getGroupBuying().getProductDetail().getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("美味定制".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomEntity().getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("美味定制more".equals(cardName)) {
            if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("拼团订单".equals(cardName)) {
            // Reads the first product of the order. An empty product list counts as out of stock.
            if (recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("预售商品提醒".equals(cardName)) {
            if (recycleViewItemsEntity.getPreSaleRemindEntity().getQuantity() > 0) {
                visible = false;
            } else {
                visible = true;
            }
        } else if ("消息中心".equals(cardName)) {
            if (recycleViewItemsEntity.getMsgCenterEntity().getNoReadCount() > 0) {
                visible = true;
            } else {
                visible = false;
            }
        } else {
            visible = true;
        }
        return visible;
    }

    /**
     * Button on a group-buy order card. A PARTIAL_PAID order with a product posts a sticky "GroupBuyShare" event
     * carrying the group id, activity id, name, note and logo of the first product. Other statuses
     * open the group-buy page when a product exists.
     */
    public void onBtnClickItem(View view) {
        // Here cardName.equals is called on the field itself, so cardName must be non-null, unlike
        // the literal-first comparisons in the getters.
        if (cardName.equals("拼团订单")) {
            if (recycleViewItemsEntity.getGroupBuyingOrder().status.equals("PARTIAL_PAID") && recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0) {
                // postSticky keeps the event in EventBus after delivery, so a subscriber that
                // registers later still receives it. This branch reads activityParams.groupBuyId
                // directly, so a PARTIAL_PAID order must carry activityParams.
                EventBus.getDefault().postSticky(new EventBusEntity("GroupBuyShare",
                        String.valueOf(recycleViewItemsEntity.getGroupBuyingOrder().activityParams.groupBuyId),
                        String.valueOf(recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).activityId),
                        recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).productShowName,
                        recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).note,
                        recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).getLogo()));
            } else if (recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0) {
                // The group-buy page receives only the first product's activity id, converted to
                // text, under KEY_KEY.
                IntentBuilder.Builder()
                        .putExtra("KEY_KEY", String.valueOf(recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).activityId))
                        .startParentActivity((Activity) view.getContext(), PromotionalGroupBuyFragment.class);
            }
        }
    }


    /**
     * Every branch gets its Activity by casting the clicked view's context, so the view must sit
     * in an Activity context. Labels with no case, and the explicit empty cases, do nothing on
     * click.
     */
    public void onClickItem(View view) {
        switch (cardName) {
            case "发现好物":
                // The holder is built from the goodsDetail route and the ProductDetailActivity
                // class name. It is set on the WebHolderFactory singleton before startWebView
                // runs, so it is in place when the page opens.
                WebToActivityHolderImp fxhwHolder = new WebToActivityHolderImp(BaseViewModel.getString(R.string.web_http_url) + "activity/#/goodsDetail", "com.solbefen.customer.ui.product.ProductDetailActivity");
                WebHolderFactory.getInstance().setWebToActivityHolder(
                        fxhwHolder

                );
                // The URL joins the web_http_url string resource, the strategy route and the
                // item's raiders code. The same resource is read through BaseViewModel just above.
                WebViewActivity.startWebView((Activity) view.getContext(),
                        view.getContext().getResources().getString(R.string.web_http_url) + "activity/#/strategy?raidersCode=" +
                                recycleViewItemsEntity.getFindFoodEntity().raidersCode,
                        "美味攻略", WebHolderType.TYPE_ACTIVTY);
                break;
            case "美味定制":
                // Presale products require login. A signed-out user is sent to LoginActivity, and
                // this code does not open the product afterwards.
                if (UserModel.getInstance().isLogin()) {
                    ProductDetailActivity.start((Activity) view.getContext(), "ACTIVITY_PRESALE", recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleId());
                } else {
                    LoginActivity.goLogin((Activity) view.getContext());
                }
                break;
            case "美味集市":
                // The column id goes under the generic KEY_KEY extra and the name under
                // columnName.
                IntentBuilder.Builder()
                        .putExtra("KEY_KEY", recycleViewItemsEntity.getDeliciousMarketEntity().getColumnId())
                        .putExtra("columnName", recycleViewItemsEntity.getDeliciousMarketEntity().getColumnName())
                        .startParentActivity((Activity) view.getContext(), BaseDeliciousFragment.class);
                break;
            case "自取名称":
                break;
            case "新人一元购":
                break;
            case "9.9元专区":
                break;
            case "发现好物more":
                // Takes the same steps as the 发现好物 case.
                WebToActivityHolderImp discoverWebJumpActivityHolder = new WebToActivityHolderImp(BaseViewModel.getString(R.string.web_http_url) + "activity/#/goodsDetail", "com.solbefen.customer.ui.product.ProductDetailActivity");
                WebHolderFactory.getInstance().setWebToActivityHolder(
                        discoverWebJumpActivityHolder

                );
                WebViewActivity.startWebView((Activity) view.getContext(),
                        view.getContext().getResources().getString(R.string.web_http_url) + "activity/#/strategy?raidersCode=" +
                                recycleViewItemsEntity.getFindFoodEntity().raidersCode,
                        "美味攻略", WebHolderType.TYPE_ACTIVTY);
                break;
            case "拼团购物":
                // Group-buy products open without a login check, unlike the presale cases.
                ProductDetailActivity.start((Activity) view.getContext(), "ACTIVITY_GROUP_BUY", recycleViewItemsEntity.getGroupBuying().getActiveId());
                break;
            case "拼团购物more":
            case "拼团购物PLATE_01":
                ProductDetailActivity.start((Activity) view.getContext(), "ACTIVITY_GROUP_BUY", recycleViewItemsEntity.getGroupBuying().getActiveId());
                break;
            case "拼团订单":
                // Goes to the same destination as the non-PARTIAL_PAID path of onBtnClickItem. An
                // empty product list makes the click do nothing.
                if (recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0) {
                    IntentBuilder.Builder()
                            .putExtra("KEY_KEY", String.valueOf(recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).activityId))
                            .startParentActivity((Activity) view.getContext(), PromotionalGroupBuyFragment.class);
                }
                break;
            case "预售商品提醒":
                if (UserModel.getInstance().isLogin()) {
                    ProductDetailActivity.start((Activity) view.getContext(), "ACTIVITY_PRESALE", recycleViewItemsEntity.getPreSaleRemindEntity().getPresaleId());
                } else {
                    LoginActivity.goLogin((Activity) view.getContext());
                }

                break;
            case "美味定制more":

                if (UserModel.getInstance().isLogin()) {
                    ProductDetailActivity.start((Activity) view.getContext(), "ACTIVITY_PRESALE", recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleId());
                } else {
                    LoginActivity.goLogin((Activity) view.getContext());
                }

                break;
            case "商品分类":
                // Passes 0L as the last argument. The HOME_ICON04 case passes a stored column id
                // there instead.
                CategoryListActivity.startCategory((Activity) view.getContext(), recycleViewItemsEntity.getCateGoryModelEntity().id, recycleViewItemsEntity.getCateGoryModelEntity().categoryLevel, 0L);
                break;
            case "HOME_ICON04":
                // The column id comes from the preference written by the NAVI HOME_ICON04 branch
                // below, not from this card. Until that branch has run the value is empty and
                // nothing opens. Long.valueOf throws NumberFormatException if the stored text is
                // not a whole number.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "HOME_ICON04", "HOME_ICON04"))) {
                    String columId = SharedPreferencesUtil.get(BaseApplication.getAppContext(), "HOME_ICON04", "HOME_ICON04");
                    CategoryListActivity.startCategory((Activity) view.getContext(), recycleViewItemsEntity.getCateGoryModelEntity().id, recycleViewItemsEntity.getCateGoryModelEntity().categoryLevel, Long.valueOf(columId));
                }
                break;
            case "NAVI":
                // Dispatches on the nav item's column type, and a type not listed does nothing.
                // Only HOME_ICON01 and HOME_ICON08 require login.
                if ("HOME_ICON01".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    if (UserModel.getInstance().isLogin()) {
                        IntentBuilder.Builder()
                                .putExtra("columnId", recycleViewItemsEntity.getHomeNavEntity().getColumnId())
                                .putExtra("columnName", recycleViewItemsEntity.getHomeNavEntity().getColumnName())
                                .putExtra("columnType", recycleViewItemsEntity.getHomeNavEntity().getColumnType())
                                .startParentActivity((Activity) view.getContext(), BaseDeliciousFragment.class);
                    }else{
                        LoginActivity.goLogin((Activity) view.getContext());
                    }
                } else if ("HOME_ICON02".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    // Sends the same extras as HOME_ICON01 but has no login check.
                    IntentBuilder.Builder()
                            .putExtra("columnId", recycleViewItemsEntity.getHomeNavEntity().getColumnId())
                            .putExtra("columnName", recycleViewItemsEntity.getHomeNavEntity().getColumnName())
                            .putExtra("columnType", recycleViewItemsEntity.getHomeNavEntity().getColumnType())
                            .startParentActivity((Activity) view.getContext(), BaseDeliciousFragment.class);
                } else if ("HOME_ICON03".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    // Sends the id and name under KEY_KEY and KEY_KEY1 instead of the column
                    // extras.
                    IntentBuilder.Builder()
                            .putExtra("KEY_KEY", recycleViewItemsEntity.getHomeNavEntity().getColumnId())
                            .putExtra("KEY_KEY1", recycleViewItemsEntity.getHomeNavEntity().getColumnName())
                            .startParentActivity((Activity) view.getContext(), CoverExemptionFragment.class);
                } else if ("HOME_ICON04".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    // The id is stored before navigating. The "HOME_ICON04" case of this method
                    // reads it back when a card with that label is clicked.
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "HOME_ICON04", "HOME_ICON04", recycleViewItemsEntity.getHomeNavEntity().getColumnId());
                    IntentBuilder.Builder()
                            .putExtra("HOME_ICON", "HOME_ICON04")
                            .putExtra("cardName", "HOME_ICON04")
                            .putExtra("title", recycleViewItemsEntity.getHomeNavEntity().getColumnName())
                            .putExtra("columnId", recycleViewItemsEntity.getHomeNavEntity().getColumnId())
                            .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                } else if ("HOME_ICON05".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    // ShareType records which nav entry opened the promotion list. HOME_ICON05
                    // passes the group-buy label and HOME_ICON06 passes "美味定制more", both labels
                    // this class handles.
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");
                    IntentBuilder.Builder().putExtra("cardName", "拼团购物").putExtra("columnId", recycleViewItemsEntity.getHomeNavEntity().getColumnId()).startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                } else if ("HOME_ICON06".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON06");
                    IntentBuilder.Builder().putExtra("cardName", "美味定制more").putExtra("columnId", recycleViewItemsEntity.getHomeNavEntity().getColumnId()).startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                } else if ("HOME_ICON07".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    // Opens the coupon tabs in receive mode with no login check.
                    CouponTabActivity.startCouponActivity((Activity) view.getContext(), ModeEnum.MODE_RECEIVE);
                } else if ("HOME_ICON08".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                    if (UserModel.getInstance().isLogin()) {
                        // The invite URL combines the current user id with the column id that
                        // getTitle saved under home_yqyl. Preferences persist, so if getTitle has
                        // not run for this item, the value may be missing or left over from an
                        // earlier item.
                        WebToFunctionHolderImp.getInstance().startWebViewActivity((Activity) view.getContext(), BaseViewModel.getString(R.string.web_http_url) + "activity/#/invite/?userId=" + UserModel.getInstance().getUserId() + "&columnId=" + SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_yqyl", "home_yqyl"));
                    }else{
                        LoginActivity.goLogin((Activity) view.getContext());
                    }
                }
                break;
            case "消息中心":
                // Each first type opens the message list with the matching heading as cardName and
                // an empty columnId. An unknown type does nothing. Calling equals on getFirstType
                // requires a non-null type.
                if (recycleViewItemsEntity.getMsgCenterEntity().getFirstType().equals("SYS")) {
                    IntentBuilder.Builder().putExtra("cardName", "系统通知").putExtra("columnId", "").startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
                } else if (recycleViewItemsEntity.getMsgCenterEntity().getFirstType().equals("CP")) {
                    IntentBuilder.Builder().putExtra("cardName", "优惠券通知").putExtra("columnId", "").startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
                } else if (recycleViewItemsEntity.getMsgCenterEntity().getFirstType().equals("ORDER")) {
                    IntentBuilder.Builder().putExtra("cardName", "订单通知").putExtra("columnId", "").startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
                } else if (recycleViewItemsEntity.getMsgCenterEntity().getFirstType().equals("PT")) {
                    IntentBuilder.Builder().putExtra("cardName", "拼团通知").putExtra("columnId", "").startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
                } else if (recycleViewItemsEntity.getMsgCenterEntity().getFirstType().equals("DZ")) {
                    IntentBuilder.Builder().putExtra("cardName", "定制通知").putExtra("columnId", "").startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
                }
                break;
            // System messages have no destination.
            case "系统通知":
                break;
            case "优惠券通知":
                // Coupon messages always open the coupon list without reading the message.
                IntentBuilder.Builder().startParentActivity((Activity) view.getContext(), MyCouponFragment.class);
                break;
            case "订单通知":
                String orderType = null;
                String orderCode = null;
                // Any exception while reading the attach info, such as a missing attachInfo, is
                // swallowed and leaves both values null. A null type fails the equalsIgnoreCase
                // test, so the click then opens OrderDetailFragment with a null KEY_ID.
                try {
                    orderType = recycleViewItemsEntity.getMsgEntity().getAttachInfo().getOrderType();
                    orderCode = recycleViewItemsEntity.getMsgEntity().getAttachInfo().getOrderCode();
                } catch (Exception e) {

                }
                // A case-insensitive match on this order type picks the activity order detail.
                // Every other type uses the regular order detail.
                if ("DEPOT_ACTIVITY_FORETASTE".equalsIgnoreCase(orderType)) {
                    IntentBuilder.Builder()
                            .putExtra("KEY_ID", orderCode)
                            .startParentActivity((Activity) view.getContext(), OrderActivityDetailFragment.class);
                } else {
                    IntentBuilder.Builder()
                            .putExtra("KEY_ID", orderCode)
                            .startParentActivity((Activity) view.getContext(), OrderDetailFragment.class);
                }
                break;
            case "拼团通知":
                // If the attach info cannot be read, the exception is swallowed and no screen
                // opens.
                try {
                    IntentBuilder.Builder()
                            .putExtra("KEY_KEY", String.valueOf(recycleViewItemsEntity.getMsgEntity().getAttachInfo().getActivityId()))
                            .startParentActivity((Activity) view.getContext(), PromotionalGroupBuyFragment.class);
                } catch (Exception e) {
                }
                break;
            case "定制通知":
                String type = null;
                // A failed read leaves type null, which sends the user to the order tabs.
                try {
                    type = recycleViewItemsEntity.getMsgEntity().getSecondType();
                } catch (Exception e) {
                }
                // DZ011 opens the presale reminder list. Every other custom message opens
                // OrderTabActivity with type 0, tag 0 and false. Unlike the other cases, this one
                // uses setClass and startActivity instead of startParentActivity.
                if ("DZ011".equalsIgnoreCase(type)) {
                    IntentBuilder.Builder()
                            .putExtra("cardName", "预售商品提醒").putExtra("columnId", "")
                            .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
                } else {
                    IntentBuilder.Builder()
                            .setClass((Activity) view.getContext(), OrderTabActivity.class)
                            .putExtra("KEY_TYPE", 0)
                            .putExtra("KEY_TAG", 0)
                            .putExtra("KEY_BOOLEAN", false)
                            .startActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Time captured by the first getDownTime call. It stays 0 until getDownTime has run.
     */
    public long getCurrTime() {
        return currTime;
    }

    /**
     * The remaining time is read as a ready-made value from the entity, not computed from
     * currTime. Order cards return activityStopTtl at once, or 0 when activityParams is null. Any
     * label not listed gets 0.
     */
    public long getDownTime() {
        long i = 0;
        // Captured once, so the countdown's end stays put when the card is bound again.
        if (currTime == 0) {
            currTime = SysTimeUtil.getSysTime(BaseApplication.getAppContext());
        }
        if (cardName.equals("拼团订单")) {
            if (recycleViewItemsEntity.getGroupBuyingOrder().activityParams != null) {
                return recycleViewItemsEntity.getGroupBuyingOrder().activityParams.activityStopTtl;
            }
        } else if (cardName.equals("美味定制")) {
            // The not-yet-started stages and START_START all read remainTime. FINISH and any
            // unlisted stage return 0.
            if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_FINISH")) {
                i = recycleViewItemsEntity.getDeliciousCustomEntity().getRemainTime();
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("START_START")) {
                i = recycleViewItemsEntity.getDeliciousCustomEntity().getRemainTime();
            } else if (recycleViewItemsEntity.getDeliciousCustomEntity().getPresaleStageStatus().equals("FINISH")) {
                i = 0L;
            }
        } else if (cardName.equals("美味定制more")) {
            if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_INIT")
                    || recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_FINISH")) {
                i = recycleViewItemsEntity.getDeliciousCustomIndexEntity().getRemainTime();
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("START_START")) {
                i = recycleViewItemsEntity.getDeliciousCustomIndexEntity().getRemainTime();
            } else if (recycleViewItemsEntity.getDeliciousCustomIndexEntity().getPresaleStageStatus().equals("FINISH")) {
                i = 0L;
            }
        } else if (cardName.equals("拼团购物more") || "拼团购物PLATE_01".equals(cardName) || "拼团购物".equals(cardName)) {
            // STAY reads activeStartTtl and DOING reads activeTtl. STOP and unknown statuses
            // return 0.
            switch (recycleViewItemsEntity.getGroupBuying().getActiveStatus()) {
                case "STAY":
                    i = recycleViewItemsEntity.getGroupBuying().getActiveStartTtl();
                    break;
                case "DOING":
                    i = recycleViewItemsEntity.getGroupBuying().getActiveTtl();
                    break;
                case "STOP":
                    i = 0L;
                    break;
            }
        }
        return i;
    }

    public long getActivityId() {
        long i = 0L;
        if ("拼团订单".equals(cardName)) {
            // Returns the first product's activity id for order cards, and 0 for other labels or
            // an empty list.
            i = recycleViewItemsEntity.getGroupBuyingOrder().getProductList() != null && recycleViewItemsEntity.getGroupBuyingOrder().getProductList().size() > 0 ? recycleViewItemsEntity.getGroupBuyingOrder().getProductList().get(0).activityId : 0L;
        }
        return i;
    }

    public boolean getDownTimeVisible() {
        // Checks no label. Any card whose entity has a group-buying order with activityParams and
        // a non-zero activityStopTtl gets true, and that is the same value getDownTime returns for
        // 拼团订单.
        if (recycleViewItemsEntity.getGroupBuyingOrder() != null && recycleViewItemsEntity.getGroupBuyingOrder().activityParams != null && recycleViewItemsEntity.getGroupBuyingOrder().activityParams.activityStopTtl != 0L) {
            return true;
        }
        return false;
    }

    public String getSingleGroupPeoples() {
        String s = "";
        if ("拼团购物".equals(cardName) || "拼团购物PLATE_01".equals(cardName)) {
            // A group size of 3 gives "3人团". Other labels get "".
            s = String.valueOf(recycleViewItemsEntity.getGroupBuying().getSingleGroupPeoples()) + "人团";
        }
        return s;
    }

    public MessageAttachInfo getAttachInfo() {
        // Has no label check and no null check, so it is only usable on message cards whose
        // message entity exists.
        return recycleViewItemsEntity.getMsgEntity().getAttachInfo();
    }

    public String getOrderCode() {
        // Has no label check and no null check, so the entity must hold a group-buying order.
        return recycleViewItemsEntity.getGroupBuyingOrder().orderCode;
    }

    public boolean getPinVisibility() {
        // Checks no label and is null-safe on the order. The status is compared ignoring case.
        OrderEntity orderEntity = recycleViewItemsEntity.getGroupBuyingOrder();
        if (orderEntity != null && orderEntity.status.equalsIgnoreCase("PARTIAL_PAID")) {
            return true;
        }
        return false;
    }
}
