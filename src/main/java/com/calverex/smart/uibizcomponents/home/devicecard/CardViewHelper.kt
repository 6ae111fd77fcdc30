/*
 * Stateless helpers for card views: widening a view to a minimum width chosen by device type,
 * enlarging a child's touch area through its parent's TouchDelegate, and finding a sub-view by its
 * SubComponent key through reflection.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

/**
 * 调整卡片视图的最小宽度
 */
fun adjustMinWidth(view: View, uiBean: HomeDeviceGridCardFeatureBean) {
    // On a pad padMinWidth wins, then minWidth, then 0; a phone ignores padMinWidth, so 228 and
    // 121 give 228 dp on a pad and 121 dp on a phone.
    val minWidth = if (AppUtil.isPad()) {
        uiBean.padMinWidth ?: uiBean.minWidth ?: 0
    } else {
        uiBean.minWidth ?: 0
    }

    // 将dp转换为像素单位
    val minWidthPx = ThingThemeUtil.dp2px(view.context, minWidth)

    // 如果测量宽度小于最小宽度，则应用最小宽度
    if (minWidthPx > view.measuredWidth) {
        val layoutParams = view.layoutParams
        layoutParams.width = minWidthPx
        view.layoutParams = layoutParams
    }
}

/**
 * 扩大视图的点击区域
 */
fun expandViewClickArea(view: View?) {
    if (view == null) return

    val expandSize = ThingThemeUtil.dp2px(view.context, 11f)
    val parent = view.parent

    if (parent != null) {
        (parent as View).post {
            val rect = Rect()
            view.getHitRect(rect)

            rect.left -= expandSize
            rect.top -= expandSize
            rect.right += expandSize
            rect.bottom += expandSize

            // 重新设置触摸委托
            (parent as View).touchDelegate = TouchDelegate(rect, view)
        }
    }
}

/**
 * 通过注解查找视图
 */
@Throws(IllegalAccessException::class)
fun getViewByCode(any: View, name: String): View? {
    // Only fields declared on the runtime class are scanned, not inherited ones; the first field
    // whose key equals name wins, and null comes back when none matches.
    val expectClass = View::class.java

    // 遍历所有声明的字段
    for (declaredField in any.javaClass.declaredFields) {
        // 检查字段是否为预期类的实例，并且使用指定注解的
        if (expectClass.isAssignableFrom(declaredField.type) &&
            declaredField.isAnnotationPresent(SubComponent::class.java)
        ) {

            // 获取注解
            val subComponentAnnotation = declaredField.getAnnotation(SubComponent::class.java)

            // 如果注解存在且注解的键与指定名称匹配
            if (subComponentAnnotation != null && subComponentAnnotation.key == name) {
                // 设置字段为可访问
                declaredField.isAccessible = true

                // 返回字段的值
                return declaredField[any] as View
            }
        }
    }

    return null
}
