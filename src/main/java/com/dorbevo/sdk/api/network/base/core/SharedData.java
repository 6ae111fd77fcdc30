/*
 * Declares a class with a private constructor whose only instance is held by a nested holder; it
 * has no fields or methods.
 */
package com.dorbevo.sdk.api.network.base.core;

public class SharedData {

    private SharedData() {

    }

    public static class SharedDataHolder {
        public static final SharedData INSTANCE = new SharedData();
    }
}
