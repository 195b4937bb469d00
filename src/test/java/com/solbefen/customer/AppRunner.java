/*
 * Drives the app in a Robolectric test as a scripted user. run clears the picture folder, counts
 * background tasks through an RxJava hook, makes WeChat and a camera look installed, launches the
 * app and then runs each step. After every step, show calls settle, which loops over the main
 * looper, follow and a busy check until the app is quiet; it then prints toasts, notifications and
 * window texts and saves a PNG. The stack list mirrors Android's back stack and is changed by open
 * and finish. Requests to WeChat or the photo apps wait in weChat and photo until a step answers
 * them.
 */
package com.solbefen.customer;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import server.ShopServer;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host: plays the phone under Robolectric. It starts the shop server's
 * stand-in, starts the manifest's launcher as Android does and keeps the activities as Android's
 * back stack does; after each step it prints the texts of every window on screen and the toasts
 * shown, and writes a PNG of the screen. Steps (-Dsteps, separated by ';'), NAME being a view's id
 * name, text or content description, NAME#N its N-th match, topmost window first and, in each
 * window, on screen first, NAME>N the N-th view shown inside it:
 * tap:NAME, type:NAME=TEXT, code:NAME=PHONE (types the last SMS code sent to PHONE),
 * key:NAME=KEY (presses the key KEYCODE_KEY on NAME, e.g. ENTER or SEARCH),
 * swipe:NAME (the pager or list holding NAME a page on), pull:NAME (drags NAME down as a finger
 * does), back, wait:MILLIS, relaunch (closes the app, every activity finished and a new process,
 * and starts the launcher again with the app's stored data kept). It also stands in for
 * the WeChat app (installed; it keeps the app's last request): wechat[:CODE] answers it, and for
 * the gallery and camera apps (the camera installed; they keep the app's last request):
 * photo:FILE answers it with the picture FILE (the camera writes it where EXTRA_OUTPUT points),
 * photo cancels it. push:JSON and umeng:JSON hand a push message to the Getui and Umeng
 * stand-ins; notice opens the newest notification. The QR scanner's camera is stubs/camera
 * (setting camera.image).
 * Run: mvn -q test -Dtest=AppRunner -Dsteps='swipe:banner;swipe:banner;tap:立即体验;wait:600'
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRunner extends AppTest {
    /**
     * The picture size in pixels: 360 by 640 dp at xxhdpi's factor of three, matching the Config
     * qualifiers.
     */
    private static final int W = 1080, H = 1920;

    /** One activity on the back stack: its controller, and who started it for which result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        /**
         * Null for the bottom entry; otherwise the activity that was on top when this one was
         * started.
         */
        final Activity caller;
        /**
         * Negative when nobody waits for a result, as for the launcher's entry; finish dispatches
         * a result only when this is zero or more.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The bottom entry is at index 0 and the screen in front is last; top() reads the last entry.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Notifications already printed, in the order first seen; notice picks the newest of these
     * that is still posted.
     */
    private final List<Notification> notices = new ArrayList<>();
    /**
     * Counter for picture file names, so successive PNGs are numbered 00, 01, 02 and so on.
     */
    private int shot;
    /**
     * How many of the shown toasts have already been printed, so each toast is printed once.
     */
    private int toasts;
    /** The last request the app sent to WeChat, until a step answers it. */
    private Intent weChat;
    /** The last request the app sent to the gallery or the camera, and the screen that sent it. */
    private ShadowActivity.IntentForResult photo;
    /**
     * The back-stack entry that was on top when the photo request was made; it stays stopped until
     * answerPhoto restarts it.
     */
    private Entry photoCaller;
    /** Background tasks running now (the app's requests run on RxJava's io threads). */
    private final AtomicInteger working = new AtomicInteger();
    /**
     * The notification made for umengMessage; it is compared by identity so printing and notice
     * can treat it specially.
     */
    private Notification umengNotice;
    private UMessage umengMessage;

    @Test
    public void run() throws Exception {
        // Pictures go to the folder named by the shots property, target/screens by default; older
        // pictures are deleted first so numbering starts fresh.
        File out = new File(System.getProperty("shots", "target/screens"));
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        // Wraps every scheduled RxJava action so that working counts the actions running now;
        // settle waits while the count is above zero. The finally keeps the count right when an
        // action throws.
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            working.incrementAndGet();
            try {
                action.call();
            } finally {
                working.decrementAndGet();
            }
        });
        // Installed before launch so the app's first checks already find WeChat and a camera.
        installWeChat();
        installCamera();
        launch();
        // The launcher's controller becomes the bottom entry, with no caller and no request code.
        stack.add(new Entry(controllers.get(0), null, -1));
        show(out);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            // Empty steps, such as one after a trailing semicolon, are skipped; once the app has
            // closed, no further steps run.
            if (!step.isEmpty() && top() != null) {
                System.out.println("== step " + step);
                run(step);
                show(out);
            }
        }
    }

    /**
     * An unknown step is printed and skipped; when find reports no view, tap, swipe, pull, key and
     * type do nothing.
     */
    private void run(String step) throws Exception {
        // Everything after the first colon; for a step without one, such as back, indexOf gives -1
        // and arg is the whole step.
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("wait:")) {
            // Moves time in 100 ms slices, calling advance and idling the main looper each time,
            // so timers in between fire in order; wait:250 runs three slices, 300 ms.
            for (long t = 0; t < Long.parseLong(arg); t += 100) {
                advance(100);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        } else if (step.equals("back")) {
            // The key goes to the topmost window, so an open dialog gets Back before the activity
            // under it.
            View top = windows().get(0);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("tap:")) {
            View view = find(arg);
            if (view != null) {
                tap(view, arg);
            }
        } else if (step.startsWith("swipe:")) {
            View view = find(arg);
            // Walks up from the named view to the nearest pager or list that holds it; if there is
            // none, view ends null and the step does nothing.
            while (view != null && !(view instanceof ViewPager) && !(view instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            // A pager jumps to its next page without animation, so the page is in place when the
            // screen is drawn.
            if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1, false);
            } else if (view != null) {
                // A view that can scroll right moves one width across; any other moves one height
                // down.
                boolean across = view.canScrollHorizontally(1);
                view.scrollBy(across ? view.getWidth() : 0, across ? 0 : view.getHeight());
            }
        } else if (step.startsWith("pull:")) {
            View view = find(arg);
            if (view != null) {
                pull(view);
            }
        } else if (step.startsWith("key:")) {
            String[] kv = arg.split("=", 2);
            View view = find(kv[0]);
            // The key name gets the prefix, so key:ENTER gives KEYCODE_ENTER; an unknown name
            // yields KEYCODE_UNKNOWN.
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + kv[1]);
            if (view != null) {
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
        } else if (step.equals("relaunch")) {
            relaunch();
        } else if (step.startsWith("photo")) {
            // Without the colon, the pending request is answered as cancelled.
            answerPhoto(step.startsWith("photo:") ? arg : null);
        } else if (step.startsWith("type:") || step.startsWith("code:")) {
            // code:NAME=PHONE types ShopServer's last SMS code for that phone instead of the given
            // text; only an EditText match takes either.
            String[] kv = arg.split("=", 2);
            View edit = find(kv[0]);
            if (edit instanceof EditText) {
                ((EditText) edit).setText(step.startsWith("code:") ? ShopServer.lastSmsCode(kv[1]) : kv[1]);
            }
        } else if (step.startsWith("wechat")) {
            answerWeChat(step.startsWith("wechat:") ? arg : null);
        } else if (step.startsWith("push:")) {
            // The JSON is handed over as UTF-8 bytes, the form a transmit message carries.
            PushManager.deliverTransmitMessage(arg.getBytes(StandardCharsets.UTF_8));
        } else if (step.startsWith("umeng:")) {
            // The message is kept together with its notification so notice can report a click on
            // it later.
            umengMessage = new Gson().fromJson(arg, UMessage.class);
            umengNotice = PushAgent.deliverMessage(umengMessage);
        } else if (step.equals("notice")) {
            notice();
        } else {
            System.out.println("== unknown step " + step);
        }
    }

    /** Stands in for the WeChat app: the SDK finds it installed, with WeChat's signature. */
    private static void installWeChat() throws Exception {
        // The package carries the signature constant read from the SDK's own class, plus metadata
        // naming the pay entry class, so the SDK's installed check finds what it looks for.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", MMessageActV2.MM_MSG_ENTRY_CLASS_NAME);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Answers the app's last gallery or camera request as those apps do: the picture FILE picked
     * (its Uri is the result's data) or taken (written where EXTRA_OUTPUT points), or, with no
     * FILE, cancelled by the user. The screen that asked comes back with the result. */
    private void answerPhoto(String path) throws Exception {
        if (photo == null) {
            System.out.println("== neither the gallery nor the camera has a request to answer");
            return;
        }
        Intent request = photo.intent;
        int requestCode = photo.requestCode;
        // Cleared before answering, so a second photo step reports that nothing is pending.
        photo = null;
        Intent data = null;
        // The camera gets the picture written to its EXTRA_OUTPUT target and the result carries no
        // data; the gallery returns the file's Uri as data.
        if (path != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A file: Uri is written through its path; any other Uri goes through the content
            // resolver.
            try (OutputStream stream = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(new File(path).toPath(), stream);
            }
        } else if (path != null) {
            data = new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile()));
        }
        // The caller was stopped when the request was sent; it is restarted, gets the result and
        // is then resumed, since Android delivers a result before onResume.
        photoCaller.controller.restart();
        shadowOf(activity(photoCaller)).internalCallDispatchActivityResult(null, requestCode,
                path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        photoCaller.controller.resume();
    }

    /** Closes the app as the user does when swiping it away (every activity finished, and the
     * process with them: the app starts again as a new process, with its stored data kept), then
     * starts the launcher again. */
    private void relaunch() throws Exception {
        // Only the top activity is running, so only it is paused and stopped before everything is
        // finished.
        stack.get(stack.size() - 1).controller.pause().stop();
        // Finishes and destroys the activities from the top down, so the stack ends empty.
        while (!stack.isEmpty()) {
            Entry entry = stack.remove(stack.size() - 1);
            activity(entry).finish();
            entry.controller.destroy();
        }
        // Pending WeChat and photo requests are dropped along with the old activities.
        weChat = null;
        photo = null;
        // The same application object runs its onCreate again, so whatever it sets up at start is
        // done anew.
        RuntimeEnvironment.getApplication().onCreate();
        launch();
        // The new launcher is the last controller created and becomes the new bottom entry.
        stack.add(new Entry(controllers.get(controllers.size() - 1), null, -1));
    }

    /** Drags from the middle of the view a third of the screen down and lets go, as a finger does. */
    private static void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts at the view's centre, in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a thirtieth of the screen lower: 64 px per move at H 1920,
        // reaching a third, 640 px, on the last. The up event repeats that end point 176 ms in.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x, y + i * H / 30f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x, y + H / 3f, 0));
    }

    /** Answers the app's last WeChat request as WeChat does: sign-in with this code, a payment
     * cancelled by the user (so it stays unpaid), a share as sent. */
    private void answerWeChat(String code) throws Exception {
        if (weChat == null) {
            System.out.println("== WeChat has no request to answer");
            return;
        }
        Bundle req = weChat.getExtras();
        // Cleared first, so each request is answered only once.
        weChat = null;
        BaseResp resp;
        String entry = null;
        // The command type in the request's extras picks the answer: sign-in, pay, or anything
        // else answered as a share.
        if (req.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            // A bare wechat step gives a null code.
            auth.code = code;
            // The state is read back from the request, so the answer carries the same state the
            // app sent.
            auth.state = new SendAuth.Req(req).state;
            resp = auth;
        } else if (req.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq pay = new PayReq();
            pay.fromBundle(req);
            PayResp cancelled = new PayResp();
            // Copies prepayId and extData so the app can tell which order was cancelled.
            cancelled.prepayId = pay.prepayId;
            cancelled.extData = pay.extData;
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp = cancelled;
            // Payments name the app's pay entry screen; other answers leave entry null.
            entry = RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity";
        } else {
            resp = new SendMessageToWX.Resp();
        }
        // Copies the request's transaction onto the answer, so the two share it.
        resp.transaction = req.getString("_wxapi_basereq_transaction");
        System.out.println("== WeChat answers " + resp.getClass().getName() + " errCode " + resp.errCode);
        weChatSends(resp, entry);
    }

    /** Opens the newest notification the app posted, as a tap on it does. */
    private void notice() throws Exception {
        Notification newest = null;
        // Keeps the last element of notices that is still posted, so the most recently seen one
        // wins and cancelled ones are skipped.
        for (Notification n : notices) {
            newest = notifications().contains(n) ? n : newest;
        }
        if (newest == null) {
            System.out.println("== no notification");
        } else if (newest == umengNotice) {
            PushAgent.clickMessage(umengMessage);
        } else if (newest.contentIntent != null) {
            newest.contentIntent.send();
        } else {
            System.out.println("== the notification opens nothing");
        }
    }

    /**
     * Returns what the notification manager holds now, so notifications the app has cancelled drop
     * out.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps as a touch does: the innermost clickable view takes it (a disabled one swallows it,
     * and is reported), a list row goes to its list's item click, any other view passes it on. */
    private void tap(View view, String name) {
        // Climbs from the named view towards the root; every branch except continue returns, so
        // exactly one view acts.
        for (View v = view; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            // A view that is only long-clickable also stops the climb, and then gets a plain
            // click.
            boolean clickable = v.isClickable() || v.isLongClickable();
            if (clickable && !v.isEnabled()) {
                System.out.println("== disabled " + name);
            } else if (clickable) {
                v.performClick();
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else if (parent instanceof View) {
                // Neither clickable nor a list row, so the tap passes on to the parent.
                continue;
            } else {
                // The root was reached with nothing clickable, so the named view itself gets the
                // click.
                view.performClick();
            }
            return;
        }
    }

    /** The N-th view (NAME#N, first by default) named so in the windows on screen, topmost first;
     * in each window the views on screen come before those off it (another page, further down). */
    private View find(String name) {
        // NAME>N finds NAME first, then returns its N-th shown direct child, counting from 1;
        // list>2 is the second visible child of list. A missing or non-group outer view leaves the
        // list empty and gives null.
        int inner = name.lastIndexOf('>');
        // Requiring inner > 0 and digits afterwards keeps a leading '>' or a non-number after '>'
        // as part of the name.
        if (inner > 0 && name.substring(inner + 1).matches("\\d+")) {
            View outer = find(name.substring(0, inner));
            List<View> inside = new ArrayList<>();
            for (int i = 0; outer instanceof ViewGroup && i < ((ViewGroup) outer).getChildCount(); i++) {
                if (((ViewGroup) outer).getChildAt(i).isShown()) {
                    inside.add(((ViewGroup) outer).getChildAt(i));
                }
            }
            int n = Integer.parseInt(name.substring(inner + 1));
            if (inside.size() < n) {
                System.out.println("== no view " + name);
                return null;
            }
            return inside.get(n - 1);
        }
        int n = 1;
        int hash = name.lastIndexOf('#');
        // The same rule for '#': row#2 means the second match of row, while row#x keeps the whole
        // name.
        if (hash > 0 && name.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        List<View> found = new ArrayList<>();
        // Windows come topmost first, so a dialog's matches rank before the activity's.
        for (View window : windows()) {
            List<View> inWindow = new ArrayList<>();
            find(window, name, inWindow);
            for (View v : inWindow) {
                // Within each window, views with any part visible go first and the rest follow in
                // tree order; a match on a clipped pager page ranks after every visible one.
                if (v.getGlobalVisibleRect(new Rect())) {
                    found.add(v);
                }
            }
            for (View v : inWindow) {
                if (!found.contains(v)) {
                    found.add(v);
                }
            }
        }
        if (found.size() < n) {
            System.out.println("== no view " + name + (n > 1 ? "#" + n : ""));
            return null;
        }
        return found.get(n - 1);
    }

    /**
     * Collects matches in tree order, parents before children, skipping any view that is not shown
     * together with its subtree. A view matches by resource entry name, exact text or exact
     * content description.
     */
    private static void find(View view, String name, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && name.contentEquals(view.getContentDescription())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    /**
     * An id that is not positive, or whose entry name cannot be resolved, such as a generated id,
     * gives null and so never matches.
     */
    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Lets the app settle: runs the main thread and follows the back stack until nothing has
     * happened for a while and no request is under way (for ten seconds at most). */
    private void settle() throws Exception {
        // Ends after 15 quiet rounds in a row, or after 500 rounds; with the 20 ms sleep per
        // round, that caps the sleeping at ten seconds.
        for (int quiet = 0, round = 0; quiet < 15 && round < 500; round++) {
            // Busy is read before idling: pending main-thread work or a running io task counts, as
            // does any back-stack change from follow.
            boolean busy = !shadowOf(android.os.Looper.getMainLooper()).isIdle() || working.get() > 0;
            idle();
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            // Real sleeping gives background threads time to finish and post their results back.
            Thread.sleep(20);
        }
    }

    /** Makes one change to the back stack as Android would; false when there was none. */
    private boolean follow() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Drains every start the top activity recorded, calling getNextStartedActivity too so the
        // plain queue drops the same intent. Inserting at the front reverses the order they came
        // out in.
        for (ShadowActivity.IntentForResult next; top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            shadowOf(top()).getNextStartedActivity();
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            open(next);
        }
        // Finished activities are handled only when nothing was started this round, and only one
        // per call, the topmost; settle calls follow again for the next.
        for (int i = stack.size() - 1; i >= 0 && started.isEmpty(); i--) {
            if (activity(stack.get(i)).isFinishing()) {
                finish(stack.get(i));
                return true;
            }
        }
        return !started.isEmpty();
    }

    /** Starts an activity the app asked for as Android would; one of WeChat is its request. */
    private void open(ShadowActivity.IntentForResult started) throws Exception {
        Activity top = top();
        Intent intent = started.intent;
        Application app = RuntimeEnvironment.getApplication();
        // An implicit intent that the package manager resolves gets its component filled in, so it
        // is treated like an explicit one below.
        if (intent.getComponent() == null && app.getPackageManager().resolveActivity(intent, 0) != null) {
            intent.setComponent(new android.content.ComponentName(app,
                    app.getPackageManager().resolveActivity(intent, 0).activityInfo.name));
        }
        // Gallery and camera requests are parked, and the caller is stopped as it would be behind
        // another app until a photo step answers.
        if (Intent.ACTION_PICK.equals(intent.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            photo = started;
            photoCaller = stack.get(stack.size() - 1);
            photoCaller.controller.pause().stop();
            System.out.println("== the " + (Intent.ACTION_PICK.equals(intent.getAction()) ? "gallery" : "camera") + " got a request for a picture");
            return;
        }
        // A request to WeChat's package is only stored; the app stays as it is until a wechat step
        // answers it.
        if (intent.getComponent() != null && MMessageActV2.MM_ENTRY_PACKAGE_NAME.equals(intent.getComponent().getPackageName())) {
            weChat = intent;
            System.out.println("== WeChat got request type " + intent.getIntExtra("_wxapi_command_type", 0) + " (1 sign-in, 2 share, 5 pay)");
            return;
        }
        // Anything else outside the app is printed and dropped without touching the stack.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("== outside the app: " + intent);
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Looks for an instance of the same class to bring back instead of making a new one: with
        // singleTask, CLEAR_TOP or REORDER_TO_FRONT it may be anywhere in the stack, with
        // singleTop only on top.
        for (int i = 0; i < stack.size(); i++) {
            Entry entry = stack.get(i);
            boolean same = activity(entry).getClass().getName().equals(intent.getComponent().getClassName());
            if (same && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1)) {
                // With REORDER_TO_FRONT the entry moves to the top, so the loop below finishes
                // nothing; for singleTask and CLEAR_TOP, every entry above it is finished.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                    stack.remove(entry);
                    stack.add(entry);
                }
                while (stack.get(stack.size() - 1) != entry) {
                    activity(stack.get(stack.size() - 1)).finish();
                    finish(stack.get(stack.size() - 1));
                }
                // The reused activity gets the intent through onNewIntent between pause and
                // resume, the order in which Android delivers it.
                entry.controller.pause().newIntent(intent).resume();
                return;
            }
        }
        // For a new instance, the current top pauses before the new one starts and stops only
        // after it is added, following Android's order.
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
        below.pause();
        start(intent);
        // start adds a controller at the end of controllers; the new entry records the former top
        // as caller, with the request code it used.
        stack.add(new Entry(controllers.get(controllers.size() - 1), top, started.requestCode));
        below.stop();
    }

    /** A finished activity leaves the stack; its result goes to its caller; the one below resumes. */
    private void finish(Entry entry) {
        // Only the top entry is running and needs pausing; one finished lower down was already
        // stopped.
        boolean wasTop = entry == stack.get(stack.size() - 1);
        stack.remove(entry);
        Activity finished = activity(entry);
        if (wasTop) {
            entry.controller.pause();
        }
        // The result code and data set by the finished activity go to the caller's
        // onActivityResult, but only when it was started for a result.
        if (entry.caller != null && entry.requestCode >= 0) {
            shadowOf(entry.caller).internalCallDispatchActivityResult(null, entry.requestCode,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        // The activity now on top restarts and resumes after the result is delivered, so the
        // result arrives before its onResume.
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
        // Stop and destroy come last, after the activity below is back in front.
        entry.controller.stop().destroy();
    }

    private static Activity activity(Entry entry) {
        return entry.controller.get();
    }

    private Activity top() {
        return stack.isEmpty() ? null : activity(stack.get(stack.size() - 1));
    }

    /** The windows on screen, topmost first, laid out at the picture's size: the current
     * activity's own, its dialogs and popups, and any window of no activity. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        // Window roots come in the order they were added; inserting each at the front puts the
        // topmost first.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = owner(root);
            // Windows of activities behind the top one are left out; windows of no activity
            // remain.
            if (root.isShown() && (owner == null || owner == top())) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                // Each window is measured against the picture size: a dialog with WRAP_CONTENT
                // width may take up to 1080 px, a MATCH_PARENT one exactly 1080.
                root.measure(spec(lp.width, W), spec(lp.height, H));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                windows.add(0, root);
            }
        }
        return windows;
    }

    /**
     * A fixed size is exact, MATCH_PARENT takes exactly max, and WRAP_CONTENT or any other
     * negative size may use up to max.
     */
    private static int spec(int size, int max) {
        return size >= 0 ? makeMeasureSpec(size, EXACTLY) : makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT ? EXACTLY : AT_MOST);
    }

    private Activity owner(View root) {
        // Checks each activity's own decor view first, then unwraps the root's context to an
        // Activity, which catches dialogs and popups made with an activity context.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().getWindow().peekDecorView() == root) {
                return c.get();
            }
        }
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Settles, then prints the toasts shown since the last step, draws the screen into a PNG and
     * prints each window's texts as drawn (a pager moves to its page as it is drawn). */
    private void show(File out) throws Exception {
        settle();
        // Shown toasts pile up over the whole run, so toasts picks up where the previous show
        // stopped.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("== toast " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        // Nothing is drawn or printed once the stack is empty.
        if (top() == null) {
            System.out.println("== the app has closed");
            return;
        }
        // Each notification is printed once, when first seen; for the Umeng one, the message's
        // title and text are printed.
        for (Notification n : notifications()) {
            if (!notices.contains(n)) {
                notices.add(n);
                System.out.println("== notification " + (n == umengNotice ? umengMessage.title + " " + umengMessage.text
                        : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
        }
        System.out.println("== screen " + top().getClass().getName());
        List<View> windows = windows();
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws from the bottom window up, so upper windows cover lower ones; every window except
        // the bottom one gets a label line.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (i < windows.size() - 1) {
                System.out.println("-- window " + label(root));
            }
            // A dimming window darkens what is already drawn by its dimAmount; 0.6 gives alpha
            // 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window on the screen by its gravity and its x and y offsets; a centred
            // dialog 900 px wide starts at left 90.
            Gravity.apply(lp.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, W, H), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
            printTexts(root);
        }
        // Files are named by a two-digit count and the top screen's class, such as
        // 00-ShopListActivity.png.
        File file = new File(out, String.format("%02d-%s.png", shot++, top().getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture " + file.getPath());
    }

    private static String label(View root) {
        // A window that belongs to a shown dialog is labelled with the dialog's class; any other
        // window with its root view's class.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().peekDecorView() == root) {
                return dialog.getClass().getName();
            }
        }
        return root.getClass().getSimpleName();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // A web view's page is not made of TextViews, so its URL is printed instead.
        if (view instanceof WebView) {
            System.out.println("  [web page] " + ((WebView) view).getUrl());
        }
        // Only text views with some part on screen are printed; an empty one prints its hint in
        // brackets instead.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                System.out.println("  (" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
