package com.calverex.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;

/** Gives the areas of one map state (such as the rooms chosen for cleaning). */
public interface ISweeperTypeData {

    MapTypeAreaBean getMapTypeData(String mapId, int type);
}
