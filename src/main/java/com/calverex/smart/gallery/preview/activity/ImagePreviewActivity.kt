/*
 * Shows a list of PhotoInfo items, passed in the launching intent, as a swipeable full-screen
 * pager on a black background. The pager can zoom, and the activity can add a page indicator, up
 * to three action buttons taken from PreviewAction, and drag-to-close. onCreate sets the layout
 * and bars first, then initView and initFuncView find the views and wire the listeners, and
 * initData last reads the extras and fills the adapter. mCurrentSelectItem is set by the page
 * listener and read by the button handlers and the permission callback. Tapping an image shows or
 * hides the toolbar, the action row and the status bar together.
 */
package com.calverex.smart.gallery.preview.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.smart.gallery.preview.GalleryPreviewRouter
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.presenter.ImagePreviewPresenter
import com.calverex.smart.gallery.preview.tool.util.DragCloseHelper
import com.calverex.smart.gallery.preview.viewpager.PreviewViewPager
import com.calverex.smart.gallery.preview.widget.bar.FuncItemView
import com.calverex.smart.gallery.preview.widget.indicatorView.ThingCirclePageIndicator
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.base.activity.BaseActivity

import java.util.ArrayList

/**
 * 相册预览
 */
@ThingPageRoute(path = GalleryPreviewRouter.ACTIVITY_GALLERY_PREVIEW)
class ImagePreviewActivity : BaseActivity(), ImagePreviewContract.View, ImagePreviewAdapter.OnGalleryViewClickListener {
    /**
     * Pager container, handed with rlPhotoContainer to DragCloseHelper as the views it moves while
     * dragging.
     */
    private var flContainer: FrameLayout? = null
    private var rlPhotoContainer: RelativeLayout? = null
    /**
     * Its visibility is the state toggleFloatView reads to decide whether to hide or show the
     * bars.
     */
    private var toolbarContainer: FrameLayout? = null
    private var mIndicator: ThingCirclePageIndicator? = null
    private var viewPager: PreviewViewPager? = null
    /**
     * Created in initView, so the null check in initData reuses this instance instead of building
     * a second one.
     */
    private var viewPagerAdapter: ImagePreviewAdapter? = null
    private var mUriString: String? = null
    private var mType: String? = null
    private var mPhotoInfos: ArrayList<PhotoInfo>? = null
    private var mImmersionBar: ImmersionBar? = null
    /**
     * Starts at 0, the page the pager shows before any selection, and changes only in
     * onPageSelected.
     */
    private var mCurrentSelectItem = 0
    /**
     * Stays null unless the IMAGE_DRAG_CLOSE_KEY extra is true, so dispatchTouchEvent passes
     * events straight through by default.
     */
    private var mDragCloseHelper: DragCloseHelper? = null
    private var funcContainer: LinearLayout? = null
    private var funcView1: FuncItemView? = null
    private var funcView2: FuncItemView? = null
    private var funcView3: FuncItemView? = null
    /**
     * Each flag below starts with the same default that initData passes to the matching
     * getXxxExtra call.
     */
    private var isDisplayIndicator: Boolean = false
    private var isDisplayTitle: Boolean = false
    private var isDragClose: Boolean = false
    private var maxZoomScale: Float = 3.0f
    private var pageSpacing: Int = 30
    private var isContainActionItem: Boolean = false
    private var isApplyPermission: Boolean = true
    /**
     * Lazy, so the presenter is built on first use: a button click with isApplyPermission true, a
     * permission result, or onDestroy.
     */
    private val imagePreviewPresenter: ImagePreviewPresenter by lazy { ImagePreviewPresenter(this) }

    /**
     * Keys for the extras that initData reads from the launching intent.
     */
    companion object {
        private const val TAG = "ImagePreviewActivity"
        const val IMAGE_CONTENT_KEY = "picture_content"
        const val IMAGE_POSITION_KEY = "position"
        const val IMAGE_CONFIGURATION_KEY = "configuration"
        const val IS_APPLY_PERMISSION = "isApplyPermission"
        const val MESSAGE_MEDIA_URL = "media_url"

        //视频和图片预览
        const val MESSAGE_MEDIA_TYPE = "media_type"
        const val IMAGE_DISPLAY_TITLE = "isDisplayTitle"
        const val IMAGE_SHOW_INDICATOR = "isShowIndicator"
        const val IMAGE_DRAG_CLOSE_KEY = "isDragClose"
        const val IMAGE_ZOOM_SCALE = "maxZoomScale"
        const val IMAGE_PAGE_SPACE = "pageSpace"

        //传递中是否包含PreviewAction.actionItems的数据
        const val IMAGE_CONTAIN_ACTION_ITEM = "isContainAction"
    }

    /**
     * DragCloseHelper sees every touch before the view tree does; once it returns true the event
     * is consumed and the pager never receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mDragCloseHelper != null && mDragCloseHelper!!.handleEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Left empty so the base class does not colour the status bar; setFullScreen sets it through
     * ImmersionBar.
     */
    override fun initSystemBarColor() {
        // 不用修改状态栏颜色，使用immersionbar
    }

    /**
     * Order matters: initView and initFuncView must fill the view fields before initData, because
     * initData and displayActionItem only reach the views through safe calls and would do nothing
     * on null fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_phote_preview)
        setFullScreen()
        settingToolbar()
        initView()
        initFuncView()
        initData()
    }

    /**
     * The presenter is torn down before the base activity's own destroy logic runs.
     */
    override fun onDestroy() {
        imagePreviewPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mUriString = intent.getStringExtra(MESSAGE_MEDIA_URL)
        mType = intent.getStringExtra(MESSAGE_MEDIA_TYPE)
        val items: ArrayList<PhotoInfo>? = intent.getParcelableArrayListExtra(IMAGE_CONTENT_KEY)
        mPhotoInfos = items
        isDisplayIndicator = intent.getBooleanExtra(IMAGE_SHOW_INDICATOR, false)
        isDisplayTitle = intent.getBooleanExtra(IMAGE_DISPLAY_TITLE, false)
        isDragClose = intent.getBooleanExtra(IMAGE_DRAG_CLOSE_KEY, false)
        pageSpacing = intent.getIntExtra(IMAGE_PAGE_SPACE, 30)
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3.0f)
        isContainActionItem = intent.getBooleanExtra(IMAGE_CONTAIN_ACTION_ITEM, false)
        isApplyPermission = intent.getBooleanExtra(IS_APPLY_PERMISSION, true)
        // Defaults to 0, the first photo, when no position extra is given.
        var mCurPosition: Int = intent.getIntExtra(IMAGE_POSITION_KEY, 0)
        // finish() does not end this method, so the return is what stops the adapter setup from
        // running on a null or empty list.
        if (mPhotoInfos == null || mPhotoInfos != null && mPhotoInfos!!.size == 0) {
            finish()
            return
        }
        // 显示具体业务功能
        initFuncData()

        if (viewPagerAdapter == null) {
            viewPagerAdapter = ImagePreviewAdapter(
                this@ImagePreviewActivity,
                ArrayList(),
                maxZoomScale
            )
            viewPagerAdapter!!.setGalleryViewClickListener(this)
        }
        // The intent's list replaces the empty list the adapter was created with.
        viewPagerAdapter?.setData(mPhotoInfos!!)
        // Shown only when the flag is set and there are at least two photos; with one photo it
        // stays GONE even if isShowIndicator is true.
        if (isDisplayIndicator && mPhotoInfos!!.size > 1) {
            mIndicator?.visibility = View.VISIBLE
        } else {
            mIndicator?.visibility = View.GONE
        }

        viewPager?.adapter = viewPagerAdapter

        // 位置有效时才跳转到指定页
        if (mCurPosition >= 0 && mCurPosition < mPhotoInfos!!.size) {
            // For example, position 5 with 3 photos skips this line and leaves the pager on page
            // 0. When a valid position changes the page, the pager's onPageSelected sets
            // mCurrentSelectItem to that position.
            viewPager?.currentItem = mCurPosition
        }
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * 自定义功能组件内部数据
     */
    private fun initFuncData() {
        // This runs after initView, so rlPhotoContainer and flContainer are already bound when the
        // helper receives them.
        if (isDragClose) {
            setDragClose()
        }
        displayActionItem()
    }

    private fun displayActionItem() {
        // Needs both the intent flag and a non-empty shared actionItems list. Item i drives view
        // i+1, capped at three. With two items, views 1 and 2 are shown, and view 3 is left as the
        // layout sets it.
        if (isContainActionItem && PreviewAction.instance.actionItems != null && PreviewAction.instance.actionItems!!.size > 0) {
            val actionItems = PreviewAction.instance.actionItems
            actionItems?.let {
                for (i in 0 until minOf(it.size, 3)) {
                    when (i) {
                        0 -> {
                            funcView1?.visibility = View.VISIBLE
                            // Throws if the item has no actionResId.
                            funcView1?.setIconImageResource(actionItems[0].actionResId!!)
                            if (isDisplayTitle) {
                                funcView1?.titleView?.visibility = View.VISIBLE
                                funcView1?.setTitle(actionItems[0].actionTitle)
                            } else {
                                funcView1?.titleView?.visibility = View.GONE
                            }
                        }
                        1 -> {
                            funcView2?.visibility = View.VISIBLE
                            funcView2?.setIconImageResource(actionItems[1].actionResId!!)
                            if (isDisplayTitle) {
                                funcView2?.titleView?.visibility = View.VISIBLE
                                funcView2?.setTitle(actionItems[1].actionTitle)
                            } else {
                                funcView2?.titleView?.visibility = View.GONE
                            }
                        }
                        2 -> {
                            funcView3?.visibility = View.VISIBLE
                            funcView3?.setIconImageResource(actionItems[2].actionResId!!)
                            if (isDisplayTitle) {
                                funcView3?.titleView?.visibility = View.VISIBLE
                                funcView3?.setTitle(actionItems[2].actionTitle)
                            } else {
                                funcView3?.titleView?.visibility = View.GONE
                            }
                        }
                        else -> {
                            // 最多支持显示三个功能组件
                            funcView1?.visibility = View.GONE
                            funcView2?.visibility = View.GONE
                            funcView3?.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // Without the flag or without items, all three buttons are hidden.
            funcView1?.visibility = View.GONE
            funcView2?.visibility = View.GONE
            funcView3?.visibility = View.GONE
        }
    }

    /**
     * 设置功能组件的点击事件
     */
    private fun initFuncView() {
        funcContainer = findViewById<LinearLayout>(R.id.ll_func_container)
        funcView1 = findViewById<FuncItemView>(R.id.fv_content_1)
        funcView2 = findViewById<FuncItemView>(R.id.fv_content_2)
        funcView3 = findViewById<FuncItemView>(R.id.fv_content_3)

        // Each button passes its fixed index (0, 1 or 2), the current page and that page's
        // PhotoInfo. checkSelfPermission is called only when isApplyPermission is true, and
        // invokeItemClick runs afterwards in both branches.
        funcView1?.setOnClickListener {
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this@ImagePreviewActivity)) {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 0, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 0, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            }
        }

        funcView2?.setOnClickListener {
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this@ImagePreviewActivity)) {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 1, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 1, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            }
        }

        funcView3?.setOnClickListener {
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this@ImagePreviewActivity)) {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 2, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this@ImagePreviewActivity, 2, mCurrentSelectItem, viewPagerAdapter!!.data[mCurrentSelectItem])
            }
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        rlPhotoContainer = findViewById<RelativeLayout>(R.id.rl_photo_container)
        flContainer = findViewById<FrameLayout>(R.id.vp_container)
        viewPager = findViewById(R.id.vp_preview)
        // Uses the main_content id from the base library, the toolbar area whose visibility
        // toggleFloatView flips.
        toolbarContainer = findViewById(com.calverex.smart.base.R.id.main_content)
        mIndicator = findViewById<ThingCirclePageIndicator>(R.id.indicator)
        // Starts with an empty list. The real photos arrive through setData in initData.
        viewPagerAdapter = ImagePreviewAdapter(
            this@ImagePreviewActivity,
            ArrayList(),
            maxZoomScale
        )
        // Keeps mCurrentSelectItem in step with the visible page, for the button handlers and
        // onRequestPermissionsResult.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageSelected(position: Int) {
                mCurrentSelectItem = position
            }
        })

        // Lets image taps reach onGalleryViewClick, which calls toggleFloatView.
        viewPagerAdapter?.setGalleryViewClickListener(this@ImagePreviewActivity)
        viewPager?.adapter = viewPagerAdapter
        // Bound after the adapter is attached, so the indicator reads the pager's adapter.
        mIndicator?.setViewPager(viewPager)
    }

    /**
     * 设置toolbar显示属性
     */
    private fun settingToolbar() {
        initToolbar()
        // The back icon is set on both the base up action and the toolbar's navigation icon
        // directly.
        setDisplayHomeAsUpEnabled(R.drawable.icon_preview_back, null)
        mToolBar?.setNavigationIcon(R.drawable.icon_preview_back)

        // Finds the same main_content view as toolbarContainer and paints it black to match the
        // status bar.
        val container = findViewById<View>(com.calverex.smart.base.R.id.main_content)
        container?.setBackgroundResource(com.calverex.smart.base.R.color.black)
        hideTitleBarLine()
    }

    /**
     * 设置全屏
     */
    private fun setFullScreen() {
        // Kept in a field so hideStatusBar and showStatusBar reuse the same ImmersionBar instance.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(com.calverex.smart.base.R.color.black)?.init()
    }

    /**
     * 单击切换toolbar和功能栏的显示
     */
    private fun toggleFloatView() {
        // The toolbar's visibility is the only state checked. The action row is forced to match
        // it, so the two always switch together even if the action row was hidden by a drag.
        if (toolbarContainer?.visibility == View.VISIBLE) {
            toolbarContainer?.visibility = View.GONE
            funcContainer?.visibility = View.GONE
            hideStatusBar()
        } else {
            // On show, the status bar comes back before the toolbar and action row are made
            // visible again.
            showStatusBar()
            funcContainer?.visibility = View.VISIBLE
            toolbarContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏状态栏
     */
    private fun hideStatusBar() {
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)
            ?.init()
    }

    /**
     * 显示状态栏
     */
    private fun showStatusBar() {
        mImmersionBar?.hideBar(BarHide.FLAG_SHOW_BAR)
            ?.init()
    }

    /**
     * 单击相册图片回调函数
     */
    override fun onGalleryViewClick() {
        toggleFloatView()
    }

    /**
     * 拖动关闭相册
     */
    private fun setDragClose() {
        // Share-element mode makes the helper pass true to onDragClose, which is the only case
        // that closes the screen through onBackPressed.
        mDragCloseHelper = DragCloseHelper(this)
        mDragCloseHelper!!.setShareElementMode(true)

        //最小缩放比 0~1
        mDragCloseHelper!!.setMinScale(0.2f)

        //关闭时的高度
        mDragCloseHelper!!.setMaxExitY(200)

        // rlPhotoContainer is passed as the parent and flContainer as the view that moves.
        mDragCloseHelper!!.setDragCloseViews(rlPhotoContainer, flContainer)
        mDragCloseHelper!!.setDragCloseListener(object : DragCloseHelper.OnDragCloseListener {
            override fun onDragClose(isShareElementMode: Boolean) {
                if (isShareElementMode) {
                    onBackPressed()
                }
            }

            // Drag progress is ignored; only start, cancel and close change the UI.
            override fun onDragging(percent: Float) {

            }

            override fun onDragStart() {
                // 拖拽的时候隐藏功能栏
                funcContainer?.visibility = View.GONE
            }

            override fun onDragCancel() {
                // 拖拽取消的时候显示功能栏
                funcContainer?.visibility = View.VISIBLE
            }

            // Returning false never blocks the helper from starting a drag.
            override fun intercept(): Boolean {
                return false
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. For each granted entry, the current page's originalUrl
        // is downloaded, so granting two permissions in one result downloads twice.
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (viewPagerAdapter?.data != null) {
                        // An out-of-range index falls back to the first photo. A null originalUrl
                        // skips the download.
                        if (mCurrentSelectItem >= 0 && mCurrentSelectItem < viewPagerAdapter!!.data.size) {
                            viewPagerAdapter!!.data[mCurrentSelectItem].originalUrl?.let { imagePreviewPresenter.downloadPicture(it) }
                        } else {
                            viewPagerAdapter!!.data[0].originalUrl?.let { imagePreviewPresenter.downloadPicture(it) }
                        }
                    }
                }
            }
        }
    }
}
