/*
 * Holds an invitation code and a list of UserEntity members and passes them between components as
 * a Parcel.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An invitation code and the members it concerns: after saving an inviter's code, member holds the
 * inviter.
 */
public class InviteEntity implements Parcelable {
    public String invitedCoded;
    public ArrayList<UserEntity> member;

    public InviteEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitedCoded);
        // writeTypedList pairs with createTypedArrayList and UserEntity.CREATOR, so each member is
        // written and rebuilt through UserEntity's own Parcel code; a null list comes back null.
        dest.writeTypedList(member);
    }

    protected InviteEntity(Parcel in) {
        invitedCoded = in.readString();
        member = in.createTypedArrayList(UserEntity.CREATOR);
    }

    public static final Creator<InviteEntity> CREATOR = new Creator<InviteEntity>() {
        @Override
        public InviteEntity createFromParcel(Parcel source) {
            return new InviteEntity(source);
        }

        @Override
        public InviteEntity[] newArray(int size) {
            return new InviteEntity[size];
        }
    };
}
