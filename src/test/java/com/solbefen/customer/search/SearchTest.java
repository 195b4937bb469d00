/*
 * Checks the category tab and three search paths. A search opened from the home page hands the
 * keyword to a separate results screen with four tabs. A search with no source shows its results
 * in SearchListFragment inside the same screen, and pressing back removes that fragment. A search
 * inside one store filters the store's own list. Price ordering is checked against ProductModel
 * directly. The type helper fills the search box and presses Enter, and every screen here uses the
 * same edit_search id.
 */
package com.solbefen.customer.search;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.biz.model.InitModel;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.discover.DiscoverAreaTest;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.ProductSearchEntity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.search.SearchActivity;
import com.solbefen.customer.ui.search.SearchListFragment;
import com.solbefen.customer.ui.seek.SeekActivity;
import com.solbefen.customer.ui.shop.ShopListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category tab, product search and searching inside a store. */
public class SearchTest extends DiscoverAreaTest {

    @Test
    public void shopTabListsTheCategoryColumnsAndOpensTheSearch() throws Exception {
        Activity main = main(1);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The tabs are filled asynchronously, so their count is polled before tab 1's title is
        // read.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("当季鲜果", tabs.getTabAt(1).getText().toString());
        assertTrue(shows(main.findViewById(R.id.search), "搜索商品"));
        main.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void homeSearchShowsHotKeysAndOpensTheResultTabs() throws Exception {
        // The hot keywords come from the init data, so it must have loaded before the search
        // screen opens.
        waitFor(() -> InitModel.getInstance().getInitEntity() != null);
        // The HOME_PAGE source makes a search start SeekActivity instead of listing results in
        // place, unlike the sourceless search further down.
        Activity search = start(new Intent(main(2), SearchActivity.class).putExtra("KEY_SOURCE", "HOME_PAGE"));
        waitFor(() -> shows(search.findViewById(R.id.layout_hot), "坚果"));
        type(search, "牛奶");
        Intent seek = started(search);
        assertEquals(SeekActivity.class.getName(), seek.getComponent().getClassName());
        assertEquals("牛奶", seek.getStringExtra("KEY_KEY"));
        // The keyword also has to appear in the search history panel after the search.
        waitFor(() -> shows(search.findViewById(R.id.layout_history), "牛奶"));

        Activity results = start(seek);
        ViewPager pager = results.findViewById(R.id.viewpager);
        // The results screen builds its four tabs asynchronously, so the adapter is polled before
        // a page title is read.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("拼团", pager.getAdapter().getPageTitle(1));
        RecyclerView general = results.findViewById(android.R.id.list);
        waitFor(() -> shows(general, "全脂纯牛奶"));
    }

    @Test
    public void searchWithoutSourceListsAndSortsTheResults() throws Exception {
        Activity search = start(new Intent(main(1), SearchActivity.class));
        type(search, "奶");
        waitFor(() -> fragment(search, SearchListFragment.class) != null);
        // The result list is looked up inside the fragment's own view, so lists elsewhere in the
        // search screen are not picked up.
        RecyclerView list = list(fragment(search, SearchListFragment.class).getView());
        @SuppressWarnings("unchecked") BaseQuickAdapter<ProductEntity, ?> adapter = (BaseQuickAdapter<ProductEntity, ?>) list.getAdapter();
        // The keyword "奶" must return exactly two products, and the expected one comes first.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("全脂纯牛奶", adapter.getData().get(0).getName());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_filter).getVisibility());
        // Sorting is checked through the model call itself rather than through the filter bar.
        // Ascending and descending price must put a different product first.
        ProductSearchEntity byPrice = new ProductSearchEntity();
        byPrice.productName = "奶";
        byPrice.orderBy = Lists.newArrayList("PRICE_ASC");
        assertEquals("低脂酸奶", await(ProductModel.getProductList(byPrice)).data.content.get(0).getName());
        byPrice.orderBy = Lists.newArrayList("PRICE_DESC");
        assertEquals("全脂纯牛奶", await(ProductModel.getProductList(byPrice)).data.content.get(0).getName());
        // Back first removes the in-place results fragment instead of closing the screen.
        search.onBackPressed();
        assertTrue(fragment(search, SearchListFragment.class) == null);
    }

    @Test
    public void searchesInsideOneStoreWithItsCartBar() throws Exception {
        Activity store = start(new Intent(main(2), ShopListActivity.class).putExtra("KEY_CODE", "D001").putExtra("KEY_KEY", "30m"));
        RecyclerView list = store.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() >= 4 && shows(list, "全麦吐司"));
        // The search hint is filled once the store has loaded and must name the store.
        waitFor(() -> ((EditText) store.findViewById(R.id.edit_search)).getHint().toString().contains("河畔店"));
        type(store, "牛奶");
        // The same list is filtered in place: the matching product shows and an earlier row
        // disappears.
        waitFor(() -> shows(list, "全脂纯牛奶") && !shows(list, "全麦吐司"));
        store.findViewById(R.id.icon_cart).performClick();
        // No member is signed in, so the cart icon leads to the login screen.
        assertEquals(LoginActivity.class.getName(), started(store).getComponent().getClassName());
    }

    /** Types a key into the search box and presses enter. */
    private void type(Activity activity, String key) {
        // Every screen these tests search on has its search box under edit_search.
        EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText(key);
        // Both halves of the Enter press are sent, so a listener acting on key-down or on key-up
        // fires either way.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }
}
