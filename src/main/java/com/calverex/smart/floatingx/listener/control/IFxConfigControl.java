package com.calverex.smart.floatingx.listener.control;

import com.calverex.smart.floatingx.assist.FxDisplayMode;
import com.calverex.smart.floatingx.listener.IFxTouchListener;
import com.calverex.smart.floatingx.listener.IFxViewLifecycle;

/** Changes a shown floating view's settings. */
public interface IFxConfigControl {

    void setDisplayMode(FxDisplayMode mode);

    /** Whether a view dragged past its container's edge springs back inside. */
    void setEnableEdgeRebound(boolean enable);

    /** Whether a released view moves to the nearer side edge. */
    void setEnableEdgeAdsorption(boolean enable);

    void addViewLifecycleListener(IFxViewLifecycle listener);

    void setTouchListener(IFxTouchListener listener);
}
