/*
 * Shows quick-message entries as list rows and reports which one was tapped. onCreateViewHolder
 * inflates the row and attaches the click handler. onBindViewHolder only copies the model's name
 * into the text view, so nothing else on the row depends on the item.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.mivizo.yruibusiness.utils.viewbinding.OnItemClickListener
import com.braderix.xplayer.databinding.YrXplayerLayoutQuickMessageItemBinding
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel

/**
 * Description: 快捷语列表
 */
class YRCallingQuickMessageItemDelegate constructor(
    private val listener: OnItemClickListener<YRQuickMessageModel>
) :
    YRAbstractItemViewDelegate<YRQuickMessageModel, BindingViewHolder<YrXplayerLayoutQuickMessageItemBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<YrXplayerLayoutQuickMessageItemBinding>,
        item: YRQuickMessageModel
    ) {
        // Each bind overwrites the text, so a recycled row does not keep the previous message's
        // name.
        holder.binding.quickMsgTv.text = item.name
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BindingViewHolder<YrXplayerLayoutQuickMessageItemBinding> {

        // inflate through the generated binding's static inflate(LayoutInflater, ViewGroup, boolean)
        val inflater = LayoutInflater.from(parent.context)
        // This is the same reflective inflate as in the other delegates; false defers attaching to
        // the RecyclerView, and a missing method throws when the row is created.
        val binding = YrXplayerLayoutQuickMessageItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as YrXplayerLayoutQuickMessageItemBinding
        val holder = BindingViewHolder(binding)

        holder.itemView.setOnClickListener {
            // The position is taken when clicked, so the reported index matches the current list;
            // -1 during removal fails checkItemIndexValid and the tap is ignored.
            val pos = holder.adapterPosition
            if (checkItemIndexValid(pos)) {
                // The listener receives both the model and its index; the cast relies on the
                // adapter mapping YRQuickMessageModel to this delegate.
                listener.onItemClick(
                    adapterItems[pos] as YRQuickMessageModel,
                    pos
                )
            }
        }
        return holder
    }

}
