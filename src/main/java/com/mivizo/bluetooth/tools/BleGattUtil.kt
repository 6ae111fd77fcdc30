/*
 * Tests GATT characteristic property bit masks against the Android BluetoothGattCharacteristic
 * constants; every check funnels through hasProperty.
 */
package com.mivizo.bluetooth.tools

import android.bluetooth.BluetoothGattCharacteristic

object BleGattUtil {
    /** If the properties has the given targetProperty.	如果属性具有给定的目标属性。*/
    fun hasProperty(targetProperty: Int, properties: Int): Boolean {
        // Kotlin's infix and binds tighter than >, so this is (target and properties) > 0: for
        // target 0x02 and properties 0x0A the overlap is 0x02, giving true; any shared bit counts.
        return targetProperty and properties > 0
    }

    /**
     * is writable.
     */
    fun isWritable(properties: Int): Boolean {
        // True if any one of the three write styles is set.
        return (hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE, properties) ||
                hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, properties) ||
                hasProperty(BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, properties))
    }

    /**
     * is readable.
     */
    fun isReadable(properties: Int): Boolean {
        return hasProperty(BluetoothGattCharacteristic.PROPERTY_READ, properties)
    }

    /**
     * is notifiable.
     */
    fun isNotifiable(properties: Int): Boolean {
        return hasProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY, properties)
    }

    /**
     * is indicatable.
     */
    fun isIndicatable(properties: Int): Boolean {
        return hasProperty(BluetoothGattCharacteristic.PROPERTY_INDICATE, properties)
    }

}
