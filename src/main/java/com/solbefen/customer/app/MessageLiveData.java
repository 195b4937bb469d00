/*
 * Process-wide LiveData of Boolean, set to true by the push service when a message arrives.
 * Fragments subscribe through observeFilter, which ties each observer to the fragment's lifecycle.
 */
package com.solbefen.customer.app;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

/**
 * 消息推送的liveData
 */
public class MessageLiveData extends MutableLiveData<Boolean> {

  private static MessageLiveData messageLiveData;

  private SoftReference<Fragment> softReference;

  public MessageLiveData() {
    super();
  }

  public static MessageLiveData getInstance() {
    if (messageLiveData == null) {
      synchronized (MessageLiveData.class) {
        messageLiveData = new MessageLiveData();
      }
    }
    return messageLiveData;
  }

  public void observeFilter(Fragment fragment, Observer observer) {
    softReference = new SoftReference<>(fragment);
    // With the fragment as lifecycle owner, LiveData delivers only while it is started and removes
    // the observer once it is destroyed.
    super.observe(softReference.get(), observer);
  }


}
