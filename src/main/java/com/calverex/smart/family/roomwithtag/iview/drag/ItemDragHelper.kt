package com.calverex.smart.family.roomwithtag.iview.drag

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags a row among the lists nested in the rows of an outer RecyclerView. startDrag picks a row up (it stays hidden
 * in its list while dragged); the activity hands its touches to onTouch: each move puts the item where the finger is
 * (in the same list, or in another list when the item allows it), lifting the finger drops it and tells the listener.
 */
class ItemDragHelper(private val activity: Activity, private val outer: RecyclerView) {
    private var listener: OnItemDragListener? = null
    private var list: RecyclerView? = null
    private var item: ItemData? = null

    fun setOnItemDragListener(listener: OnItemDragListener) {
        this.listener = listener
    }

    fun startDrag(holder: BaseViewHolder) {
        val recycler = holder.itemView.parent as? RecyclerView ?: return
        val adapter = recycler.adapter as? BaseItemAdapter ?: return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val picked = adapter.getItem(position)
        if (!picked.isCanDrag()) return
        list = recycler
        item = picked
        picked.setVisibility(View.INVISIBLE)
        adapter.notifyItemChanged(position)
        listener?.onDragStart()
    }

    /** True while a drag takes the touches (the activity then dispatches them no further). */
    fun onTouch(ev: MotionEvent): Boolean {
        val dragged = item ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> moveTo(dragged, ev.rawX.toInt(), ev.rawY.toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> drop(dragged)
        }
        return true
    }

    private fun moveTo(dragged: ItemData, x: Int, y: Int) {
        val from = list ?: return
        val fromAdapter = from.adapter as? BaseItemAdapter ?: return
        val target = listUnder(x, y) ?: return
        val targetAdapter = target.adapter as? BaseItemAdapter ?: return
        val loc = IntArray(2).also { target.getLocationOnScreen(it) }
        val child = target.findChildViewUnder((x - loc[0]).toFloat(), (y - loc[1]).toFloat())
        val fromPos = fromAdapter.dataList.indexOf(dragged)
        if (target === from) {
            val to = child?.let { target.getChildAdapterPosition(it) } ?: return
            if (to == RecyclerView.NO_POSITION || to == fromPos || !targetAdapter.getItem(to).isCanMove()) return
            fromAdapter.moveDataItem(fromPos, to)
        } else if (dragged.isCanChangeRecycler()) {
            val to = child?.let { target.getChildAdapterPosition(it) }?.takeIf { it != RecyclerView.NO_POSITION }
                ?: targetAdapter.itemCount
            fromAdapter.removeDataItem(fromPos)
            targetAdapter.addDataItem(to, dragged)
            list = target
        }
    }

    private fun drop(dragged: ItemData) {
        val recycler = list
        val adapter = recycler?.adapter as? BaseItemAdapter
        val itemPos = adapter?.dataList?.indexOf(dragged) ?: -1
        dragged.setVisibility(View.VISIBLE)
        if (itemPos >= 0) adapter?.notifyItemChanged(itemPos)
        item = null
        list = null
        val row = recycler?.let { outerRowOf(it) } ?: RecyclerView.NO_POSITION
        listener?.onDragFinish(recycler, row, itemPos)
    }

    /** The row of the outer list holding the nested list. */
    private fun outerRowOf(recycler: RecyclerView): Int {
        var view: View = recycler
        while (view.parent is View && view.parent !== outer) view = view.parent as View
        return if (view.parent === outer) outer.getChildAdapterPosition(view) else RecyclerView.NO_POSITION
    }

    /** The nested list (with a BaseItemAdapter) on screen under the point. */
    private fun listUnder(x: Int, y: Int): RecyclerView? {
        val rect = Rect()
        fun find(group: ViewGroup): RecyclerView? {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child.visibility != View.VISIBLE || !child.getGlobalVisibleRect(rect) || !rect.contains(x, y)) continue
                if (child is RecyclerView && child !== outer && child.adapter is BaseItemAdapter) return child
                if (child is ViewGroup) find(child)?.let { return it }
            }
            return null
        }
        return find(outer)
    }
}
