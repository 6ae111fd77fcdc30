/*
 * Home list item that carries the nullable id of a recommended scene.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

data class DeleteRecommendScene(
    val sceneId: String?
) : IHomeUIItem
