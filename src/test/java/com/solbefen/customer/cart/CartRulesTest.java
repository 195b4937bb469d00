/*
 * Checks cart and checkout rules through the app's model calls alone, with no screen. Each test
 * signs in a different mobile, so its cart and orders stay apart from other tests'. Amounts come
 * back in cents: P010 at 1500 plus 800 freight gives 2300, that is ¥23.00. order() builds a
 * one-line logistics order from depot STORE, which tests widen or turn into a pickup order;
 * addAddress saves one address so createOrder has one to pick.
 */
package com.solbefen.customer.cart;

import com.biz.http.ResponseJson;
import com.biz.model.AddressModel;
import com.biz.model.entity.AddressEntity;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.model.CartModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.cart.CartEntity;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.entity.PreviewEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules checkout rests on, through the app's cart and order models against the server. */
public class CartRulesTest extends AppTest {

    @Test
    public void cartSelectionAndFreightDecideTheTotals() throws Exception {
        signIn("13800000522");
        // One P008 is 8900 cents, and the tips report the freight status.
        CartEntity cart = await(CartModel.addCart("STORE", "P008", 1)).data;
        assertEquals(8900, cart.getTotalPrice());
        assertTrue(cart.getTips().contains("免运费"));
        // Quantity 2 doubles it: 2 × 8900 = 17800.
        cart = await(CartModel.changeCartQuantity("", "P008", 2, false)).data;
        assertEquals(17800, cart.getTotalPrice());
        // Unselecting the only line leaves nothing to pay, so the cart can't be submitted.
        cart = await(CartModel.cartProductSelected("", "P008", false, false)).data;
        assertEquals(0, cart.getTotalPrice());
        assertFalse(cart.isSubmit());
        // Selecting all again selects the line and sets checkAll.
        cart = await(CartModel.cartAllSelected(true, false)).data;
        assertTrue(cart.isCheckAll());

        PreviewGenerateEntity order = order("P008", 2);
        PreviewEntity preview = await(CartModel.preview(order)).data;
        // 17800 is over the free-freight line, so no freight is charged and the final price equals
        // the goods.
        assertEquals("over the free-freight line", 0, preview.priceRespVo.deliveryAmount);
        assertEquals(17800, preview.priceRespVo.finalPrice);
        preview = await(CartModel.preview(order("P010", 1))).data;
        // One P010 at 1500 is under the line: 800 freight makes a final price of 2300.
        assertEquals(800, preview.priceRespVo.deliveryAmount);
        assertEquals(2300, preview.priceRespVo.finalPrice);
    }

    @Test
    public void checkoutRulesRefuseWhatCantBeSold() throws Exception {
        signIn("13800000521");
        // A nonzero code is a refusal; the message isn't checked.
        assertNotEquals("beyond the stock", 0, await(CartModel.addCart("STORE", "P006", 1)).code);
        assertNotEquals("not sold by that depot", 0, await(CartModel.addCart("D002", "P001", 1)).code);
        PreviewGenerateEntity order = order("P001", 1);
        // With no address the order comes back as a refusal with a message rather than an error,
        // so await returns it.
        ResponseJson<OrderPayEntity> refused = await(OrderModel.createOrder(order));
        assertEquals("请选择收货地址", refused.msg);
        addAddress();
        // The address just saved is the only one, so it is at index 0.
        order.addressId = await(AddressModel.getAllAddress()).data.get(0).id;
        OrderPayEntity created = await(OrderModel.createOrder(order)).data;
        // A new order stays unpaid unless ShopServer.markPaidForTest was called on it.
        assertFalse("unpaid unless a test marks it", await(OrderModel.payStatus(created.orderCode, "WECHAT")).data.paidSuccess);
    }

    @Test
    public void pickupOnlyWhereOneDepotSuppliesEverything() throws Exception {
        signIn("13800000523");
        // delivery is true when a single depot can supply every line of the order.
        assertTrue("apples: the river-side store", await(CartModel.preview(order("P001", 1))).data.delivery);
        PreviewGenerateEntity both = order("P001", 1);
        // The second order's line is appended to the first's list; no depot sells both products,
        // so delivery is false.
        both.productsMap.addAll(order("P003", 1).productsMap);
        assertFalse("no store sells apples and oranges", await(CartModel.preview(both)).data.delivery);
        PreviewGenerateEntity pickup = order("P003", 1);
        // Pickup at D001 for P003 is refused with a message from preview.
        pickup.type = PreviewGenerateEntity.TYPE_TAKE_FROM_STORE;
        pickup.depotCode = "D001";
        assertEquals("该门店没有此商品", await(CartModel.preview(pickup)).msg);
    }

    private static PreviewGenerateEntity order(String productId, int quantity) {
        PreviewGenerateEntity order = new PreviewGenerateEntity();
        // The depot code STORE goes on both the order and its line.
        order.depotCode = "STORE";
        order.type = PreviewGenerateEntity.TYPE_SHIPPING_BY_LOGISTICS;
        order.productsMap = new ArrayList<>();
        Map<String, Object> line = new HashMap<>();
        line.put("depotCode", "STORE");
        line.put("productId", productId);
        line.put("quantity", quantity);
        order.productsMap.add(line);
        return order;
    }

    private void addAddress() throws Exception {
        AddressEntity address = new AddressEntity();
        address.consigneeName = "王小二";
        address.mobile = "13900000000";
        address.provinceId = 31;
        address.cityId = 3101;
        address.districtId = 310101;
        address.addressName = "河畔路100号2栋301";
        // A nonzero code from saveAddress fails the test at once.
        assertEquals(0, await(AddressModel.saveAddress(address)).code);
    }
}
