/*
 * Builds the invitation requests: reading the user's own invite code, loading the partner column
 * for the home page, saving an entered code and paging through the users who joined with a code.
 * Each method returns the Observable from RestRequest's requestJson(), parsed into a ResponseJson
 * of the matching entity type. Every request carries the user id that UserModel holds when the
 * method is called.
 */
package com.biz.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.entity.InviteEntity;
import com.biz.model.entity.MyInvitationEntity;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.UserEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;

/**
 * 用于邀请的业务逻辑类
 */

public class InviteModel {
    /**
     * 获得邀请码
     */
    public static Observable<ResponseJson<InviteEntity>> inviteCode() {
        // POST with no parameters besides the user id; the server finds the code from that id.
        return RestRequest.<ResponseJson<InviteEntity>>builder()
                .url("/users/invitation/findValiCodeInfoByuserId")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<InviteEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 首页推荐合作伙伴
     */
    public static Observable<ResponseJson<MyInvitationEntity>> myInvitation(String columnCode) {
        // GET with columnCode as a public parameter naming the home-page column to load.
        return RestRequest.<ResponseJson<MyInvitationEntity>>builder()
                .url("/appmall/homepage/column/invite")
                .addPublicPara("columnCode", columnCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<MyInvitationEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 保存邀请码
     */
    public static Observable<ResponseJson<InviteEntity>> saveCode(String code) {
        // Sent as GET, with the code passed as the public parameter valiCode.
        return RestRequest.<ResponseJson<InviteEntity>>builder()
                .addPublicPara("valiCode", code)
                .url("/users/invitation/saveValiCode")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<InviteEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 查看邀请列表
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<UserEntity>>>> inviteMembers(String code, int page, int pageSize) {
        // POST whose JSON body has validateCode, page and size; the result wraps one page of
        // UserEntity in PageDataEntity.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<UserEntity>>>>builder()
                .addBody("validateCode", code)
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/users/invitation/findByValiCode")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<UserEntity>>>>() {
                }.getType())
                .requestJson();
    }
}
