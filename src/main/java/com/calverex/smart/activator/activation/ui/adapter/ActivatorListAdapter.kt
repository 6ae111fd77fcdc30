/*
 * Fills a RecyclerView with one row per ActivatorBean, keeping a reference to the caller's list
 * rather than a copy. Each bind sets the icon and name from the bean's deviceBean or fallbacks,
 * dims icons when isDeviceAlpha is set, maps checkState to an add or delete badge and
 * activatorState to a spinner or result icon, and wires a click that reports the row's position to
 * the listener given through setOnItemClickListener.
 */
package com.calverex.smart.activator.activation.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.calverex.smart.activator.activation.ui.data.bean.CheckEnum
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ActivatorListAdapter(
    private val context: Context,
    private val list: List<ActivatorBean>,
    private val isDeviceAlpha: Boolean = false
) : RecyclerView.Adapter<ActivatorViewHolder>() {

    /**
     * Null until set; clicks on rows do nothing then.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    /**
     * The lint suppression covers the Resources.getDrawable calls below, which load drawables
     * without a theme.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ActivatorViewHolder, position: Int) {

        val activatorBean = list[position]
        activatorBean.apply {
            val name = "New Device"
            // apply returns its non-null receiver, so the run fallback only executes when
            // deviceBean is null, giving the default icon and name.
            deviceBean?.apply {
                Glide.with(context).load(this.iconUrl).placeholder(R.drawable.config_popup_default_ble_icon).into(holder.imgDevice)
                // A null or empty device name also falls back to "New Device".
                holder.tvDeviceName.text = if (TextUtils.isEmpty(deviceBean?.name)) name else deviceBean?.name
            } ?: run {
                holder.imgDevice.setImageResource(R.drawable.config_popup_default_ble_icon)
                holder.tvDeviceName.text = name
            }
            // Alpha is set in both branches because a recycled holder would otherwise keep the
            // value from its previous row; with isDeviceAlpha true every row's icon shows at 0.4.
            if (isDeviceAlpha) {
                holder.imgDevice.alpha = 0.4f
            } else {
                holder.imgDevice.alpha = 1F
            }
            when (checkState) {
                CheckEnum.NONE -> {
                    holder.imgCheckState.visibility = View.GONE
                }

                // CHECK and UNCHECKED both show the badge but differ in icon (delete versus add),
                // tint colour and background drawable.
                CheckEnum.CHECK -> {
                    holder.imgCheckState.visibility = View.VISIBLE
                    val drawable = DrawableUtils.tintDrawable(
                        context.resources.getDrawable(R.drawable.config_delete),
                        ThingTheme.M1().n1
                    )
                    holder.imgCheckState.setImageDrawable(drawable)
                    holder.imgCheckState.setBackgroundResource(R.drawable.config_state_checked)
                }

                CheckEnum.UNCHECKED -> {
                    holder.imgCheckState.visibility = View.VISIBLE
                    val drawable = DrawableUtils.tintDrawable(
                        context.resources.getDrawable(R.drawable.config_add),
                        ThingTheme.M3().n1
                    )
                    holder.imgCheckState.setImageDrawable(drawable)
                    holder.imgCheckState.setBackgroundResource(R.drawable.config_state_unchecked)
                }

                else -> {}
            }
            // Each listed state sets both imgSuccess and pbLoading visibility: LOADING hides the
            // result icon and shows only the spinner, while COMPLETE or FAIL do the reverse with
            // their own icon and background.
            when (activatorState) {
                ActivatorStateEnum.NONE -> {
                    holder.imgSuccess.visibility = View.GONE
                    holder.pbLoading.visibility = View.GONE
                }

                ActivatorStateEnum.LOADING -> {
                    holder.imgSuccess.visibility = View.GONE
                    holder.pbLoading.visibility = View.VISIBLE
                }

                ActivatorStateEnum.COMPLETE -> {
                    val drawable = context.resources.getDrawable(R.drawable.config_item_success)
                    holder.imgSuccess.setImageDrawable(drawable)
                    holder.imgSuccess.setBackgroundResource(R.drawable.config_state_complete)
                    holder.imgSuccess.visibility = View.VISIBLE
                    holder.pbLoading.visibility = View.GONE
                }

                ActivatorStateEnum.FAIL -> {
                    holder.imgSuccess.setImageResource(R.drawable.config_fail)
                    holder.imgSuccess.setBackgroundResource(R.drawable.config_state_failed)
                    holder.imgSuccess.visibility = View.VISIBLE
                    holder.pbLoading.visibility = View.GONE
                }

                else -> {}
            }


        }

        // The lambda reads onItemClickListener at click time, so a listener set after binding
        // still receives clicks; the index passed is the position this row had when bound.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }

    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorViewHolder {
        // Each holder finds its child views once in its constructor.
        val view = LayoutInflater.from(context).inflate(R.layout.item_activator_list, null)
        return ActivatorViewHolder(view)
    }
}
