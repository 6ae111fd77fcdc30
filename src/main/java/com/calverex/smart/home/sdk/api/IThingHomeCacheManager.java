package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** The homes the SDK keeps from its last home list. */
public interface IThingHomeCacheManager {
    List<HomeBean> getHomeListLocalCache();
}
