/*
 * Checks the server's validation rules through direct calls, with no screens. The rules covered
 * are which region triples an address may use, how the default address moves, which bank cards and
 * SMS codes a binding accepts, that only one card may be bound, and how invite codes are checked.
 * refusal sends a request as the current userId, asserts that the reply's code is not 0 and
 * returns the server's message, so each test compares the exact refusal text. Each test creates
 * its accounts with account and sets userId before any refusal.
 */
package com.solbefen.customer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules behind the user's data: regions, defaults, one bank card by code, invites. */
public class UserRulesTest extends UserAreaTest {

    /**
     * A reply code of 0 counts as acceptance and fails the test; any other code is a refusal whose
     * msg is returned.
     */
    private String refusal(String path, String... keyValues) throws Exception {
        JsonObject reply = call(path, userId, keyValues);
        assertTrue(path + " was accepted", reply.get("code").getAsInt() != 0);
        return reply.get("msg").getAsString();
    }

    /**
     * Saves an address under province 31 and city 3101 with the given name and district. It
     * returns the address list the server replies with, which the test reads by position.
     */
    private JsonArray address(String name, String districtId) throws Exception {
        return data("/store/address/new/saveOrUpdate", "consigneeName", name, "mobile", "13800000051",
                "provinceId", "31", "cityId", "3101", "districtId", districtId, "addressName", "学院街3号楼").getAsJsonArray();
    }

    /**
     * A mismatched city and district is refused, and of two saved addresses only the first is the
     * default. After the second is made default and then deleted, the one left becomes the default
     * again.
     */
    @Test
    public void addressesNeedARealRegionAndKeepOneDefault() throws Exception {
        userId = account("13700000051", "abc123");
        // The same fields as the addresses saved below, except cityId 3102 instead of 3101; that
        // city paired with district 310101 is refused.
        assertEquals("请选择所在地区", refusal("/store/address/new/saveOrUpdate", "consigneeName", "甲", "mobile",
                "13800000051", "provinceId", "31", "cityId", "3102", "districtId", "310101", "addressName", "学院街3号楼"));
        address("甲", "310101");
        JsonArray list = address("乙", "310103");
        // The second address does not take the default from the first.
        assertFalse(list.get(1).getAsJsonObject().get("defaultAddress").getAsBoolean());
        String second = list.get(1).getAsJsonObject().get("id").getAsString();
        data("/store/address/new/setDefaultAddress", "id", second);
        // delAddress replies with the list that remains.
        list = data("/store/address/new/delAddress", "id", second).getAsJsonArray();
        assertEquals(1, list.size());
        assertTrue("the default moves to what is left", list.get(0).getAsJsonObject().get("defaultAddress").getAsBoolean());
    }

    /**
     * A card the server does not support is refused at the audit step and a wrong SMS code is
     * refused. The right code binds the card, and a second card with a fresh valid code is then
     * refused because one is already bound.
     */
    @Test
    public void oneBankCardOfAKnownBankWithTheRightCode() throws Exception {
        String mobile = "13700000052";
        userId = account(mobile, "abc123");
        assertEquals("暂不支持该银行卡", refusal("/users/auditMemberBankCardVo", "bankCode", "9999001234567890", "cardholder", "甲"));
        call("/sms/sendToMobile", 0, "mobile", mobile, "type", "BIND_BANK");
        // A code other than the one just sent is refused as wrong.
        assertEquals("验证码错误", refusal("/users/updatebankcard", "bankCode", "6225881234567890", "cardholder", "甲",
                "bankNetWork", "支行", "smsCode", "000000x"));
        data("/users/updatebankcard", "bankCode", "6225881234567890", "cardholder", "甲", "bankNetWork", "支行",
                "smsCode", ShopServer.lastSmsCode(mobile));
        // A fresh code is sent so that the last refusal can only concern the card already bound,
        // not the code.
        call("/sms/sendToMobile", 0, "mobile", mobile, "type", "BIND_BANK");
        assertEquals("只可绑定一张银行卡", refusal("/users/updatebankcard", "bankCode", "6222021234567890",
                "cardholder", "甲", "bankNetWork", "支行", "smsCode", ShopServer.lastSmsCode(mobile)));
    }

    /**
     * Invite codes are HW followed by an account id. One's own code is refused, HW1 names no
     * account, another's code is accepted even with a lower-case prefix, and a second code is
     * refused. Looking up friends through someone else's code is also refused.
     */
    @Test
    public void inviteCodesAreOthersAndTakenOnce() throws Exception {
        long other = account("13700000053", "abc123");
        userId = account("13700000054", "abc123");
        assertEquals("不能填写自己的邀请码", refusal("/users/invitation/saveValiCode", "valiCode", "HW" + userId));
        assertEquals("邀请码不存在", refusal("/users/invitation/saveValiCode", "valiCode", "HW1"));
        // A lower-case hw prefix is accepted as well.
        data("/users/invitation/saveValiCode", "valiCode", "hw" + other);
        assertEquals("您已填写过邀请码", refusal("/users/invitation/saveValiCode", "valiCode", "HW" + other));
        // findByValiCode takes the code as validateCode and refuses a code that is not the
        // caller's own.
        assertEquals("只能查看自己邀请的好友", refusal("/users/invitation/findByValiCode", "validateCode", "HW" + other));
    }
}
