/*
 * Lists batch-upgrade devices grouped by home. Position 0 is a header showing the total device
 * count, and each later position p shows items[p - 1]. getItemViewType picks the holder kind,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it by position. Item rows rebuild
 * their device-name chips on every bind.
 */
package com.calverex.smart.ota.ui.kit.view

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean

class BatchOtaInfoListAdapter(private val items: List<BatchOtaListUIBean>) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    private const val VIEW_TYPE_HEADER = 0
    private const val VIEW_TYPE_ITEM = 1
  }

  /**
   * An empty list still gives a count of 1, so only the header is shown, with a device count of 0.
   */
  override fun getItemCount(): Int {
    // 将列表长度设置为原始数据大小加1，以便添加一个头部项目
    return items.size + 1
  }

  /**
   * Dispatches on holder type; for example, position 3 binds items[2].
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is HeaderViewHolder) {
      holder.bind()
    } else if (holder is ItemViewHolder) {
      // 根据实际情况调整索引（跳过头部项目）
      val item = items[position - 1]
      holder.bind(item)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == VIEW_TYPE_HEADER) {
      // 创建并返回头部 ViewHolder 实例
      val inflater = LayoutInflater.from(parent.context)
      val view =
        inflater.inflate(R.layout.ota_bottom_dialog_recycle_header, parent, false)

      // Sums every devNameList size, so homes with 2 and 3 devices give 5. The total is computed
      // when the header holder is created and stored there, so binding does not recount.
      var deviceCount = 0
      for (item in items) {
        deviceCount = deviceCount + item.devNameList.size
      }
      HeaderViewHolder(view, deviceCount)
    } else {
      // 创建并返回普通项目的 ViewHolder 实例
      val inflater = LayoutInflater.from(parent.context)
      val view =
        inflater.inflate(R.layout.ota_bottom_dialog_recycle_item_dev, parent, false)
      ItemViewHolder(view)
    }
  }
  
  override fun getItemViewType(position: Int): Int {
    return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
  }

  /**
   * count is fixed at construction, and bind only formats it into ota_batch_upgrade_alert_tips.
   * The text view is nullable, so a layout without dialog_tip_tv leaves the header unfilled.
   */
  class HeaderViewHolder(itemView: View, private val count: Int) :
    RecyclerView.ViewHolder(itemView) {
    // 添加成员变量以持有对 Header UI 元素的引用
    private val mBatchOtaTipTextView: TextView? = itemView.findViewById(R.id.dialog_tip_tv)
  
    fun bind() {
      // 绑定 Header 数据到 UI 元素
      mBatchOtaTipTextView?.text =
        itemView.context.getString(R.string.ota_batch_upgrade_alert_tips, count)
    }
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The !! makes holder creation throw if the inflated layout lacks room_name or fl_dev_list.
     */
    private val roomNameTextView: TextView = itemView.findViewById<TextView>(R.id.room_name)!!
    private val deviceNamesLayout: FlexboxLayout = itemView.findViewById<FlexboxLayout>(R.id.fl_dev_list)!!

    private fun dpToPx(dp: Int): Int {
      val metrics = itemView.context.resources.displayMetrics
      return (dp * metrics.density).toInt()
    }
  
    /**
     * Context.getColor, used below, needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun bind(item: BatchOtaListUIBean) {
      // Recycled holders keep their old chips, so the layout is cleared before one TextView is
      // added per name.
      roomNameTextView.text = item.homeName
      // 清空设备名称列表布局
      deviceNamesLayout.removeAllViews()
      // 遍历设备名称列表，动态创建 TextView 并添加到列表布局中
      item.devNameList.forEachIndexed { _, s ->
        val textView = TextView(itemView.context)
        // Each chip wraps its text and gets thing_mg_8 end and bottom margins, which space the
        // chips as the flexbox wraps them into rows.
        val layoutParams = FlexboxLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // 设置 TextView 的外边距等布局属性
        layoutParams.marginEnd =
          textView.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_8)
        layoutParams.bottomMargin =
          textView.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_8)
        textView.layoutParams = layoutParams

        // 将设备名称作为文本设置到 TextView 中
        textView.text = s
        // 设置文字颜色、背景、最大行数和省略样式
        textView.setTextColor(
          textView.context.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n3)
        )
        textView.setBackgroundResource(R.drawable.ota_dev_name_text_background)
        // One line with an end ellipsis stops long device names from making the chip taller.
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END

        // 将 TextView 添加到列表布局中
        deviceNamesLayout.addView(textView)
      }
    }
  }
}
