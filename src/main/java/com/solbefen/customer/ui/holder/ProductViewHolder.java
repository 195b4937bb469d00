/*
 * Fills a product row or card from a ProductAble, writing to each inherited widget only when the
 * layout has it, so one holder serves many layouts. Spec mode, tag visibility, corners, activity
 * params and the cart listener are read during bind, so their setters must run before binding. The
 * four quantity widgets share one rule: out-of-stock products get a disabled control. Logged-in
 * users see the product's cart count, with changes going to the cart listener; logged-out users
 * see 0 and are sent to login on tap. The bindData overloads all reach one method that records the
 * spec mode, calls bind and can make taps open the product detail screen.
 */
package com.solbefen.customer.ui.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.biz.model.UserModel;
import com.biz.model.entity.ProductAble;
import com.biz.ui.holder.BaseProductViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductViewHolder extends BaseProductViewHolder {

    /**
     * Selects the spec text: 0 shows getSpec, and any other value shows getProductSpec. It is set
     * by the four-argument bindData.
     */
    private int mSpecType = 0;


    private int numBtnType = 0;

    /**
     * Only its orderType is read: "ACTIVITY_PRESALE", in any letter case, makes mLogo visible.
     */
    private ActivityParams activityParams;

    /**
     * Defaults to true, so tvTitleTag shows unless setTagVisitity(false) is called before binding.
     */
    private boolean isTagVisitity = true;

    public void setmCartOnClickListener(CartOnClickListener mCartOnClickListener) {
        this.mCartOnClickListener = mCartOnClickListener;
    }

    private CartOnClickListener mCartOnClickListener;

    public void setActivityParams(ActivityParams activityParams) {
        this.activityParams = activityParams;
    }

    public void setTagVisitity(boolean tagVisitity) {
        isTagVisitity = tagVisitity;
    }

    public void setNumBtnType(int numBtnType) {
        this.numBtnType = numBtnType;
    }

    public void setCorner(boolean corner) {
        this.corner = corner;
    }

    /**
     * When true, bind adds a 10dp rounded-corner transform to this holder's image options.
     */
    private boolean corner;

    public ProductViewHolder(android.view.View itemView) {
        super(itemView);
    }

    /**
     * Used for every image load of this holder, showing the product placeholder while loading and
     * when a load fails.
     */
    private RequestOptions options = new RequestOptions()
        .placeholder(R.mipmap.ic_product_placeholder)
        .error(R.mipmap.ic_product_placeholder);

    /**
     * Removes every space, tab and line break, so " Green Tea\n" becomes "GreenTea"; a null name
     * gives an empty string.
     */
    private String replaceBlank(String src){
        String dest = "";
        if (src != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(src);
            dest = m.replaceAll("");
        }
        return dest;
    }
    public void bind(ProductAble entity) {
        if (mTvTitle != null) {
            mTvTitle.setText(replaceBlank(entity.getName()));
            mTvTitle.setTypeface(Typeface.MONOSPACE);
        }
        if (tvTitleTag != null) {
            if(isTagVisitity){
                tvTitleTag.setVisibility(View.VISIBLE);
            }else {
                tvTitleTag.setVisibility(View.GONE);
            }
        }
        // The description text is filled in, but the view is kept hidden.
        if (mTvDes != null) {
            mTvDes.setVisibility(View.GONE);
            mTvDes.setText(entity.getDes());
        }

        if (mTvPrice != null) {
            mTvPrice.setText(entity.getPriceString());
        }

        if (mOldPrice != null) {
            // Equal prices hide the old price with INVISIBLE rather than GONE, so the row keeps
            // its layout. With price 10 and old price 12, "12" shows struck through.
            if(entity.getPrice() == entity.getOldPrice()){
                mOldPrice.setVisibility(View.INVISIBLE);
            }else{
                mOldPrice.setVisibility(View.VISIBLE);
                mOldPrice.setText(entity.getOldPriceString());
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }

        if (ispPass_price != null) {
            if(entity.getPrice() == entity.getOldPrice()){
                ispPass_price.setVisibility(View.INVISIBLE);
            }else{
                ispPass_price.setVisibility(View.VISIBLE);
                ispPass_price.setText(entity.getOldPriceString());
                ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
        // Shows the quantity as, for example, "x 3".
        if (mTvCount != null) {
            mTvCount.setText("x " + entity.getQuantity());
        }
        if (mTvInfo != null) {
            if (mSpecType == 0) {
                mTvInfo.setText(entity.getSpec());
            } else {
                mTvInfo.setText(entity.getProductSpec());
            }
        }
        if (mIcon != null) {

            if(corner){
                options.transform(new RoundedCorners(Utils.dip2px(10)));
            }
            Glide.with(itemView.getContext())
                .load(entity.getLogoUrl())
                .apply(options)
                .into(mIcon);
        }

        if (mIconMask != null) {
            // Out-of-stock products get a visible overlay over the image, and other products hide
            // it.
            if(entity.isNoProduct()){
                mIconMask.setBackground(itemView.getResources().getDrawable(R.drawable.btn_shop_radio));
                mIconMask.setVisibility(View.VISIBLE);
            }else {
                mIconMask.setVisibility(View.GONE);
            }

        }
        if (mNumberSectionView != null) {
            // Tags the view with its product so it can be read back from the view.
            mNumberSectionView.setTag(entity);
                if (UserModel.getInstance().isLogin()) {
                if(entity.isNoProduct()){
                    mNumberSectionView.setNotEnable();
                }else{
                    mNumberSectionView.setNumber(entity.getCartCount());
                    // Drops any click listener on the view itself, so that while logged in, value
                    // changes come through the change listener below.
                    mNumberSectionView.setOnClickListener(null);
                    // Without a cart listener, null is passed and value changes go unreported.
                    mNumberSectionView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);
                }
            } else {
                // While logged out, an available product shows 0 rather than its stored cart
                // count.
                if(entity.isNoProduct()){
                    mNumberSectionView.setNotEnable();
                }else{
                    mNumberSectionView.setNumber(0);
                }
                // Login is checked again at click time, so a user who has logged in since this
                // bind is not sent to login.
                RxUtil.clickQuick(mNumberSectionView).subscribe(v -> { if (!UserModel.getInstance().isLogin())  LoginActivity.goLogin(v);});
            }
        }

        // Same rules as the stepper above, applied to the promotion quantity view.
        if (mNumberPromotionView != null) {
            mNumberPromotionView.setTag(entity);
            if (UserModel.getInstance().isLogin()) {
                if(entity.isNoProduct()){
                    mNumberPromotionView.setNotEnable();
                }else{
                    mNumberPromotionView.setNumber(entity.getCartCount());
                    mNumberPromotionView.setOnClickListener(null);
                    mNumberPromotionView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);
                }
            } else {
                if(entity.isNoProduct()){
                    mNumberPromotionView.setNotEnable();
                }else{
                    mNumberPromotionView.setNumber(0);
                }
                RxUtil.clickQuick(mNumberPromotionView).subscribe(v -> { if (!UserModel.getInstance().isLogin())  LoginActivity.goLogin(v);});
            }
        }

        if (mNumberView != null) {
            mNumberView.setTag(entity);
            if (UserModel.getInstance().isLogin()) {
                if(entity.isNoProduct()){
                    mNumberView.setNotEnable();
                }else{
                    mNumberView.setNumber(entity.getCartCount());
                    mNumberView.setOnClickListener(null);
                    mNumberView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);
                }
            } else {
                if(entity.isNoProduct()){
                    mNumberView.setNotEnable();
                }else{
                    mNumberView.setNumber(0);
                }
                RxUtil.clickQuick(mNumberView).subscribe(v -> { if (!UserModel.getInstance().isLogin())  LoginActivity.goLogin(v);});
            }
        }

        // Differs from the other steppers only in passing a specific disabled image for
        // out-of-stock products.
        if (mNumberCartView != null) {
            mNumberCartView.setTag(entity);
            if (UserModel.getInstance().isLogin()) {
                if(entity.isNoProduct()){
                    mNumberCartView.setNotEnable(R.mipmap.cart_shop_add_not);
                }else{
                    mNumberCartView.setNumber(entity.getCartCount());
                    mNumberCartView.setOnClickListener(null);
                    mNumberCartView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);
                }
            } else {
                if(entity.isNoProduct()){
                    mNumberCartView.setNotEnable(R.mipmap.cart_shop_add_not);
                }else{
                    mNumberCartView.setNumber(0);
                }
                RxUtil.clickQuick(mNumberCartView).subscribe(v -> { if (!UserModel.getInstance().isLogin())  LoginActivity.goLogin(v);});
            }
        }

        if(mLogo != null){
            // Null params or any other order type hide the logo.
            if(activityParams != null && "ACTIVITY_PRESALE".equalsIgnoreCase(activityParams.orderType)){
                mLogo.setVisibility(View.VISIBLE);
            }else {
                mLogo.setVisibility(View.GONE);
            }
        }
    }

    public void bindData(ProductAble entity) {
        bindData(entity, false);
    }

    public void bindData(ProductAble entity, boolean isClick) {
        bindData(entity, isClick, 0);
    }

    public void bindData(ProductAble entity, boolean isClick, int specType) {
        bindData(entity, isClick, specType, new View[]{});
    }

    /**
     * The spec mode is stored before bind because bind reads it.
     */
    public void bindData(ProductAble entity, boolean isClick, int specType, View... views) {
        this.mSpecType = specType;
        bind(entity);
        if (isClick) {
            // With isClick true and no views given (the three-argument overloads pass an empty
            // array), the whole item opens ProductDetailActivity; otherwise only the given views
            // do.
            RxUtil.clickQuick(views == null || views.length <= 0 ? new View[]{itemView} : views).subscribe(v ->
                    ProductDetailActivity.start(getActivity(),  entity));
        }
    }

    public void seItemViewUnClick(){
        itemView.setOnClickListener(null);
    }

    /**
     * Builds a rich title: a white 10dp label on a rounded bgColor background, two spaces, the
     * title in dark gray at size 14 centred, and a trailing "1".
     */
    public  void setStyleString(TextView tvTitle,String labelTitle,String titleName,@ColorRes int bgColor) {
        tvTitle.setTextSize(20);
        // The TextView's own colour is transparent, so only text with its own span colour shows.
        // The plain trailing "1" has no span colour and stays invisible.
        tvTitle.setTextColor(Color.TRANSPARENT);
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();

        SpecialLabelUnit namlabelUnit = new SpecialLabelUnit(labelTitle, Color.WHITE, Utils.dip2px(10),getColors(bgColor));
        namlabelUnit.setLabelBgRadius(5);
        namlabelUnit.setPadding(8);
        namlabelUnit.setGravity(2);
        spanBuild.append(namlabelUnit);
        spanBuild.append("  ");

        SpecialTextUnit unit = new SpecialTextUnit(titleName, getColors(R.color.color_333333), 14);
        unit.setGravity(tvTitle, Gravity.CENTER);
        spanBuild.append(unit);

        spanBuild.append("1");

        //set the build which contains the specialUnit above to TextView
        tvTitle.setText(spanBuild.build());
    }
}
