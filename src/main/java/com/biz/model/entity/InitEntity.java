/*
 * Plain holder for the start-up response, nesting an AppConfig of string settings and an
 * OssConfigEntity; the fields are public and have no defaults, so any value not set is null.
 */
package com.biz.model.entity;

/**
 * The app's start-up settings from /init/init: the session token, the app settings and the image
 * storage settings.
 */
public class InitEntity {
    public String token;
    public AppConfig appConfig;
    public OssConfigEntity ossConfig;

    public static class AppConfig {
        public String hotKeywords;
        public String tel400;
        public String title;
        public String content;
        public String icon;
        public String shareUrl;
        public String categoryBannerPictureUrl;
        public String categoryBannerLink;
    }
}
