/*
 * Collects the visible RecyclerViews under a view by a depth-first walk of the view tree, returned
 * in the order they are met.
 */
package com.calverex.smart.dpcore.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A View util method
 */
object ViewUtils {
    @JvmStatic
    fun getRvViews(view: View): ArrayList<RecyclerView> {
        val list = ArrayList<RecyclerView>()
        getRvViews(view, list)
        return list
    }
    @JvmStatic
    private  fun getRvViews(view: View, rvViews: java.util.ArrayList<RecyclerView>){
        // Only ViewGroups are searched. A visible RecyclerView is treated as a leaf, so
        // RecyclerViews nested inside it are not collected, while a hidden one is walked like any
        // other group.
        if (view is ViewGroup){
            if (view is RecyclerView && view.visibility == View.VISIBLE) {
                rvViews.add(view)
            }else{
                for (i in 0 until view.childCount) {
                    getRvViews(view.getChildAt(i), rvViews)
                }
            }
        }
    }
}
