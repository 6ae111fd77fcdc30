package com.calverex.smart.jsbridge.runtime.register;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects a web container page may call, made anew for each page: the tree's JSComponent
 * classes, each made with the page's context; one not in the build is skipped.
 */
public class JSComponentRegister {
    private static final String[] COMPONENTS = {
            "com.calverex.smart.camera.jsbridge.IPCJSComponent",
    };

    public List<JSComponent> getJSComponents(HybridContext context) {
        List<JSComponent> list = new ArrayList<>();
        for (String name : COMPONENTS) {
            try {
                list.add((JSComponent) Class.forName(name).getConstructor(HybridContext.class).newInstance(context));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // a component whose file is not in the build
            }
        }
        return list;
    }
}
