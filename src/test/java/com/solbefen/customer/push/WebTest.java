/*
 * Drives H5 pages in the app's web screen and checks what they open natively. Each test fires the
 * web screen from the main screen, launches the intent it produced and then plays the page's part
 * by hand. It calls the "app" JavaScript bridge directly, feeds page events into the
 * WebViewClient, or calls the bridge from a background thread. Started activities are read back in
 * order from the page's shadow, and dialogs from ShadowDialog.
 */
package com.solbefen.customer.push;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.biz.base.FragmentParentActivity;
import com.biz.ui.web.WebHolderFactory;
import com.biz.ui.web.WebHolderType;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.discover.DiscoverAreaTest;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToActivityHolderImp;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages on the API host, their JS bridge "app" and the links the app opens natively. */
public class WebTest extends DiscoverAreaTest {

    @Test
    public void pageBridgeCallsOpenTheirScreens() throws Exception {
        Activity main = main(0);
        // The link is built from the web_http_url resource. The check on the last loaded URL shows
        // that this prefix ends up as server.base() plus "/", so the page is requested from the
        // test server.
        WebToFunctionHolderImp.getInstance().startWebViewActivity(main, main.getString(R.string.web_http_url) + "activity/#/invite/?userId=1");
        // The bridge call only fires an intent. Starting that intent is what creates the web
        // screen and its WebView.
        Activity page = start(started(main));
        ShadowWebView web = shadowOf(webView(page));
        assertEquals(server.base() + "/activity/#/invite/?userId=1", web.getLastLoadedUrl());

        // This is the same object page scripts reach as "app". Calling its methods here stands in
        // for the page's JavaScript.
        WebToFunctionHolderImp app = (WebToFunctionHolderImp) web.getJavascriptInterface("app");
        app.detail("P001");
        // getNextStartedActivity takes intents off a queue in start order, so each bridge call is
        // checked before the next one is made.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        app.login();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The "POSTAGE_FREE" zone opens the generic fragment host, with the fragment class passed
        // as a Serializable extra under KEY_FRAGMENT.
        app.goSpecialArea("POSTAGE_FREE", "");
        Intent zone = shadowOf(page).getNextStartedActivity();
        assertEquals(FragmentParentActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(CoverExemptionFragment.class, zone.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
    }

    @Test
    public void strategyPageLinksOpenTheProductNatively() throws Exception {
        Activity main = main(0);
        String base = main.getString(R.string.web_http_url);
        // The holder must be installed before the page opens. It maps links that begin with the
        // goodsDetail prefix to ProductDetailActivity, and TYPE_ACTIVTY makes the web screen use
        // it.
        WebHolderFactory.getInstance().setWebToActivityHolder(new WebToActivityHolderImp(base + "activity/#/goodsDetail", ProductDetailActivity.class.getName()));
        WebViewActivity.startWebView(main, base + "activity/#/strategy?raidersCode=R001", "美味攻略", WebHolderType.TYPE_ACTIVTY);
        Activity page = start(started(main));
        WebView webView = webView(page);
        assertEquals(server.base() + "/activity/#/strategy?raidersCode=R001", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page is never really loaded here, so the start and finish callbacks are sent by hand
        // to give the client a full page cycle before the link arrives.
        client.onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Returning true means the WebView does not follow the link. The "intercept" value "P001"
        // is the product the native screen should open.
        assertTrue(client.shouldOverrideUrlLoading(webView, server.base() + "/activity/#/goodsDetail?intercept=P001"));
        // The product screen is started from posted work, so the looper is run before the started
        // intent is read.
        idle();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Shows the intercepted value travelling to the product screen as its KEY_ID extra.
        assertEquals("P001", detail.getStringExtra("KEY_ID"));
    }

    @Test
    public void aRefusedShareFromThePageShowsItsMessage() throws Exception {
        Activity main = main(0);
        WebToFunctionHolderImp.getInstance().startWebViewActivity(main, main.getString(R.string.web_http_url) + "activity/");
        Activity page = start(started(main));
        WebToFunctionHolderImp app = (WebToFunctionHolderImp) shadowOf(webView(page)).getJavascriptInterface("app");
        // Page script calls the bridge on a thread of its own, not on the main thread.
        Thread script = new Thread(() -> app.share("", "", "", "", "1", "活动已结束", "0", "0"));
        // Joining only waits for the bridge call to return. The dialog appears later from
        // main-thread work, which is why it is polled for rather than asserted at once.
        script.start();
        script.join();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "活动已结束"));
    }

    /**
     * The web screen puts its WebView as the first child of frame_holder. Adding any view before
     * it would break this cast.
     */
    private static WebView webView(Activity page) {
        android.view.ViewGroup holder = page.findViewById(R.id.frame_holder);
        return (WebView) holder.getChildAt(0);
    }
}
