/*
 * Offers a static log(tag, msg) call whose body performs no action.
 */
package com.mivizo.bluetooth.tools;

public class BleLogger {


    public static void log(String tag, String msg) {
    }

}
