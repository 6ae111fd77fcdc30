package com.calverex.smart.space.container.mqtt

/**
 * @description: 空间监听回调
 */
interface SpaceChangeCallback {
    /**
     * 空间数据变更回调
     * @param familyId Long
     * @param spaceId Long?
     */
    fun onChange(familyId: Long, spaceId: Long?)
}
