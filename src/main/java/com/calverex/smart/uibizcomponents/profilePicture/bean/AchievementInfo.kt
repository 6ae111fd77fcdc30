package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 *
 * @description 成就勋章信息
 */
@Keep
data class AchievementInfo(
    val code: String, // 唯一编码
    val icon: String, //勋章图标
    val isObtain: Boolean,// 是否获得，true获得，false未获得,
    val name: String, //成就勋章名称
    val obtainTime: Long,
    val obtainUrl: String? = "", // 获取链接
    val obtainingDescribe: String? = "", // 未获取描述
    val priorityInType: Int, // 优先级
) : Serializable
