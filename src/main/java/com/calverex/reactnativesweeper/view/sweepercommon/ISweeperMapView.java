package com.calverex.reactnativesweeper.view.sweepercommon;

/** The sweeper map state the panel drives (implemented by the state manager). */
public interface ISweeperMapView {
}
