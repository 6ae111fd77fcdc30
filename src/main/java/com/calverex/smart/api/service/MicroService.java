package com.calverex.smart.api.service;

/**
 * Base of every service of the module framework. A service is found by the name of the abstract
 * class (or interface) it serves, through MicroServiceManager.
 */
public abstract class MicroService {
    /** The application the service is attached to (set by MicroServiceManager when it creates it). */
    protected android.content.Context mBase;

    /** Called once, after the manager created the service. */
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
