/*
 * A navigation backend is set up through one of the two initNavi overloads and follows the page's
 * pause, resume and destroy. It reports through the ThingNaviListener that setNaviListener
 * registers, and it starts and stops routes between two points.
 */
package com.calverex.smart.map.mvp.model;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.ThingNaviListener;
import com.calverex.smart.map.inter.NaviInitConfig;
import com.calverex.smart.map.inter.NaviModeConfig;

/** A navigation backend (a map SDK's navigation), driven by NaviPresenter. */
public interface INaviModel {
    void initNavi(Bundle savedInstanceState);

    void initNavi(Bundle bundle, NaviInitConfig config);

    void onPause();

    void onResume();

    void onDestroy();

    void locationCenter();

    /**
     * The map view that the backend draws the navigation into, for the page to place in its
     * layout.
     */
    View getNaviMapView();

    void setNaviListener(ThingNaviListener naviListener);

    void startNavi(ThingLatLonPoint start, ThingLatLonPoint end);

    /**
     * Does what startNavi does, with the navigation mode taken from the given config.
     */
    void startNaviWithNaviMode(ThingLatLonPoint start, ThingLatLonPoint end, NaviModeConfig naviModeConfig);

    void stopNavi();
}
