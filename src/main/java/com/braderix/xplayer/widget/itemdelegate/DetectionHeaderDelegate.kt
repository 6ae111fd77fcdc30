/*
 * Renders a dismissible motion detection header in a list. Binding formats a message around the
 * detection phrase and passes it to setMultiSpan with a span description for that phrase. The
 * span's callback and the close icon both run the model's onClose. Holders wrap a binding created
 * by reflectively calling its static inflate.
 */
package com.braderix.xplayer.widget.itemdelegate

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivizo.quickui.setMultiSpan
import com.mivizo.yruibusiness.utils.viewbinding.BindingViewHolder
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.YrXplayerItemDetectionHeaderBinding

class DetectionHeaderDelegate : YRAbstractItemViewDelegate<DetectionHeaderModel, BindingViewHolder<YrXplayerItemDetectionHeaderBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<YrXplayerItemDetectionHeaderBinding>, item: DetectionHeaderModel) {
        holder.binding.let { vb ->
            val context = vb.root.context
            val text = context.getString(R.string.yr_xplayer_motion_detection)
            val msg = context.getString(R.string.yr_xplayer_enable_motion_msg)
            // The detection phrase fills the format specifier in msg; if msg has none, the extra
            // argument is ignored and the phrase does not appear in finalMsg.
            val finalMsg = String.format( msg,text)
            setMultiSpan(vb.tvDetectionContent, listOf(
                mapOf(
                    "textStyle" to Typeface.BOLD,
                    "text" to text,
                    "color" to R.color.theme_white,
                    "callback" to { _: String -> item.onClose.invoke() })
            ), finalMsg)
            vb.detectionCloseIcon.setOnClickListener {
                item.onClose.invoke()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BindingViewHolder<YrXplayerItemDetectionHeaderBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val method = YrXplayerItemDetectionHeaderBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The receiver is null because inflate is static; attachToParent false leaves attaching to
        // the list, and parent only supplies layout params.
        val vb = method.invoke(null, layoutInflater, parent, false) as YrXplayerItemDetectionHeaderBinding
        return BindingViewHolder(vb)
    }

}
