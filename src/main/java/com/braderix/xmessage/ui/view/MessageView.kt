/*
 * Builds the messages tab as a list of inboxes held by a private adapter. At construction it shows
 * the system inbox alone, then asks the middle service for the device list. When the answer comes,
 * it replaces the list with the system inbox followed by one inbox per device. The title and the
 * system inbox name come from YRMessageHelper.cache and fall back to an empty string. inboxes
 * exposes whatever list the adapter currently holds.
 */
package com.braderix.xmessage.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braderix.xmessage.bean.MsgInboxBean
import com.braderix.xmessage.bean.YRPlatformDevice
import com.braderix.xmessage.databinding.MessageFragmentMessageBinding
import com.braderix.xmessage.databinding.MessageItemMessageInboxBinding
import com.braderix.xmessage.util.YRMessageHelper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil

/**
 * The messages tab (yrcx://yrxmessage/create_message_view): the system inbox first, then one inbox
 * per device that yrsmarthomekit lists.
 */
class MessageView(context: Context) : FrameLayout(context) {

    /**
     * With attachToParent set to true, the inflated layout root becomes a child of this
     * FrameLayout.
     */
    private val binding = MessageFragmentMessageBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = InboxAdapter()

    init {
        binding.messageTitle.text = YRMessageHelper.cache["SYS_MSG_INBOX_TITLE"] ?: ""
        binding.messageInboxRv.layoutManager = LinearLayoutManager(context)
        binding.messageInboxRv.adapter = adapter
        // The system row is set before loading, so the tab still shows it when the device request
        // fails or lists nothing.
        adapter.items = listOf(systemInbox())
        loadDevices()
    }

    val inboxes: List<MsgInboxBean>
        get() = adapter.items

    private fun systemInbox() = MsgInboxBean(
        type = "MESSAGE_TYPE_SYS",
        id = "system",
        name = YRMessageHelper.cache["SYS_MSG_INBOX_TITLE"] ?: "",
    )

    /**
     * A code other than 1000 leaves only the system row. A responsed value that is not a list
     * yields no devices, and list entries that are not maps are dropped. For example, two maps and
     * one string give two device inboxes.
     */
    private fun loadDevices() {
        YRMiddleServiceManager.requestAsync("yrcx://yrsmarthomekit/getdevicelist", emptyMap()) { response ->
            if (response?.code != 1000) return@requestAsync
            val devices = (response.responsed as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.map { device ->
                @Suppress("UNCHECKED_CAST")
                YRPlatformDevice(
                    uuid = DataFormatUtil.parseParamAsString(device, "uuid"),
                    name = DataFormatUtil.parseParamAsString(device, "name"),
                    productId = DataFormatUtil.parseParamAsString(device, "productId"),
                    extra = device["extra"] as? Map<String, Any>,
                )
            }
            // post runs the assignment on the view's UI thread, where the setter's
            // notifyDataSetChanged belongs, whichever thread delivered the callback. systemInbox
            // is rebuilt here, so the current cache title is used.
            post { adapter.items = listOf(systemInbox()) + devices.map { YRMessageHelper.createDeviceInbox(it) } }
        }
    }

    private class InboxHolder(val binding: MessageItemMessageInboxBinding) : RecyclerView.ViewHolder(binding.root)

    private class InboxAdapter : RecyclerView.Adapter<InboxHolder>() {
        /**
         * Each assignment replaces the whole list and redraws every row without diffing.
         */
        var items: List<MsgInboxBean> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InboxHolder(MessageItemMessageInboxBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: InboxHolder, position: Int) {
            holder.binding.itemView.bindItem(items[position])
        }

        override fun getItemCount() = items.size
    }
}
