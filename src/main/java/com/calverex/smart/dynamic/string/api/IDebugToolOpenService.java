package com.calverex.smart.dynamic.string.api;

/** Whether the developers' debug tool is open. */
public interface IDebugToolOpenService {
    boolean openDebugTool();
}
