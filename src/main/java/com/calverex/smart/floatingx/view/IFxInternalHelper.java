package com.calverex.smart.floatingx.view;

/** The floating view's side handed to a touch listener: where it stands and how to move it. */
public interface IFxInternalHelper {

    float getCurrentX();

    float getCurrentY();

    void moveLocation(float x, float y, boolean useAnimation);
}
