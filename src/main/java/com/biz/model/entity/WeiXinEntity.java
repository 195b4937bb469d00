/*
 * Plain holder whose snake_case field names mirror the keys of the returned authorization data.
 */
package com.biz.model.entity;

/**
 * desc   : 微信授权后返回的内容封装类
 */
public class WeiXinEntity {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
