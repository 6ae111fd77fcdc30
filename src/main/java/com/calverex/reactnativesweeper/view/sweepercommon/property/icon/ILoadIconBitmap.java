package com.calverex.reactnativesweeper.view.sweepercommon.property.icon;

/** Told when every icon asked for has been loaded. */
public interface ILoadIconBitmap {

    void onIconLoadFinish();
}
