/*
 * Holds a slot in the settings order: it always reports support but returns an empty row list, so
 * the slot is kept while nothing is drawn.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/** A place in the settings list kept by its dynamic type name; it shows no row. */
public class FuncEmpty extends DevFunc {
    private final String typeName;

    public FuncEmpty(String typeName) {
        // Message 0, since the slot has nothing to click.
        super(0);
        this.typeName = typeName;
    }

    @Override
    public String getId() {
        // The id is the type name, so two empty slots with the same type name share one id.
        return typeName;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        return new ArrayList<>();
    }

    @Override
    public String dynamicTypeName() {
        return typeName;
    }
}
