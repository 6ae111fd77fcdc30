/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.calverex.smart.plugin.tuniphonemanager;

public abstract class TUNIPhoneManagerBase {
}
