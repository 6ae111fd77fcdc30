/*
 * Shows every content provider in a single vertical RecyclerView backed by a ConcatAdapter of
 * their adapters, with padding taken from the container config. scrollToTop smoothly scrolls that
 * list back to its first item.
 */
package com.calverex.smart.dpcore.container

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.view.PaddingItemDecoration

class ListContainer : ViewDPCContainer(){
    override fun initContentLayout(): View {
        val adapterList = getContentAdapters(mContentProvider)
        return RecyclerView(mContext!!).apply {
            //去除reuse item时的闪烁效果
            itemAnimator = null
            layoutManager = LinearLayoutManager(mContext)
            val adapter = ConcatAdapter(adapterList)
            addItemDecoration(
                PaddingItemDecoration(
                    mDSLTemplate?.container?.config,
                    adapter,
                    mContentProvider,
                    providerConfigMap
                )
            )
            this.adapter = adapter

            bindContentListToConcat(mContentProvider, this)
        }
    }

    override fun scrollToTop() {
        // Returns without action when the content view is missing or is not a RecyclerView.
        val recyclerView = getContentView() as? RecyclerView ?: return
        // A missing adapter counts as zero items, so scrolling to position 0 is only requested
        // when that position exists.
        if(recyclerView.adapter?.itemCount ?:0 > 0){
            (recyclerView.layoutManager as? LinearLayoutManager)?.smoothScrollToPosition(recyclerView,null,0)
        }
    }
}
