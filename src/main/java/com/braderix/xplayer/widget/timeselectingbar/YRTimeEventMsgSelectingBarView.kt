/*
 * A list view that shows time entries and keeps at most one of them selected. Callers load entries
 * with updateDateList and then pick one with updateSelectTime, which clears every selected flag,
 * marks the match, redraws the list and centres that entry. Tapping an enabled entry takes the
 * same path and then calls listener. release empties the list and drops listener.
 */
package com.braderix.xplayer.widget.timeselectingbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.mivizo.logger.YRLog
import com.drakeet.multitype.MultiTypeAdapter
import com.dylanc.longan.TAG
import com.braderix.xplayer.databinding.YrXplayerLayoutTimeSelectingBarBinding
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingItemDelegate
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel

/**
 * 时间选择器封装
 */
class YRTimeEventMsgSelectingBarView(context : Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: YrXplayerLayoutTimeSelectingBarBinding

    private var adapter : MultiTypeAdapter? = null

    /**
     * Called after a tap selects an entry, always with scrollState false and type 0.
     */
    var listener :((scrollState:Boolean, model:YRPlayerTimeSelectingModel, type:Int)->Unit)? = null

    init {
        initView(context)
    }

    private fun initView(context: Context){
        binding = YrXplayerLayoutTimeSelectingBarBinding.inflate(LayoutInflater.from(context), this, true)
        val itemDelegate: YRPlayerTimeSelectingItemDelegate = YRPlayerTimeSelectingItemDelegate(false) { model, id ->
            // 不可用的项不响应点击
            if (!model.enable){
                return@YRPlayerTimeSelectingItemDelegate
            }
            // 设置指定选中
            updateSelectTime(model.time)
            listener?.invoke(false,model,0)
        }
        val adapter = MultiTypeAdapter().apply {
            register(YRPlayerTimeSelectingModel::class.java, itemDelegate)
        }
        this.adapter = adapter
        // Starts with an empty list, so updateSelectTime returns -1 until data is loaded.
        adapter.items = listOf()
        binding.list.adapter = adapter
    }
    //将指定位置的Item滚动到RecyclerView的中心
    private fun scrollToItemCenter(position: Int) {
        val layoutManager = binding.list.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val recyclerViewHeight = binding.list.height
            // Uses the height of the first child laid out, or 0 if none is laid out yet.
            val itemHeight = binding.list.getChildAt(0)?.height ?: 0
            // For example, a 600 px list with 100 px items gives 250, which puts the entry's top
            // 250 px down so it sits in the middle.
            val offset = (recyclerViewHeight - itemHeight) / 2
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }
    // 滚动定位
    private fun scrollToPosition(id: Int, type :Int = 0){
        // Skips ids outside 0 until itemCount.
        if (adapter?.itemCount?:0 > id && id >= 0)
            scrollToItemCenter(id)
    }
    // 清空列表并移除监听
    fun release() {
        updateDateList(listOf())
        this.listener = null
    }
    //刷新事件列表
    fun updateDateList(dateList: List<YRPlayerTimeSelectingModel>) {
        val list = dateList
        YRLog.e(TAG, "-->> updateDateList dateList:$dateList")
        adapter?.items = list
        adapter?.notifyDataSetChanged()
    }
    //指定时间选中
    fun updateSelectTime(time: Long, type : Int = 0) : Int{
        val list = adapter?.items
        if(list.isNullOrEmpty()){
            return -1
        }
        // If several entries share the time, the first one wins.
        val findItem : YRPlayerTimeSelectingModel? = list.filterIsInstance<YRPlayerTimeSelectingModel>().find {
            it.time == time
        }
        if(findItem == null){
            return -1
        }
        // Clearing every flag before setting the match keeps at most one entry selected.
        list.forEach {
            if (it is YRPlayerTimeSelectingModel){
                it.selected = false
            }
        }
        findItem.selected = true
        adapter?.notifyDataSetChanged()
        // The model's id is used as its list position here and as the return value.
        scrollToPosition(findItem.id,type)
        return findItem.id
    }
}
