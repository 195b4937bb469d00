/*
 * Walks a member through the data screens reached from the mine tab and settings. It adds an
 * address with the region picker and deletes it, checks the common-information pager, tests
 * invoice titles with tax-number checking and the VAT qualification form, and binds and unbinds a
 * bank card. Screens started for a result are run by hand with start, and giveBack passes their
 * result to the screen that asked. Outcomes are checked both on screen and through the server's
 * API.
 */
package com.solbefen.customer.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.solbefen.customer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses, invoice titles, the VAT qualification form, bank cards. */
public class UserDataTest extends UserAreaTest {

    /** Hands a finished screen's result back to the screen that asked for it. */
    private void giveBack(Activity asker, Intent asked, Activity answerer) {
        // Robolectric does not pass results between activities by itself, so the answerer's code
        // and Intent are handed to the asker, and idle lets onActivityResult run.
        shadowOf(asker).receiveResult(asked, shadowOf(answerer).getResultCode(), shadowOf(answerer).getResultIntent());
        idle();
    }

    /**
     * Fires the toolbar menu item whose id is 0, which is an item added without an id of its own.
     */
    private void menuItem(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        idle();
    }

    @Test
    public void addressesAreAddedWithTheRegionPickerThenDeleted() throws Exception {
        member("13700000021");
        Activity settings = open(mine(), R.id.ib_settings);
        tapRow(settings, R.string.text_user_address_manager);
        Activity manage = nextScreen();
        tap(manage, R.id.tv_add_new);
        Intent asked = nextIntent();
        // The add screen is started by hand from the Intent it was asked with, so giveBack can
        // answer that same Intent later.
        Activity add = start(asked);
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_tel, "13800000021");
        type(add, R.id.edit_address_detail, "河畔路100号3栋");
        // Regions load asynchronously, so the area field is clicked again until the picker dialog
        // appears.
        waitFor("the regions", () -> {
            find(add, R.id.edit_area).performClick();
            idle();
            return shown(android.R.id.button1) != null;
        });
        // Confirming accepts the region the picker offers without any change.
        shown(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        waitFor("the area", () -> text(add, R.id.edit_area).equals("示例省 示例市 河畔区"));
        tap(add, R.id.btn_confirm);
        waitFor("the save", add::isFinishing);
        JsonArray saved = data("/store/address/new/getAllAddress").getAsJsonArray();
        // The server stores the region without spaces followed by the street, and the first
        // address becomes the default.
        assertEquals("示例省示例市河畔区河畔路100号3栋", saved.get(0).getAsJsonObject().get("detailAddress").getAsString());
        assertTrue(saved.get(0).getAsJsonObject().get("defaultAddress").getAsBoolean());

        giveBack(manage, asked, add);
        RecyclerView list = list(manage.findViewById(android.R.id.content), 1);
        // The list masks the phone to its first three and last four digits.
        assertEquals("138****0021", ((TextView) list.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deletion is polled on the server for up to 250 rounds of 20 ms, about 5 seconds, before
        // the assertion.
        for (int i = 0; i < 250 && data("/store/address/new/getAllAddress").getAsJsonArray().size() > 0; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(0, data("/store/address/new/getAllAddress").getAsJsonArray().size());
        waitFor("the empty book", () -> find(manage, R.id.data_empty).getVisibility() == android.view.View.VISIBLE);
        waitFor("the deleted address to leave the list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void commonInformationHoldsAddressesAndInvoiceTitles() throws Exception {
        member("13700000025");
        Activity common = menu(mine(), R.string.text_common_information);
        android.support.v4.view.ViewPager pager = common.findViewById(R.id.viewpager);
        assertEquals("收货地址", pager.getAdapter().getPageTitle(0));
        assertEquals("发票信息", pager.getAdapter().getPageTitle(1));
        // A new member has no addresses, so the first page shows the empty message.
        waitFor("the empty address book", () -> rowWith(common.getWindow().getDecorView(), "你还没有设置收货地址") != null);
    }

    @Test
    public void invoiceTitlesAreAddedDeletedAndLeadToTheQualificationForm() throws Exception {
        member("13700000022");
        Activity settings = open(mine(), R.id.ib_settings);
        tapRow(settings, R.string.text_invoice_info);
        Activity invoices = nextScreen();
        tap(invoices, R.id.tv_add_new);
        Intent asked = nextIntent();
        Activity add = start(asked);
        type(add, R.id.edit_invoice_title, "示例科技有限公司");
        type(add, R.id.edit_number, "12345");
        tap(add, R.id.btn_login);
        // A five-digit tax number is refused with a toast; the 18-character one below passes.
        waitFor("the refusal", () -> ShadowToast.showedToast("请输入正确的纳税人识别号"));
        type(add, R.id.edit_number, "91310000MA1K000001");
        tap(add, R.id.btn_login);
        waitFor("the save", add::isFinishing);
        giveBack(invoices, asked, add);
        RecyclerView list = list(invoices.findViewById(android.R.id.content), 1);
        // The saved title is tagged 企业 and shows the tax number it was saved with.
        assertEquals("[企业]", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("91310000MA1K000001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor("the deleted title to leave the list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());

        // The toolbar item leads to the VAT qualification form.
        menuItem(invoices);
        Activity vat = nextScreen();
        int[] fields = {R.id.invoice_qualification_edit_name, R.id.invoice_qualification_edit_number,
                R.id.invoice_qualification_edit_address, R.id.invoice_qualification_edit_tel,
                R.id.invoice_qualification_edit_bank, R.id.invoice_qualification_edit_bank_number};
        // The check runs before each field is filled, so the submit button must stay disabled
        // while 0 to 5 of the six fields are filled in this order.
        for (int field : fields) {
            assertFalse(find(vat, R.id.invoice_qualification_status_btn).isEnabled());
            type(vat, field, "示例" + field);
        }
        tap(vat, R.id.invoice_qualification_status_btn);
        // With all six fields filled, submitting asks for confirmation in a dialog.
        assertTrue(dialog(android.R.id.button1).isShowing());
    }

    @Test
    public void bankCardIsBoundInThreeStepsWithAnSmsCode() throws Exception {
        String mobile = "13700000023";
        member(mobile);
        Activity cards = menu(mine(), R.string.text_my_bank_card);
        // The toolbar menu fills in asynchronously, so the test waits for it before firing the add
        // item.
        waitFor("the add menu", () -> ((Toolbar) cards.findViewById(R.id.toolbar)).getMenu().size() > 0);
        menuItem(cards);
        Activity step1 = nextScreen();
        type(step1, R.id.edit_name, "张三");
        type(step1, R.id.edit_card_number, "6222021234567890");
        tap(step1, R.id.btn_next);
        Activity step2 = nextScreen();
        // Step 2 names the bank for the card number given in step 1.
        assertEquals("中国工商银行", text(step2, R.id.add_bank_card_name));
        type(step2, R.id.add_bank_card_name_sub, "示例市河畔支行");
        tap(step2, R.id.btn_next);
        Activity step3 = nextScreen();
        // The third step sends an SMS code to the member's phone and takes it in edit_username.
        sendCodeAndType(step3, mobile, R.id.edit_username);
        tap(step3, R.id.btn_ok);
        waitFor("the binding", () -> ShadowToast.showedToast("绑定成功"));
        // The branch typed in step 2 is what the server stores as bankNetWork.
        assertEquals("示例市河畔支行", data("/users/bankcardinfo").getAsJsonObject().get("bankNetWork").getAsString());

        Activity again = menu(mine(), R.string.text_my_bank_card);
        RecyclerView list = list(again.findViewById(android.R.id.content), 1);
        waitFor("the card", () -> list.getChildAt(0).findViewById(R.id.tv_bank_name) != null);
        assertEquals("中国工商银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
    }

    @Test
    public void bankCardIsUnbound() throws Exception {
        String mobile = "13700000024";
        member(mobile);
        data("/users/bankcardinfo");
        // Binds a card directly through the server with a fresh BIND_BANK code, so the test starts
        // from a bound card.
        call("/sms/sendToMobile", 0, "mobile", mobile, "type", "BIND_BANK");
        data("/users/updatebankcard", "bankCode", "6217001234567890", "cardholder", "李四",
                "bankNetWork", "东城支行", "smsCode", ShopServer.lastSmsCode(mobile));
        RecyclerView cards = list(menu(mine(), R.string.text_my_bank_card).findViewById(android.R.id.content), 1);
        waitFor("the card", () -> cards.getChildAt(0).findViewById(R.id.tv_bank_name) != null);
        cards.getChildAt(0).performClick();
        Activity unbind = nextScreen();
        RecyclerView list = list(unbind.findViewById(android.R.id.content), 1);
        // The row shows the bank and the last four digits of 6217001234567890.
        assertEquals("中国建设银行 (尾号7890)", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.text).performClick();
        idle();
        Dialog sheet = dialog(R.id.btn);
        // Confirming in the bottom sheet unbinds the card, after which the server's card info has
        // no bankCode.
        sheet.findViewById(R.id.btn).performClick();
        waitFor("the unbinding", unbind::isFinishing);
        assertFalse(data("/users/bankcardinfo").getAsJsonObject().has("bankCode"));
    }
}
