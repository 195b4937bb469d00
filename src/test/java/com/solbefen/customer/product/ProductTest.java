/*
 * Drives the product screens from a freshly started main activity. It covers a product's detail
 * and comments, the share sheet, favourites, the comment list with full-screen pictures, group
 * buys and a user's own group, presale reminders and deposits, the presale success share, and
 * adding to the cart. The open helper starts MainActivity, runs a lambda that launches the target
 * screen from it, and follows the started activity, so each test gets a live screen to poll.
 * Actions that need an account are checked to start LoginActivity when signed out, and the same
 * click proceeds after signIn.
 */
package com.solbefen.customer.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.Groupbuy.PromotionalGroupBuyFragment;
import com.solbefen.customer.ui.product.CommentListFragment;
import com.solbefen.customer.ui.product.DeliciousCustomSuccessFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail, reviews, group buys and presales, from the screen the user comes from. */
public class ProductTest extends AppTest {

    @Test
    public void productDetailShowsProductAndItsComments() throws Exception {
        // P001 loads after the screen starts, so the title is awaited before the price and
        // comments are read.
        Activity detail = open(main -> ProductDetailActivity.start(main, "P001"));
        waitFor(() -> "脆甜红苹果".equals(text(detail, R.id.tv_title)));
        // contains allows for a currency sign or other formatting around the price.
        assertTrue(text(detail, R.id.tv_price).contains("39.90"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.list_comment)).getAdapter().getItemCount());
        ((View) detail.findViewById(R.id.tv_save).getParent()).performClick();
        // The favourite control is the parent of tv_save. assertStarted takes each intent off the
        // queue, so the second check sees only the intent from the buy click.
        assertStarted(detail, LoginActivity.class.getName());
        detail.findViewById(R.id.btn_buy).performClick();
        assertStarted(detail, LoginActivity.class.getName());
    }

    @Test
    public void shareSheetCopiesTheProductLink() throws Exception {
        Activity detail = open(main -> ProductDetailActivity.start(main, "P005"));
        waitFor(() -> "全脂纯牛奶".equals(text(detail, R.id.tv_title)));
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The share sheet is opened by firing the toolbar menu item with id 0 through the menu,
        // not by clicking a view.
        toolbar.getMenu().performIdentifierAction(0, 0);
        dialog(R.id.share_copy).findViewById(R.id.share_copy).performClick();
        // Only the end of the copied link is checked, that is, the share path and the product id;
        // the host is not checked.
        assertTrue(clipboard().endsWith("/share/product?productId=P005"));
    }

    @Test
    public void favouriteTogglesForTheSignedInUser() throws Exception {
        // A number used only here, whose favourite list must end up empty after two toggles.
        signIn("13800000042");
        Activity detail = open(main -> ProductDetailActivity.start(main, "P002"));
        View save = detail.findViewById(R.id.tv_save);
        waitFor(() -> "香水梨".equals(text(detail, R.id.tv_title)));
        ((View) save.getParent()).performClick();
        // Selection changes only after the click is handled, so each toggle is awaited before the
        // next click.
        waitFor(save::isSelected);
        ((View) save.getParent()).performClick();
        waitFor(() -> !save.isSelected());
        // Reading zero after turning the favourite on and then off shows that the second click
        // removed it rather than adding another.
        assertEquals(0, await(ProductModel.getFavouriteProductList(1, 20)).data.totalElements);
    }

    @Test
    public void moreCommentsOpensTheReviewListAndItsPictures() throws Exception {
        Activity detail = open(main -> ProductDetailActivity.start(main, "P001"));
        waitFor(() -> "脆甜红苹果".equals(text(detail, R.id.tv_title)));
        detail.findViewById(R.id.more_recommend_data).performClick();
        // peek leaves the intent on the queue so that next(detail) can still follow it.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        // The comment list runs as a fragment inside a generic parent activity, so it is
        // identified by the fragment class extra.
        assertEquals(CommentListFragment.class, intent.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        Activity list = next(detail);
        // The list is found by walking the content view, because no id is used for it here.
        RecyclerView rows = findRecycler(list.findViewById(android.R.id.content));
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);

        // a review's picture opens full screen
        GridView[] pictures = new GridView[1];
        // The one-element array lets the lambda keep the last row whose picture grid has children.
        // Rows without pictures leave it unchanged, and the wait ends once any such grid is found.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                GridView grid = rows.getChildAt(i).findViewById(R.id.container_comment_picture);
                pictures[0] = grid != null && grid.getChildCount() > 0 ? grid : pictures[0];
            }
            return pictures[0] != null;
        });
        pictures[0].getChildAt(0).performClick();
        // The full-screen viewer pages through the pictures. Its first page is an ImageView whose
        // drawable loads later.
        ImageView photo = (ImageView) ((ViewPager) next(list).findViewById(R.id.viewpager)).getChildAt(0);
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void groupBuyShowsOpenGroupsAndStartsAGroup() throws Exception {
        // Activity 301 opens as a group buy, and both the start button and the count of open
        // groups fill in after loading.
        Activity detail = open(main -> ProductDetailActivity.start(main, "ACTIVITY_GROUP_BUY", 301L));
        waitFor(() -> "发起拼团".equals(text(detail, R.id.group_tv)));
        waitFor(() -> "2人正在开团，可直接参与".equals(text(detail, R.id.tv_group_buying_num)));
        detail.findViewById(R.id.group_buy_more).performClick();
        Dialog dialog = dialog(R.id.list_group_buy);
        // The dialog lists the same two open groups that the page counts, and del then closes it.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.list_group_buy)).getAdapter().getItemCount());
        dialog.findViewById(R.id.del).performClick();
        detail.findViewById(R.id.group_buy_bottom_price_ll).performClick();
        assertStarted(detail, LoginActivity.class.getName());

        signIn("13800000044");
        detail.findViewById(R.id.group_buy_bottom_price_ll).performClick();
        // Once signed in, the same click starts the order preview. The intent carries the order
        // type and a cart list whose first product holds the activity id 301 as a string.
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals("ACTIVITY_GROUP_BUY", preview.getStringExtra("KEY_ORDERTYPE"));
        @SuppressWarnings("unchecked")
        ArrayList<CartDepotEntity> list = (ArrayList<CartDepotEntity>) preview.getSerializableExtra("KEY_LIST");
        assertEquals("301", list.get(0).productRespVos.get(0).activityIdStr);
    }

    @Test
    public void myGroupShowsItsProgress() throws Exception {
        // Group 9002 is opened by its key in a parent activity that hosts
        // PromotionalGroupBuyFragment.
        Activity group = open(main -> IntentBuilder.Builder().putExtra("KEY_KEY", "9002")
                .startParentActivity(main, PromotionalGroupBuyFragment.class));
        waitFor(() -> "小金桔".equals(text(group, R.id.tv_title)));
        // With one place left, the action invites friends instead of leading to an order.
        assertEquals("仅剩1个名额，", text(group, R.id.people_missing));
        assertEquals("邀请好友拼团", text(group, R.id.check_order_detail));
    }

    @Test
    public void presaleRemindsTheSignedInUser() throws Exception {
        Activity detail = open(main -> ProductDetailActivity.start(main, "ACTIVITY_PRESALE", 402));
        // Presale 402 has not started, so its button offers a reminder.
        waitFor(() -> "提醒我".equals(text(detail, R.id.cover_exemption_btn_buy)));
        detail.findViewById(R.id.rule_btn).performClick();
        // The rules dialog text must mention the tiered price.
        assertTrue(((TextView) dialog(R.id.rule_content).findViewById(R.id.rule_content)).getText().toString().contains("阶梯价"));
        detail.findViewById(R.id.item_product_detail_cover_exemption_bottom_layout).performClick();
        assertStarted(detail, LoginActivity.class.getName());

        signIn("13800000047");
        // This user has no reminder before the click, so the true value read afterwards comes from
        // this click.
        assertFalse(await(OrderModel.isRemind()).data);
        detail.findViewById(R.id.item_product_detail_cover_exemption_bottom_layout).performClick();
        waitFor(() -> "已设置提醒".equals(text(detail, R.id.cover_exemption_btn_buy)));
        assertTrue(await(OrderModel.isRemind()).data);
    }

    @Test
    public void presaleDepositGoesToThePreview() throws Exception {
        signIn("13800000048");
        Activity detail = open(main -> ProductDetailActivity.start(main, "ACTIVITY_PRESALE", 401));
        // Presale 401 has already started, so its button asks for the deposit instead of offering
        // a reminder.
        waitFor(() -> "支付定金".equals(text(detail, R.id.cover_exemption_btn_buy)));
        detail.findViewById(R.id.item_product_detail_cover_exemption_bottom_layout).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals("ACTIVITY_PRESALE", preview.getStringExtra("KEY_ORDERTYPE"));
        // The deposit travels as a long in hundredths, so 1000 stands for the 10.00 deposit.
        assertEquals(1000L, preview.getLongExtra("KEY_DEPOSITAMOUNT", 0));
        // the deposit of 10.00 counts as 15.00: 32.00 - 15.00 is left to pay
        Activity order = start(preview);
        // The captured preview intent is launched as it is, and the order screen's second stage
        // must read the 17.00 balance.
        waitFor(() -> "阶段2：支付尾款 ¥17.00".equals(text(order, R.id.stage_two_content)));
    }

    @Test
    public void successPageSharesThePresale() throws Exception {
        // the presale zone marks shares as coming from it before a presale is joined
        SharedPreferencesUtil.set(RuntimeEnvironment.getApplication(), "ShareType", "ShareType", "HOME_ICON06");
        // Presale 402 is opened by its key in the success fragment, and its share sheet copies a
        // link to that presale.
        Activity success = open(main -> IntentBuilder.Builder().putExtra("KEY_KEY", "402")
                .startParentActivity(main, DeliciousCustomSuccessFragment.class));
        success.findViewById(R.id.share_btn).performClick();
        dialog(R.id.share_copy).findViewById(R.id.share_copy).performClick();
        assertTrue(clipboard().endsWith("/share/presale?presaleId=402"));
    }

    @Test
    public void remindersAreRefusedOnceAPresaleHasStarted() throws Exception {
        // Signed out, a reminder is refused by message before anything else is checked.
        assertEquals("请先登录", await(ProductModel.saveRemind(402)).msg);
        signIn("13800000049");
        // A presale that has started refuses a reminder, and an unknown product id cannot be
        // favourited.
        assertEquals("预售已开始", await(ProductModel.saveRemind(401)).msg);
        assertEquals("商品不存在", await(ProductModel.favourite("P999")).msg);
    }

    @Test
    public void addingToTheCartEndsTheProgress() throws Exception {
        signIn("13800000043");
        Activity detail = open(main -> ProductDetailActivity.start(main, "P002"));
        waitFor(() -> "香水梨".equals(text(detail, R.id.tv_title)));
        detail.findViewById(R.id.btn_add_shopping_cart).performClick();
        // The toast shows that the add finished. After it, no ProgressBar on the screen may still
        // be showing.
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShown(detail.findViewById(android.R.id.content)));
    }

    /**
     * Lets the lambdas throw checked exceptions, which a plain functional interface from the
     * library would not allow.
     */
    private interface Opener {
        void open(Activity main) throws Exception;
    }

    /** Starts the main screen, lets the opener start the next screen from it, and follows it. */
    private Activity open(Opener opener) throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        opener.open(main);
        // Follows the activity that the opener started from main. If the opener started nothing,
        // there is no screen to return.
        return next(main);
    }

    private static void assertStarted(Activity from, String className) {
        // getNextStartedActivity removes the intent from the queue, so repeated calls check
        // successive starts. If nothing was started, it returns null and the call to getComponent
        // throws.
        assertEquals(className, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean progressShown(View view) {
        // A bar counts only if isShown is true, which needs the bar and all of its ancestors to be
        // visible.
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            // The search is depth first and stops at the first shown bar; any view that is neither
            // a bar nor a group counts as false.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (progressShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. If nothing was copied, the clip is null and
        // this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The cast makes a lookup of an id that belongs to a view other than a TextView throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView findRecycler(View view) {
        // The search is depth first in child order and returns the first RecyclerView found, or
        // null when the tree has none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
