/*
 * Generic wrapper holding a size count and a couponObjects payload whose type T the caller
 * chooses.
 */
package com.solbefen.customer.model.entity;

public class MagicCoinSingle<T> {
  /**
   * size : 9
   * couponObjects : [{"couponId":2839501852500748,"code":"JTFX170661697222658","name":"店铺分享10癞币"},{"couponId":2774765284512912,"code":"QT171208168215172","name":"9.8元拼购"},{"couponId":2774764292856020,"code":"QT171208152145328","name":"注册送10元"},{"couponId":2774764290215124,"code":"QT171208152101752","name":"VIP1级10元券"},{"couponId":2773659042512112,"code":"QT171201150441204","name":"色彩独特胖壮男装短袖t恤"},{"couponId":2773584129561292,"code":"QT171201151200660","name":"注册送二元"},{"couponId":2773583554986744,"code":"QT171201152622344","name":"注册送一元"},{"couponId":2773167839185046,"code":"QT171130160914126","name":"单个v1用户分享店铺获得5优惠券"},{"couponId":2769422671052510,"code":"QT171118163353412","name":"新用户注册领取10优惠券"}]
   */

  public int size;
  /**
   * Typed by the caller, so a list of coupon objects deserialises into whatever element type T
   * names; size is a separate int, and nothing here checks it against the payload's length.
   */
  public T couponObjects;

}
