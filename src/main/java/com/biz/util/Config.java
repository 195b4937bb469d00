/*
 * Holds string constants for home page section keys, product and store type codes, coupon types,
 * activity tags, presale states, deposit and price modes, and reservation states. It also holds
 * two label arrays for home tabs and modules. Callers match these values as exact, case-sensitive
 * strings. The section keys are lowercase, while most codes are uppercase and usually equal their
 * constant names.
 */
package com.biz.util;

public class Config {

    /**
     * Home section keys; these values are lowercase, unlike the uppercase codes below.
     */
    public static final String HOME_GROUPBUY = "home_groupbuy";   //拼团购物的key
    public static final String HOME_PERSALE  = "home_persale";     //预售预约的key
    public static final String HOME_YQYL  = "home_yqyl";            //鲜果预定的key
    public static final String HOME_POSTAGE_FREE = "home_postage_free";  //包邮bid
    public static final String HOME_POSTAGE_FREE_NAME = "home_postage_free_name";
    public static final String DEPOT_ACTIVITY_FORETASTE = "DEPOT_ACTIVITY_FORETASTE";  //预售的活动

    public static final String NORMAL = "NORMAL";  //普通 店铺类型



    /**
     * Nine tab labels, seven of them the same; final fixes only the array reference, so elements
     * can still be reassigned.
     */
    public static final String[] HOME_TAB = {"推荐", "网红爆款", "网红爆款", "网红爆款", "网红爆款", "网红爆款","网红爆款", "网红爆款", "贪吃零食"};
    /**
     * Five module entries: the first is an uppercase code and the rest are display labels.
     */
    public static final String[] HOME_MODEL = {"NAVI", "发现好物", "美味集市", "拼团购物more", "美味定制"};

          //产品类型
      public static final String GENERAL_PRODUCT = "GENERAL_PRODUCT";  //普通产品
      /**
       * Each product type value equals its constant name.
       */
      public static final String SHIPPING_PRODUCT= "SHIPPING_PRODUCT"; //直邮产品
      public static final String FORMGROUP_PRODUCT= "FORMGROUP_PRODUCT"; //拼团产品
      public static final String PRESALE_PRODUCT= "PRESALE_PRODUCT"; //预售产品

      //优惠券类型
      public static final String COUPONTYPE_PRODUCT_COUPON            =     "PRODUCT_COUPON";             //商品券
      /**
       * The coupon constant names carry a COUPONTYPE_ prefix that their values do not.
       */
      public static final String COUPONTYPE_FREIGHT_COUPON            =     "FREIGHT_COUPON";             //运费券
      public static final String COUPONTYPE_GIFT_COUPON               =     "GIFT_COUPON";                 //赠送券

    //活动标签
    public static final String GIFT               = "GIFT";                // 赠品活动
    public static final String FREE_FREIGHT       = "FREE_FREIGHT";        // 免运费活动
    public static final String FREIGHT            = "FREIGHT";             // 运费活动
    public static final String ACTIVITY_GROUP_BUY = "ACTIVITY_GROUP_BUY";  // 团购活动
    public static final String ACTIVITY_PRESALE   = "ACTIVITY_PRESALE";    // 预售活动
    public static final String ACTIVITY_PRESALE_END  = "ACTIVITY_PRESALE_END";    // 预售已结束的活动
    public static final String CHANGE_PRICE       = "CHANGE_PRICE";
    public static final String CHANGE_PRODUCT     = "CHANGE_PRODUCT";
    /**
     * PRE_SALE is a separate value from ACTIVITY_PRESALE, so matching one never matches the other.
     */
    public static final String PRE_SALE           = "PRE_SALE";
    public static final String DOORFILL           = "DOORFILL";
    public static final String DOWN               = "DOWN";


    //预售状态
    public static final String  PRESALE_INIT = "INIT";
    /**
     * FINISHED and FINISH are two distinct status values, so a check against one does not catch
     * the other.
     */
    public static final String  PRESALE_STAY = "STAY";
    public static final String  PRESALE_DOING = "DOING";
    public static final String  PRESALE_FINISHED = "FINISHED";
    public static final String  PRESALE_STOP = "STOP";
    public static final String  PRESALE_FINISH = "FINISH";
    public static final String  PRESALE_STATRTING = "STATRTING";
    public static final String  PRESALE_NULLSTOCK = "NULLSTOCK";
    public static final String  PRESALE_PAY = "PAY";

    //产品定金
    public static final String  PRESALE_NEED_DEPOSIT = "NEED_DEPOSIT";
    /**
     * Deposit mode: one of these two values.
     */
    public static final String  PRESALE_NO_NEED_DEPOSIT = "NO_NEED_DEPOSIT";

    //预售价格
    public static final String  PRESALE_FIXED_PRICE = "FIXED_PRICE";
    /**
     * Price mode: fixed or the ladder value.
     */
    public static final String  PRESALE_LADDE_PRICE = "LADDE_PRICE";

    // 预约
    public static final String PRESALE_REMIND = "REMIND"; //未预约
    /**
     * Reservation states; their values differ from the presale status values above.
     */
    public static final String PRESALE_PREDETERMINE = "PREDETERMINE"; //已预约
    public static final String PRESALE_ALREADY_REMIND = "ALREADY_REMIND"; //可预约未开始
    public static final String PRESALE_ALREADY_PREDETERMINE = "ALREADY_PREDETERMINE"; //可预约开始

}
