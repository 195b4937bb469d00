/*
 * Base for handlers that turn a web URL into an Activity jump. activityJump checks the URL prefix,
 * records the URL and lets the subclass fill the Intent through setParamsIntent. It then posts a
 * sticky ActivityJumpEvent carrying that Intent, the target class name and the activity.
 */
package com.biz.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.biz.event.ActivityJumpEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理Web需要Activity跳转的业务
 */
public abstract class WebToActivityHolder {

    protected String urlStartFlag;
    //跳转的Activity
    private String jumpClass;
    //下个页面跳转的Intent
    protected Intent params;
    protected String webUrl;

    public WebToActivityHolder(String urlStartFlag, String jumpClass) {
        this.urlStartFlag = urlStartFlag;
        this.jumpClass = jumpClass;
    }

    public void activityJump(String url, Activity activity) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(urlStartFlag) && url.startsWith(urlStartFlag)) {
            // The Intent is created once and reused, so extras from an earlier jump stay unless
            // the subclass overwrites them.
            if (params == null) {
                params = new Intent();
            }
            // Set before setParamsIntent so the subclass can read the URL it is handling.
            this.webUrl = url;
            //设置params参数
            setParamsIntent();
            // Sticky posting keeps the last event, so a subscriber that registers afterwards still
            // receives it.
            EventBus.getDefault().postSticky(new ActivityJumpEvent(params, jumpClass, activity));
        }
    }

    /**
     * 此方法中设置跳转的参数
     */
    protected abstract void setParamsIntent();

    public String getUrlStartFlag() {
        return urlStartFlag;
    }

    public void setUrlStartFlag(String urlStartFlag) {
        this.urlStartFlag = urlStartFlag;
    }

    public String getJumpClass() {
        return jumpClass;
    }

    public void setJumpClass(String jumpClass) {
        this.jumpClass = jumpClass;
    }
}
