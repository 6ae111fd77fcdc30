package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.inter.ThingNaviInfo;
import com.calverex.smart.map.inter.ThingNaviLocation;

/** A navigation page: what NaviPresenter hands on from its model. */
public interface INaviView {
    void onNaviInfoUpdate(ThingNaviInfo naviInfo);

    void onArriveDestination();

    void onLocationChange(ThingNaviLocation location);

    void onCalculateRouteFailure();

    void onNaviCancel();

    void onNaviInited(boolean isMostPath);
}
