/*
 * Holds a single flag: whether the screen should stay on.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

public class SetKeepScreenOnParam {
    public boolean keepScreenOn;
}
