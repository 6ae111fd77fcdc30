/*
 * Shows one inbox entry as a row: a thumbnail chosen by entry type, the entry's name and an unread
 * marker. The layout is inflated and attached while the view is being constructed, so bindItem can
 * be called on the view at any time after it is created.
 */
package com.braderix.xmessage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.braderix.xmessage.R
import com.braderix.xmessage.bean.MsgInboxBean
import com.braderix.xmessage.databinding.MessageMessageInboxItemBinding

class MessageInboxItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the item layout becomes a child of this
     * LinearLayout.
     */
    private val binding: MessageMessageInboxItemBinding =
        MessageMessageInboxItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        initViews()
    }

    private fun initViews() {

    }

    /**
     * A null entry leaves the previous content on screen. Only the system type gets the news icon,
     * and every other type gets the device icon.
     */
    fun bindItem(msgInboxBean: MsgInboxBean?) {
        if (msgInboxBean != null) {
            val icon: Int = if (msgInboxBean.type == "MESSAGE_TYPE_SYS") {
                R.drawable.message_ic_news_news
            } else {
                R.drawable.message_ic_news_device
            }
            binding.itemThumbnail.setImageResource(icon)
            binding.itemName.text = msgInboxBean.name
            // GONE rather than INVISIBLE, so the marker takes no space when the count is zero or
            // negative.
            binding.itemUnreadIcon.visibility = if (msgInboxBean.unreadCount > 0) VISIBLE else GONE
        }
    }
}
