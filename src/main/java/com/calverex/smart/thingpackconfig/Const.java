/*
 * Holds the config path string and the log tag used within this package.
 */
package com.calverex.smart.thingpackconfig;

class Const {
    static final String PATH = "oem:config";
    static final String TAG = "PackConfig";
}
