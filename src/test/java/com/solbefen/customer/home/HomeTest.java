/*
 * Drives the main screen's home tab end to end under Robolectric. Each test opens the main
 * activity and reaches the home fragment tagged "0". It then checks what the fragment's pager of
 * four category tabs, its banners, its top-bar buttons and its popups show. Content that loads
 * later is checked through waitFor conditions, not direct asserts. The private helpers tabs and
 * page wait for the pager's adapter and for a tab's fragment view. titles and names read back the
 * page titles and the product names held by a list's BaseQuickAdapter.
 */
package com.solbefen.customer.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.base.EventBusEntity;
import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.model.HomeModel;
import com.solbefen.customer.ui.home.FirstDialog;
import com.solbefen.customer.ui.newhome.SendCouponDialog;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its category tabs, the discover card and the home popups. */
public class HomeTest extends HomeAreaTest {

    @Test
    public void homeShowsTabsCardsAndBannersAndABannerOpensItsCategoryTab() throws Exception {
        MainActivity activity = openMain();
        ViewPager tabs = tabs(activity);
        assertEquals(Arrays.asList("推荐", "人气推荐", "当季鲜果", "贪吃零食"), titles(tabs));
        View recommend = page(tabs, 0);
        // The recommend tab's cards come from several requests, so containsAll waits until every
        // expected label is present at once: the buttons, the discover card and the product cards.
        waitFor("the home cards", () -> texts(recommend).containsAll(Arrays.asList("9.9元专区", "包邮专区",
                "美味定制", "领券中心", "邀请有礼", "苹果的六种吃法", "美味集市", "鲜榨橙汁·产地预售", "精选推荐", "全脂纯牛奶")));
        // The button grid must not include the 1-RMB zone, even though ZonesTest reaches that zone
        // through its HOME_ICON01 button.
        assertFalse("the button grid leaves out the 1-RMB zone", texts(recommend).contains("新人1元购"));

        // The cast shows that XBanner's first child is the ViewPager holding the banner pages, so
        // a page can be instantiated and clicked directly.
        ViewPager banners = (ViewPager) ((XBanner) recommend.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5);
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        // The banner click asks for a tab switch, so deliverToMain(activity) has to run before the
        // current item is read. Otherwise the pager may still show the first tab instead of the
        // fourth.
        deliverToMain(activity);
        assertEquals("贪吃零食", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
    }

    @Test
    public void topBarButtonsShowTheirArtAndTheDropDownItsWord() throws Exception {
        View home = openMain().getSupportFragmentManager().findFragmentByTag("0").getView();
        // The message button is a group whose first child holds the image, unlike the scan and
        // category buttons, which are ImageViews themselves.
        ImageView message = (ImageView) ((ViewGroup) home.findViewById(R.id.home_msg_btn)).getChildAt(0);
        for (ImageView button : Arrays.asList((ImageView) home.findViewById(R.id.home_scan_btn), message,
                (ImageView) home.findViewById(R.id.top_cate_btn))) {
            // A drawable with a positive intrinsic width shows that real art was set, not an empty
            // or zero-sized image.
            assertTrue(button.getDrawable() != null && button.getDrawable().getIntrinsicWidth() > 0);
        }
        // The drop-down bar must hold exactly one text, "全部".
        assertEquals(Arrays.asList("全部"), texts(home.findViewById(R.id.top_alpha_bg)));
    }

    @Test
    public void newUserGiftPopsUpOnceWithTheGivenCoupons() throws Exception {
        // A fresh account is signed in so the new-user gift is still due.
        signIn("13900001025");
        MainActivity activity = openMain();
        // The dialog helper is given the coupon list's id to pick out the gift popup.
        Dialog gift = dialog(R.id.list_coupon);
        assertTrue(gift instanceof SendCouponDialog);
        waitFor("the given coupons", () -> texts(gift.getWindow().getDecorView()).containsAll(Arrays.asList("新人礼包已放入您的账户", "满减券", "运费券", "全场商品可用")));
        gift.findViewById(R.id.del).performClick();

        assertFalse(gift.isShowing());
        // Asking the server again after the popup returns no coupons, which shows the gift is
        // offered only once per user.
        assertTrue("the gift is given once", await(HomeModel.getHomeCouponsPop()).data.coupons.isEmpty());
    }

    @Test
    public void categoryTabListsTheColumnAndSortsByPrice() throws Exception {
        ViewPager tabs = tabs(openMain());
        // Switching to index 2 brings up the third tab, whose page loads its column's products.
        tabs.setCurrentItem(2);
        View fruit = page(tabs, 2);
        RecyclerView list = fruit.findViewById(android.R.id.list);
        waitFor("the column's products", () -> names(list).size() == 4);
        assertEquals(Arrays.asList("脆甜红苹果", "香水梨", "冰糖橙", "小金桔"), names(list));
        // the page asks for its list both when made and when shown: let the second answer land too
        for (int i = 0; i < 25; i++) {
            // Each round runs pending main-looper work and sleeps 20 ms, about half a second in
            // all. Without this, a late second reply could overwrite the order that the price taps
            // produce below.
            idle();
            Thread.sleep(20);
        }

        // The first tap sorts cheapest first. A second tap on the same filter flips the order, so
        // 冰糖橙 comes first.
        fruit.findViewById(R.id.filter_price).performClick();
        waitFor("cheapest first", () -> names(list).get(0).equals("小金桔"));
        assertEquals(Arrays.asList("小金桔", "香水梨", "脆甜红苹果", "冰糖橙"), names(list));
        fruit.findViewById(R.id.filter_price).performClick();
        waitFor("dearest first", () -> names(list).get(0).equals("冰糖橙"));
    }

    @Test
    public void discoverCardOpensAnArticleAndTheFullList() throws Exception {
        MainActivity activity = openMain();
        View recommend = page(tabs(activity), 0);
        waitFor("the discover card", () -> texts(recommend).contains("苹果的六种吃法"));
        // rowOf climbs from the text to its clickable row. Tapping the article row starts a web
        // activity whose data URL ends with the strategy path and the article's raidersCode.
        rowOf(withText(recommend, "苹果的六种吃法")).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getDataString(), web.getDataString().endsWith("activity/#/strategy?raidersCode=R001"));

        // The parent of the card's header text holds the "more" link, card_desc_more.
        View card = (View) withText(recommend, "发现好物").getParent();
        card.findViewById(R.id.card_desc_more).performClick();
        Activity more = next(activity);
        // The list screen hosts a PromotionRecycleViewFragment and is expected to show all six
        // articles, more than the card itself shows.
        assertTrue(hosted(more) instanceof PromotionRecycleViewFragment);
        RecyclerView list = more.findViewById(R.id.list);
        waitFor("all six articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6
                && texts(list).containsAll(Arrays.asList("苹果的六种吃法", "挑橙子的小窍门")));
    }

    @Test
    public void startAdvertShowsOnceAndTheFirstLoginAdvertAfterLogin() throws Exception {
        MainActivity activity = openMain();
        Dialog advert = dialog(R.id.first_view_infoBtn);
        // On first open the start advert shows as a FirstDialog. Its info button starts
        // ProductDetailActivity and closes the dialog.
        assertTrue(advert instanceof FirstDialog);
        advert.findViewById(R.id.first_view_infoBtn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solbefen.customer.ui.product.ProductDetailActivity", detail.getComponent().getClassName());
        assertFalse(advert.isShowing());

        // This call only waits for the home pager to be ready before signing in.
        tabs(activity);
        signIn("13900001079");
        // The sticky "firstLogin" event is posted by hand to bring up the first-login advert.
        // Because it is sticky, EventBus also delivers it to subscribers that register after the
        // post.
        EventBus.getDefault().postSticky(new EventBusEntity("firstLogin"));
        dialog(R.id.first_view_infoBtn).findViewById(R.id.first_view_infoBtn).performClick();
        deliverToMain(activity);
        // The first-login advert's button moves the home to the third tab, checked once
        // deliverToMain has run.
        assertEquals("当季鲜果", tabs(activity).getAdapter().getPageTitle(tabs(activity).getCurrentItem()));
    }

    @Test
    public void homeTabsStayWholeWhenTheMainScreenIsRecreated() throws Exception {
        // The first tab's page must exist before recreation, so the test covers tab fragments that
        // were already created.
        page(tabs(openMain()), 0);
        // recreate builds a new activity, so the pager is fetched again from main.get() and not
        // reused from before.
        main.recreate();
        idle();
        ViewPager tabs = tabs(main.get());
        idle();
        assertEquals(Arrays.asList("推荐", "人气推荐", "当季鲜果", "贪吃零食"), titles(tabs));
        waitFor("the home cards", () -> texts(tabs).contains("9.9元专区"));
        // The home fragment's child manager must hold exactly four fragments. A higher count would
        // mean restored tab fragments sit alongside newly made ones.
        assertEquals(4, main.get().getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().getFragments().size());
    }

    /**
     * Finds the home pager and waits until its adapter reports all four category tabs; callers
     * then read titles or pages from it.
     */
    private ViewPager tabs(MainActivity activity) throws InterruptedException {
        View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        waitFor("the category tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return pager;
    }

    /**
     * The one-element array lets the lambda pass out what it found. The wait repeats
     * getItem(index).getView() until it is non-null, so callers receive a laid-out page.
     */
    private View page(ViewPager tabs, int index) throws InterruptedException {
        View[] view = new View[1];
        waitFor("tab " + index, () -> (view[0] = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView()) != null);
        return view[0];
    }

    /**
     * Reads the titles in adapter order, so the assertions also check the order of the tabs.
     */
    private static List<String> titles(ViewPager tabs) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            list.add(tabs.getAdapter().getPageTitle(i).toString());
        }
        return list;
    }

    /**
     * Returns an empty list while the adapter is missing or is not a BaseQuickAdapter, so waits on
     * the size keep polling instead of failing. Every data item is cast to ProductEntity.
     */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object p : ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData()) {
                names.add(((ProductEntity) p).getName());
            }
        }
        return names;
    }
}
