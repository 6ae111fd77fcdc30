/*
 * Local business-type codes with bit tests; a device list counts as single-room when the caller
 * says so or when the type carries the mesh or Zigbee distributed bit.
 */
package com.calverex.smart.scene.business.constant

const val LOCAL_BIZ_TYPE_PUBLIC = 0x80

const val LOCAL_BIZ_TYPE_LIGHT = 0X81
const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED = 0X82
private const val LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK = 0b0010
const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED = 0X84
private const val LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK = 0b0100

fun isSingleRoomDevList(bizType: Int? = null, isSingleRoom: Boolean = false) = when {
    isSingleRoom -> true
    else -> bizType?.let { isLightMeshDistributed(bizType) || isLightZigbeeDistributed(bizType) } ?: false
}

/**
 * Infix and binds before ==, so 0x82 passes this test while 0x81 and 0x84 fail it; the Zigbee test
 * below does the same with bit 4, which 0x84 passes.
 */
fun isLightMeshDistributed(bizType: Int) = bizType and LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK == LOCAL_BIZ_TYPE_LIGHT_MESH_DISTRIBUTED_MASK
fun isLightZigbeeDistributed(bizType: Int) = bizType and LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK == LOCAL_BIZ_TYPE_LIGHT_ZIGBEE_DISTRIBUTED_MASK
