package com.calverex.reactnativesweeper.view.sweepercommon.map;

/** Told when a map attribute the panel sets changes. */
public interface ISweeperDataObserver {

    void onSplitColorChanaged(String mapId, String color);
}
