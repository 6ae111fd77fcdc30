/*
 * Shows share options either in a bottom dialog that holds a new horizontal RecyclerView, or in a
 * RecyclerView the caller supplies. Each path creates a RecyclerViewManager, registers
 * ShareWayDelegate instances and then pushes the item list. The overloads without a list use
 * ShareToolHelper.getShareTypeItems(false), so the app-account entry is included. The dialog
 * variants keep the dialog in a local variable that click and dialog callbacks capture, so either
 * one can dismiss it.
 */
package com.calverex.smart.sharemanager.ui

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.adapter.ShareWayDelegate
import com.calverex.smart.sharemanager.ui.widget.DividerListItemDecoration
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

object ShareUIManager {

    fun getShareWayChooseDialog(
        context: Context,
        listener: ShareItemClickListener
    ): Dialog? {
        // Passing false marks this as not a re-invite, so the full list, including the app-account
        // option, is shown.
        return getShareWayChooseDialog(context, ShareToolHelper.getShareTypeItems(false), listener)
    }

    fun setRecyclerViewData(mShareWayRv: RecyclerView, listener: ShareItemClickListener) {
        setRecyclerViewData(mShareWayRv, ShareToolHelper.getShareTypeItems(false), listener)
    }

    fun getShareWayChooseDialog(
        context: Context,
        data: List<ShareItemBean>,
        listener: ShareItemClickListener
    ): Dialog? {
        // This stays null until showBottomCustomDialog returns. The lambdas below read it only
        // when they run, so they see the assigned dialog.
        var chooseDialog: Dialog? = null
        val shareWayRv = RecyclerView(context)
        shareWayRv.addItemDecoration(DividerListItemDecoration(context, 10))
        val recyclerViewManager = RecyclerViewManager()

        val shareLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerViewManager.init(
            shareWayRv,
            listOf(ShareWayDelegate(context) { type ->
                chooseDialog?.apply {
                    // The dialog is dismissed and cleared before the listener runs. A repeat click
                    // finds null and skips dismissal, but the listener is still notified.
                    dismiss()
                    chooseDialog = null
                }
                listener.onShareItemClick(type)
            }),
            shareLayoutManager
        )
        // Items are supplied only after the manager has been initialised with the view, delegates
        // and layout manager.
        recyclerViewManager.updateDataNotify(data)

        // The result of the dialog utility is returned as is and may be null. The trailing
        // callback dismisses the dialog and clears the stored reference.
        return FamilyDialogUtils.showBottomCustomDialog(
            context,
            context.resources.getString(R.string.family_share_invite_title),
            context.resources.getString(com.calverex.smart.base.R.string.cancel),
            true,
            false,
            shareWayRv
        ) {
            chooseDialog?.apply {
                dismiss()
                chooseDialog = null
            }
        }.also {
            // The dialog is stored only after it is created, so a callback that fires before this
            // point finds null and skips dismissal.
            chooseDialog = it
        }
    }

    fun setRecyclerViewData(
        mShareWayRv: RecyclerView,
        data: List<ShareItemBean>,
        listener: ShareItemClickListener
    ) {
        val context = mShareWayRv.context
        // Wraps the listener in a single ShareWayDelegate built from the view's own context.
        setRecyclerViewData(mShareWayRv, data, listOf(ShareWayDelegate(context, listener)))
    }

    fun setRecyclerViewData(
        mShareWayRv: RecyclerView,
        data: List<ShareItemBean>,
        generateDelegate: List<ShareWayDelegate>
    ) {
        val recyclerViewManager = RecyclerViewManager()
        // Reuses whatever layout manager is already set on the view, so no horizontal orientation
        // is imposed here, unlike in the dialog variants.
        recyclerViewManager.init(mShareWayRv, generateDelegate, mShareWayRv.layoutManager)
        recyclerViewManager.updateDataNotify(data)
    }

    /**
     * This matches the listener-based dialog, except that the caller's delegate handles item
     * clicks. Item clicks therefore do not dismiss the dialog here.
     */
    fun getShareWayChooseDialog(
        context: Context, data: List<ShareItemBean>, generateDelegate: ShareWayDelegate
    ): Dialog? {
        var chooseDialog: Dialog? = null
        val shareWayRv = RecyclerView(context)
        shareWayRv.addItemDecoration(DividerListItemDecoration(context, 10))
        val recyclerViewManager = RecyclerViewManager()

        val shareLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerViewManager.init(
            shareWayRv,
            listOf(generateDelegate),
            shareLayoutManager
        )
        recyclerViewManager.updateDataNotify(data)

        return FamilyDialogUtils.showBottomCustomDialog(
            context,
            context.resources.getString(R.string.family_share_invite_title),
            context.resources.getString(com.calverex.smart.base.R.string.cancel),
            true,
            false,
            shareWayRv
        ) {
            // In this variant only the trailing dialog callback dismisses the dialog and clears
            // the reference.
            chooseDialog?.apply {
                dismiss()
                chooseDialog = null
            }
        }.also {
            chooseDialog = it
        }
    }

}
