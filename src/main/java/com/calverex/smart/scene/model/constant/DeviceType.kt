/*
 * Kinds of device a scene handles; only common devices are listed.
 */
package com.calverex.smart.scene.model.constant

enum class DeviceType {
    COMMON_DEVICE
}
