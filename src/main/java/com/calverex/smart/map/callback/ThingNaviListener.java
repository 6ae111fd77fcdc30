/*
 * Callbacks a navigation model fires while it runs. INaviView declares the same six methods, so
 * NaviPresenter can hand each report on to the page as it is.
 */
package com.calverex.smart.map.callback;

import com.calverex.smart.map.inter.ThingNaviInfo;
import com.calverex.smart.map.inter.ThingNaviLocation;

/** What a navigation model reports while it runs. */
public interface ThingNaviListener {
    void onNaviInfoUpdate(ThingNaviInfo naviInfo);

    void onArriveDestination();

    void onLocationChange(ThingNaviLocation location);

    void onCalculateRouteFailure();

    void onNaviCancel();

    void onNaviInited(boolean isMostPath);
}
