/*
 * Room entity for the User table that is also passed between Android components as a Parcelable
 * and supplies a logo through LogoAble. Fields marked @Ignore are not stored as columns but are
 * still parcelled, so they survive passing between components but not a database round trip. The
 * embedded depotBossAppVo adds its own columns to the same row, yet it is parcelled as a single
 * Java-serialized object. The helper methods derive display values: fallback names, a masked
 * mobile number, a gender label and role checks against memberTypes.
 */
package com.biz.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.util.GsonUtil;
import com.biz.util.Maps;

import java.util.Map;

@Entity(tableName = "User",
        indices = {
                @Index(value = "userId"),
        }
)
public class UserEntity implements Parcelable, LogoAble {
    @PrimaryKey(autoGenerate = false)
    public long userId;
    @ColumnInfo(name = "ts")
    public long ts;
    @ColumnInfo(name = "account")
    public String account;
    @ColumnInfo(name = "autoToken")
    public String autoToken;
    @ColumnInfo(name = "couponQuantity")
    public int couponQuantity;
    @ColumnInfo(name = "mobile")
    public String mobile;
    @ColumnInfo(name = "portraitUrl")
    public String portraitUrl;
    @ColumnInfo(name = "sex")
    public String sex;//MALE FEMALE   ""
    @ColumnInfo(name = "walletBalance")
    public long walletBalance;
    @ColumnInfo(name = "unionid")
    public String unionid;
    @ColumnInfo(name = "userName")
    public String userName;
    @Ignore
    public String regTime;

    @ColumnInfo(name = "openid")
    public String openid;

    @ColumnInfo(name = "memberTypes")
    public String memberTypes;

    @Ignore
    public boolean isPasswordExit;

    @Ignore
    public boolean isAuxiliary;//是否是辅助账号

    // BossEntity's fields become extra columns of the User table, so their names must not clash
    // with this class's columns.
    @Embedded
    public BossEntity depotBossAppVo;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        // Falls back to the id as a decimal string; an empty name with id 42 gives "42".
        return TextUtils.isEmpty(userName) ? getUserId()+"" : userName;
    }

    public String getHideMobile() {
        String mobile = this.mobile;
        try {
            // Keeps characters 0 to 2 and everything from index 7 on, so "12345678901" becomes
            // "123****8901". If mobile is null or shorter than seven characters, substring throws
            // and the unmasked value, possibly null, is returned.
            mobile = this.mobile.substring(0, 3) + "****" + this.mobile.substring(7, this.mobile.length());
        } catch (Exception e) {
        }
        return mobile;
    }

    public String getUserName() {
        // Falls back to account, which may itself be null or empty.
        return TextUtils.isEmpty(userName) ? account : userName;
    }

    // Only non-empty profile fields go into the map.
    public String toJson() {
        Map<String, Object> map = Maps.newHashMap();
        if (!TextUtils.isEmpty(userName))
            map.put("userName", userName);
        if (!TextUtils.isEmpty(portraitUrl))
            map.put("portraitUrl", portraitUrl);
        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);
        return GsonUtil.toJson(map);
    }

    // Copies this object's non-empty profile fields into the argument, so blank values here never
    // overwrite the target's existing values.
    public void changeUserEntity(UserEntity userEntity) {
        if (!TextUtils.isEmpty(portraitUrl))
            userEntity.portraitUrl = this.portraitUrl;
        if (!TextUtils.isEmpty(sex))
            userEntity.sex = this.sex;
        if (!TextUtils.isEmpty(userName))
            userEntity.userName = this.userName;
    }

    public String getGender() {
        // Writes "" back into the field itself, so calling this changes a null sex to "".
        if (sex == null) {
            sex = "";
        }
        // Case-insensitive match; any other value, including "", maps to the third label.
        String gender = "MALE".toLowerCase().equals(sex.toLowerCase()) ? "男"
                : ("FEMALE".toLowerCase().equals(sex.toLowerCase()) ? "女" : "秘密");
        return gender;
    }

    public boolean isBoss(){
        // A null memberTypes gives false; case is ignored.
        return "BOSS".equalsIgnoreCase(memberTypes);
    }

    public boolean isShopManager(){
        return "SHOPMANAGER".equalsIgnoreCase(memberTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly.
        dest.writeLong(this.userId);
        dest.writeLong(this.ts);
        dest.writeString(this.account);
        dest.writeString(this.autoToken);
        dest.writeInt(this.couponQuantity);
        dest.writeString(this.mobile);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.sex);
        dest.writeLong(this.walletBalance);
        dest.writeString(this.unionid);
        dest.writeString(this.userName);
        dest.writeString(this.regTime);
        dest.writeString(this.openid);
        dest.writeString(this.memberTypes);
        // Each boolean is written as one byte and read back as true for any nonzero value.
        dest.writeByte(this.isPasswordExit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAuxiliary ? (byte) 1 : (byte) 0);
        // writeSerializable requires BossEntity to be Serializable; the constructor casts the
        // result back to BossEntity.
        dest.writeSerializable(this.depotBossAppVo);
    }

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        this.userId = in.readLong();
        this.ts = in.readLong();
        this.account = in.readString();
        this.autoToken = in.readString();
        this.couponQuantity = in.readInt();
        this.mobile = in.readString();
        this.portraitUrl = in.readString();
        this.sex = in.readString();
        this.walletBalance = in.readLong();
        this.unionid = in.readString();
        this.userName = in.readString();
        this.regTime = in.readString();
        this.openid = in.readString();
        this.memberTypes = in.readString();
        this.isPasswordExit = in.readByte() != 0;
        this.isAuxiliary = in.readByte() != 0;
        this.depotBossAppVo = (BossEntity) in.readSerializable();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public String getLogo() {
        // Never returns null; a missing portrait URL becomes "".
        return portraitUrl == null ? "" : portraitUrl;
    }
}
