/*
 * Binds the free cloud header row: tapping anywhere on it runs the onClick given to the delegate,
 * while the close icon runs the bound model's onClose. Holders wrap a binding created by
 * reflectively calling its static inflate with attachToParent false.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.braderix.xplayer.databinding.YrXplayerItemFreeCloudHeaderBinding

class FreeCloudHeaderDelegate(private val onClick:()->Unit) : YRAbstractItemViewDelegate<FreeCloudHeaderModel, BindingViewHolder<YrXplayerItemFreeCloudHeaderBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<YrXplayerItemFreeCloudHeaderBinding>, item: FreeCloudHeaderModel) {
        // Listeners are reset on every bind so the close icon calls the onClose of the model
        // currently shown, not one left from an earlier use of a recycled holder.
        holder.binding.let { vb ->
            vb.root.setOnClickListener {
                onClick.invoke()
            }
            vb.closeIcon.setOnClickListener{
                item.onClose.invoke()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingViewHolder<YrXplayerItemFreeCloudHeaderBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val method = YrXplayerItemFreeCloudHeaderBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        val vb = method.invoke(null, layoutInflater, parent, false) as YrXplayerItemFreeCloudHeaderBinding
        return BindingViewHolder(vb)
    }

}
