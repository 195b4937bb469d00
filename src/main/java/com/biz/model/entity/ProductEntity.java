/*
 * Product detail model that implements ProductAble over its public fields and can be passed
 * between Android components through a Parcel. The ProductAble accessors map onto specific fields:
 * getProductId returns id, getName returns productShowName, getLogo returns productLogo, getPrice
 * returns sellPrice and getOldPrice returns showPrice, so the interface's price and logo defaults
 * format those values. The getters for the banner, intro and extends lists replace a null field
 * with Lists.newArrayList(), so callers can iterate without null checks. writeToParcel and the
 * Parcel constructor must list the fields in one identical order, because a Parcel carries values
 * by position and not by name.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.application.BaseApplication;
import com.biz.ui.R;
import com.biz.util.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品详情对象
 */

public class ProductEntity implements ProductAble, Parcelable {


    /**
     * 普通商品
     */
    public static final String TYPE_NORMAL_PRODUCT = "NORMAL_PRODUCT";
    /**
     * 美味定制
     */
    public static final String TYPE_BEFOREHAND_PRODUCT = "BEFOREHAND_PRODUCT";

    /**
     * 推荐商品
     */
    public static final String LABEL_RECOMMENDED_PRODUCT = "RECOMMENDED_PRODUCT";
    /**
     * 商品默认列表
     */
    public static final String LABEL_DEFAULT_PRODUCT = "DEFAULT_PRODUCT";
    /**
     * 猜你喜欢，推荐商品
     */
    public static final String LABEL_GUESS_LIKE = "GUESS_LIKE";

    /**
     * 经销商
     */
    public String dealers;
    /**
     * 商品id
     */
    public String id;
    /**
     * 商品备注
     */
    public String note;
    /**
     * 商品编号
     */
    public String productCode;
    /**
     * 商品图片
     */
    public String productLogo;
    /**
     * 商品标签
     */
    public String productLabel;
    /**
     * 产地
     */
    public String productOrigin;

    /**
     * 商品名称
     */
    public String productShowName;

    /**
     * 商品规格
     */
    public String productSpec;

    /**
     * 商品类型
     */
    public String productType;

    /**
     * 商品单位
     */
    public String productUnit;

    /**
     * 商品分享链接
     */
    public String productShareLink;

    /**
     * 生产厂家
     */
    public String productionEnterprise;

    /**
     * 食材视频
     */
    public String rootsVideo;

    /**
     * 距离商品下架时间
     */
    public long remainingTime;

    /**
     * 销售价
     */
    public int sellPrice;

    /**
     * 有效库存
     */
    public long quantity;

    /**
     * 存货
     */
    public long quantitys;

    /**
     * 保质期
     */
    public String shelfLife;

    /**
     * 三级菜品ID
     */
    public long threeLevelId;

    /**
     * 二级菜品ID
     */
    public long twoLevelId;

    /**
     * 一级菜品ID
     */
    public long oneLevelId;


    public boolean isFavourite;

    public String depotCode;

    public boolean saleStatus;

    public boolean deficiency;

    /**
     * Stock figure returned by getStock; it is separate from quantity, which getQuantity and
     * isNoProduct use, so the two can disagree.
     */
    public long repertory;

    public boolean selected;

    public boolean contentStatus;

    public int cartCount;

    /**
     * Starts false for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it with the parceled byte, and isPromotion() returns it.
     */
    public boolean isPromotion = false;

    /**
     * 促销类型
     */
    public List<String> promotionTags;

    public int discountsPrice;

    /**
     * 是否是自销商品
     */
    public boolean isMall;

    /**
     * 商品简介
     */
    public String productIndroduction;

    /**
     * 展示价格
     */
    public int showPrice;

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The selected flag is also parceled, so a selection state survives being handed to another
     * component.
     */
    public boolean isSelected() {
        return selected;
    }


    /**
     * Leaves fields at their Java defaults, so list fields stay null until set; the banner, intro
     * and extends getters cover that case.
     */
    public ProductEntity(){}

    /**
     * 产品剩余有效时间
     */
    public long remainTime;

    public long getStock() {
        return this.repertory;
    }

    public String logisticsDesc;

    /**
     * 定金金额
     */
    public long depositAmount;

    /**
     * 折扣金额
     */
    public long discountAmount;


    public long getDepositAmount() {
        return depositAmount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getLogisticsDesc() {
        return logisticsDesc;
    }

    public String getPresaleStatus() {
        return presaleStatus;
    }

    public String getPresaleButton() {
        return presaleButton;
    }

    public String getProductUnit() {
        return BaseApplication.getAppContext().getString(R.string.text_format_product_unit) + getSpec();
    }

    public String getDepositSetting() {
        return depositSetting;
    }

    public String getPriceSetting() {
        return priceSetting;
    }

    public long getRemainTime() {
        return remainTime;
    }

    /**
     * 预售阶段列表
     */
    public List<DeliciousCustomStage> presaleStages;

    /**
     * 团队其他团员帮助列表
     */
    public List<OtherHelpListRespVos> otherHelpListRespVos;

    /**
     * Review list, parceled with writeTypedList and rebuilt with CommentEntity.CREATOR.
     */
    public List<CommentEntity> comments;

    /**
     * 成本价
     */
    public CostPriceEntity costPrice;

    /**
     * 活动id
     */
    public long activityId;

    /**
     * 活动id
     */
    public String activityIdStr;

    /**
     * 拼团活动id
     */
    public String groupBuyActivityId;

    /**
     * 商品扩展属性
     */
    public List<ProductExtendsEntity> productExtendsVos;

    /**
     * 商品详情图片
     */
    public List<String> productDetailsPhotos;

    /**
     * 商品主图标
     */
    public List<String> productMainPhotos;
    /**
     * 溯源图片
     */
    public List<String> traceabilityPhotos;


    /**
     * 定金预售阶段状态
     */
    public String presaleStageStatus;

    /**
     * 预售状态
     */
    public String presaleStatus;

    /**
     * 预售按钮
     */
    public String presaleButton;


    public long finalPaymentStartTime;

    /**
     * 尾款金额
     */
    public long finalAmount;

    /**
     * 商品结束时间
     */
    public long endDateTime;

    /**
     * 预售id
     */
    public int presaleId;

    /**
     * 是否上架 true 上架 false 下架
     */
    public boolean onSale;

    /**
     * Source for getTagList, which collects the name of each non-null tag; written near the end of
     * the Parcel, just before onSale.
     */
    public List<ProductTag> tagVos;

    /**
     * getProductId returns id, not this field.
     */
    public String productId;

    /**
     * Returns the stored list itself when it is set, so edits by the caller change this object;
     * when the field is null it returns Lists.newArrayList() without storing it, so additions to
     * that list do not reach this object.
     */
    public List<ProductExtendsEntity> getProductExtendsVos() {
        return productExtendsVos == null ? Lists.newArrayList() : productExtendsVos;
    }

    public int distance;

    /**
     * 是否支持满赠
     */
    public boolean giftWithCoupon;

    @Override
    public boolean getGiftWithCoupon() {
        return false;
    }

    /**
     * 总人数
     */
    public String peopleNumString;

    /**
     * 提示
     */
    public String tips;

    /**
     * 显示名称
     */
    public String showTitle;

    /**
     * 规则说明
     */
    public String ruleDesc;


    /**
     * 活动参数
     */
    public OrderActivityParams activityParams;

    /**
     * 美味定制支付类型
     */
    public String depositSetting;

    /**
     * 美味定制价格设置
     */
    public String priceSetting;

    @Override
    public String getProductId() {
        return id;
    }

    @Override
    public String getProductCode() {
        return productCode;
    }

    @Override
    public String getLogo() {
        return productLogo;
    }

    @Override
    public String getName() {
        return productShowName;
    }

    @Override
    public int getPrice() {
        return sellPrice;
    }

    @Override
    public int getOldPrice() {
        return showPrice;
    }

    @Override
    public int getCartCount() {
        return cartCount;
    }

    @Override
    public String getDepotCode() {
        return depotCode;
    }

    @Override
    public String getPeopleNumString() {
        return peopleNumString;
    }

    /**
     * A null spec becomes an empty string, so getProductSpec yields just the resource prefix
     * instead of appending the text "null".
     */
    @Override
    public String getSpec() {
        return productSpec == null ? "" : productSpec;
    }

    /**
     * Prefers productIndroduction, then note, then an empty string; TextUtils.isEmpty treats null
     * and "" alike, so an introduction of "" with a note of "Fresh" gives "Fresh", and with both
     * null the result is "".
     */
    @Override
    public String getDes() {
        return TextUtils.isEmpty(productIndroduction) ? (TextUtils.isEmpty(note) ? "" : note) : productIndroduction;
    }

    /**
     * Builds a new list on every call, sized to tagVos, and adds getTagName for each non-null tag;
     * a tag whose name is null still adds a null entry. If tagVos is null or empty it returns
     * Lists.newArrayList(). Example: three tags where the middle one is null give a two-element
     * list.
     */
    @Override
    public List<String> getTagList() {

        List<String> tags = null;
        if (tagVos != null && tagVos.size() > 0) {
            tags = new ArrayList<>(tagVos.size());
            for (ProductTag productTag : tagVos) {
                if (productTag != null) {
                    tags.add(productTag.getTagName());
                }
            }
        } else {
            tags = Lists.newArrayList();
        }

        return tags;
    }

    @Override
    public long getQuantity() {
        return quantity;
    }

    /**
     * Same null handling as getProductExtendsVos: the stored list when present, otherwise
     * Lists.newArrayList().
     */
    @Override
    public List<String> getBanner() {
        return productMainPhotos == null ? Lists.newArrayList() : productMainPhotos;
    }

    @Override
    public List<String> getIntro() {
        return productDetailsPhotos == null ? Lists.newArrayList() : productDetailsPhotos;
    }

    /**
     * True when productType equals TYPE_BEFOREHAND_PRODUCT ignoring case, so "beforehand_product"
     * also matches; a null productType gives false, because equalsIgnoreCase returns false for
     * null.
     */
    public boolean isDelicious() {
        return TYPE_BEFOREHAND_PRODUCT.equalsIgnoreCase(productType);
    }

    @Override
    public boolean isPromotion() {
        return isPromotion;
    }

    /**
     * Uses quantity, not repertory or quantitys; zero or any negative count means out of stock, so
     * quantity -1 returns true and quantity 1 returns false.
     */
    @Override
    public boolean isNoProduct() {
        return quantity <= 0;
    }

    /**
     * This and the following overrides forward to ProductAble's defaults unchanged, so editing a
     * default in ProductAble still changes this class's results.
     */
    @Override
    public String getLogoUrl() {
        return ProductAble.super.getLogoUrl();
    }

    @Override
    public CharSequence getOldPriceString() {
        return ProductAble.super.getOldPriceString();
    }

    @Override
    public CharSequence getPriceString() {
        return ProductAble.super.getPriceString();
    }

    @Override
    public CharSequence getPriceString(int color) {
        return ProductAble.super.getPriceString(color);
    }

    @Override
    public String getProductSpec() {
        return ProductAble.super.getProductSpec();
    }


    /**
     * Writes every value by position; the Parcel constructor must read the same types in the same
     * sequence. A new field must be added to both methods at matching positions, or every value
     * after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dealers);
        dest.writeString(this.id);
        dest.writeString(this.note);
        dest.writeString(this.productCode);
        dest.writeString(this.productLogo);
        dest.writeString(this.productLabel);
        dest.writeString(this.productOrigin);
        dest.writeString(this.productShowName);
        dest.writeString(this.productSpec);
        dest.writeString(this.productType);
        dest.writeString(this.productUnit);
        dest.writeString(this.productShareLink);
        dest.writeString(this.productionEnterprise);
        dest.writeString(this.rootsVideo);
        dest.writeLong(this.remainingTime);
        dest.writeInt(this.sellPrice);
        dest.writeLong(this.quantity);
        dest.writeLong(this.quantitys);
        dest.writeString(this.shelfLife);
        dest.writeLong(this.threeLevelId);
        dest.writeLong(this.twoLevelId);
        dest.writeLong(this.oneLevelId);
        // Booleans travel as a single byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte as true.
        dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.depotCode);
        dest.writeByte(this.saleStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deficiency ? (byte) 1 : (byte) 0);
        dest.writeLong(this.repertory);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.contentStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cartCount);
        dest.writeByte(this.isPromotion ? (byte) 1 : (byte) 0);
        // String and typed lists may be null; writeStringList and writeTypedList record that, and
        // the matching create methods on the reading side return null for it, so a null list is
        // still null after the round trip.
        dest.writeStringList(this.promotionTags);
        dest.writeInt(this.discountsPrice);
        dest.writeByte(this.isMall ? (byte) 1 : (byte) 0);
        dest.writeString(this.productIndroduction);
        dest.writeInt(this.showPrice);
        dest.writeTypedList(this.comments);
        dest.writeStringList(this.productDetailsPhotos);
        dest.writeTypedList(this.productExtendsVos);
        dest.writeStringList(this.productMainPhotos);
        dest.writeStringList(this.traceabilityPhotos);
        // Nested parcelables are written together with their class name and read back using that
        // class's loader; a null costPrice stays null.
        dest.writeParcelable(this.costPrice, flags);
        dest.writeString(this.presaleButton);
        dest.writeString(this.peopleNumString);
        dest.writeString(this.depositSetting);
        dest.writeString(this.priceSetting);
        dest.writeLong(this.depositAmount);
        dest.writeLong(this.discountAmount);
        dest.writeString(this.logisticsDesc);
        dest.writeLong(this.remainTime);
        dest.writeString(this.presaleStatus);
        dest.writeLong(this.endDateTime);
        dest.writeInt(this.presaleId);
        dest.writeTypedList(this.presaleStages);
        dest.writeTypedList(this.otherHelpListRespVos);
        dest.writeLong(this.activityId);
        dest.writeString(this.activityIdStr);
        dest.writeString(this.groupBuyActivityId);
        dest.writeLong(this.finalPaymentStartTime);
        dest.writeLong(this.finalAmount);
        dest.writeInt(this.distance);
        dest.writeByte(this.giftWithCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.tips);
        dest.writeString(this.showTitle);
        dest.writeString(this.ruleDesc);
        dest.writeParcelable(this.activityParams, flags);
        dest.writeString(this.presaleStageStatus);
        dest.writeString(this.productId);
        dest.writeTypedList(this.tagVos);
        dest.writeByte(this.onSale ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel read for read: each readString, readLong, readInt or readByte here
     * matches the write at the same position. Reading a long where an int was written, or skipping
     * one value, shifts the rest of the Parcel and corrupts every later field.
     */
    protected ProductEntity(Parcel in) {
        this.dealers = in.readString();
        this.id = in.readString();
        this.note = in.readString();
        this.productCode = in.readString();
        this.productLogo = in.readString();
        this.productLabel = in.readString();
        this.productOrigin = in.readString();
        this.productShowName = in.readString();
        this.productSpec = in.readString();
        this.productType = in.readString();
        this.productUnit = in.readString();
        this.productShareLink = in.readString();
        this.productionEnterprise = in.readString();
        this.rootsVideo = in.readString();
        this.remainingTime = in.readLong();
        this.sellPrice = in.readInt();
        this.quantity = in.readLong();
        this.quantitys = in.readLong();
        this.shelfLife = in.readString();
        this.threeLevelId = in.readLong();
        this.twoLevelId = in.readLong();
        this.oneLevelId = in.readLong();
        this.isFavourite = in.readByte() != 0;
        this.depotCode = in.readString();
        this.saleStatus = in.readByte() != 0;
        this.deficiency = in.readByte() != 0;
        this.repertory = in.readLong();
        this.selected = in.readByte() != 0;
        this.contentStatus = in.readByte() != 0;
        this.cartCount = in.readInt();
        this.isPromotion = in.readByte() != 0;
        this.promotionTags = in.createStringArrayList();
        this.discountsPrice = in.readInt();
        this.isMall = in.readByte() != 0;
        this.productIndroduction = in.readString();
        this.showPrice = in.readInt();
        // Typed lists are rebuilt with each element class's CREATOR, so CommentEntity,
        // ProductExtendsEntity, DeliciousCustomStage, OtherHelpListRespVos and ProductTag must
        // stay Parcelable and keep a CREATOR.
        this.comments = in.createTypedArrayList(CommentEntity.CREATOR);
        this.productDetailsPhotos = in.createStringArrayList();
        this.productExtendsVos = in.createTypedArrayList(ProductExtendsEntity.CREATOR);
        this.productMainPhotos = in.createStringArrayList();
        this.traceabilityPhotos = in.createStringArrayList();
        // Passing the class's own loader lets readParcelable find the class whose name was written
        // into the Parcel.
        this.costPrice = in.readParcelable(CostPriceEntity.class.getClassLoader());
        this.presaleButton = in.readString();
        this.peopleNumString = in.readString();
        this.depositSetting = in.readString();
        this.priceSetting = in.readString();
        this.depositAmount = in.readLong();
        this.discountAmount = in.readLong();
        this.logisticsDesc = in.readString();
        this.remainTime = in.readLong();
        this.presaleStatus = in.readString();
        this.endDateTime = in.readLong();
        this.presaleId = in.readInt();
        this.presaleStages = in.createTypedArrayList(DeliciousCustomStage.CREATOR);
        this.otherHelpListRespVos = in.createTypedArrayList(OtherHelpListRespVos.CREATOR);
        this.activityId = in.readLong();
        this.activityIdStr = in.readString();
        this.groupBuyActivityId = in.readString();
        this.finalPaymentStartTime = in.readLong();
        this.finalAmount = in.readLong();
        this.distance = in.readInt();
        this.giftWithCoupon = in.readByte() != 0;
        this.tips = in.readString();
        this.showTitle = in.readString();
        this.ruleDesc = in.readString();
        this.activityParams = in.readParcelable(OrderActivityParams.class.getClassLoader());
        this.presaleStageStatus = in.readString();
        this.productId = in.readString();
        this.tagVos = in.createTypedArrayList(ProductTag.CREATOR);
        this.onSale = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild ProductEntity objects from a Parcel
     * and to size arrays of them; it routes to the protected Parcel constructor.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
