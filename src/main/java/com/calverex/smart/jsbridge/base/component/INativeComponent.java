package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/** A part of the web container's page (its web view, toolbar, error page ...) that does actions by id. */
public interface INativeComponent {
    int getId();

    Object doAction(HybridContext context, int action, Object data);
}
