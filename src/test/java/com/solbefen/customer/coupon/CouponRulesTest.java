/*
 * Checks the server's coupon rules straight over HTTP, with no screen involved. Each test makes
 * fresh accounts through the inherited account helper and sends requests through call. answer
 * turns each reply into "ok" or its error message, so one assertEquals covers both success and
 * refusal. The steps inside a test must run in order, because every claim or consumption changes
 * the server state that the next request sees.
 */
package com.solbefen.customer.coupon;

import com.google.gson.JsonObject;
import com.solbefen.customer.user.UserAreaTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server's coupon rules: per-user limits, stock, the panda stones an exchange costs, gifts
 * only to members, and a restaurant coupon used once and only at its own store. */
public class CouponRulesTest extends UserAreaTest {

    /**
     * A code of 0 yields "ok". Any other code yields the msg field, so the expected refusal text
     * is compared directly.
     */
    private String answer(long user, String path, String... keyValues) throws Exception {
        JsonObject reply = call(path, user, keyValues);
        return reply.get("code").getAsInt() == 0 ? "ok" : reply.get("msg").getAsString();
    }

    @Test
    public void claimsKeepToLimitsStockAndStones() throws Exception {
        long user = account("13700000061", "abc123");
        // The first claim of coupon 501 succeeds and the identical second claim is refused at the
        // limit, so this coupon allows one claim per user.
        assertEquals("ok", answer(user, "/coupon/coupon/commonGetCoupons", "couponId", "501"));
        assertEquals("已达到领取上限", answer(user, "/coupon/coupon/commonGetCoupons", "couponId", "501"));
        // Coupon 505 costs panda stones, and this freshly made account has too few for it.
        assertEquals("熊猫石不足", answer(user, "/coupon/coupon/commonGetCoupons", "couponId", "505"));
        // Three new accounts, with phones ending in 0, 1 and 2, each receive DC703. That empties
        // its stock, so the fourth request, made by user, is refused as sold out.
        for (int i = 0; i < 3; i++) {
            assertEquals("ok", answer(account("1370000007" + i, "abc123"), "/depot/coupon/receive", "couponCode", "DC703"));
        }
        assertEquals("优惠券已抢光", answer(user, "/depot/coupon/receive", "couponCode", "DC703"));
    }

    @Test
    public void giftsGoToMembersAndRestaurantCouponsAreUsedOnceInTheirStore() throws Exception {
        long user = account("13700000062", "abc123");
        account("13700000063", "abc123");
        // The fresh account's unused package then holds only this record, so taking item 0 of
        // content gives its id.
        call("/coupon/coupon/commonGetCoupons", user, "couponId", "503");
        String record = call("/coupon/coupon/getCouponPkg", user, "status", "UNUSE").getAsJsonObject("data")
                .getAsJsonArray("content").get(0).getAsJsonObject().get("id").getAsString();
        // Giving the coupon to a phone with no account is refused.
        assertEquals("该手机号未注册", answer(user, "/coupon/coupon/giveAsAPresent", "recordingId", record, "phone", "13799999999"));
        String held = call("/depot/coupon/receive", user, "couponCode", "DC704").getAsJsonObject("data")
                .get("recordCouponId").getAsString();
        // The consume calls pass 0 as the calling account and name the customer in userId. D001
        // refuses DC704 and D003 accepts it, so the coupon belongs to D003. The repeat at D003
        // then fails because the coupon is already used.
        assertEquals("该券不能在本店使用", answer(0, "/depot/coupon/consume", "userId", "" + user, "couponId", held, "depotCode", "D001"));
        assertEquals("ok", answer(0, "/depot/coupon/consume", "userId", "" + user, "couponId", held, "depotCode", "D003"));
        assertEquals("优惠券已使用或已过期", answer(0, "/depot/coupon/consume", "userId", "" + user, "couponId", held, "depotCode", "D003"));
        // Transferring the restaurant coupon is refused even though 13700000063 was registered at
        // the start of the test.
        assertEquals("优惠券不可转赠", answer(user, "/depot/coupon/transfer", "couponId", held, "userAccount", "13700000063"));
    }
}
