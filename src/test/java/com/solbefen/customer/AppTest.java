/*
 * Gives each test class one server, started once on port 0, with the app's request hosts pointed
 * at its base address. Each test also gets a fresh test clock that replaces RxJava's computation
 * scheduler. Screens are driven through start, which records each controller so the after-hook can
 * destroy them newest first, and then drains the main looper; next and dialog follow what a screen
 * opened. waitFor polls a condition while draining the looper, and await, dialog and the sign-in
 * and order helpers build on it, so each fails with "timed out" after about five seconds. The
 * WeChat helpers build the SDK's answer and start the entry activity it names.
 */
package com.solbefen.customer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.biz.model.SmsModel;
import com.biz.model.UserModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.biz.share.weixin.SendWX;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the shop server's stand-in on a free loopback port with the app pointed
 * at it, the app's timers on a test clock, and helpers to start the app as Android does and follow
 * the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test of a class shares it; it is set in startServer and stopped in
     * stopServer.
     */
    protected static ShopServer server;
    /**
     * A new clock for each test instance; it moves only when advance is called, so nothing on it
     * runs on its own.
     */
    protected final TestScheduler clock = new TestScheduler();
    /** Every activity start() started, in order (the runner keeps its back stack with them). */
    protected final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so classes never clash on a fixed one; base()
        // then gives the address the hosts below are built from.
        server = ShopServer.start(0);
        // The two API hosts get a trailing slash, while the third host below is the bare base
        // address.
        System.setProperty("api.host", server.base() + "/");
        com.biz.http.BaseRequest.setHost(server.base() + "/");
        System.setProperty("baidu.api.host", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpClock() {
        // Every computation scheduler RxJava hands out becomes this test's clock, so delays and
        // intervals wait for advance instead of real time; resetHooks undoes this.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted up front, so the app's permission checks pass and no request dialog is shown.
        app.grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA);
    }

    /** Ends the test as its process would end: every activity is destroyed, newest first, so the
     * observers its screens left on the app's shared data (LocationCache's) don't run in the next test. */
    @After
    public void resetHooks() {
        // Walking backwards destroys newer screens before the ones beneath them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Skips activities already destroyed, so each controller is destroyed at most once.
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).destroy();
            }
        }
        // Reset last, so the teardown above still runs against this test's scheduler.
        RxJavaHooks.reset();
    }

    /** Installs a camera app: the app finds one that takes pictures (its requests stay with the
     * activity that sent them). */
    protected static void installCamera() throws Exception {
        // Registers a camera component in the package manager.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter takes = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without CATEGORY_DEFAULT on the filter, an implicit capture intent started with
        // startActivity would not resolve to this camera.
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, takes);
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    protected Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the MAIN/LAUNCHER intent, limited to this package; a manifest with no launcher
        // would leave info null and fail on the next line.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Filling in the found class makes the intent explicit, which start needs.
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component: its class is loaded by name and cast to an
        // Activity subclass.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are ready to be tapped.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Recorded before idling, so resetHooks still destroys it if idle throws.
        controllers.add(controller);
        // Runs what the lifecycle calls posted to the main looper before the test looks at the
        // screen.
        idle();
        return controller.get();
    }

    /** Starts the next activity the given one asked for, or null when it asked for none. */
    protected Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is followed at most once and a second call gets the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets the app's timers run for the given time, then runs what they posted to the main thread. */
    protected void advance(long millis) {
        // Moves the test clock and runs every action due by then, before idle drains the main
        // looper.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Waits up to five seconds for the condition, running the main looper meanwhile. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked first, so a condition that already holds costs no sleep.
        boolean met = condition.getAsBoolean();
        // 250 rounds of 20 ms make the five seconds; sleeping lets server calls on other threads
        // move on between drains of the looper.
        for (int i = 0; i < 250 && !met; i++) {
            idle();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** The newest dialog on screen that holds a view with this id, or null. */
    protected static Dialog shown(int id) {
        // The shown list can hold dialogs no longer on screen, hence the isShowing check; scanning
        // from the end picks the newest match.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The dialog on screen that holds a view with this id, once there is one. Other dialogs (the
     * home's start advert and coupon popup) come in any order, so no test takes the last one shown. */
    protected Dialog dialog(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        // The assignment inside the condition makes the dialog that met the check the one
        // returned.
        waitFor(() -> (found[0] = shown(id)) != null);
        return found[0];
    }

    /** The request's answer, once it has come; its error fails the test. */
    protected <T> T await(Observable<T> observable) throws Exception {
        Object[] box = new Object[1];
        // The item or error lands in a one-slot array from whichever thread answers; a null item,
        // or completion with no item, leaves it empty and ends in a time-out.
        observable.subscribe(t -> box[0] = t, e -> box[0] = e);
        waitFor(() -> box[0] != null);
        if (box[0] instanceof Throwable) {
            // The error is wrapped in an AssertionError, so the test fails with the request's
            // cause attached.
            throw new AssertionError((Throwable) box[0]);
        }
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /** Orders one of an item for pickup at depot D003, as the preview's submit does; the order's code.
     * The item's fields come as name, value pairs. */
    protected String pickupOrder(String orderType, Object... fields) throws Exception {
        Map<String, Object> item = new HashMap<>();
        // Quantity defaults to 1; a "quantity" pair in fields overrides it, because the pairs are
        // put afterwards.
        item.put("quantity", 1);
        // Fields must come in name, value pairs: an odd count throws
        // ArrayIndexOutOfBoundsException at the last name. For example, fields "productId", "P001"
        // give {quantity=1, productId=P001}.
        for (int i = 0; i < fields.length; i += 2) {
            item.put((String) fields[i], fields[i + 1]);
        }
        PreviewGenerateEntity order = new PreviewGenerateEntity();
        order.productsMap = Collections.singletonList(item);
        order.orderType = orderType;
        order.type = "TAKE_FROM_STORE";
        order.depotCode = "D003";
        // A transport error fails the test inside await; a refusal that carries no data throws
        // NullPointerException here instead.
        return await(OrderModel.createOrder(order)).data.orderCode;
    }

    /** Signs a phone in by an SMS code, as the SMS login screen does. */
    protected void signIn(String mobile) throws Exception {
        // The login code can be read back only after sendSms has answered.
        await(SmsModel.sendSms(mobile, SmsModel.SMS_TYPE_QUICK_LOGIN));
        // The login's user entity is stored on UserModel's instance, as the login screen stores
        // it, and idle then runs what that posted.
        UserModel.getInstance().setUserEntity(await(UserModel.smsLogin(mobile, ShopServer.lastSmsCode(mobile), null)).data);
        idle();
    }

    /** Plays the WeChat app: hands its answer to the app's WeChat entry activity (null: the SDK's
     * default one), as WeChat does, and starts that activity. */
    protected Activity weChatAnswers(BaseResp resp, String entry) throws Exception {
        weChatSends(resp, entry);
        // weChatSends only asks for the entry activity; the intent is taken from the application's
        // shadow and started, so the activity handles the answer.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** WeChat's answer on its way: the app is asked to start its entry activity with it. */
    protected void weChatSends(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        // The answer's fields go into the bundle, alongside the token key added next.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry;
        // The content names the app's WeChat app id in the sendresp form.
        args.content = "weixin://sendresp?appid=" + SendWX.getAppId();
        args.bundle = bundle;
        // False means nothing was started, so the test fails here rather than later on a null
        // intent.
        if (!MMessageActV2.send(app, args)) {
            throw new AssertionError("WeChat's answer was not delivered");
        }
    }

    protected void idle() {
        // Runs what is queued on the main looper without moving the test clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
