/*
 * Adds ViewBinding helpers to TabLayout. setCustomView inflates a binding by reflection, installs
 * its root as the tab's custom view and keeps the binding in that view's tag.
 * doOnCustomTabSelected and updateCustomTab later get a binding back from the custom view through
 * getBinding, to run callbacks or updates on it. A tab needs a custom view, set up for example
 * through setCustomView, before the other two helpers can act on it.
 */
package com.dylanc.viewbinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout ViewBinding 扩展函数
 * 监听使用 ViewBinding 自定义视图的 Tab 的选中状态，回调中传入该 Tab 对应的 ViewBinding 实例
 */
inline fun <reified VB : ViewBinding> TabLayout.doOnCustomTabSelected(
    crossinline onTabUnselected: (VB, TabLayout.Tab) -> Unit = {_, _->},
    crossinline onTabReselected: (VB, TabLayout.Tab) -> Unit = {_, _->},
    crossinline onTabSelected: (VB, TabLayout.Tab) -> Unit = {_, _->}
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // A tab with no custom view, or whose view yields no VB binding, is skipped silently
            // in all three callbacks.
            tab.customView?.getBinding(VB::class.java)?.let { onTabSelected(it, tab) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.getBinding(VB::class.java)?.let { onTabUnselected(it, tab) }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            tab.customView?.getBinding(VB::class.java)?.let { onTabReselected(it, tab) }
        }
    })
}
/**
 * 为TabLayout.Tab设置ViewBinding类型的自定义视图
 * @param block 布局初始化回调，接收VB类型的ViewBinding实例
 */



inline fun <reified VB : ViewBinding> TabLayout.Tab.setCustomView(block: VB.() -> Unit) {
    // A tab whose parent is null throws IllegalArgumentException here, before anything is
    // inflated.
    val context = requireNotNull(parent?.context) { "Tab not attached to a TabLayout" }

    // 通过反射调用 VB.inflate(LayoutInflater) 静态方法创建 ViewBinding 实例
    val binding = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as VB
    // The block configures the binding before its root is attached to the tab.
    binding.apply(block)

    // 设置自定义视图到Tab
    customView = binding.root

    // 存储ViewBinding到tag，便于后续通过视图取回
    customView?.tag = binding
}

/**
 * 更新指定 Tab 的自定义视图，返回该 Tab 的 ViewBinding，不存在时返回 null
 */
inline fun <reified VB : ViewBinding> TabLayout.updateCustomTab(
    index: Int,
    crossinline block: VB.() -> Unit
): VB? {
    // Returns null when the index is out of range, the tab has no custom view, or no binding is
    // found; otherwise block is applied and the same binding is returned.
    return getTabAt(index)?.let { tab ->
        val view = tab.customView ?: return@let null
        val binding = view.getBinding(VB::class.java) ?: return@let null
        binding.apply(block)
    }
}
