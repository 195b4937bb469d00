/*
 * Tests of the app's request layer against ShopServer: the init settings loaded at start, the main
 * screen's upgrade check, the SMS code check, and how a refused answer and an unreachable host
 * reach a view model's error LiveData. Each test either polls a model's LiveData with waitFor or
 * awaits a request through AppTest's await.
 */
package com.solbefen.customer.net;

import android.os.Looper;

import com.biz.base.RestErrorInfo;
import com.biz.http.BaseRequest;
import com.biz.model.InitModel;
import com.biz.model.SmsModel;
import com.biz.model.dao.DBHelper;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.coupon.CouponViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request layer against the shop server's stand-in, and its error paths. */
public class RequestLayerTest extends AppTest {

    @Test
    public void appStartLoadsTheInitSettings() throws Exception {
        launch();
        // The init entity arrives asynchronously after launch, so it is polled.
        waitFor(() -> InitModel.getInstance().getInitEntity() != null);
        assertFalse(InitModel.getInstance().getInitEntity().token.isEmpty());
        // The product bucket endpoint given in the init answer must lie on the server's base
        // address.
        assertTrue(server.base().contains(InitModel.getInstance().getInitEntity().ossConfig.getProductBucketEndpoint()));
    }

    @Test
    public void mainScreenChecksForAnUpgrade() throws Exception {
        // the main screen comes after the splash: the app start's init is cached by then, and time
        // has passed (the test clock stands still between steps, and both cache rows take their
        // id from it)
        waitFor(() -> !DBHelper.getInstance().getCacheDao().queryList(0, InitModel.INIT_CACHE_ID, InitModel.INIT_CACHE_TYPE).isEmpty());
        // One millisecond is enough to give the upgrade check's cache row an id different from the
        // init's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        start(new android.content.Intent(RuntimeEnvironment.getApplication(), com.solbefen.customer.ui.MainActivity.class));
        waitFor(() -> InitModel.getUpgradeEntityMutableLiveData().getValue() != null);
        assertEquals("4.1.0", InitModel.getUpgradeEntityMutableLiveData().getValue().version);
        assertFalse(InitModel.getUpgradeEntityMutableLiveData().getValue().isForce());
    }

    @Test
    public void smsCodeIsCheckedForPhoneAndPurpose() throws Exception {
        String phone = "13800000001";
        assertTrue(await(SmsModel.sendSms(phone, SmsModel.SMS_TYPE_QUICK_LOGIN)).isOk());
        String code = ShopServer.lastSmsCode(phone);
        assertEquals(6, code.length());
        // Picks a wrong code that cannot equal the real one: 000000, unless that is the code that
        // was sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The three refusals each change one thing, first the code, then the purpose, then the
        // phone; only the exact phone, code and purpose together pass, on the last line.
        assertFalse(await(SmsModel.validSmsCode(phone, wrong, SmsModel.SMS_TYPE_QUICK_LOGIN)).isOk());
        assertFalse(await(SmsModel.validSmsCode(phone, code, SmsModel.SMS_TYPE_CHANGE_PASSWORD)).isOk());
        assertFalse(await(SmsModel.validSmsCode("13800000002", code, SmsModel.SMS_TYPE_QUICK_LOGIN)).isOk());
        assertTrue(await(SmsModel.validSmsCode(phone, code, SmsModel.SMS_TYPE_QUICK_LOGIN)).isOk());
    }

    @Test
    public void refusedAnswerAndDeadHostReachTheViewModelsErrorPath() throws Exception {
        CouponViewModel viewModel = new CouponViewModel();
        // An unknown code makes the server refuse, and the error info it posts carries a nonzero
        // code and a message.
        viewModel.reKey("NO-SUCH-CODE", ok -> { });
        waitFor(() -> viewModel.getErrorLiveData().getValue() != null);
        RestErrorInfo refused = viewModel.getErrorLiveData().getValue();
        assertTrue(refused.code != 0);
        assertNotNull(refused.message);

        // Points every request at a host it cannot reach, so the second call fails below the
        // server's answers.
        BaseRequest.setHost("http://127.0.0.1:9/");
        try {
            viewModel.reKey("NO-SUCH-CODE", ok -> { });
            // Compared by identity, so the wait ends only when a new error object replaces the
            // refusal still held in the LiveData.
            waitFor(() -> viewModel.getErrorLiveData().getValue() != refused);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_error_network),
                    viewModel.getErrorLiveData().getValue().message);
        } finally {
            // finally restores the host even when an assertion fails, so later tests in the class
            // still reach the server.
            BaseRequest.setHost(server.base() + "/");
        }
    }
}
