package com.calverex.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapSplitData;

/** A room-split view the state manager reaches: its split data and its split type. */
public interface ISweeperMapSplitView {

    MapSplitData getMapPointsData(String mapId);

    void updateSplitType(String mapId, int type);
}
