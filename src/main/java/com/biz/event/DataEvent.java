/*
 * Mutable event payload that holds either a text with an optional index or a web config paired
 * with a share helper, depending on which constructor built it.
 */
package com.biz.event;

import com.biz.share.ShareHelper;
import com.biz.ui.web.WebConfig;

public class DataEvent {

    private String text;
    private WebConfig mWebConfig;
    private ShareHelper mShareHelper;
    /**
     * Stays 0 unless it comes from the two-argument text constructor or from setIndex.
     */
    private int index;

    public DataEvent(String text) {
        this.text = text;
    }

    public DataEvent(String text, int index) {
        this.text = text;
        this.index = index;
    }

    /**
     * This form leaves the text null and the index at 0.
     */
    public DataEvent(WebConfig webConfig, ShareHelper shareHelper) {
        this.mWebConfig = webConfig;
        this.mShareHelper = shareHelper;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * getStr and setStr read and write the text field.
     */
    public String getStr() {
        return text;
    }

    public void setStr(String text) {
        this.text = text;
    }

    public WebConfig getmWebConfig() {
        return mWebConfig;
    }

    public void setmWebConfig(WebConfig mWebConfig) {
        this.mWebConfig = mWebConfig;
    }

    public ShareHelper getmShareHelper() {
        return mShareHelper;
    }

    public void setmShareHelper(ShareHelper mShareHelper) {
        this.mShareHelper = mShareHelper;
    }
}
