package com.zenlanex.smart.gzlminiapp.core.api.tabbar

/**
 * 底部导航栏相关能力
 *
 */
interface ITabSpec {
    /**
     * 显示tabbar
     * @param animation 是否需要动画效果
     */
    fun showTabBar(animation: Boolean?)

    /**
     * 隐藏tabbar
     * @param animation 是否需要动画效果
     */
    fun hideTabBar(animation: Boolean?)

    /**
     * 动态设置 tabBar 的整体样式
     * @param color 字符串类型 tab 上的文字默认颜色，HexColor（同 PageConfig 类
     * 的 navigationBarTextStyle）
     * @param selectedColor 字符串类型 tab 上的文字选中时的颜色，HexColor（同 PageConfig 类
     * 的 navigationBarTextStyle）
     * @param backgroundColor 字符串类型 tab 的背景色，HexColor（同 PageConfig 类
     * 的 navigationBarBackgroundColor）
     * @param borderStyle 字符串类型 tabBar 上边框的颜色， 仅支持 black / white
     */
    fun setTabBarStyle(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?
    )

    /**
     * 动态设置 tabbar的某一项的内容
     * @param index 数字类型 tabBar 的哪一项，从左边算起
     * @param text [String]? 定 tab 上按钮文字
     * @param iconPath [String]? 定未选中时图片的本地文件路径，如 "assets/beike.png" 或bundle 里的相对路径：/static/icons/myfav.png 或 网络图片
     * @param selectedIconPath [String]? 定选中时图片的本地文件路径，如 "assets/beike_selected.png" 或bundle 里的相对路径：/static/icons/myfav_selected.png 或网络图片
     */
    fun setTabBarItem(
        index: Int?,
        text: String?,
        iconPath: String?,
        selectedIconPath: String?
    )

    /**
     * 为 tabBar 某一项的右上角添加文本
     * @param index 数字类型 tabBar 的哪一项，从左边算起
     * @param text [String]? 定显示的文字，超过 4 个字符则显示成"..."
     */
    fun setTabBarBadge(index: Int?, text: String?)

    /**
     * 移除 tabBar 某一项右上角的文本
     * @param index 数字类型 tabBar 的哪一项，从左边 算起
     */
    fun removeTabBarBadge(index: Int?, text: String?)

    /**
     * 显示 tabBar 某一项的右上角的红点
     * @param index 数字类型 tabBar 的哪一项，从左边算起
     */
    fun showTabBarRedDot(index: Int?)

    /**
     * 隐藏 tabBar 某一项的右上角的红点
     * @param index 数字类型 tabBar 的哪一项，从左边算起
     */
    fun hideTabBarRedDot(index: Int?)
}
