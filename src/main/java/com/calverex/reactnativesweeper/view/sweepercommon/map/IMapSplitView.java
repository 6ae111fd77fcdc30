package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Matrix;

/** What the split model asks of its view: the map matrix, a redraw and the split line's place. */
public interface IMapSplitView {

    Matrix getMapMatrix();

    void refresh();

    void updateLocation(float lineStartX, float lineStartY, float lineEndX, float lineEndY);
}
