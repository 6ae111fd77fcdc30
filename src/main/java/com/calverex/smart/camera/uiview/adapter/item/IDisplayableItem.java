package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row of a camera settings list: its id (the function it belongs to) and the update of its shown values. T is the
 * row's value type as the Kotlin funcs name it (IDisplayableItem<Any>); the Java rows use it raw.
 */
public interface IDisplayableItem<T> {

    String getId();

    /**
     * Takes new values for the row; answers whether anything shown changed.
     */
    boolean updateValues(Object[] objs);
}
