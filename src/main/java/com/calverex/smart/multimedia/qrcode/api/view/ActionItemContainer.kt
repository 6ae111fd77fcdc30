/*
 * Lays out a list of scan actions in a single row inside a RecyclerView inflated from the
 * container layout. bindActions stores the list, then replaces the grid layout manager and
 * attaches a new ItemAdapter. That adapter keeps its own copy of the items and a showTitle flag.
 * ItemHolder passes both to ActionItemView on every bind.
 */
package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

class ActionItemContainer : FrameLayout {

    private lateinit var rvActions:RecyclerView

    private var itemAdapter:ItemAdapter?= null

    private var actionItems:List<ScanActionItem>? = null

    // 设置是否显示title，如果显示需要靠外部title上的文字标注
    private fun createItemViews(showTitle: Boolean) {
        // A null or empty list returns before touching the RecyclerView, so the previously bound
        // actions stay on screen.
        val list = actionItems ?: return

        val len = list.size

        if (len < 1){
            return
        }

        // Span count equals the item count, so all items share one row, e.g. three items give
        // three equal columns.
        rvActions.layoutManager = GridLayoutManager(context,len)
        val adapter = ItemAdapter()
        itemAdapter = adapter
        adapter.setData(list)
        // Set before the adapter is attached; the setter's notifyDataSetChanged has nothing bound
        // yet to refresh.
        adapter.showTitle = showTitle
        rvActions.adapter = itemAdapter
    }


    private fun init(context: Context){
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_scan_code_item_container,this)
        rvActions = contentView.findViewById<RecyclerView>(R.id.rv_actions)!!
    }

    constructor(context: Context):this(context,null)
    constructor(context: Context,attr:AttributeSet?):this(context,attr,0)
    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    constructor(context: Context,attr:AttributeSet?,default:Int):super(context,attr,default){
        init(context)
    }

    fun bindActions(showTitle: Boolean,actions: List<ScanActionItem>?){
        actionItems = actions
        createItemViews(showTitle)
    }

    class ItemAdapter :RecyclerView.Adapter<ItemHolder>(){

        private val items = mutableListOf<ScanActionItem>()

        /**
         * Changing this rebinds every visible holder so the title visibility updates at once.
         */
        internal var showTitle:Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * Copies the list without notifying; this is enough in createItemViews because the adapter
         * is attached only afterwards.
         */
        fun setData(data:List<ScanActionItem>){
            items.clear()
            items.addAll(data)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bindData(items[position],showTitle)
        }

        /**
         * There is one view type, and each holder gets its own ActionItemView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val itemView = ActionItemView(parent.context)
            return ItemHolder(itemView)
        }
    }

    class ItemHolder(private val actionView:ActionItemView) :RecyclerView.ViewHolder(actionView){
        fun bindData(data:ScanActionItem,showTitle:Boolean){
            // Visibility is reapplied on each bind because recycled holders may carry the previous
            // setting.
            actionView.shouldShowTitle(showTitle)
            actionView.bindData(data)
        }
    }
}
