package com.calverex.reactnativesweeper.view.sweepercommon.property;

/** The room property view, redrawn when its model changes. */
public interface IPropView {

    void refresh();
}
