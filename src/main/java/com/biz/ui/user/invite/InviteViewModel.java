/*
 * Runs invite-related server calls through submitRequest. Each successful result is posted to its
 * own LiveData; each failure goes to sendError and posts nothing. The invite code set through
 * setCode drives both the member paging and saveCode, while columnCode drives getMyInvitation.
 * Member pages follow a fixed order: request loads page 1, and each loadMore then fetches the next
 * page, delivered on a separate LiveData so the screen can append instead of replace.
 */
package com.biz.ui.user.invite;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.InviteModel;
import com.biz.model.entity.InviteEntity;
import com.biz.model.entity.MyInvitationEntity;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.UserEntity;
import com.biz.util.Lists;

import java.util.ArrayList;

/**
 * 服务于邀请好友模块
 */
public class InviteViewModel extends BaseViewModel {

    private String columnCode;
    /**
     * Invite code used to query member pages and as the value saveCode submits; set it with
     * setCode before calling those methods.
     */
    private String mCode;
    private MutableLiveData<InviteEntity> mInviteEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<InviteEntity> mSaveEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<MyInvitationEntity> myInvitationEntityLiveData = new MutableLiveData<>();

    private MutableLiveData<ArrayList<UserEntity>> mMemberListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<UserEntity>> mMemberListLoadMoreLiveData = new MutableLiveData<>();

    /**
     * 1-based number of the page loadMore fetches next. It only changes on a successful response.
     */
    private int mPage = 1;
    /**
     * The same page size is used by request and loadMore, so page numbers line up between them.
     */
    private int mPageSize = 20;

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void request() {
        // Always asks for page 1, whatever mPage holds. On success mPage becomes 2. For example,
        // request followed by two successful loadMore calls fetches pages 1, 2 and 3 and leaves
        // mPage at 4.
        submitRequest(InviteModel.inviteMembers(mCode, 1, mPageSize), r -> {
            if(r.isOk()){
                mPage = 2;
                // A missing body or content list is replaced with an empty list in place, so
                // observers always get a non-null list and can hand it straight to the adapter.
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mMemberListLiveData.postValue(r.data.content);
            }  else {
                // On failure mPage keeps its old value and no list is posted.
                sendError(r);
            }
        });
    }

    public void loadMore() {
        submitRequest(InviteModel.inviteMembers(mCode, mPage, mPageSize), r -> {
            if (r.isOk()) {
                // Incremented only on success, so a failed loadMore asks for the same page again
                // on the next call.
                mPage++;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mMemberListLoadMoreLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }

    public void getMyInvitation(){
        submitRequest(InviteModel.myInvitation(columnCode), r -> {
            if (r.isOk()) {
                // postValue can be called from any thread and delivers to observers on the main
                // thread.
                myInvitationEntityLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void inviteCode() {
        submitRequest(InviteModel.inviteCode(), r -> {
            if (r.isOk()) {
                mInviteEntityLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void saveCode() {
        submitRequest(InviteModel.saveCode(mCode), r -> {
            if (r.isOk()) {
                mSaveEntityLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public MutableLiveData<InviteEntity> getSaveEntityLiveData() {
        return mSaveEntityLiveData;
    }

    public MutableLiveData<MyInvitationEntity> getMyInvitationEntityLiveData() {
        return myInvitationEntityLiveData;
    }

    public MutableLiveData<InviteEntity> getInviteEntityLiveData() {
        return mInviteEntityLiveData;
    }

    public MutableLiveData<ArrayList<UserEntity>> getMemberListLiveData() {
        return mMemberListLiveData;
    }

    public MutableLiveData<ArrayList<UserEntity>> getMemberListLoadMoreLiveData() {
        return mMemberListLoadMoreLiveData;
    }
}
