package com.calverex.smart.api.service;

/**
 * Base of every service of the module framework. A service is found by the name of the abstract
 * class (or interface) it serves, through MicroServiceManager.
 */
public abstract class MicroService {
    /** Called once, after the manager created the service. */
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
