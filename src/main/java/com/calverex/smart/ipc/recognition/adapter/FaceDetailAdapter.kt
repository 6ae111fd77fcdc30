/*
 * Lays out face records grouped by date. Each outer row has a date label and a nested four-column
 * grid backed by a FaceDetailChildAdapter. mAdapters holds one child adapter per catalog at the
 * same index, so row i always binds adapter i, and bulk operations such as cancel, setStatus,
 * transformStatus, selectAll and selectNone are passed on to every child. Selection lives in the
 * isSelect flag of each FaceRecordAllBean, which both levels read and write. deleteSelected
 * rebuilds the catalogs and the child adapters together so the index pairing holds.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceDetailAdapter(
    private val context: Context,
    var list: MutableList<FaceDetailCatalogBean>,
    private val listener: FaceDetailChildAdapter.OnClickListener
) :
    RecyclerView.Adapter<FaceDetailAdapter.ViewHolder>() {
    /**
     * This list is indexed in parallel with list and must be rebuilt whenever list changes, as
     * deleteSelected does. Replacing the public list from outside leaves it stale.
     */
    private val mAdapters = ArrayList<FaceDetailChildAdapter>()

    init {
        // Each child receives the catalog's own beanList reference, so selection flags set by
        // either adapter are seen by the other.
        for (i in list.indices) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
        }
    }

    fun cancel() {
        for (i in mAdapters.indices) {
            mAdapters[i].cancel()
        }
    }

    /**
     * Returns true when there are no records at all, because no bean is unselected.
     */
    fun checkAll(): Boolean {
        for (i in list.indices) {
            for (bean in list[i].beanList) {
                if (!bean.isSelect) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Counts selected records across all dates, not per catalog.
     */
    fun checkSelectNum(): Int {
        var selectNum = 0
        for (i in list.indices) {
            for (bean in list[i].beanList) {
                if (bean.isSelect) {
                    selectNum++
                }
            }
        }
        return selectNum
    }

    /**
     * Splits every catalog into kept and removed records. For example, a date with 3 records and 2
     * selected keeps a catalog of 1. A date whose records are all selected is dropped entirely.
     * The removed records are returned to the caller.
     */
    fun deleteSelected(): List<FaceRecordAllBean> {
        val deleteList = ArrayList<FaceRecordAllBean>()
        val beanCatalogList = ArrayList<FaceDetailCatalogBean>()
        for (i in list.indices) {
            val beanList = ArrayList<FaceRecordAllBean>()
            for (j in list[i].beanList.indices) {
                if (!list[i].beanList[j].isSelect) {
                    beanList.add(list[i].beanList[j])
                } else {
                    deleteList.add(list[i].beanList[j])
                }
            }
            if (beanList.size > 0) {
                beanCatalogList.add(FaceDetailCatalogBean(beanList, list[i].date))
            }
        }
        // The list is replaced before the child adapters are rebuilt so their indices line up. The
        // new children start in STATUS_SHOW, their default.
        list = beanCatalogList
        mAdapters.clear()
        for (i in list.indices) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
        }
        // A full refresh is needed because the number of date rows can shrink.
        notifyDataSetChanged()
        return deleteList
    }

    /**
     * Returns false only when there are no catalogs. Flags and views are refreshed, but the
     * children's status is left unchanged.
     */
    fun selectAll(): Boolean {
        if (list.isEmpty()) {
            return false
        }
        for (i in list.indices) {
            for (bean in list[i].beanList) {
                bean.isSelect = true
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
        return true
    }

    fun selectNone() {
        for (i in list.indices) {
            for (bean in list[i].beanList) {
                bean.isSelect = false
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
    }

    /**
     * The child's setStatus only assigns the value, so the caller must trigger a redraw.
     */
    fun setStatus(status: Int) {
        for (i in mAdapters.indices) {
            mAdapters[i].setStatus(status)
        }
    }

    /**
     * Each child steps its own status, so children in different modes can end up in different
     * modes.
     */
    fun transformStatus() {
        for (i in mAdapters.indices) {
            mAdapters[i].transformStatus()
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.tvDate.text = list[i].date
        // A new four-column layout manager is created on every bind.
        val ly = GridLayoutManager(context, 4)
        viewHolder.rvList.layoutManager = ly
        viewHolder.rvList.adapter = mAdapters[i]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.camera_layout_detail_child_list,
            viewGroup, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate = itemView.findViewById<TextView>(R.id.tv_date)!!
        val rvList = itemView.findViewById<RecyclerView>(R.id.rv_face_detail_list)!!

    }
}
