/*
 * Bridges the archer cell lifecycle to a RecyclerView ViewHolder. onCreateView has the subclass
 * build a holder and stores it in the item view's tag, and onBindView later reads it back from
 * that tag and passes it to the subclass. onCreateView must therefore run for a view before
 * onBindView sees it. The other lifecycle callbacks do nothing.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R

/**
 * Base archer cell that keeps its ViewHolder in the item view's tag.
 */
abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        with(onCreateViewHolder(parent)) {
            // The tag key must match the one read in onBindView, or the lookup there finds
            // nothing.
            itemView.setTag(R.id.thing_archer_view_holder_id, this)
            return itemView
        }
    }

    override fun onSaveInstanceState(outState: Bundle) = Unit

    override fun onRestoreInstanceState(savedInstanceState: Bundle) = Unit

    override fun onDestroy() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override fun onStop() = Unit

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) = Unit

    /**
     * Any exception thrown while binding is logged under TAG and swallowed. The method returns
     * null in every case.
     */
    override fun onBindView(view: View): IThingBaseData? {
        try {
            onBindViewHolder(view.getTag(R.id.thing_archer_view_holder_id) as T)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }

        return null
    }


    abstract fun onCreateViewHolder(parent: ViewGroup): T

    abstract fun onBindViewHolder(viewHolder: T)

    companion object {
        const val TAG = "BaseArcherCell"
    }
}
