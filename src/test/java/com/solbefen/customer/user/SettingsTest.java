/*
 * Checks the settings screen and three member screens reached from the user centre, each run as a
 * freshly signed-in member. The settings test writes a file into the cache directory and waits for
 * its size to show. It then clears the cache, opens the upgrade offer and its download link, and
 * opens the about page. The other tests dial the hotline after a confirmation, send feedback, and
 * check that the cooperation form refuses a bad phone number. Every test uses its own phone
 * number, so each gets a new account.
 */
package com.solbefen.customer.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.biz.model.InitModel;
import com.biz.ui.upgrade.UpgradeFragment;
import com.biz.ui.web.WebViewActivity;
import com.solbefen.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings (cache, upgrade, about), contact us, feedback and the cooperation request. */
public class SettingsTest extends UserAreaTest {

    @Test
    public void settingsClearTheCacheAndOfferTheNewVersion() throws Exception {
        member("13700000011");
        Activity main = mine();
        // 4096 bytes in the cache directory give the settings screen a non-zero size to show.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        // The upgrade answer must have arrived before settings opens, because "check upgrade"
        // shows the offer straight away.
        waitFor("the upgrade answer", () -> InitModel.getUpgradeEntityMutableLiveData().getValue() != null);
        Activity settings = open(main, R.id.ib_settings);
        // The pattern needs digits, a point, two decimals and KB. For example "12.34KB" matches,
        // but "4KB" or "4.0KB" would not.
        waitFor("the cache size", () -> shows(settings.getWindow().getDecorView(), "\\d+\\.\\d\\dKB"));
        tapRow(settings, R.string.text_clear_cache);
        // Moves the clock forward one second so delayed work from the clear can run.
        advance(1000);
        waitFor("the cleared cache", () -> !junk.exists() && rowWith(settings.getWindow().getDecorView(), "0K") != null);

        tapRow(settings, R.string.text_check_upgrade);
        // The upgrade dialog is found by its tag, which is the fragment's class name.
        UpgradeFragment upgrade = (UpgradeFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentByTag(UpgradeFragment.class.getName());
        assertNotNull(upgrade);
        assertEquals("发现新版本 4.1.0", ((TextView) upgrade.getView().findViewById(R.id.title)).getText().toString());
        upgrade.getView().findViewById(R.id.btn_ok).performClick();
        // The confirm button opens the download link, which must end with the package file name.
        assertTrue(nextIntent().getDataString().endsWith("/download/shop-4.1.0.apk"));

        tapRow(settings, R.string.text_about_us);
        assertEquals(WebViewActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void contactUsDialsTheHotline() throws Exception {
        member("13700000012");
        Activity about = menu(mine(), R.string.text_contact_us);
        tap(about, R.id.about_phone);
        // Dialling waits for a confirmation, and only then is the dial intent started.
        confirm();
        Intent dial = nextIntent();
        // The dialled number must be exactly the one shown on screen.
        assertEquals("tel:" + text(about, R.id.about_phone), dial.getDataString());
    }

    @Test
    public void feedbackIsSentWithItsContact() throws Exception {
        member("13700000013");
        Activity feedback = menu(mine(), R.string.text_feedback);
        // An empty submit only shows the hint toast and keeps the screen open.
        tap(feedback, R.id.btn_ok);
        assertTrue(ShadowToast.showedToast(feedback.getString(R.string.text_hint_feedback)));
        type(feedback, R.id.edit_suggest, "希望增加更多水果品类");
        type(feedback, R.id.edit_contact, "13700000013");
        tap(feedback, R.id.btn_ok);
        waitFor("the thanks", () -> ShadowToast.showedToast(feedback.getString(R.string.text_feedback_success)));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cooperationRequestNeedsAValidPhone() throws Exception {
        member("13700000014");
        Activity corp = menu(mine(), R.string.text_i_corp);
        type(corp, R.id.edit_name, "王经理");
        // A five-digit phone number is refused, so submitting must leave the form open.
        type(corp, R.id.edit_phone, "12345");
        type(corp, R.id.edit_desc, "门店供货合作");
        tap(corp, R.id.btn_ok);
        assertFalse(corp.isFinishing());
        type(corp, R.id.edit_phone, "13600000014");
        tap(corp, R.id.btn_ok);
        waitFor("the answer", () -> ShadowToast.showedToast(corp.getString(R.string.text_corp_success)));
        assertTrue(corp.isFinishing());
    }
}
