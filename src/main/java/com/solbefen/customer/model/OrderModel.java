/*
 * Builds RxJava Observables for order and payment requests: order lists and details, cancelling,
 * deleting, ship reminders, confirming receipt, returns, a store lookup for selected cart goods,
 * order creation, payment, after-sale requests, invoice lists, counts and shop comments. Every
 * method except alipay fills a RestRequest builder with a path, body fields or public parameters,
 * an HTTP method, the user id read from the UserModel singleton, and a Gson TypeToken naming the
 * ResponseJson shape of the reply. It then returns whatever requestJson gives back. The class
 * keeps no state of its own. For payment, payWeiXin and payAlipay ask /order/orderPay for
 * PayDataEntity data, alipay runs the Alipay SDK's PayTask on an order string, and payStatus asks
 * the server about an order's payment.
 */
package com.solbefen.customer.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.net.RestRequest;
import com.biz.share.weixin.SendWX;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.Resource;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.ApplyMsgBean;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.entity.OrderSuccessXms;
import com.solbefen.customer.model.entity.PayDataEntity;
import com.solbefen.customer.model.entity.PayResult;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.model.order.AfterSaleEntity;
import com.solbefen.customer.model.order.LogisticsInfoEntity;
import com.solbefen.customer.model.order.OrderCountEntity;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * A static holder with no fields. Each method reads the user id from UserModel when it is called,
 * so a request goes out under whichever user is current at that moment.
 */
public class OrderModel {
    /**
     * 列表
     *
     * @param tag    0 商城
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> orderList(
            String status, int tag, int page, int size) {
        // Delegates to the five-argument overload with null order types, so the list is filtered
        // only by status and channel.
        return orderList(status, null, tag, page, size);
    }

    public static Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> orderList(
            String status, List<String> type, int tag, int page, int size) {
        // How the request is chosen: an empty or null status is sent as null, and the channel
        // literal is sent only when tag is 0. A status equal to AFTER_SALE in any letter case
        // switches the path, so "after_sale" goes to /order/canAfterSaleOrder and is still sent as
        // the status field. Any other status, such as "PAID", goes to /order/orderList.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>builder()
                .addBody("status", TextUtils.isEmpty(status) ? null : status)
                .addBody("orderChannel", tag == 0 ? "美味商城" : null)
                .addBody("orderTypes", type)
                .addBody("page", page)
                .addBody("size", size)
                .url("AFTER_SALE".equalsIgnoreCase(status) ? "/order/canAfterSaleOrder" : "/order/orderList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Fetches one order by its code from /order/orderDetail. orderNewDetail builds the same
     * request against /order/newOrderDetail and returns the same OrderEntity type.
     */
    public static Observable<ResponseJson<OrderEntity>> orderDetail(String orderCode) {
        return RestRequest.<ResponseJson<OrderEntity>>builder()
                .addBody("orderCode", orderCode)
                .url("/order/orderDetail")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<OrderSuccessXms>> orderSuccessXms(String orderCode) {
        // Sends the order code and the user id as public parameters, not body fields. The user id
        // therefore travels twice, as memberId and through userId(). The reply is parsed into
        // OrderSuccessXms.
        return RestRequest.<ResponseJson<OrderSuccessXms>>builder()
                .addPublicPara("orderCode", orderCode)
                .addPublicPara("memberId", UserModel.getInstance().getUserId())
                .url("/users/wallet/quantityPandaScore")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderSuccessXms>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Boolean>> orderAbolish(String orderCode, String reason) {
        // Cancels an order with a reason. The body also carries the user id under the key useId,
        // on top of the user id given to the builder.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("orderCode", orderCode)
                .addBody("abolishReason", reason)
                .addBody("useId", UserModel.getInstance().getUserId())
                .url("/order/orderAbolish")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单详情
     */
    public static Observable<ResponseJson<OrderEntity>> orderNewDetail(String orderCode) {
        return RestRequest.<ResponseJson<OrderEntity>>builder()
                .addBody("orderCode", orderCode)
                .url("/order/newOrderDetail")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单-物流详情
     */
    public static Observable<ResponseJson<LogisticsInfoEntity>> orderLogisticsInfo(String waybillNo) {
        // Takes the waybill number, not the order code, so the caller must already hold the
        // waybill from the order. It is sent as a public parameter on a GET.
        return RestRequest.<ResponseJson<LogisticsInfoEntity>>builder()
                .addPublicPara("waybillNo", waybillNo)
                .url("/order/orderLogisticsInfo")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<LogisticsInfoEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单-删除
     */
    public static Observable<ResponseJson<Boolean>> orderDelete(String orderCode) {
        // Deletes by order code. The Boolean payload is the server's answer, and nothing is
        // checked here.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("orderCode", orderCode)
                .url("/order/orderDelete")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单提醒发货
     */
    public static Observable<ResponseJson<Map>> orderRemind(String orderCode) {
        // The reply payload is left as a raw Map, so callers read its keys themselves.
        return RestRequest.<ResponseJson<Map>>builder()
                .addBody("orderCode", orderCode)
                .url("/order/remindShip")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Map>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单确认收货
     */
    public static Observable<ResponseJson<Boolean>> confirmReceive(String orderCode) {
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("orderCode", orderCode)
                .url("/order/orderConfirmReceive")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 订单退货退款
     */
    public static Observable<ResponseJson<Boolean>> orderReturn(String orderCode) {
        // The order code is sent twice, once as a public parameter and once as a body field.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addPublicPara("orderCode", orderCode)
                .addBody("orderCode", orderCode)
                .url("/order/orderReturn")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 按已选商品查询所属门店
     */
    public static Observable<ResponseJson<List<DepotEntity>>> queryShop(List<CartDepotEntity> depo, double lat, double lng) {
        // Collects only the selected products from every store group in the cart. A null or empty
        // list, or a group with no products, adds nothing. An empty goods list is still sent.
        // Example: group one holds A (selected, quantity 2) and B (not selected), and group two
        // has null products, so goods becomes [{productCode: A, quantity: 2}].
        List<Map<String, Object>> goods = Lists.newArrayList();
        if (null != depo && depo.size() > 0) {
            for (CartDepotEntity entity : depo) {
                ArrayList<ProductEntity> products = entity.getProducts();
                if (null != products && products.size() > 0) {
                    for (ProductEntity product : products) {
                        // Unselected products are left out, so the server looks up stores only for
                        // what the user ticked.
                        if (product.isSelected()) {
                            Map<String, Object> map = Maps.newHashMap();
                            map.put("productCode", product.getProductCode());
                            map.put("quantity", product.getQuantity());
                            goods.add(map);
                        }
                    }
                }
            }
        }

        // Sends the coordinates under depotLatitude and depotLongitude, and the selected goods
        // under productStocksReqVos.
        return RestRequest.<ResponseJson<List<DepotEntity>>>builder()
                .url("/cart/queryShops")
                .addBody("depotLatitude", lat)
                .addBody("depotLongitude", lng)
                .addBody("productStocksReqVos", goods)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<List<DepotEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 创建订单
     */
    public static Observable<ResponseJson<OrderPayEntity>> createOrder(PreviewGenerateEntity generateEntity) {
        // The whole body is the JSON produced by toCreateJson, so generateEntity must not be null
        // because it is dereferenced here.
        return RestRequest.<ResponseJson<OrderPayEntity>>builder()
                .url("/order/createOrder")
                .addBody(generateEntity.toCreateJson())
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderPayEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<OrderPayEntity>> getPayInfo(String orderCode) {
        // Asks /order/payNow for pay data for an order that already exists. It returns the same
        // OrderPayEntity type as createOrder.
        return RestRequest.<ResponseJson<OrderPayEntity>>builder()
                .url("/order/payNow")
                .addBody("orderCode", orderCode)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderPayEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 查询支付状态
     */
    public static Observable<ResponseJson<PaymentStatusEntity>> payStatus(String orderCode, String payType) {
        // Queries payment state for an order and payment type. The WeChat app id from SendWX is
        // sent whatever payType is. This is the only request in these files that sets its own read
        // and connect times, 5 * 1000 each.
        return RestRequest.<ResponseJson<PaymentStatusEntity>>builder()
                .url("/order/paymentStatus")
                .addBody("appId", SendWX.getAppId())
                .addBody("paymentType", payType)
                .addBody("orderCode", orderCode)
                .restMethod(RestMethodEnum.POST)
                .readTime(5 * 1000)
                .connectTime(5 * 1000)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PaymentStatusEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PayDataEntity>> payWeiXin(String orderCode) {
        // WeChat request: paymentType is fixed to WECHAT and tradeType to WECHAT_APP, and the app
        // id comes from SendWX. It shares /order/orderPay with payAlipay.
        return RestRequest.<ResponseJson<PayDataEntity>>builder()
                .url("/order/orderPay")
                .addBody("appId", SendWX.getAppId())
                .addBody("paymentType", "WECHAT")
                .addBody("orderCode", orderCode)
                .addBody("tradeType", "WECHAT_APP")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PayDataEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PayDataEntity>> payAlipay(String orderCode) {
        // Same path and shape as payWeiXin. Only the app id source, Resource.stringALIDFromJNI,
        // and the fixed ALIPAY and ALIPAY_MOBILE values differ.
        return RestRequest.<ResponseJson<PayDataEntity>>builder()
                .url("/order/orderPay")
                .addBody("appId", Resource.stringALIDFromJNI())
                .addBody("paymentType", "ALIPAY")
                .addBody("orderCode", orderCode)
                .addBody("tradeType", "ALIPAY_MOBILE")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PayDataEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<PayResult> alipay(String orderString, Activity activity) {
        // payV2 blocks until the pay flow returns, and it runs on whichever thread subscribes, so
        // the caller's scheduler decides where it runs. One PayResult is emitted, built from the
        // SDK's result map, and then the stream completes. Because the lambda's subscriber is
        // typed to Object, create yields Observable<Object>, and the map casts each item back to
        // PayResult.
        return Observable.create((Subscriber<? super Object> subscriber) -> {
            PayTask aliPay = new PayTask(activity);
            Map<String, String> result = aliPay.payV2(orderString, true);
            PayResult payResult = new PayResult(result);
            subscriber.onNext(payResult);
            subscriber.onCompleted();
        }).map(obj -> (PayResult) obj);
    }


    /**
     * 申请售后
     */
    public static Observable<ResponseJson<Map>> applyForSale(String json) {
        // The body is a JSON string built by the caller, and the reply is left as a raw Map.
        return RestRequest.<ResponseJson<Map>>builder()
                .addBody(json)
                .url("/aftermarket/applyForSale")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Map>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 售后历史
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> saleOrderHistory(int page, int size) {
        // Pages through after-sale records. The page and size values go in the body unchanged.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", size)
                .url("/aftermarket/findAfterSalesList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 售后订单详情
     */
    public static Observable<ResponseJson<AfterSaleEntity>> saleOrderDetail(String orderCode) {
        // As in orderReturn, the order code goes both as a public parameter and as a body field.
        return RestRequest.<ResponseJson<AfterSaleEntity>>builder()
                .addPublicPara("orderCode", orderCode)
                .url("/aftermarket/getAftermarketInfo")
                .addBody("orderCode", orderCode)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<AfterSaleEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 开票订单列表
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> invoiceList(int page, int size) {
        // Pages through orders for invoicing from /order/findByInvoiceStatus, using the same paged
        // shape as orderList.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", size)
                .url("/order/findByInvoiceStatus")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<OrderCountEntity>> orderCount() {
        // Sends no fields beyond the user id, so the counts are scoped only by the user.
        return RestRequest.<ResponseJson<OrderCountEntity>>builder()
                .url("/order/orderStatistics")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderCountEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Boolean>> comment(String json) {
        // Posts a caller-built JSON string as the whole body to /comments/shop/add.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/comments/shop/add")
                .addBody(json)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 查询提醒状态
     */
    public static Observable<ResponseJson<Boolean>> isRemind() {
        // A GET with no parameters beyond the user id.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/activityProduct/isRemind")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取售后申请说明
     */
    public static Observable<ResponseJson<ApplyMsgBean>> getApplyMsg() {
        // The column type is written into the URL's query string instead of being added as a
        // public parameter.
        return RestRequest.<ResponseJson<ApplyMsgBean>>builder()
                .url("/app/cms/protocol/info?columnType=POSTSALE_INSTRUCTIONS")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ApplyMsgBean>>() {
                }.getType())
                .requestJson();
    }
}
