/*
 * Shows local media files in a four-column grid and lets the user pick files to delete or tap one
 * to open it in AlbumContentActivity. onCreate applies the theme from an intent extra, inflates
 * the layout, reads the extras, builds the list and the toolbar, and creates the presenter last.
 * The first onResume checks storage permissions before asking the presenter to query media. The
 * view-contract callback updateData then fills the adapter. The integer status is shared by
 * setViewStatus, the toolbar menu and the item click listener, and it decides whether taps open
 * files or change the selection.
 */
package com.calverex.smart.album.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.extend.getTypedValueByAttribute
import com.calverex.smart.album.extend.gone
import com.calverex.smart.album.extend.visible
import com.calverex.smart.album.presenter.AlbumPresenter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * Open class, so subclasses can override the init steps, the adapter and the presenter while
 * keeping the same onCreate order.
 */
open class AlbumActivity : BaseActivity(), AlbumContract.View {

    /**
     * These three values are copied from intent extras in initData. The names and paths may be
     * null and are passed unchanged to the presenter.
     */
    var mExtraAlbumNames: Array<String>? = null
    var mExtraAbsolutePaths: Array<String>? = null
    var mExtraSupportDownload: Boolean = false
    var mAlbumAdapter: AlbumAdapter? = null
    /**
     * Makes only the first onResume start a media query. Later resumes rely on onActivityResult or
     * the permission result to refresh.
     */
    private var isFirst = true

    // 101: browsing, 100: selecting (not all), 102: all selected
    var status: Int = 101
    /**
     * Assigned in initToolbar, and setViewStatus reads it, so initToolbar must run before any
     * status change.
     */
    lateinit var tvCancel: TextView

    lateinit var albumListRv: RecyclerView
    lateinit var deleteFilesRl: RelativeLayout
    lateinit var albumEmpty: TextView

    /**
     * Stays null until initPresenter, which is the last step of onCreate, so every use is
     * null-safe.
     */
    var mPresenter: AlbumPresenter? = null
    /**
     * The toolbar's select action. Its title switches among select more, select all and deselect
     * to match status.
     */
    lateinit var itemSelect: MenuItem

    override fun getPageName(): String {
        // Uses the string resource when the title extra is missing or empty.
        return intent.getStringExtra(EXTRA_CAMERA_NAV_TITLE)?.takeIf { it.isNotEmpty() } ?: getString(R.string.ipc_photo_album_title)
    }

    override fun isUseCustomTheme(): Boolean {
        return true
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    /**
     * Must run before initPresenter, because the presenter is built from these fields.
     */
    open fun initData() {
        mExtraAbsolutePaths = intent.getStringArrayExtra(EXTRA_ABSOLUTE_PATHS)
        mExtraAlbumNames = intent.getStringArrayExtra(EXTRA_ALBUM_NAMES)
        mExtraSupportDownload = intent.getBooleanExtra(EXTRA_SUPPORT_DOWNLOAD, false)
    }

    open fun initRecyclerView() {
        albumListRv = findViewById<RecyclerView>(R.id.album_list)!!

        mAlbumAdapter = getAdapter()
        // Four columns, which the span lookup below relies on.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // An item of view type 0 fills all 4 columns. Every other item takes 1, so
                    // four of them share a row.
                    return if (mAlbumAdapter?.getItemViewType(position) == 0) 4 else 1
                }
            }
        albumListRv.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Only the last adapter position gets a bottom inset of thing_dp_50. Every
                    // other item has its offsets reset to zero.
                    val position = parent.getChildAdapterPosition(view)
                    parent.adapter?.let {
                        if (position == it.itemCount - 1) {
                            outRect.bottom = this@AlbumActivity.resources.getDimension(R.dimen.thing_dp_50).toInt()
                        } else {
                            outRect.set(0, 0, 0, 0)
                        }
                    }
                }
            },
        )
        albumListRv.layoutManager = gridLayoutManager
        albumListRv.adapter = mAlbumAdapter
    }

    override fun initSystemBarColor() {
        // Only theme value 1 gives the dark #161616 bar colour. The default 2 and any other value
        // give white.
        val lightMode = intent.getIntExtra(EXTRA_ALBUM_THEME, 2) != 1
        CommonUtil.initSystemBarColor(
            this,
            if (lightMode) Color.WHITE else Color.parseColor("#161616"),
            true,
            lightMode,
        )
    }

    open fun initTheme() {
        // Only value 2, which is also the default, selects the white style. Any other value
        // selects the black one. This runs before setContentView so the inflated views use the
        // style.
        setTheme(if (intent.getIntExtra(EXTRA_ALBUM_THEME, 2) == 2) R.style.Album_WhiteTheme else R.style.Album_BlackTheme)
    }

    override fun initToolbar() {
        super.initToolbar()
        setBackIcon()
        setTitle(pageName)
        // The cancel text leaves selection mode. The adapter drops its selection state, and status
        // returns to browsing (101).
        tvCancel = setDisplayHomeAsCancel {
            mAlbumAdapter?.cancel()
            setViewStatus(101)
        }
        // Hidden while browsing; setViewStatus shows it when selection starts.
        gone(tvCancel)
        setMenu(
            R.menu.camera_localvideo_menu_toolbar,
            Toolbar.OnMenuItemClickListener {
                // A tap on the menu is ignored while the list is empty. Otherwise the adapter's
                // transformStatus value becomes the next status.
                val itemCount = mAlbumAdapter?.itemCount ?: 0
                if (itemCount > 0) {
                    mAlbumAdapter?.let { adapter ->
                        setViewStatus(adapter.transformStatus())
                    }
                }
                true
            },
        )
        // itemSelect must be set before any path reaches setViewStatus.
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    open fun initView() {
        initRecyclerView()
        deleteFilesRl = findViewById<RelativeLayout>(R.id.delete_files)!!
        deleteFilesRl.setOnClickListener {
            // The check is != false, so the dialog also appears when the presenter is still null.
            // It is skipped only when the presenter reports no selected files.
            if (mPresenter?.hasSelectFiles() != false) {
                val footer =
                    FooterConfirmAndCancelManager(
                        this@AlbumActivity,
                        this@AlbumActivity.getString(R.string.thing_cancel),
                        this@AlbumActivity.getString(R.string.thing_delete),
                        object : BooleanConfirmAndCancelListener {
                            override fun onCancel(i: Any?): Boolean {
                                return true
                            }

                            // Confirming deletes through the presenter, then clears the adapter
                            // selection and goes back to browsing.
                            override fun onConfirm(i: Any?): Boolean {
                                mPresenter?.deleteFiles()
                                mAlbumAdapter?.cancel()
                                setViewStatus(101)
                                return true
                            }
                        },
                    )
                footer.setConfirmAndCancelColor(
                    ContextCompat.getColor(
                        this@AlbumActivity,
                        R.color.orange_58,
                    ),
                    ContextCompat.getColor(
                        this@AlbumActivity,
                        R.color.uispecs_text_color_title_second,
                    ),
                )
                // A titled confirm dialog with the delete hint; CancelBuild(true) is passed to the
                // builder.
                val dialog =
                    FamilyDialog.Builder.create().TitleBuild(
                        TitleManager(
                            this@AlbumActivity,
                            this@AlbumActivity.getString(R.string.ipc_album_delete_hint),
                            true,
                        ),
                    ).FooterBuild(footer).CancelBuild(true).build()
                dialog.show(this)
            }
        }

        albumEmpty = findViewById<TextView>(R.id.album_empty)!!
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 100 is the request code used when opening AlbumContentActivity from getAdapter, so
            // media is queried again on return whatever the result code.
            100 -> {
                mPresenter?.queryMedia()
            }
            else -> {}
        }
    }

    /**
     * Order matters: the theme comes before inflation, the views before the toolbar, and the
     * toolbar assigns tvCancel and itemSelect, which setViewStatus needs. The presenter comes
     * after initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTheme()
        setContentView(R.layout.activity_local_album)
        initData()
        initView()
        initToolbar()
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Permission request code 101. It is unrelated to the browsing status value 101.
            REQUEST_CODE_PERMISSION -> {
                for (i in permissions.indices) {
                    L.i(
                        "AlbumActivity",
                        "onRequestPermissionsResult =" + permissions[i] + " grantResults ="
                            + JSON.toJSONString(grantResults),
                    )
                }
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE when the
                // request comes from queryMedia. So a granted read is enough to query even if
                // write was denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter?.queryMedia()
                } else {
                    ToastUtil.shortToast(this, R.string.pps_open_storage)
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            queryMedia()
        }
    }

    /**
     * From API 33 the legacy storage permissions are not checked and access counts as granted.
     * Below 33, both READ and WRITE must already be granted, or both are requested together and
     * the answer arrives in onRequestPermissionsResult.
     */
    open fun queryMedia() {
        val permission: Boolean
        val PERMISSIONS: Array<String>
        if (Build.VERSION.SDK_INT >= 33) {
            permission = true
            PERMISSIONS = arrayOf()
        } else {
            var permission1 = ContextCompat.checkSelfPermission(
                this,
                "android.permission.READ_EXTERNAL_STORAGE",
            ) == PackageManager.PERMISSION_GRANTED
            permission1 = permission1 && ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE",
            ) == PackageManager.PERMISSION_GRANTED

            permission = permission1
            PERMISSIONS =
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                )
        }
        if (permission) {
            mPresenter?.queryMedia()
        } else {
            L.i("AlbumActivity", "requestPermissions ")
            if (PERMISSIONS.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSION)
            }
        }
    }

    open fun setBackIcon() {
        // Reads the back-icon drawable from the current theme attribute, so the icon follows the
        // white or black style.
        val drawable =
            getTypedValueByAttribute(this, R.attr.album_toolbar_back_icon)
        setDisplayHomeAsUpEnabled(drawable.resourceId, null)
    }

    /**
     * The transition depends on the current status, not only the target. Leaving 101 always enters
     * selection mode: it shows the delete bar and cancel, clears the back navigation, sets the
     * title to select all and clears the selection. From 100 or 102, a target of 101 restores
     * browsing. Any other target only updates the title; for example, 100 to 102 shows deselect.
     */
    fun setViewStatus(to: Int) {
        when (status) {
            101 -> {
                visible(deleteFilesRl)
                visible(tvCancel)
                mToolBar.navigationIcon = null
                mToolBar.setNavigationOnClickListener(null)
                itemSelect.title = getString(R.string.thing_ez_select_all)
                mAlbumAdapter?.selectNone()
            }
            else -> {
                if (to == 101) {
                    gone(deleteFilesRl)
                    gone(tvCancel)
                    setBackIcon()
                    mAlbumAdapter?.selectNone()
                    itemSelect.title = getString(R.string.select_more)
                } else {
                    if (to == 102) {
                        itemSelect.title = getString(R.string.thing_ez_deselect)
                    } else {
                        itemSelect.title = getString(R.string.thing_ez_select_all)
                    }
                }
            }
        }
        // status is updated only after the branches above, since they read the old value.
        status = to
    }

    override fun updateData(mediaBeans: List<IMediaBean>) {
        mAlbumAdapter?.updateFiles(mediaBeans)
        // An empty list makes the grid INVISIBLE rather than GONE and shows the empty text
        // instead.
        if (mediaBeans.isNotEmpty()) {
            albumListRv.visibility = View.VISIBLE
            albumEmpty.visibility = View.GONE
        } else {
            albumListRv.visibility = View.INVISIBLE
            albumEmpty.visibility = View.VISIBLE
        }
    }

    open fun getAdapter(): AlbumAdapter {
        return AlbumAdapter(
            this,
            object : AlbumAdapter.OnItemClickListener {
                override fun onClick(view: View) {
                    // While browsing, a tap opens the viewer. The tapped view's tag must hold a
                    // MediaBean.
                    if (status == 101) {
                        val mediaList: ArrayList<MediaBean>? = mAlbumAdapter?.getAllMediaBean()
                        val mediaBean = view.tag as MediaBean
                        // The full list is handed over through a static field on
                        // AlbumContentActivity, while the intent carries only the index of the
                        // tapped item.
                        AlbumContentActivity.mMediaList = mediaList
                        val intent =
                            Intent(
                                this@AlbumActivity,
                                AlbumContentActivity::class.java,
                            )
                        intent.putExtra("position", mediaList?.indexOf(mediaBean))
                        intent.putExtra(
                            EXTRA_SUPPORT_DOWNLOAD,
                            mExtraSupportDownload,
                        )
                        intent.putExtra(
                            "extra_camera_uuid",
                            this@AlbumActivity.intent.getStringExtra("extra_camera_uuid"),
                        )
                        // Request code 100 here is what onActivityResult matches to trigger a new
                        // query.
                        ActivityUtils.startActivityForResult(
                            this@AlbumActivity,
                            intent,
                            100,
                            0,
                            false,
                        )
                    } else {
                        // In selection mode, status is set directly without going through
                        // setViewStatus. If every item is now selected, status moves to 102.
                        // Otherwise a previous 102 falls back to 100, and the title follows either
                        // way.
                        if (mAlbumAdapter?.checkSelectAll() == true) {
                            mAlbumAdapter?.setStatus(102)
                            status = 102
                            itemSelect.title = getString(R.string.thing_ez_deselect)
                        } else {
                            if (status == 102) {
                                mAlbumAdapter?.setStatus(100)
                                status = 100
                                itemSelect.title = getString(R.string.thing_ez_select_all)
                            }
                        }
                    }
                }

                override fun onLongClick(view: View): Boolean {
                    // A long press only acts while browsing. It enters selection mode the same way
                    // the menu does.
                    if (status == 101) {
                        mAlbumAdapter?.let { adapter ->
                            setViewStatus(adapter.transformStatus())
                        }

                        visible(deleteFilesRl)
                    }
                    return false
                }
            },
        )
    }

    open fun initPresenter() {
        // The activity is passed both as context and as the contract view, along with the possibly
        // null names and paths.
        mPresenter =
            AlbumPresenter(this, this, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 101
        const val RESULT_DELETE = 100
        const val EXTRA_CAMERA_NAV_TITLE = "ipc_album_nav_title"

        const val EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths"
        const val EXTRA_ALBUM_NAMES = "extra_album_names"
        const val EXTRA_SUPPORT_DOWNLOAD = "extra_support_download"

        /**
         * initTheme and initSystemBarColor read this extra with 2 as the default, and they
         * interpret 1 and 2 differently.
         */
        const val EXTRA_ALBUM_THEME = "extra_album_theme"
    }
}
