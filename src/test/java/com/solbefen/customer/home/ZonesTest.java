/*
 * Checks the screens opened from the home page's buttons, banners and cards. Buttons are tapped
 * through navi, which fetches the home buttons from the server. It picks the one with the given
 * column type and runs the click handler the grid rows use, so no grid item has to be found on
 * screen. Banners and text rows are tapped directly, and each test follows the started activity
 * with next, checks what it hosts and waits for its list. products reads a list's items, and names
 * maps them to their names.
 */
package com.solbefen.customer.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.http.ResponseJson;
import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.R;
import com.solbefen.customer.model.ProductCardRecycleModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.HomeNavEntity;
import com.solbefen.customer.model.entity.RecycleViewItemsEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.home.BaseDeliciousFragment;
import com.solbefen.customer.ui.newhome.Category.CategoryListActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The zones the home page's buttons, banners and cards open. */
public class ZonesTest extends HomeAreaTest {

    @Test
    public void oneRmbZoneSellsAtOneYuanAndClaimsTheMagicCoupon() throws Exception {
        signIn("13900001027");
        MainActivity activity = openMain();
        // HOME_ICON01 is the 1-RMB zone's button, which the home grid itself does not show.
        navi(activity, "HOME_ICON01");
        Activity zone = next(activity);
        assertTrue(hosted(zone) instanceof BaseDeliciousFragment);
        RecyclerView list = zone.findViewById(android.R.id.list);
        waitFor("the zone's products", () -> products(list).size() == 3);
        for (ProductEntity p : products(list)) {
            // Going by the test names, sellPrice counts hundredths of a yuan: 100 is one yuan
            // here, and 990 below is 9.9.
            assertEquals(100, p.sellPrice);
        }
        TextView count = zone.findViewById(R.id.one_rmb_coupon_num);
        // The label reads 3 claimable coupons before the claim and 2 after it.
        waitFor("the claimable magic coupons", () -> "共3张可领取".equals(count.getText().toString()));

        // The claim button opens an AlertDialog, and its positive button confirms the claim. The
        // success toast appears once the claim has gone through.
        zone.findViewById(R.id.one_rmb_coupon_btn).performClick();
        ((AlertDialog) dialog(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the claim", () -> ShadowToast.showedToast("领取优惠券成功"));
        TextView tags = zone.findViewById(R.id.one_rmb_coupon_tags);
        // Both labels must update after the claim: one fewer coupon to claim, and the tag text
        // counting the one now held.
        waitFor("one coupon less to claim", () -> "共2张可领取".equals(count.getText().toString())
                && tags.getText().toString().startsWith("你已有1张1元魔法券"));
    }

    @Test
    public void nineRmbZoneSellsAtNinePointNine() throws Exception {
        MainActivity activity = openMain();
        navi(activity, "HOME_ICON02");
        Activity zone = next(activity);
        RecyclerView list = zone.findViewById(android.R.id.list);
        waitFor("the zone's products", () -> products(list).size() == 4);
        for (ProductEntity p : products(list)) {
            assertEquals(990, p.sellPrice);
        }
    }

    @Test
    public void freeShippingZoneListsItsProductsBestSellingFirst() throws Exception {
        MainActivity activity = openMain();
        View recommend = recommend(activity);
        waitFor("the buttons", () -> texts(recommend).contains("包邮专区"));
        rowOf(withText(recommend, "包邮专区")).performClick();
        Activity zone = next(activity);
        assertTrue(hosted(zone) instanceof CoverExemptionFragment);
        RecyclerView list = zone.findViewById(android.R.id.list);
        waitFor("the zone's products", () -> products(list).size() == 4);
        // The expected order is the zone's best-selling-first order, as the test name says, not
        // the order of any other list.
        assertEquals(Arrays.asList("全脂纯牛奶", "每日坚果", "冰糖橙", "原味腰果"), names(products(list)));
    }

    @Test
    public void groupBuyBannerOpensTheGroupBuyZone() throws Exception {
        MainActivity activity = openMain();
        View recommend = recommend(activity);
        waitFor("the buttons", () -> texts(recommend).contains("包邮专区"));
        ViewPager banners = (ViewPager) ((XBanner) recommend.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5);
        ((View) banners.getAdapter().instantiateItem(banners, 2)).performClick();
        Activity zone = next(activity);
        assertTrue(hosted(zone) instanceof PromotionRecycleViewFragment);
        View root = zone.getWindow().getDecorView();
        RecyclerView list = zone.findViewById(R.id.list);
        // Three group buys must show, with the running one's "差1人成团" and the coming one's "即将开始".
        // Tapping the 小金桔 row must start ProductDetailActivity.
        waitFor("the group buys, running first", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && texts(root).containsAll(Arrays.asList("小金桔", "差1人成团", "香水梨", "即将开始")));
        rowOf(withText(root, "小金桔")).performClick();
        assertEquals("com.solbefen.customer.ui.product.ProductDetailActivity",
                shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void presaleZoneListsPresalesByStage() throws Exception {
        MainActivity activity = openMain();
        View recommend = recommend(activity);
        waitFor("the buttons", () -> texts(recommend).contains("美味定制"));
        rowOf(withText(recommend, "美味定制")).performClick();
        Activity zone = next(activity);
        View root = zone.getWindow().getDecorView();
        waitFor("the running presale", () -> texts(root).contains("鲜榨橙汁·产地预售"));
        // will_rl switches to the coming stage. The running presale must disappear, which proves
        // the list was replaced and not extended.
        zone.findViewById(R.id.will_rl).performClick();
        waitFor("the coming presale", () -> texts(root).contains("原味腰果·新季预售") && !texts(root).contains("鲜榨橙汁·产地预售"));
    }

    @Test
    public void remindersListThePresalesTheUserWatches() throws Exception {
        signIn("13900001031");
        // saveRemind(402) makes the signed-in user watch presale 402 before the app opens, so the
        // reminder list shows it with one watcher.
        await(ProductModel.saveRemind(402));
        MainActivity activity = openMain();
        // The call only waits for the home page before the centre is opened.
        recommend(activity);
        Activity centre = openCentre(activity);
        waitFor("the custom notices", () -> texts(centre.getWindow().getDecorView()).contains("定制通知"));
        rowOf(withText(centre.getWindow().getDecorView(), "定制通知")).performClick();
        Activity notices = next(centre);
        waitFor("the reminder notice", () -> texts(notices.getWindow().getDecorView()).contains("预售提醒"));
        ((View) withText(notices.getWindow().getDecorView(), "预售提醒").getParent()).performClick();
        Activity reminders = next(notices);
        View root = reminders.getWindow().getDecorView();
        waitFor("the watched presale", () -> texts(root).containsAll(Arrays.asList("原味腰果·新季预售", "1人关注")));
    }

    @Test
    public void categoryGridOpensTheCategoryProductList() throws Exception {
        MainActivity activity = openMain();
        // HOME_ICON04 opens the category grid, whose rows lead to CategoryListActivity.
        navi(activity, "HOME_ICON04");
        Activity grid = next(activity);
        View root = grid.getWindow().getDecorView();
        waitFor("the categories", () -> texts(root).containsAll(Arrays.asList("新鲜水果", "乳品饮料", "休闲零食")));
        rowOf(withText(root, "新鲜水果")).performClick();
        Activity category = next(grid);
        assertTrue(category instanceof CategoryListActivity);
        View page = category.getWindow().getDecorView();
        waitFor("the sub-categories", () -> texts(page).containsAll(Arrays.asList("新鲜水果", "全部", "苹果梨", "柑橘橙")));
        // The list is looked up again on every poll, and the one-element array carries it out of
        // the lambda.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the category's products", () -> (list[0] = category.findViewById(android.R.id.list)) != null
                && products(list[0]).size() == 4);
        // Picking 苹果梨 narrows the four products of 新鲜水果 down to its two.
        rowOf(withText(page, "苹果梨")).performClick();
        waitFor("the sub-category's products", () -> (list[0] = category.findViewById(android.R.id.list)) != null
                && names(products(list[0])).equals(Arrays.asList("脆甜红苹果", "香水梨")));
    }

    /** Taps the home button of this type as the button grid's rows do. */
    private void navi(MainActivity activity, String type) throws Exception {
        // The button list arrives as Object data and is re-parsed through Gson into HomeNavEntity
        // items, so that the column type can be compared.
        ResponseJson<Object> buttons = await(new ProductCardRecycleModel<Object>().getHomeButtons());
        Gson gson = new Gson();
        List<HomeNavEntity> list = gson.fromJson(gson.toJson(buttons.data), new TypeToken<List<HomeNavEntity>>() {
        }.getType());
        for (HomeNavEntity button : list) {
            if (type.equals(button.getColumnType())) {
                RecycleViewItemsEntity entity = new RecycleViewItemsEntity();
                entity.setHomeNavEntity(button);
                // The item view model is built with "NAVI" around the chosen button, and its click
                // is given the activity's frame_holder view. The activity it starts is what the
                // caller picks up with next.
                new ItemCardRecycleViewViewModel(activity, "NAVI", entity).onClickItem(activity.findViewById(R.id.frame_holder));
                return;
            }
        }
        // A missing column type fails the test at once instead of leaving the caller waiting for a
        // screen that never opens.
        throw new AssertionError("no button " + type);
    }

    /**
     * Waits for the four category tabs, then for the first tab's fragment view, and returns that
     * view once it is non-null.
     */
    private View recommend(MainActivity activity) throws InterruptedException {
        ViewPager pager = activity.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.home_view_pager);
        waitFor("the category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        View[] view = new View[1];
        waitFor("the recommend tab", () -> (view[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()) != null);
        return view[0];
    }

    /**
     * Returns an empty list until a BaseQuickAdapter is set, so size waits keep polling. Every
     * data item is cast to ProductEntity.
     */
    @SuppressWarnings("unchecked")
    static List<ProductEntity> products(RecyclerView list) {
        List<ProductEntity> products = new ArrayList<>();
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object p : ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData()) {
                products.add((ProductEntity) p);
            }
        }
        return products;
    }

    private static List<String> names(List<ProductEntity> products) {
        List<String> names = new ArrayList<>();
        for (ProductEntity p : products) {
            names.add(p.getName());
        }
        return names;
    }
}
