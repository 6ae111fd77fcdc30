/*
 * Shows each string of dataList as a row and keeps one selected index, which starts at isSelect.
 * On bind, only the row at selectedPosition shows its check icon. A click moves the selection and
 * rebinds just the old and new rows. Callers read selectedPosition to get the choice; only clicks
 * can change it.
 */
package com.calverex.smart.timer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

/**
 * Single-choice list of text options; the chosen row shows a check mark.
 */
class ChooseOptionAdapter(private val dataList: List<String>, private val isSelect: Int) : RecyclerView.Adapter<ChooseOptionAdapter.ChooseOptionHolder>() {

    /**
     * isSelect is not range-checked, so a value such as -1 shows no check until the first click.
     */
    var selectedPosition: Int = isSelect
        private set
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ChooseOptionHolder, position: Int) {
        holder.option.text = dataList[position]
        if (position == selectedPosition) {
            holder.isSelected.visibility = View.VISIBLE
        } else {
            holder.isSelected.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val lastSelectedPosition = selectedPosition
            // The holder's position is read when the click happens, not when the row was bound.
            selectedPosition = holder.position
            // Both rows are refreshed so the old check is cleared; clicking the row that is
            // already selected just rebinds it twice.
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.panel_choose_list_item, parent, false)
        return ChooseOptionHolder(view)
    }

    class ChooseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val option: TextView
        val isSelected: ImageView

        init {
            option = itemView.findViewById<TextView>(R.id.tv_option)!!
            isSelected = itemView.findViewById<ImageView>(R.id.iv_selected)!!
        }
    }

}
