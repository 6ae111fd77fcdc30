/*
 * Keeps JS components in a map keyed by each component's `getName` value; registering a second
 * component with the same name replaces the first.
 */
package com.calverex.smart.jsbridge.runtime.manager;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;
import java.util.Map;

public class JSComponentManager {

    private HashMap<String, JSComponent> mAllComponents;

    private HybridContext mContext;

    public JSComponentManager(HybridContext context) {
        mAllComponents = new HashMap();
        mContext = context;
    }


    /**
     * Returns the live map itself, so changes made through it affect later lookups.
     */
    public Map<String, JSComponent> getAllComponent() {
        return mAllComponents;
    }

    public void registerJSComponent(JSComponent jsComponent) {
        mAllComponents.put(jsComponent.getName(), jsComponent);
    }
}
