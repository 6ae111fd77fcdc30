/*
 * Implements INaviModel with no behaviour: each setup, lifecycle and navigation call returns at
 * once, and the listener passed to setNaviListener is not kept. A caller holding this model
 * therefore gets no navigation events and no view from getNaviMapView.
 */
package com.calverex.smart.map.mvp.model;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.ThingNaviListener;
import com.calverex.smart.map.inter.NaviInitConfig;
import com.calverex.smart.map.inter.NaviModeConfig;

public class NaviMapModel implements INaviModel{
    @Override
    public void initNavi(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void locationCenter() {

    }

    @Override
    public View getNaviMapView() {
        // Callers that add this view to a layout have to handle null.
        return null;
    }

    @Override
    public void initNavi(Bundle bundle, NaviInitConfig config) {

    }

    @Override
    public void setNaviListener(ThingNaviListener naviListener) {

    }

    @Override
    public void startNavi(ThingLatLonPoint start, ThingLatLonPoint end) {

    }

    @Override
    public void startNaviWithNaviMode(ThingLatLonPoint start, ThingLatLonPoint end, NaviModeConfig naviModeConfig) {

    }

    @Override
    public void stopNavi() {

    }
}
