/*
 * Shows a centred dialog with server HTML in a web view and a list of buttons. The setters store
 * their value and return the dialog for chaining, so they work before or after the view exists.
 * When binding is already set, they also refresh what is shown. initView binds the layout, loads
 * the stored HTML and attaches an adapter that reads buttonList on every bind. Clicks go to the
 * stored listener with the row index and its button.
 */
package com.braderix.xplayer.advertisement.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.ly.genjidialog.other.DialogGravity
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xplayer.R
import com.braderix.xplayer.advertisement.helper.CloudActiveButton
import com.braderix.xplayer.databinding.YrXplayerItemCloudActiveDialogBinding
import com.braderix.xplayer.databinding.YrXplayerLayoutCloudActivieDialogBinding

/**
 * The operations popup: the server's HTML content in a web view and one row per button the server
 * sent; a click on a button is handed to the listener with its index.
 */
class YRCloudActiveDialog : BaseActionSuperDialog() {

    private var htmlContent: String = ""
    private var buttonList: MutableList<CloudActiveButton> = mutableListOf()
    private var onButtonClick: ((Int, CloudActiveButton) -> Unit)? = null

    /**
     * This stays null until initView runs, and the setters use it to decide whether to refresh the
     * views now or leave that to initView.
     */
    var binding: YrXplayerLayoutCloudActivieDialogBinding? = null
        private set

    override fun inflateLayout(): Int = R.layout.yr_xplayer_layout_cloud_activie_dialog

    fun setHtmlContent(html: String): YRCloudActiveDialog {
        htmlContent = html
        binding?.let { showContent(it) }
        return this
    }

    fun setButtonList(list: MutableList<CloudActiveButton>): YRCloudActiveDialog {
        buttonList = list
        // Before initView there is no adapter, so nothing is notified. The adapter reads
        // buttonList directly, so the new list appears when initView attaches it.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        return this
    }

    fun setOnButtonClickListener(listener: (Int, CloudActiveButton) -> Unit): YRCloudActiveDialog {
        onButtonClick = listener
        return this
    }

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        val b = YrXplayerLayoutCloudActivieDialogBinding.bind(viewHolder.convertView)
        binding = b
        showContent(b)
        b.recyclerView.layoutManager = LinearLayoutManager(b.root.context)
        b.recyclerView.adapter = ButtonAdapter()
    }

    private fun showContent(b: YrXplayerLayoutCloudActivieDialogBinding) {
        // The HTML is loaded as a data string with no base URL, so relative links in it resolve
        // against no site.
        b.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
    }

    override fun updateDialogOptions(dialogOptions: DialogOptions) {
        dialogOptions.gravity = DialogGravity.CENTER_CENTER
        super.updateDialogOptions(dialogOptions)
    }

    /**
     * The empty body makes the dialog ignore dark mode.
     */
    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {}

    private inner class ButtonHolder(val item: YrXplayerItemCloudActiveDialogBinding) :
        RecyclerView.ViewHolder(item.root)

    private inner class ButtonAdapter : RecyclerView.Adapter<ButtonHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ButtonHolder(YrXplayerItemCloudActiveDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = buttonList.size

        override fun onBindViewHolder(holder: ButtonHolder, position: Int) {
            val data = buttonList[position]
            holder.item.activeButton.text = data.name
            holder.item.activeButton.setOnClickListener {
                // The index is read when the click happens rather than captured at bind time,
                // while data is the button captured at bind. If the holder is no longer bound, the
                // index is RecyclerView.NO_POSITION (-1).
                onButtonClick?.invoke(holder.bindingAdapterPosition, data)
            }
        }
    }

    companion object {
        /**
         * The FragmentManager is handed over before the dialog is returned, so callers can chain
         * the setters and then show it.
         */
        fun newInstance(manager: FragmentManager): YRCloudActiveDialog =
            createDialog().apply { setManager(manager) }
    }
}
