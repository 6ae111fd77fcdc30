package com.calverex.smart.nearunlockapi.callback;

import com.calverex.smart.nearunlockapi.bean.MapLocationBean;

/** The place picked on the map, or why none was. */
public interface GeoFenceInfoCallBack {
    void onSuc(MapLocationBean bean);

    void onFail(int code, String msg);
}
