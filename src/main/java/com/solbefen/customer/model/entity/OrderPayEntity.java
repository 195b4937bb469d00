/*
 * Payment data for an order: the available payment channels, order code, payable amount, remaining
 * time, depot name and nested activityParams, packed into a Parcel so it can move between Android
 * components. The protected Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Nested PaymentEntity and ActivityParams values go through their own parcel code.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderPayEntity implements Parcelable {
  public ArrayList<PaymentEntity> channels;
  public String orderCode;
  public long payableAmount;
  public long remainingTime;
  public String depotName;
  public ActivityParams activityParams;

  /**
   * Empty constructor for building the object in code; every field stays null or 0 until it is
   * set.
   */
  public OrderPayEntity() {}

  protected OrderPayEntity(Parcel in) {
    // createTypedArrayList rebuilds each channel through PaymentEntity.CREATOR; if writeTypedList
    // was given a null list, this returns null.
    channels = in.createTypedArrayList(PaymentEntity.CREATOR);
    orderCode = in.readString();
    payableAmount = in.readLong();
    remainingTime = in.readLong();
    depotName = in.readString();
    // The ActivityParams class loader is passed so the platform can find that class when it
    // unparcels the nested object, which may be null.
    activityParams = in.readParcelable(ActivityParams.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(channels);
    dest.writeString(orderCode);
    dest.writeLong(payableAmount);
    dest.writeLong(remainingTime);
    dest.writeString(depotName);
    // Passes the same flags down to the nested ActivityParams.
    dest.writeParcelable(activityParams, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<OrderPayEntity> CREATOR = new Creator<OrderPayEntity>() {
    @Override
    public OrderPayEntity createFromParcel(Parcel in) {
      return new OrderPayEntity(in);
    }

    @Override
    public OrderPayEntity[] newArray(int size) {
      return new OrderPayEntity[size];
    }
  };
}
