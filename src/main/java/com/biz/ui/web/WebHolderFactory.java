/*
 * Process-wide holder of one WebToActivityHolder and one WebToFunctionHolder. getInstance lazily
 * creates the single instance with a double-checked lock. The setters return that instance so
 * calls can be chained. The setters and getters read and write through the static instance rather
 * than this, so getInstance must have run first.
 */
package com.biz.ui.web;

public class WebHolderFactory {

    private static WebHolderFactory instance = null;
    private WebToActivityHolder webToActivityHolder;
    private WebToFunctionHolder webToFunctionHolder;

    public static WebHolderFactory getInstance() {
        if (instance == null) {
            synchronized (WebHolderFactory.class) {
                if (instance == null) {
                    instance = new WebHolderFactory();
                }
            }
        }
        return instance;
    }

    public WebHolderFactory setWebToActivityHolder(WebToActivityHolder webToActivityHolder) {
        instance.webToActivityHolder = webToActivityHolder;
        return instance;
    }

    public WebToActivityHolder getWebToActivityHolder() {
        return instance.webToActivityHolder;
    }

    public WebHolderFactory setWebToFunctionHolder(WebToFunctionHolder webToFunctionHolder) {
        instance.webToFunctionHolder = webToFunctionHolder;
        return instance;
    }

    public WebToFunctionHolder getWebToFunctionHolder() {
        return instance.webToFunctionHolder;
    }

    /**
     * Only the activity holder is dropped; the function holder stays registered until it is
     * replaced.
     */
    public void clearWebHolder() {
        this.webToActivityHolder = null;
    }
}
