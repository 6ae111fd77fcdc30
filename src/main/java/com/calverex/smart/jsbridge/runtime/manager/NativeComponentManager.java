/*
 * Keeps native components keyed by their integer id and forwards actions to them together with the
 * owning `HybridContext`. `HybridContext` fills the map during component registration; `doAction`
 * then looks up the id and calls that component.
 */
package com.calverex.smart.jsbridge.runtime.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;

public class NativeComponentManager {
    private HybridContext mContext;

    private HashMap<Integer, INativeComponent> mComponents;

    public NativeComponentManager(HybridContext context) {
        this.mComponents = new HashMap();
        this.mContext = context;
    }


    @UiThread
    public Object doAction(int componentId, int action, @Nullable Object data) {
        // Returns null both when no component has the id and when the component itself returns
        // null, so callers cannot tell the two cases apart.
        INativeComponent component = getComponent(componentId);
        Object result = null;
        if (component != null) {
            result = component.doAction(this.mContext, action, data);
        }
        return result;
    }

    @Nullable
    public INativeComponent getComponent(int componentId) {
        return mComponents.get(componentId);
    }

    public void registryComponent(@NonNull INativeComponent component) {
        mComponents.put(component.getId(), component);
    }
}
