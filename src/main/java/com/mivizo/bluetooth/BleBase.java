/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.mivizo.bluetooth;

public abstract class BleBase {
}
