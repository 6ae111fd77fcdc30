/*
 * Looks up the five child views of an activator list row once when the holder is created, so
 * binding reuses the references; each lookup ends in !!, so a layout missing any of these ids
 * throws at creation instead of during binding.
 */
package com.calverex.smart.activator.activation.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.activation.ui.R

class ActivatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imgDevice: ImageView = itemView.findViewById<ImageView>(R.id.imgDevice)!!
    val imgSuccess: ImageView = itemView.findViewById<ImageView>(R.id.imgSuccess)!!
    val pbLoading: ProgressBar = itemView.findViewById<ProgressBar>(R.id.pbLoading)!!
    val imgCheckState: ImageView = itemView.findViewById<ImageView>(R.id.imgCheckState)!!
    val tvDeviceName: TextView = itemView.findViewById<TextView>(R.id.tvDeviceName)!!

}
