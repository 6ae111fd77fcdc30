/*
 * Schemes for operating on a scene; only the normal one exists.
 */
package com.calverex.smart.scene.model.constant.createSceneType

enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL
}
