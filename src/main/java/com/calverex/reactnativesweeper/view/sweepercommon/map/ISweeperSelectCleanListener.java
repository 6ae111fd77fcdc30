package com.calverex.reactnativesweeper.view.sweepercommon.map;

/** Told which room the user tapped. */
public interface ISweeperSelectCleanListener {

    void onClick(String roomId);
}
