/*
 * Receives callbacks from the Getui push SDK. A transparent message goes through
 * onReceiveMessageData: it flags MessageLiveData, sends a receipt back to the SDK, and parses the
 * JSON payload. startNotification then picks a target screen from firstType (refined by secondType
 * or orderType), and showNotification posts it as a system notification. Command results are
 * routed by action code to handlers that map the result code to a string resource and log it. The
 * client ID is saved to shared preferences when it arrives, and the remaining callbacks only log.
 */
package com.solbefen.customer.app;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.biz.application.BaseApplication;
import com.biz.base.FragmentParentActivity;
import com.biz.model.UserModel;
import com.biz.util.SharedPreferencesUtil;
import com.biz.widget.NotificationUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Groupbuy.PromotionalGroupBuyFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.OrderTabActivity;
import com.solbefen.customer.ui.order.detail.OrderActivityDetailFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

  private static final String TAG = "GeTuiIntentService";

  private static int cnt = 0;

  /**
   * Android creates the service through this public no-argument constructor.
   */
  public GeTuiIntentService() {

  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {
    Log.d(TAG, "GeTuionReceiveServicePid -> " + pid);
  }

  /**
   * Handles transparent (payload) messages, which the app turns into its own notifications rather
   * than ones the SDK displays.
   */
  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    byte[] payload = msg.getPayload();
    String pkg = msg.getPkgName();
    String cid = msg.getClientId();
    // Every arriving message marks the shared LiveData true, even one whose payload turns out to
    // be empty or invalid; postValue may be called from any thread, unlike setValue.
    MessageLiveData.getInstance().postValue(true);
    // 第三方回执调用接口
    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
    // With no payload, nothing is shown, but the LiveData flag and the receipt have already been
    // sent.
    if (payload != null) {
      String data = new String(payload);
      try {
        // optString returns "" for a missing key, so startNotification never switches on null; for
        // example, a payload without firstType yields "", which matches no case, so no
        // notification is posted.
        JSONObject jsonobject = new JSONObject(data);
        String firstType = jsonobject.optString("firstType");
        String secondType = jsonobject.optString("secondType");
        String content = jsonobject.optString("text");
        String title = jsonobject.optString("title");
        String activityId = jsonobject.optString("activityId");
        String orderType = jsonobject.optString("orderType");
        String orderCode = jsonobject.optString("orderCode");
        Log.e(TAG, "messages:" + data);
        // Positional call: firstType and secondType become type and secondType, text becomes
        // content, then title, activityId, orderType and orderCode, in that order.
        startNotification(context, firstType, secondType, content, title, activityId, orderType, orderCode);
      } catch (JSONException e) {
        e.printStackTrace();
        Log.e(TAG, "推送解析出错:" + data);
      } catch (Exception e) {
        Log.e(TAG, "推送解析位置错误:" + data);
      }
    }
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    // Stored through the application context under file "ClientId" and key "ClientId"; code that
    // reads the ID back must use the same two names.
    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ClientId", "ClientId", clientid);
    sendMessage(clientid, 1);
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {

  }

  /**
   * The action code decides which SDK message subclass the object is cast to. For example, 10010
   * is treated as a BindAliasCmdMessage and goes to bindAliasResult. The cast relies on the SDK
   * sending that subclass for that action, and actions not listed are only logged above.
   */
  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    Log.d(TAG, "GeTuionReceiveCommandResult -> " + cmdMessage);
    int action = cmdMessage.getAction();
    if (action == 10009) {
      setTagResult((SetTagCmdMessage) cmdMessage);
    } else if (action == 10010) {
      bindAliasResult((BindAliasCmdMessage) cmdMessage);
    } else if ((action == 10011)) {
      unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
    } else if (action == 10006) {
      feedbackResult((FeedbackCmdMessage) cmdMessage);
    }
  }

  /**
   * Only logs the notification's fields; it does not navigate or change any state.
   */
  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    String appid = message.getAppid();
    String taskid = message.getTaskId();
    String messageid = message.getMessageId();
    String pkg = message.getPkgName();
    String cid = message.getClientId();
    String title = message.getTitle();
    String content = message.getContent();
    Log.d(TAG, "GeTuionNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
            + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
  }

  /**
   * Only logs the click. Navigation for pushed content comes from the intents that
   * startNotification attaches to its own notifications.
   */
  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    String appid = message.getAppid();
    String taskid = message.getTaskId();
    String messageid = message.getMessageId();
    String pkg = message.getPkgName();
    String cid = message.getClientId();
    String title = message.getTitle();
    String content = message.getContent();
    Log.d(TAG, "GeTuionNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
            + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
  }

  /**
   * Parses the result code as an integer and maps it to a string resource, used only in the log
   * line. The default is the unknown-exception text, so a code not listed here, such as 20007,
   * logs the same text as 20005. For example, "20003" logs the repeat-tag text.
   */
  private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
    String sn = setTagCmdMsg.getSn();
    String code = setTagCmdMsg.getCode();
    int text = R.string.add_tag_unknown_exception;
    switch (Integer.valueOf(code)) {
      case 0:
        text = R.string.add_tag_success;
        break;
      case 20001:
        text = R.string.add_tag_error_count;
        break;
      case 20002:
        text = R.string.add_tag_error_frequency;
        break;
      case 20003:
        text = R.string.add_tag_error_repeat;
        break;
      case 20004:
        text = R.string.add_tag_error_unbind;
        break;
      case 20005:
        text = R.string.add_tag_unknown_exception;
        break;
      case 20006:
        text = R.string.add_tag_error_null;
        break;
      case 20008:
        text = R.string.add_tag_error_not_online;
        break;
      case 20009:
        text = R.string.add_tag_error_black_list;
        break;
      case 20010:
        text = R.string.add_tag_error_exceed;
        break;
      default:
        break;
    }
    Log.d(TAG, "GeTuisettag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
  }

  /**
   * Uses the same lookup pattern as setTagResult, with codes 30001 to 30008. Code 30004 and any
   * unlisted code both resolve to the unknown-exception text.
   */
  private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
    String sn = bindAliasCmdMessage.getSn();
    String code = bindAliasCmdMessage.getCode();
    int text = R.string.bind_alias_unknown_exception;
    switch (Integer.valueOf(code)) {
      case 0:
        text = R.string.bind_alias_success;
        break;
      case 30001:
        text = R.string.bind_alias_error_frequency;
        break;
      case 30002:
        text = R.string.bind_alias_error_param_error;
        break;
      case 30003:
        text = R.string.bind_alias_error_request_filter;
        break;
      case 30004:
        text = R.string.bind_alias_unknown_exception;
        break;
      case 30005:
        text = R.string.bind_alias_error_cid_lost;
        break;
      case 30006:
        text = R.string.bind_alias_error_connect_lost;
        break;
      case 30007:
        text = R.string.bind_alias_error_alias_invalid;
        break;
      case 30008:
        text = R.string.bind_alias_error_sn_invalid;
        break;
      default:
        break;
    }
    Log.d(TAG, "GeTuibindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
  }

  /**
   * Uses the same code numbers as bindAliasResult but resolves to the unbind_ string resources, so
   * the two handlers must be kept in step when codes change.
   */
  private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
    String sn = unBindAliasCmdMessage.getSn();
    String code = unBindAliasCmdMessage.getCode();
    int text = R.string.unbind_alias_unknown_exception;
    switch (Integer.valueOf(code)) {
      case 0:
        text = R.string.unbind_alias_success;
        break;
      case 30001:
        text = R.string.unbind_alias_error_frequency;
        break;
      case 30002:
        text = R.string.unbind_alias_error_param_error;
        break;
      case 30003:
        text = R.string.unbind_alias_error_request_filter;
        break;
      case 30004:
        text = R.string.unbind_alias_unknown_exception;
        break;
      case 30005:
        text = R.string.unbind_alias_error_cid_lost;
        break;
      case 30006:
        text = R.string.unbind_alias_error_connect_lost;
        break;
      case 30007:
        text = R.string.unbind_alias_error_alias_invalid;
        break;
      case 30008:
        text = R.string.unbind_alias_error_sn_invalid;
        break;
      default:
        break;
    }
    Log.d(TAG, "GeTuiunbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
  }

  /**
   * Only logs the feedback fields.
   */
  private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
    String appid = feedbackCmdMsg.getAppid();
    String taskid = feedbackCmdMsg.getTaskId();
    String actionid = feedbackCmdMsg.getActionId();
    String result = feedbackCmdMsg.getResult();
    long timestamp = feedbackCmdMsg.getTimeStamp();
    String cid = feedbackCmdMsg.getClientId();
    Log.d(TAG, "GeTuionReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
            + "\ncid = " + cid + "\ntimestamp = " + timestamp);
  }

  private void sendMessage(String data, int what) {
    Message msg = Message.obtain();
    msg.what = what;
    msg.obj = data;
  }

  /**
   * Switches on firstType. Each case first checks for a logged-in user; without one it still shows
   * the notification, but with no target intent. For a logged-in user it builds an intent, mostly
   * to FragmentParentActivity with the fragment class under KEY_FRAGMENT. A type matching no case
   * produces no notification at all.
   */
  private void startNotification(Context context, String type, String secondType, String content, String title, String activityId, String orderType, String orderCode) {
    switch (type) {
      //优惠券
      case "CP":
        // The user counts as logged out when UserModel has no instance or the user ID is 0.
        if (UserModel.getInstance() == null || UserModel.getInstance().getUserId() == 0) {
          showNotification(context, title, content, null);
        } else {
          Intent resultIntent = new Intent();
          resultIntent.setClass(context, FragmentParentActivity.class);
          resultIntent.putExtra("KEY_FRAGMENT", MyCouponFragment.class);
          showNotification(context, title, content, resultIntent);
        }
        break;
      //订单
      case "ORDER":
        if (UserModel.getInstance() == null || UserModel.getInstance().getUserId() == 0) {
          showNotification(context, title, content, null);
        } else {
          Intent resultIntent = new Intent();
          // The order code travels under KEY_ID whichever detail fragment is chosen below.
          resultIntent.putExtra("KEY_ID", orderCode);
          resultIntent.setClass(context, FragmentParentActivity.class);
          // Matching ignores case, so "depot_activity_foretaste" also opens the activity-order
          // detail; any other orderType, including "", opens the regular order detail.
          if ("DEPOT_ACTIVITY_FORETASTE".equalsIgnoreCase(orderType)) {
            resultIntent.putExtra("KEY_FRAGMENT", OrderActivityDetailFragment.class);
          } else {
            resultIntent.putExtra("KEY_FRAGMENT", OrderDetailFragment.class);
          }
          showNotification(context, title, content, resultIntent);
        }
        break;
      //拼团
      case "PT":
        if (UserModel.getInstance() == null || UserModel.getInstance().getUserId() == 0) {
          showNotification(context, title, content, null);
        } else {
          Intent resultIntent = new Intent();
          resultIntent.setClass(context, FragmentParentActivity.class);
          // The activity ID from the payload is passed under KEY_KEY for the group-buy screen.
          resultIntent.putExtra("KEY_KEY", activityId);
          resultIntent.putExtra("KEY_FRAGMENT", PromotionalGroupBuyFragment.class);
          showNotification(context, title, content, resultIntent);
        }
        break;
      case "DZ":
        if (UserModel.getInstance() == null || UserModel.getInstance().getUserId() == 0) {
          showNotification(context, title, content, null);
        } else {
          Intent resultIntent = new Intent();
          // Only secondType DZ011 opens the promotion list, with a fixed card name and an empty
          // columnId. Every other DZ subtype opens OrderTabActivity with KEY_TYPE and KEY_TAG both
          // set to 0.
          if ("DZ011".equalsIgnoreCase(secondType)) {
            resultIntent.putExtra("cardName", "预售商品提醒");
            resultIntent.putExtra("columnId", "");
            resultIntent.setClass(context, FragmentParentActivity.class);
            resultIntent.putExtra("KEY_FRAGMENT", PromotionRecycleViewFragment.class);
          } else {
            resultIntent.putExtra("KEY_TYPE", 0);
            resultIntent.putExtra("KEY_TAG", 0);
            resultIntent.setClass(context, OrderTabActivity.class);
          }
          showNotification(context, title, content, resultIntent);
        }

        break;
    }
  }

  /**
   * A new NotificationUtils is built for each call. resultIntent is null on the logged-out path,
   * and title and msg come directly from the payload's title and text fields.
   */
  private void showNotification(Context context, String title, String msg, Intent resultIntent) {
    NotificationUtils notificationUtils = new NotificationUtils(context);
    notificationUtils.sendNotification(context, title, msg, resultIntent);

  }
}
