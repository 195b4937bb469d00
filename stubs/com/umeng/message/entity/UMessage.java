/* Stand-in for Umeng push (com.umeng.message.entity), which no registry here serves: one push
 * message; a test fills in the fields and hands it to PushAgent.deliverMessage / clickMessage. */
package com.umeng.message.entity;

import java.util.Map;

/**
 * The SDK's UMessage carries more fields, such as custom and msg_id.
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;
}
