package com.calverex.smart.uibizcomponents.api;

/**
 * A UI business component: named by the component name its style is configured under (e.g. "homeDeviceCard").
 * Java, so Kotlin reads the name as {@code componentName}.
 */
public interface IUiBizBase {
    String getComponentName();
}
