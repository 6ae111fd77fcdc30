package com.calverex.smart.activator.ui.kit.adapter

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.databinding.ActivatorItemInfoDisplayBinding

class InfoDisplayAdapter : RecyclerView.Adapter<InfoDisplayViewHolder>() {

    var mDataList: List<CharSequence> = listOf()

    override fun getItemCount() = mDataList.size

    override fun onBindViewHolder(holder: InfoDisplayViewHolder, position: Int) {
        // One entry is shown centred with no symbol; several are left-aligned with the symbol
        // shown. Each branch sets every one of these settings, so a recycled holder does not
        // keep what an earlier list size set.
        if(mDataList.size == 1){
            holder.tvSymbol.visibility = View.GONE
            holder.llRoot.gravity = Gravity.CENTER
            holder.tvTitle.gravity = Gravity.CENTER
        }else if(mDataList.size > 1){
            holder.tvSymbol.visibility = View.VISIBLE
            holder.llRoot.gravity = Gravity.LEFT
            holder.tvTitle.gravity = Gravity.LEFT
        }
        // Needed so link spans in the CharSequence can be tapped.
        holder.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        holder.tvTitle.text = mDataList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoDisplayViewHolder {
        val binding = ActivatorItemInfoDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoDisplayViewHolder(binding)
    }

}
