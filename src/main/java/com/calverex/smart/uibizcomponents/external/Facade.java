package com.calverex.smart.uibizcomponents.external;

/**
 * A component's implementation, made on first read: the template implementation where one is
 * registered, else the native view.
 */
public interface Facade<VA> {
    VA getValue();

    boolean isInitialized();
}
