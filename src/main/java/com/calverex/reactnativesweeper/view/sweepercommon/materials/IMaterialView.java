package com.calverex.reactnativesweeper.view.sweepercommon.materials;

/** A furniture view, redrawn when its icons are loaded. */
public interface IMaterialView {

    void refresh();
}
