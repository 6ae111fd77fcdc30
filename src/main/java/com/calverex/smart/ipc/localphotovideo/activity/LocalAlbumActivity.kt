/*
 * Shows a camera device's stored album as a four-column grid and drives it through
 * LocalAlbumPresenter, which calls back into the ILocalAlbumView methods here to supply files,
 * refresh single items, switch empty/error states and report deletes. The integer status field is
 * shared by the click handlers, the toolbar menu and setViewStatus: 101 is browsing, where a tap
 * opens the viewer, while 100 and 102 are selection modes, with 102 used when every item is
 * selected. onCreate must run initView before initToolbar, and setViewStatus needs tvCancel from
 * initToolbar and itemSelect from initMenu. Thumbnails are requested only for the visible position
 * range, after scrolling stops, on resume and after new data.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.uiview.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumPresenter
import com.calverex.smart.ipc.localphotovideo.utils.ShareBeanListUtil
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumView
import com.calverex.smart.ipc.localphotovideo.view.ViewState
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "ipc_device_album_panel")
class LocalAlbumActivity : BaseCameraActivity(), ILocalAlbumView {

    companion object {
        private const val TAG = "LocalCameraAlbumActivity"
    }

    private lateinit var rvAlbumList: RecyclerView
    private lateinit var tvStatus: TextView
    private lateinit var itemSelect: MenuItem
    /**
     * Lazy, so mDevId and albumName are read on first use; onCreate has to assign albumName before
     * anything touches the presenter, or it gets the empty default.
     */
    private val mPresenter by lazy { LocalAlbumPresenter(this, this, mDevId, albumName) }
    /**
     * Starts at 101 (browsing); 100 and 102 are only reached through setViewStatus or the item
     * click handler.
     */
    private var status = 101
    private lateinit var mAdapter: LocalAlbumAdapter
    private lateinit var tvCancel: TextView
    private lateinit var rlDelete: RelativeLayout
    private lateinit var gridLayoutManager: GridLayoutManager
    private var mProgressView: CloudProgressView? = null
    private lateinit var tvRetry: TextView
    private var albumName = ""
    private var content: Activity? = null

    override fun getPageName(): String {
        return getString(R.string.ipc_photo_album_title)
    }

    private fun initMenu() {
        // Guarded so the menu is inflated once, even though updateData calls this on every
        // non-empty load.
        if (!this::itemSelect.isInitialized) {
            val onMenuItemClickListener = Toolbar.OnMenuItemClickListener { _ ->
                if (this::mAdapter.isInitialized && mAdapter.itemCount > 0) {
                    setViewStatus(mAdapter.transformStatus())
                }
                true
            }
            setMenu(R.menu.camera_localvideo_menu_toolbar, onMenuItemClickListener)
            itemSelect = mToolBar.menu.findItem(R.id.action_choice)
        }
    }

    private fun initRecyclerView() {
        rvAlbumList = findViewById<RecyclerView>(R.id.album_list)!!
        mAdapter = LocalAlbumAdapter(this, mDevId, object : LocalAlbumAdapter.OnItemClickListener {
            override fun onClick(v: View) {
                // In selection mode a tap only adjusts the all-selected state: if the adapter now
                // reports every item checked, the mode becomes 102 and the title offers deselect.
                // Only a drop from 102 goes back to 100; staying in 100 leaves the title alone.
                if (status != 101) {
                    if (mAdapter.checkSelectAll()) {
                        mAdapter.setStatus(102)
                        status = 102
                        itemSelect.title = getString(R.string.thing_ez_deselect)
                    } else {
                        if (status == 102) {
                            mAdapter.setStatus(100)
                            status = 100
                            itemSelect.title = getString(R.string.thing_ez_select_all)
                        }
                    }
                } else {
                    // 分享查看
                    val tag = v.tag
                    // Assumes each item view carries its LocalAlbumBean as the tag; the full list
                    // goes through ShareBeanListUtil rather than the Intent, and only the index of
                    // the tapped bean is sent as "position".
                    val select = tag as LocalAlbumBean
                    val allMediaBean: List<LocalAlbumBean> = mAdapter.getAllMediaBean()
                    val intent = Intent(this@LocalAlbumActivity, LocalAlbumContentActivity::class.java)
                    ShareBeanListUtil.setData(allMediaBean)
                    intent.putExtra("position", allMediaBean.indexOf(select))
                    intent.putExtra(
                        "extra_camera_uuid",
                        mDevId
                    )
                    intent.putExtra("album_name", albumName)
                    // Request code 100 is matched in onActivityResult, which reloads the files
                    // when the viewer returns result 100.
                    ActivityUtils.startActivityForResult(this@LocalAlbumActivity, intent, 100, 0, false)
                }
            }

            override fun onLongClick(v: View): Boolean {
                // A long press only enters selection mode from browsing; returning false leaves
                // the event unconsumed.
                if (status == 101) {
                    setViewStatus(mAdapter.transformStatus())
                    ViewUtils.setViewVisible(rlDelete)
                }
                return false
            }
        })
        gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 fills all four columns, every other type one cell. For example, a
                // type-0 item followed by six others gives rows of 1, 4 and 2 items.
                return when (mAdapter.getItemViewType(position)) {
                    0 -> 4
                    else -> 1
                }
            }
        }
        val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter
                adapter?.apply {
                    // Only the last item gets a bottom offset (the thing_dp_50 dimension) so it
                    // can scroll clear of the bottom edge; every other item gets zero offsets.
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom =
                            (this@LocalAlbumActivity.resources.getDimension(R.dimen.thing_dp_50)).toInt()
                    } else {
                        outRect[0, 0, 0] = 0
                    }
                }
            }
        }
        rvAlbumList.addItemDecoration(itemDecoration)
        rvAlbumList.layoutManager = gridLayoutManager
        rvAlbumList.adapter = mAdapter
        rvAlbumList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleItem()
                }
            }
        })
    }

    private fun initView() {
        initRecyclerView()
        tvStatus = findViewById<TextView>(R.id.camera_local_photo_status_tv)!!
        tvRetry = findViewById<TextView>(R.id.camera_local_retry_tv)!!
        rlDelete = findViewById<RelativeLayout>(R.id.delete_files)!!
        rlDelete.setOnClickListener(View.OnClickListener {
            // With nothing selected the delete bar does nothing, not even the confirm dialog.
            if (!mPresenter.hasSelectFiles()) {
                return@OnClickListener
            }
            val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_album_delete_hint),
                "",
                getString(R.string.thing_delete),
                getString(R.string.thing_cancel),
                ContextCompat.getColor(this, R.color.orange_58),
                ContextCompat.getColor(this, R.color.uispecs_text_color_title_second),
                true,
                false,
            ) { _, alertType ->
                if (alertType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    // On confirm the presenter deletes, the adapter leaves selection, and the
                    // screen returns to browsing. Progress is reported later through deleting,
                    // deleteSuc and deleteFailed.
                    mPresenter.deleteFiles()
                    mAdapter.cancel()
                    setViewStatus(101)
                }
                true
            }
            // If no dialog is returned, nothing is shown and nothing is deleted.
            if (dialog != null) {
                dialog.show()
                return@OnClickListener
            }
        })
    }

    private fun setViewStatus(status: Int) {
        // The current status is checked before the requested one. From browsing, any call enters
        // selection mode: it shows the delete bar and cancel, drops the back arrow and clears
        // selection. From a selection mode, 101 restores the back arrow and hides the bar, while
        // 100 or 102 only change the menu title.
        if (this.status == 101) {
            ViewUtils.setViewVisible(rlDelete)
            ViewUtils.setViewVisible(tvCancel)
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.title = getString(R.string.thing_ez_select_all)
            mAdapter.selectNone()
        } else if (status == 101) {
            ViewUtils.setViewGone(rlDelete)
            ViewUtils.setViewGone(tvCancel)
            setDisplayHomeAsUpEnabled(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId,
                null
            )
            mAdapter.selectNone()
            itemSelect.title = getString(R.string.select_more)
        } else if (status == 102) {
            itemSelect.title = getString(R.string.thing_ez_deselect)
        } else {
            itemSelect.title = getString(R.string.thing_ez_select_all)
        }
        // Stored last, so the branches above compare the old status with the requested one.
        this.status = status
    }

    override fun initToolbar() {
        super.initToolbar()
        val backIconId: Int = ThemeUtils.getTypedValueByAttribute(
            this,
            R.attr.camera_tool_backimage
        ).resourceId
        setDisplayHomeAsUpEnabled(backIconId, null)
        var title = getString(R.string.ipc_photo_album_title)
        //设置主标题
        if (intent != null) {
            // A non-empty "ipc_album_nav_title" extra replaces the default album title.
            val navTitle = intent.getStringExtra("ipc_album_nav_title")
            if (!TextUtils.isEmpty(navTitle)) {
                title = navTitle!!
            }
        }
        setTitle(title)
        // The cancel text view returned here stands in for the back arrow during selection. It
        // starts hidden and its tap resets to browsing only once the adapter exists.
        tvCancel = setDisplayHomeAsCancel(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (this@LocalAlbumActivity::mAdapter.isInitialized) {
                    this@LocalAlbumActivity.mAdapter.cancel()
                    setViewStatus(101)
                }
            }
        })
        ViewUtils.setViewGone(tvCancel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 100; any other result leaves the current list untouched.
        if (requestCode == 100 && resultCode == 100) {
            mPresenter.getAllFiles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_local_album)
        content = this
        val devResp = ThingIPCSdk.getHomeProxy().getDataInstance()
            .getDeviceBean(mDevId)
        // Without a device bean for mDevId the screen closes before any view or presenter is set
        // up.
        if (devResp == null) {
            L.e(TAG, "deviceBean is null")
            finish()
            return
        }

        if (null != intent) {
            // A missing "album_name" extra leaves albumName empty.
            intent.getStringExtra("album_name")?.let {
                albumName = it
                L.i(TAG, "albumName: $albumName")
            }
        }
        initView()
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Marks the multi-camera panel as inactive while paused; onResume sets it back before
        // asking the presenter to recheck state.
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false)
        mPresenter.pause()
    }

    override fun onResume() {
        super.onResume()
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true)
        mPresenter.checkState()
        // Thumbnails are refreshed only when the grid is showing, not while a status message
        // replaces it.
        if (rvAlbumList.isVisible) {
            updateVisibleItem()
        }
    }

    override fun updateData(mediaBeans: List<IMediaBean>) {
        if (mediaBeans.isNotEmpty()) {
            // The select menu is only created once there is at least one file; an empty first load
            // leaves it absent.
            initMenu()
        }
        mAdapter.updateFiles(mediaBeans)
        // Posted so the layout pass runs first. Before that the layout manager has no visible
        // children and returns -1, which updateVisibleItem skips.
        rvAlbumList.post { updateVisibleItem() }
    }

    override fun updateItem(index: Int) {
        mAdapter.notifyItemChanged(index)
    }

    private fun updateVisibleItem() {
        val start = gridLayoutManager.findFirstVisibleItemPosition()
        val end = gridLayoutManager.findLastVisibleItemPosition()
        // Both ends must be real positions; -1 from an empty or unlaid grid means no thumbnail
        // request.
        if (start >= 0 && end >= 0) {
            try {
                mPresenter.showThumbnails(start, end)
            } catch (e: Exception) {
                L.e(TAG, "err: $e")
            }
        }
    }

    override fun updateViewState(state: ViewState) {
        when (state) {
            ViewState.NO_SD_CARD -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.pps_no_sdcard)
            }

            ViewState.EMPTY -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.thing_no_data)
            }

            ViewState.DEVICE_OFFLINE -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.equipment_offline)
            }

            ViewState.SD_CARD_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.ipc_sdcard_state_abnormal_tip)
            }

            ViewState.NORMAL -> {
                ViewUtils.setViewGone(tvStatus)
                ViewUtils.setViewVisible(rvAlbumList)
                ViewUtils.setViewGone(tvRetry)
            }

            // A load error replaces the grid only while it is empty, so items already loaded stay
            // visible after a later failure; the retry link reloads all files.
            ViewState.ERROR -> if (mAdapter.itemCount == 0) {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewVisible(tvRetry)
                tvStatus.text = getString(R.string.thing_load_error)
                tvRetry.text = getString(R.string.ipc_panel_monitor_retry)
                tvRetry.setOnClickListener { mPresenter.getAllFiles() }
            }

            // Unlike the other states, tvRetry is left as it was, and retrying goes through the
            // reconnect dialog instead.
            ViewState.CONNECT_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                tvStatus.text = getString(R.string.ipc_errmsg_stream_connectfail)
                showReconnectDialog()
            }

            else -> {}
        }
    }

    private fun showProgress(msg: String) {
        // The progress view is built lazily and reused until dismissProgress destroys it; the next
        // delete then builds a new one.
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this)
        }
        mProgressView?.run {
            isShowCancel(false)
            // Always drawn at 100 with the message, so it acts as a busy indicator, not real
            // progress.
            setProgressWithAnimation(100, msg)
            showDialog()
        }
    }

    private fun dismissProgress() {
        mProgressView?.run {
            onDestroy()
            // Cleared after onDestroy so the destroyed view is never shown again.
            mProgressView = null
        }
    }

    override fun deleting() {
        showProgress(getString(R.string.ipc_cloud_delete))
    }

    override fun deleteSuc() {
        dismissProgress()
    }

    /**
     * Success and failure both just close the progress view; neither shows a message here.
     */
    override fun deleteFailed() {
        dismissProgress()
    }

    override fun showLoading() {
        // The empty string is passed as the loading dialog's message; the final flag's meaning
        // isn't shown by this code.
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true)
    }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    private fun showReconnectDialog() {
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            this.getString(R.string.ipc_errmsg_stream_connectfail),
            "",
            this.getString(R.string.retry),
            this.getString(R.string.thing_cancel),
            true,
            false
        ) { _: DialogBuilder<*>?, click: DialogBuilder.CLICK? ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                mPresenter.reconnect()
            }
            true
        }
        if (dialog != null) {
            dialog.show()
        }
    }

}
