package com.calverex.smart.uibizcomponents.profilePicture.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 勋章信息
 */
@Keep
data class MedalInfoBean(
    val achievementInfoList: List<AchievementInfo>,
    val allCount: Int
) : Serializable
