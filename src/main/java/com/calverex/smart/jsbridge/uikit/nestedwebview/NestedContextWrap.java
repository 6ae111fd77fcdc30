/*
 * Holds the popup id, arbitrary data, the host Activity and a `SimpleDataBus` for a nested web
 * popup, all fixed at construction and read through getters. `NestedWebViewClient` hands the same
 * instance to each `NestedPopPlugin` it creates.
 */
package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.app.Activity;

import com.calverex.smart.jsbridge.jscomponent.databus.SimpleDataBus;

public class NestedContextWrap {
  private Activity mActivity;

  private String mPopId;

  private Object mData;

  private SimpleDataBus mSimpleDataBus;

  public NestedContextWrap(String popId, Object data, Activity activity, SimpleDataBus simpleDataBus) {
    this.mPopId = popId;
    this.mActivity = activity;
    this.mSimpleDataBus = simpleDataBus;
    this.mData = data;
  }

  public Activity getActivity() {
    return mActivity;
  }

  public Object getData() {
    return mData;
  }

  public String getPopId() {
    return mPopId;
  }

  public SimpleDataBus getSimpleDataBus() {
    return mSimpleDataBus;
  }
}
