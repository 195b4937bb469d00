/*
 * Maps layout resource ids and layout tag strings to data-binding objects for a fixed set of
 * layouts drawn from three resource classes (the app's own R, com.biz.ui.R and com.biz.http.R).
 * getLayoutId turns a tag of the form "layout/<name>_0" into a layout id, and the single-view
 * getDataBinder turns such an id plus a root view into a ViewDataBinding by calling the matching
 * binding class's static bind method. Anything outside the known set gives a sentinel: 0 from
 * getLayoutId, null from getDataBinder. convertBrIdToString is independent of the other two and
 * resolves a small integer variable id to its name through a private static array. No instance
 * state exists, so the only shared data is that array.
 */
package android.databinding;

import android.view.View;

import com.biz.ui.databinding.ItemMessageLayoutBinding;
import com.biz.ui.databinding.ItemPreviewProductLayoutBinding;
import com.biz.ui.databinding.ProtocolRuleLayoutBinding;
import com.biz.ui.databinding.RecyclerviewBinding;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.BaseDeliciousListLayoutBinding;
import com.solbefen.customer.databinding.CategoryListLayoutBinding;
import com.solbefen.customer.databinding.CouponMineLayoutBinding;
import com.solbefen.customer.databinding.DeliciousCustomSucsessLayoutBinding;
import com.solbefen.customer.databinding.DiscoverActiveDetailBinding;
import com.solbefen.customer.databinding.DiscoverFragmentMainBinding;
import com.solbefen.customer.databinding.DiscoverHuiminOrderBinding;
import com.solbefen.customer.databinding.DiscoverJoinSuccessBinding;
import com.solbefen.customer.databinding.DiscoverSearchNoLocationBinding;
import com.solbefen.customer.databinding.DiscoverShopDetailBinding;
import com.solbefen.customer.databinding.DiscoverShopProductBinding;
import com.solbefen.customer.databinding.FragmentApplySuccessBinding;
import com.solbefen.customer.databinding.FragmentPayWayLayoutBinding;
import com.solbefen.customer.databinding.GroupbuyTopBannerLayoutBinding;
import com.solbefen.customer.databinding.HomeFragmentNewLayoutBinding;
import com.solbefen.customer.databinding.ItemCategoryBrandLayoutBinding;
import com.solbefen.customer.databinding.ItemCategoryModelLayoutBinding;
import com.solbefen.customer.databinding.ItemCouponMsgLayoutBinding;
import com.solbefen.customer.databinding.ItemDeliciousMarketLayoutBinding;
import com.solbefen.customer.databinding.ItemDeliciousMarketModuleLayoutBinding;
import com.solbefen.customer.databinding.ItemFindFoodLayoutBinding;
import com.solbefen.customer.databinding.ItemFindGoodFoodLayoutBinding;
import com.solbefen.customer.databinding.ItemGroupBuyingLayoutBinding;
import com.solbefen.customer.databinding.ItemGroupBuyingMoreLayoutBinding;
import com.solbefen.customer.databinding.ItemGroupBuyingOrderLayoutBinding;
import com.solbefen.customer.databinding.ItemHomeNavLayoutBinding;
import com.solbefen.customer.databinding.ItemMsgCenterLayoutBinding;
import com.solbefen.customer.databinding.ItemNoTitleModelLayoutBinding;
import com.solbefen.customer.databinding.ItemOrderMsgLayoutBinding;
import com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding;
import com.solbefen.customer.databinding.ItemPromotionalGroupBuyPeopleBinding;
import com.solbefen.customer.databinding.ItemSystemMsgLayoutBinding;
import com.solbefen.customer.databinding.MsgLayoutBinding;
import com.solbefen.customer.databinding.NewHomeFragmentLayoutBinding;
import com.solbefen.customer.databinding.OneRmbHeaderLayoutBinding;
import com.solbefen.customer.databinding.PresaleFailLayouyBinding;
import com.solbefen.customer.databinding.PresalePaySuccessLayouyBinding;
import com.solbefen.customer.databinding.PresaleSuccessLayouyBinding;
import com.solbefen.customer.databinding.PresaleTopBannerLayoutBinding;
import com.solbefen.customer.databinding.ProductCardRecycleviewBinding;
import com.solbefen.customer.databinding.PromotionListLayoutBinding;
import com.solbefen.customer.databinding.PromotionalGroupBuyLayoutBinding;
import com.solbefen.customer.databinding.RestaurantConsumeSuccessBinding;
import com.solbefen.customer.databinding.UserPandaStoreLayoutBinding;

/**
 * Package-private and stateless: every method works purely from its arguments plus static data, so
 * separate instances give identical answers and need no synchronisation between them.
 */
class DataBinderMapper {
    /**
     * Compile-time constant holding 19; because it is static final and initialised with a literal,
     * any reader in the package gets the value inlined rather than loading the field.
     */
    static final int TARGET_MIN_SDK = 19;

    /**
     * Does nothing beyond Object's constructor, since the class keeps no fields to initialise.
     */
    public DataBinderMapper() {
    }

    /**
     * Dispatches on layoutId and hands view and bindingComponent unchanged to the matching binding
     * class's static bind method, returning whatever that produces. Java rejects duplicate
     * constant case labels, so ids from the three resource classes mixed in this switch must all
     * be distinct values or the class will not compile. Example:
     * getLayoutId("layout/msg_layout_0") yields R.layout.msg_layout, and passing that here returns
     * MsgLayoutBinding.bind(view, bindingComponent). Any id not listed, including 0, returns null,
     * so callers must check for null before use.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            // Every case label must be a constant expression, which requires the R.layout fields
            // used here to be final constants.
            case R.layout.base_delicious_list_layout:
                return BaseDeliciousListLayoutBinding.bind(view, bindingComponent);
            case R.layout.category_list_layout:
                return CategoryListLayoutBinding.bind(view, bindingComponent);
            case R.layout.coupon_mine_layout:
                return CouponMineLayoutBinding.bind(view, bindingComponent);
            case R.layout.delicious_custom_sucsess_layout:
                return DeliciousCustomSucsessLayoutBinding.bind(view, bindingComponent);
            case R.layout.discover_active_detail:
                return DiscoverActiveDetailBinding.bind(view, bindingComponent);
            case R.layout.discover_fragment_main:
                return DiscoverFragmentMainBinding.bind(view, bindingComponent);
            case R.layout.discover_huimin_order:
                return DiscoverHuiminOrderBinding.bind(view, bindingComponent);
            case R.layout.discover_join_success:
                return DiscoverJoinSuccessBinding.bind(view, bindingComponent);
            case R.layout.discover_search_no_location:
                return DiscoverSearchNoLocationBinding.bind(view, bindingComponent);
            case R.layout.discover_shop_detail:
                return DiscoverShopDetailBinding.bind(view, bindingComponent);
            case R.layout.discover_shop_product:
                return DiscoverShopProductBinding.bind(view, bindingComponent);
            case R.layout.fragment_apply_success:
                return FragmentApplySuccessBinding.bind(view, bindingComponent);
            // The id comes from com.biz.ui.R while the binding class is imported from the app's
            // own databinding package; the matching case in getLayoutId returns the same
            // com.biz.ui.R field, so both methods agree on this layout.
            case com.biz.ui.R.layout.fragment_pay_way_layout:
                return FragmentPayWayLayoutBinding.bind(view, bindingComponent);
            case R.layout.groupbuy_top_banner_layout:
                return GroupbuyTopBannerLayoutBinding.bind(view, bindingComponent);
            case R.layout.home_fragment_new_layout:
                return HomeFragmentNewLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_category_brand_layout:
                return ItemCategoryBrandLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_category_model_layout:
                return ItemCategoryModelLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_coupon_msg_layout:
                return ItemCouponMsgLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_delicious_market_layout:
                return ItemDeliciousMarketLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_delicious_market_module_layout:
                return ItemDeliciousMarketModuleLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_find_food_layout:
                return ItemFindFoodLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_find_good_food_layout:
                return ItemFindGoodFoodLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_group_buying_layout:
                return ItemGroupBuyingLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_group_buying_more_layout:
                return ItemGroupBuyingMoreLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_group_buying_order_layout:
                return ItemGroupBuyingOrderLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_home_nav_layout:
                return ItemHomeNavLayoutBinding.bind(view, bindingComponent);
            // Here the id comes from the app's R while the binding class is imported from
            // com.biz.ui.databinding; changing either side alone would break the pairing with
            // getLayoutId's item_message_layout case.
            case R.layout.item_message_layout:
                return ItemMessageLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_msg_center_layout:
                return ItemMsgCenterLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_no_title_model_layout:
                return ItemNoTitleModelLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_order_msg_layout:
                return ItemOrderMsgLayoutBinding.bind(view, bindingComponent);
            // Uses com.biz.ui.R for both the id and, in getLayoutId, the returned value, so the
            // two methods stay consistent for this layout.
            case com.biz.ui.R.layout.item_preview_product_layout:
                return ItemPreviewProductLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_promotional_group_buy_header:
                return ItemPromotionalGroupBuyHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_promotional_group_buy_people:
                return ItemPromotionalGroupBuyPeopleBinding.bind(view, bindingComponent);
            case R.layout.item_system_msg_layout:
                return ItemSystemMsgLayoutBinding.bind(view, bindingComponent);
            case R.layout.msg_layout:
                return MsgLayoutBinding.bind(view, bindingComponent);
            case R.layout.new_home_fragment_layout:
                return NewHomeFragmentLayoutBinding.bind(view, bindingComponent);
            case R.layout.one_rmb_header_layout:
                return OneRmbHeaderLayoutBinding.bind(view, bindingComponent);
            case R.layout.presale_fail_layouy:
                return PresaleFailLayouyBinding.bind(view, bindingComponent);
            case R.layout.presale_pay_success_layouy:
                return PresalePaySuccessLayouyBinding.bind(view, bindingComponent);
            case R.layout.presale_success_layouy:
                return PresaleSuccessLayouyBinding.bind(view, bindingComponent);
            case R.layout.presale_top_banner_layout:
                return PresaleTopBannerLayoutBinding.bind(view, bindingComponent);
            case R.layout.product_card_recycleview:
                return ProductCardRecycleviewBinding.bind(view, bindingComponent);
            case R.layout.promotion_list_layout:
                return PromotionListLayoutBinding.bind(view, bindingComponent);
            case R.layout.promotional_group_buy_layout:
                return PromotionalGroupBuyLayoutBinding.bind(view, bindingComponent);
            // The app's R supplies the id while the binding class comes from
            // com.biz.ui.databinding, the same pairing getLayoutId relies on.
            case R.layout.protocol_rule_layout:
                return ProtocolRuleLayoutBinding.bind(view, bindingComponent);
            // The id is taken from com.biz.http.R, the only case drawn from that resource class;
            // getLayoutId returns the same field for "layout/recyclerview_0".
            case com.biz.http.R.layout.recyclerview:
                return RecyclerviewBinding.bind(view, bindingComponent);
            case R.layout.restaurant_consume_success:
                return RestaurantConsumeSuccessBinding.bind(view, bindingComponent);
            case R.layout.user_panda_store_layout:
                return UserPandaStoreLayoutBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, which also covers the 0 that getLayoutId returns for
        // unknown tags.
        return null;
    }

    /**
     * Returns null for every argument, whatever the array length or layout id, so a caller with
     * several root views gets no binding from this mapper and must handle null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Resolves a layout tag string to a layout id, returning 0 for null, unknown or mismatched
     * tags; 0 is never assigned as an Android resource id, so it cannot be confused with a real
     * layout.
     */
    int getLayoutId(String tag) {
        // Checked before hashCode is called, since calling it on null would throw
        // NullPointerException.
        if(tag == null) {
            return 0;
        }
        // Match on the tag's hash first, then confirm with equals.
        final int code = tag.hashCode();
        // Switching on the hash turns the lookup into a jump to at most one candidate instead of
        // comparing the tag against every string. String.hashCode is fixed by the Java
        // specification, so these constants stay valid on every JVM. The equals check is still
        // required because different strings can share a hash.
        switch(code) {
            // Each case pairs one hash constant with exactly one expected tag, so a hash hit costs
            // a single equals comparison.
            case -1854445088: {
                if(tag.equals("layout/category_list_layout_0")) {
                    return R.layout.category_list_layout;
                }
                // On a hash hit whose text differs, break leaves the switch and the method returns
                // 0 instead of running the following cases' comparisons.
                break;
            }
            case -885858147: {
                if(tag.equals("layout/base_delicious_list_layout_0")) {
                    return R.layout.base_delicious_list_layout;
                }
                break;
            }
            case -1258216397: {
                if(tag.equals("layout/coupon_mine_layout_0")) {
                    return R.layout.coupon_mine_layout;
                }
                break;
            }
            case -1786507654: {
                if(tag.equals("layout/delicious_custom_sucsess_layout_0")) {
                    return R.layout.delicious_custom_sucsess_layout;
                }
                break;
            }
            case -824929334: {
                if(tag.equals("layout/discover_active_detail_0")) {
                    return R.layout.discover_active_detail;
                }
                break;
            }
            case -1313640728: {
                if(tag.equals("layout/discover_fragment_main_0")) {
                    return R.layout.discover_fragment_main;
                }
                break;
            }
            case -403282105: {
                if(tag.equals("layout/discover_huimin_order_0")) {
                    return R.layout.discover_huimin_order;
                }
                break;
            }
            case 1560748368: {
                if(tag.equals("layout/discover_join_success_0")) {
                    return R.layout.discover_join_success;
                }
                break;
            }
            case -1756262530: {
                if(tag.equals("layout/discover_search_no_location_0")) {
                    return R.layout.discover_search_no_location;
                }
                break;
            }
            case 1308726682: {
                if(tag.equals("layout/discover_shop_detail_0")) {
                    return R.layout.discover_shop_detail;
                }
                break;
            }
            case -1457892856: {
                if(tag.equals("layout/discover_shop_product_0")) {
                    return R.layout.discover_shop_product;
                }
                break;
            }
            case 24094393: {
                if(tag.equals("layout/fragment_apply_success_0")) {
                    return R.layout.fragment_apply_success;
                }
                break;
            }
            // Returns an id from com.biz.ui.R rather than the app's R; the value must match the
            // case getDataBinder uses for this layout or binding lookups will miss.
            case 1772083532: {
                if(tag.equals("layout/fragment_pay_way_layout_0")) {
                    return com.biz.ui.R.layout.fragment_pay_way_layout;
                }
                break;
            }
            case -1522635439: {
                if(tag.equals("layout/groupbuy_top_banner_layout_0")) {
                    return R.layout.groupbuy_top_banner_layout;
                }
                break;
            }
            case 1141910606: {
                if(tag.equals("layout/home_fragment_new_layout_0")) {
                    return R.layout.home_fragment_new_layout;
                }
                break;
            }
            case 583753485: {
                if(tag.equals("layout/item_category_brand_layout_0")) {
                    return R.layout.item_category_brand_layout;
                }
                break;
            }
            case -1994381909: {
                if(tag.equals("layout/item_category_model_layout_0")) {
                    return R.layout.item_category_model_layout;
                }
                break;
            }
            case -1250182421: {
                if(tag.equals("layout/item_coupon_msg_layout_0")) {
                    return R.layout.item_coupon_msg_layout;
                }
                break;
            }
            case 1754892353: {
                if(tag.equals("layout/item_delicious_market_layout_0")) {
                    return R.layout.item_delicious_market_layout;
                }
                break;
            }
            case 1730754088: {
                if(tag.equals("layout/item_delicious_market_module_layout_0")) {
                    return R.layout.item_delicious_market_module_layout;
                }
                break;
            }
            case 1056673757: {
                if(tag.equals("layout/item_find_food_layout_0")) {
                    return R.layout.item_find_food_layout;
                }
                break;
            }
            case -1662309639: {
                if(tag.equals("layout/item_find_good_food_layout_0")) {
                    return R.layout.item_find_good_food_layout;
                }
                break;
            }
            case -1229923913: {
                if(tag.equals("layout/item_group_buying_layout_0")) {
                    return R.layout.item_group_buying_layout;
                }
                break;
            }
            case 672583209: {
                if(tag.equals("layout/item_group_buying_more_layout_0")) {
                    return R.layout.item_group_buying_more_layout;
                }
                break;
            }
            case 706635400: {
                if(tag.equals("layout/item_group_buying_order_layout_0")) {
                    return R.layout.item_group_buying_order_layout;
                }
                break;
            }
            case 337295792: {
                if(tag.equals("layout/item_home_nav_layout_0")) {
                    return R.layout.item_home_nav_layout;
                }
                break;
            }
            case -375168998: {
                if(tag.equals("layout/item_message_layout_0")) {
                    return R.layout.item_message_layout;
                }
                break;
            }
            case -812965792: {
                if(tag.equals("layout/item_msg_center_layout_0")) {
                    return R.layout.item_msg_center_layout;
                }
                break;
            }
            case -1924202289: {
                if(tag.equals("layout/item_no_title_model_layout_0")) {
                    return R.layout.item_no_title_model_layout;
                }
                break;
            }
            case -416633487: {
                if(tag.equals("layout/item_order_msg_layout_0")) {
                    return R.layout.item_order_msg_layout;
                }
                break;
            }
            // Another com.biz.ui.R id; getDataBinder has the matching case, so the returned value
            // binds through ItemPreviewProductLayoutBinding.
            case -1003181879: {
                if(tag.equals("layout/item_preview_product_layout_0")) {
                    return com.biz.ui.R.layout.item_preview_product_layout;
                }
                break;
            }
            case -2032783249: {
                if(tag.equals("layout/item_promotional_group_buy_header_0")) {
                    return R.layout.item_promotional_group_buy_header;
                }
                break;
            }
            case -563116047: {
                if(tag.equals("layout/item_promotional_group_buy_people_0")) {
                    return R.layout.item_promotional_group_buy_people;
                }
                break;
            }
            case -1101498494: {
                if(tag.equals("layout/item_system_msg_layout_0")) {
                    return R.layout.item_system_msg_layout;
                }
                break;
            }
            // The shortest tag in the set; like all the others it must match exactly, including
            // the "layout/" prefix and "_0" suffix.
            case -1931445730: {
                if(tag.equals("layout/msg_layout_0")) {
                    return R.layout.msg_layout;
                }
                break;
            }
            case 1420140942: {
                if(tag.equals("layout/new_home_fragment_layout_0")) {
                    return R.layout.new_home_fragment_layout;
                }
                break;
            }
            case -1575041065: {
                if(tag.equals("layout/one_rmb_header_layout_0")) {
                    return R.layout.one_rmb_header_layout;
                }
                break;
            }
            case -477360153: {
                if(tag.equals("layout/presale_fail_layouy_0")) {
                    return R.layout.presale_fail_layouy;
                }
                break;
            }
            case -2037912819: {
                if(tag.equals("layout/presale_pay_success_layouy_0")) {
                    return R.layout.presale_pay_success_layouy;
                }
                break;
            }
            case -1175379626: {
                if(tag.equals("layout/presale_success_layouy_0")) {
                    return R.layout.presale_success_layouy;
                }
                break;
            }
            case -1561582230: {
                if(tag.equals("layout/presale_top_banner_layout_0")) {
                    return R.layout.presale_top_banner_layout;
                }
                break;
            }
            case 129656271: {
                if(tag.equals("layout/product_card_recycleview_0")) {
                    return R.layout.product_card_recycleview;
                }
                break;
            }
            case -1222933413: {
                if(tag.equals("layout/promotion_list_layout_0")) {
                    return R.layout.promotion_list_layout;
                }
                break;
            }
            case 1137819402: {
                if(tag.equals("layout/promotional_group_buy_layout_0")) {
                    return R.layout.promotional_group_buy_layout;
                }
                break;
            }
            case 2077411676: {
                if(tag.equals("layout/protocol_rule_layout_0")) {
                    return R.layout.protocol_rule_layout;
                }
                break;
            }
            // The only tag whose id comes from com.biz.http.R; keep it consistent with the
            // com.biz.http.R case in getDataBinder.
            case 2145203098: {
                if(tag.equals("layout/recyclerview_0")) {
                    return com.biz.http.R.layout.recyclerview;
                }
                break;
            }
            case -769441100: {
                if(tag.equals("layout/restaurant_consume_success_0")) {
                    return R.layout.restaurant_consume_success;
                }
                break;
            }
            case -922679219: {
                if(tag.equals("layout/user_panda_store_layout_0")) {
                    return R.layout.user_panda_store_layout;
                }
                break;
            }
        }
        // Reached when no case hash matches or a matched hash fails equals. Example:
        // "layout/msg_layout_1" either hits no case or fails the equals against
        // "layout/msg_layout_0", so it returns 0 either way.
        return 0;
    }

    /**
     * Treats localId as an index into InnerBrLookup.sKeys, so the name is found by position alone
     * with no search.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are checked because a negative index or one at or past the array length
        // would throw ArrayIndexOutOfBoundsException. With two keys, 0 gives "_all", 1 gives
        // "item", and -1 or 2 give null.
        if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        // Out-of-range ids return null, so callers must handle a missing name.
        return null;
    }

    /**
     * Holds the id-to-name table in its own nested class; the JVM initialises it, and builds the
     * array, only on first access to sKeys, which happens in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Array position is the id: entry 0 is "_all" and entry 1 is "item", so reordering entries
         * changes which name each id resolves to.
         */
        static String[] sKeys = new String[]{
            "_all",
            "item"};

    }
}
