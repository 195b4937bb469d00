/*
 * Turns a CartAble into a flat row list and binds it. setCartData emits a header row for each
 * depot coded STORE, followed by those of its products also coded STORE, and passes the list to
 * setNewData. onCreateDefViewHolder builds the custom holders from the layouts that the overridden
 * addItemType records. convert fills a header from the cart-wide tips and a product row from its
 * ProductEntity, with the edit flag choosing which checkbox shows. Checkbox and quantity changes
 * go to the CartOnClickListener; deletion goes to a new CartViewModel.
 */
package com.solbefen.customer.ui.cart;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.holder.CartViewHolder;
import com.biz.util.DialogUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartAble;
import com.solbefen.customer.model.cart.CartDepotAble;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import java.util.List;

/**
 * Cart list with two row types: TYPE_CART for a depot header and TYPE_PRODUCT for a product row.
 */
public class CartAdapter extends BaseMultiItemQuickAdapter<CartItemEntity, BaseViewHolder> {

    /**
     * Kept from the last setCartData call because header rows read the cart-wide tips from it. It
     * is non-null whenever a header row exists, since headers are only built from a non-null cart.
     */
    private CartAble mCartAble;
    private CartOnClickListener mCartOnClickListener;

    /**
     * Maps each row type to its layout resource; addItemType fills it and getLayoutId reads it.
     */
    private SparseArray<Integer> layouts;

    /**
     * Edit mode, read on every product bind, so a new value from setEdit takes effect only when
     * rows are bound again.
     */
    private boolean isEdit;


    /**
     * Registers the two row layouts; the list stays empty until setCartData supplies rows.
     */
    public CartAdapter(CartOnClickListener cartOnClickListener) {
        super(Lists.newArrayList());
        this.mCartOnClickListener = cartOnClickListener;
        addItemType(CartItemEntity.TYPE_CART, R.layout.item_cart_layout);
        addItemType(CartItemEntity.TYPE_PRODUCT, R.layout.item_cart_produt_operation_layout);
    }


    public void setCartData(CartAble cartData) {
        mCartAble = cartData;
        List<CartItemEntity> list = Lists.newArrayList();
        if (cartData != null) {
            List<CartDepotAble> cartDepotAbles = cartData.getCartDepot();
            if (cartDepotAbles != null && cartDepotAbles.size() > 0) {
                for (CartDepotAble cartDepotAble : cartDepotAbles) {
                    // Depots not coded STORE are skipped along with their products. getDepotCode
                    // and each product's depotCode must be non-null, because equals is called on
                    // them. E.g. one STORE depot with three products, one of them coded otherwise,
                    // yields a header plus two product rows.
                    if(cartDepotAble.getDepotCode().equals("STORE")) {
                        // -仓库信息-
                        CartItemEntity itemEntity = new CartItemEntity(cartDepotAble);
                        list.add(itemEntity);
                        //-添加商品-
                        for (ProductEntity cartProductAble : cartDepotAble.getProducts()) {
                            if(cartProductAble.depotCode.equals("STORE")) {
                                itemEntity = new CartItemEntity(cartProductAble);
                                list.add(itemEntity);
                            }
                        }
                    }
                }
            }
        }
        // A null or depot-less cart still replaces the data, with an empty list.
        super.setNewData(list);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The layout is looked up before the type check. An unregistered type gets -404 here, but
        // such types go to the base adapter and never use that value.
        int layoutId = getLayoutId(viewType);

        if (viewType == CartItemEntity.TYPE_CART) {
            return new CartDepotViewHolder(getItemView(layoutId, parent));
        }
        if (viewType == CartItemEntity.TYPE_PRODUCT) {
            return new CartViewHolder(getItemView(layoutId, parent));
        }
        // Other types fall back to the base adapter.
        return super.onCreateDefViewHolder(parent, viewType);
    }


    @Override
    protected void convert(BaseViewHolder helper, CartItemEntity entity) {

        switch (entity.getItemType()) {

            case CartItemEntity.TYPE_CART:
                CartDepotViewHolder cartDepotViewHolder = (CartDepotViewHolder) helper;


                // The postage strip shows only when the cart has tips; a tap on the header row
                // then opens the main screen with 0 passed to startMain.
                if (!TextUtils.isEmpty(mCartAble.getTips())) {
                    cartDepotViewHolder.mIcTvMsg.setText(mCartAble.getTips());
                    RxUtil.click(cartDepotViewHolder.itemView).subscribe((o) -> MainActivity.startMain(helper.getActivity(), 0));
                    cartDepotViewHolder.cartLayoutPostage.setVisibility(View.VISIBLE);
                } else {
                    cartDepotViewHolder.cartLayoutPostage.setVisibility(View.GONE);
                }


                break;
            case CartItemEntity.TYPE_PRODUCT:
                CartViewHolder holder = (CartViewHolder) helper;

                // Product rows are always built from a ProductEntity in setCartData, so this cast
                // matches.
                final ProductEntity item = (ProductEntity) entity.getCartProductAble();

                //促销活动
                if( holder.isPromotionTagsLL!=null){

                    holder.isPromotionTagsLL.setVisibility( item.isPromotion? View.VISIBLE:View.GONE);

                    if(holder.isPromotionDesc!=null){

                        holder.isPromotionDesc.setVisibility( TextUtils.isEmpty(item.tips)? View.GONE:View.VISIBLE);
                        holder.isPromotionDesc.setText(item.tips);
                    }

                    if(item.promotionTags!=null&&item.promotionTags.size()>0){

                        // A full-width semicolon follows each tag, e.g. tags A and B give A；B；.
                        String tags = "";
                        for (String tag : item.promotionTags) {
                            tags += tag + "；";
                        }
                        holder.isPromotionTags.setText(tags);
                    }
                }

                //标题
                if (holder.mTvTitle != null) {
                    holder.mTvTitle.setText(item.getName());
                }
                //价格
                if (holder.mTvPrice != null) {
                    holder.mTvPrice.setText(PriceUtil.formatRMBStyle(item.sellPrice, 12, 18));
                }

                // 商品图片
                Glide.with(holder.mIcon)
                        .load(item.getLogo())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into(holder.mIcon);
                //规格
                holder.mTvUnit.setText(item.getProductSpec());
                //选择按钮
                holder.mCheckBox.setTag(item);
                holder.mCheckBox.setChecked(item.isSelected());

                // This is a static field on CartOnClickListener, refreshed on every product bind
                // so its shared handlers see the adapter's current edit mode.
                CartOnClickListener.isEdit = isEdit;
                holder.mCheckBox.setOnClickListener(mCartOnClickListener == null ? null :
                        mCartOnClickListener.mProductCheckBoxOnClickListener);
                // The active checkbox is the default; the branches below switch to the inactive
                // one only outside edit mode.
                holder.mCheckBoxNor.setVisibility(View.GONE);
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // Products with deficiency true and saleStatus false always keep the active
                // checkbox. All others get it only in edit mode; outside it they show the inactive
                // one and are deselected both on screen and in the entity.
                if (item.deficiency && !item.saleStatus) {
                    holder.mCheckBoxNor.setVisibility(View.GONE);
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                } else {
                    if (isEdit) {
                        holder.mCheckBoxNor.setVisibility(View.GONE);
                        holder.mCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCheckBoxNor.setVisibility(View.VISIBLE);
                        holder.mCheckBox.setVisibility(View.GONE);
                        //归零
                        holder.mCheckBox.setChecked(false);
                        item.selected = false;
                    }
                }

                // There are three states. A product with deficiency false gets the text_no_product
                // mask and the delete button, and its quantity view is hidden but still tagged,
                // numbered and given a listener. Otherwise, saleStatus true gets the text_xj mask
                // and the delete button. All the rest show the quantity stepper.
                if (!item.deficiency) {
                    holder.mIconMask.setText(R.string.text_no_product);
                    holder.mIconMask.setVisibility(View.VISIBLE);
                    holder.mDelView.setVisibility(View.VISIBLE);
                    holder.mNumberCartView.setVisibility(View.GONE);
                    holder.mNumberCartView.setValueChangeListener(null);
                    holder.mNumberCartView.setTag(item);
                    holder.mNumberCartView.setNumber(item.getQuantity());
                    holder.itemView.setTag(item);
                    holder.mNumberCartView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);

                } else if (item.saleStatus) {
                    holder.mIconMask.setText(R.string.text_xj);
                    holder.mIconMask.setVisibility(View.VISIBLE);
                    holder.mDelView.setVisibility(View.VISIBLE);
                    holder.mNumberCartView.setVisibility(View.GONE);
                } else {
                    holder.mIconMask.setVisibility(View.GONE);
                    holder.mDelView.setVisibility(View.GONE);
                    holder.mNumberCartView.setVisibility(View.VISIBLE);
                    // The listener is detached while this item's tag and quantity are set and
                    // reattached afterwards, so no listener is attached while the number changes.
                    holder.mNumberCartView.setValueChangeListener(null);
                    holder.mNumberCartView.setTag(item);
                    holder.mNumberCartView.setNumber(item.getQuantity());
                    holder.itemView.setTag(item);
                    holder.mNumberCartView.setValueChangeListener(mCartOnClickListener == null ? null : mCartOnClickListener.mNumberCartValueChangeListener, false);

                }

                // Delete asks for confirmation first. Confirming sets the product's quantity to 0
                // through a fresh CartViewModel, with true as the third argument; cancel only
                // dismisses.
                RxUtil.click(holder.mDelView)
                        .subscribe(s -> {
                            DialogUtil.createDialogView(helper.getActivity(),
                                    R.string.dialog_title_tips,
                                    R.string.text_message_clear_cart01,
                                    (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                    }, R.string.btn_cancel, (dialogInterface, i) -> {
                                        CartViewModel cartViewModel = new CartViewModel();
                                        cartViewModel.changeCartQuantity(item.getProductId(), 0, true);

                                    }, R.string.btn_confirm);
                        });

                //添加点击跳转详情
                RxUtil.clickQuick(holder.getView(R.id.layout_icon), holder.getView(R.id.title),
                        holder.getView(R.id.describe), holder.getView(R.id.tv_price)).subscribe(o -> {
                    // Taps on the image, title, description or price open the product detail for
                    // this item.
                    ProductDetailActivity.start(helper.getActivity(), item);
                });
                break;

            default:
                break;
        }

    }

    /**
     * Returns the layout registered for a row type, or -404 when none was registered.
     */
    private int getLayoutId(int layoutResId) {
        return layouts.get(layoutResId, -404);
    }

    @Override
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        // The map is created on the first registration, since the field has no initializer and
        // addItemType is first called from the constructor.
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

}
