/*
 * Shows a full-screen pager over a media list that the caller hands over through the static
 * mMediaList, starting at the index passed in the intent. Each page change updates
 * mCurrentMediaBean and mCurrentPosition, then refreshes the date header, the video controls and
 * the bird button. The seek bar, page changes and lifecycle send numeric payloads to the adapter's
 * current item, and the adapter reports video progress back through onVideoProgressChanged. Share,
 * delete and download act on whichever bean is current when tapped. An optional recognition
 * service, looked up at runtime, sets whether the bird button shows and drives a loading overlay.
 */
package com.calverex.smart.album.activity

import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.alibaba.fastjson.JSONObject
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.album.extend.parseDuration
import com.calverex.smart.album.extend.visibleOrGone
import com.calverex.smart.album.presenter.AlbumContentPresenter
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.album.utils.DateFormatUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.SeekBar.OnProgressChangeListener
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

open class AlbumContentActivity : BaseActivity(), AlbumContentContract.View, AlbumContentAdapter.OnAlbumContentAdapterListener {

    /**
     * Index of the page on screen, seeded from the intent and updated in onPageSelected; -1 means
     * no position was passed.
     */
    private var mCurrentPosition = 0
    /**
     * The media every toolbar action works on; it must stay in step with mCurrentPosition, and
     * onPageSelected keeps both.
     */
    private var mCurrentMediaBean: MediaBean? = null
    private var mgVideoSeekBar: SeekBar? = null
    private var mgTotalTimeTv: TextView? = null
    private var mgCurrentTimeTv: TextView? = null
    private var albumTitleTv: TextView? = null
    private var albumSubtitleTv: TextView? = null
    private var albumViewpager2: ViewPager2? = null
    private var albumShareIv: ImageView? = null
    private var albumDeleteIv: ImageView? = null
    private var albumDownloadIv: ImageView? = null
    private var album_bird_identity: ImageView? = null
    private var bird_recognition_layout: ConstraintLayout? = null
    private var iv_bird_recognition_close: ImageView? = null
    private var anim_bird_recognition: ImageView? = null
    private var clToolBar: ConstraintLayout? = null
    private var mImmersionAnimator: ValueAnimator? = null
    private var mAlbumContentAdapter: AlbumContentAdapter? = null
    private var mPresenter: AlbumContentPresenter? = null
    private var onPageChangeCallback: OnPageChangeCallback? = null
    /**
     * Read in onCreate before initView runs, because initView uses it to show or hide the download
     * icon.
     */
    private var isSupportDownload = false
    private var mDevId: String? = ""
    private var absCameraBirdIdentityService: AbsCameraBirdIdentityService? = null
    /**
     * Nullable on purpose: false hides the bird button, true allows it on images, and null leaves
     * the button as it is (see birdIdentityBtnVisible).
     */
    private var isSupportBirdService: Boolean? = false


    /**
     * The call order matters: initData must fill mCurrentPosition and mDevId before initView binds
     * the pager, and initBirdService comes last because it needs mDevId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_content)
        isSupportDownload = intent.getBooleanExtra("extra_support_download", false)
        initData()
        initToolbar()
        initView()
        initPresenter()
        initBirdService()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null)
    }

    private fun birdIdentityBtnVisible() {
        // A null flag, which can come from a null bizResult in onSuccess, returns here without
        // touching visibility.
        val supportService = isSupportBirdService ?: return
        album_bird_identity?.let { it ->
            val isImage = mCurrentMediaBean?.isImage == true
            // The button shows only when both hold, e.g. a video page with support true still
            // hides it, and an image page with support false hides it too.
            visibleOrGone(it, isImage && supportService)
        }
    }


    override fun isUseCustomTheme(): Boolean {
        return true
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.BLACK, true, false)
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    private fun initPresenter() {
        mPresenter = AlbumContentPresenter(this, this)
    }

    private fun initData() {
        mDevId = intent.getStringExtra("extra_camera_uuid")
        // -1 is the missing-extra default; any other value must be a valid index into mMediaList.
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1)
        if (mCurrentPosition != -1 && mMediaList != null) {
            // mMediaList is static, so the launching code has to assign it before starting this
            // activity.
            mCurrentMediaBean = mMediaList!![mCurrentPosition]
        } else {
            ActivityUtils.back(this)
        }
    }

    private fun initView() {
        clToolBar = findViewById(R.id.cl_tool_bar)
        mgVideoSeekBar = findViewById(R.id.mg_video_seek_bar)
        mgTotalTimeTv = findViewById(R.id.mg_total_time)
        mgCurrentTimeTv = findViewById(R.id.mg_current_time)
        albumTitleTv = findViewById(R.id.album_title)
        albumSubtitleTv = findViewById(R.id.album_subtitle)
        albumViewpager2 = findViewById(R.id.album_viewpager2)
        albumShareIv = findViewById(R.id.album_share)
        albumDeleteIv = findViewById(R.id.album_delete)
        albumDownloadIv = findViewById(R.id.album_download)
        album_bird_identity = findViewById(R.id.album_bird_identity)
        anim_bird_recognition = findViewById(R.id.anim_bird_recognition)
        bird_recognition_layout = findViewById(R.id.bird_recognition_layout)
        iv_bird_recognition_close = findViewById(R.id.iv_bird_recognition_close)

        albumShareIv?.setOnClickListener {
            shareMedia(mCurrentMediaBean)
        }

        //删除
        albumDeleteIv?.setOnClickListener {
            deleteCurrentMedia()
        }

        //下载
        albumDownloadIv?.let {
            visibleOrGone(it, isSupportDownload)
        }
        albumDownloadIv?.setOnClickListener { view: View? ->
            val curBean = mCurrentMediaBean ?: return@setOnClickListener
            // A subclass returning true from onDownBeginClick takes over the download fully, and
            // the default save and toast are skipped.
            if (onDownBeginClick(curBean)) {
                return@setOnClickListener
            }
            // Only file-scheme media are copied with AlbumUtils.saveToAlbum; other URIs go
            // straight on to the toast.
            if (curBean.isFileUri) {
                val path = curBean.mediaUri?.toFile()
                if (path != null && path.exists()) {
                    AlbumUtils.saveToAlbum(this, path.absolutePath, curBean.mimeType, false)
                } else {
                    return@setOnClickListener
                }
            }
            // A missing file returns above, so no success toast shows when nothing was saved.
            ToastUtil.shortToast(this, getString(R.string.success))
        }

        // getAdapter is a subclass hook called once here, and the adapter gets the static list and
        // this listener before it is attached to the pager.
        mAlbumContentAdapter = getAdapter()
        mAlbumContentAdapter!!.updateData(mMediaList)
        mAlbumContentAdapter!!.setOnAlbumContentAdapterListener(this)
        albumViewpager2?.adapter = mAlbumContentAdapter
        // Jumps to the start index without animation; this happens before the callback is
        // registered, so onPageSelected does not fire for it, which is why onCurrentMediaChanged
        // is called by hand at the end.
        albumViewpager2?.setCurrentItem(mCurrentPosition, false)
        onPageChangeCallback = object : OnPageChangeCallback() {
            // The callback keeps its own copy of the position, so on a drag it still points at the
            // page being left, not the one arriving.
            private var currentPosition = mCurrentPosition
            private var lastState = 0
            override fun onPageSelected(position: Int) {
                currentPosition = position
                mCurrentPosition = position
                mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                // Runs before onCurrentMediaChanged, but both read only the bean that was just
                // updated, so their order does not matter.
                birdIdentityBtnVisible()
                onCurrentMediaChanged()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // stop the playing video once the page starts moving
                if (lastState == ViewPager2.SCROLL_STATE_IDLE) {
                    if (state != ViewPager2.SCROLL_STATE_IDLE) {
                        mAlbumContentAdapter?.notifyItemChanged(
                            currentPosition,
                            100
                        )
                    }
                }
                lastState = state
            }
        }
        albumViewpager2?.registerOnPageChangeCallback(onPageChangeCallback!!)


        //Progress bar operation
        val videoSeekBarListener: OnProgressChangeListener = object : OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                // Sent only for user drags, so changes made with fromUser false, such as those
                // from onVideoProgressChanged, do not echo back to the adapter.
                if (fromUser) mAlbumContentAdapter?.notifyItemChanged(
                    mCurrentPosition,
                    102
                )
                // The time label follows every change, whether it came from the user or from code,
                // and uses the same duration format as the total label.
                mgCurrentTimeTv?.text = (value.toLong()).parseDuration()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 103)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 104)
            }
        }
        mgVideoSeekBar?.setScrubberColor(Color.WHITE)
        mgVideoSeekBar?.setTrackColor(Color.WHITE)
        mgVideoSeekBar?.setRippleColor(Color.WHITE)
        mgVideoSeekBar?.setThumbColor(Color.WHITE, Color.WHITE)
        mgVideoSeekBar?.setIndicatorPopupEnabled(false)
        mgVideoSeekBar?.setOnProgressChangeListener(videoSeekBarListener)

        // Sets up the header and controls for the start page, since the page callback was
        // registered after setCurrentItem.
        onCurrentMediaChanged()
    }


    /**
     * Runs onPageSelected again for the pager's current item so the bean, bird button and header
     * match the list after items are removed.
     */
    override fun onNotifyDataSetChanged() {
        if (albumViewpager2 == null) {
            return
        }
        val currentPosition = albumViewpager2!!.currentItem
        if (onPageChangeCallback != null) onPageChangeCallback!!.onPageSelected(currentPosition)
    }


    open fun shareMedia(media: MediaBean?) {
        val uri = media?.mediaUri ?: return

        val share = Intent().apply {
            action = Intent.ACTION_SEND
            // From API 24 on, file-scheme URIs go through ThingUniFileProvider before being
            // shared, and any other scheme is passed on unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both the URI conversion and startActivity sit inside the try, so either one
                // failing ends in the toast and not a crash.
                try {
                    putExtra(
                        Intent.EXTRA_STREAM, if (ContentResolver.SCHEME_FILE == uri.scheme) {
                            ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                                applicationContext,
                                uri.toFile()
                            )
                        } else uri
                    )
                    type = mCurrentMediaBean?.mimeType
                    startActivity(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.e("AlbumContentActivity", "shareMedia failed")
                    ToastUtil.showToast(this@AlbumContentActivity, "share failed")
                }
            } else {
                // Below API 24 the raw URI is shared as it is, with no exception handling.
                putExtra(Intent.EXTRA_STREAM, uri)
                type = media.mimeType
                startActivity(this)
            }
        }

    }

    override fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        // Cancels any fade still running so two animators never write alpha to the same views.
        if (mImmersionAnimator != null) {
            mImmersionAnimator!!.cancel()
        }
        // Immersed mode hides every control with alpha 0, and leaving it restores alpha 1; the
        // views keep their layout and visibility.
        val endAlpha = if (isImmersed) 0f else 1f
        if (!isAnimate) {
            albumDownloadIv?.alpha = endAlpha
            albumShareIv?.alpha = endAlpha
            albumDeleteIv?.alpha = endAlpha
            clToolBar?.alpha = endAlpha
            mgVideoSeekBar?.alpha = endAlpha
            mgTotalTimeTv?.alpha = endAlpha
            mgCurrentTimeTv?.alpha = endAlpha
            album_bird_identity?.alpha = endAlpha
            return
        }
        // The fade starts from the share icon's current alpha, so reversing halfway, e.g. at 0.4,
        // animates 0.4 to 1 over 300 ms; if the share icon is null, no animator is made and
        // nothing changes.
        mImmersionAnimator = albumShareIv?.let { ValueAnimator.ofFloat(it.alpha, endAlpha).setDuration(300) }
        mImmersionAnimator?.addUpdateListener { animation: ValueAnimator ->
            val currentAlpha = animation.animatedValue as Float
            albumDownloadIv?.alpha = currentAlpha
            albumShareIv?.alpha = currentAlpha
            albumDeleteIv?.alpha = currentAlpha
            clToolBar?.alpha = currentAlpha
            mgVideoSeekBar?.alpha = currentAlpha
            mgTotalTimeTv?.alpha = currentAlpha
            mgCurrentTimeTv?.alpha = currentAlpha
            album_bird_identity?.alpha = currentAlpha
        }
        mImmersionAnimator?.start()
    }

    /**
     * Called by the adapter while a video plays, and it moves the bar without setting fromUser, so
     * no payload is sent back.
     */
    override fun onVideoProgressChanged(progress: Int, max: Int) {
        mgVideoSeekBar?.progress = progress
        mgVideoSeekBar?.setMax(max)
    }

    override fun isSelected(mediaBean: MediaBean): Boolean {
        // Uses ==, which is equals, to tell the adapter whether a bean is the page on screen.
        return mCurrentMediaBean == mediaBean
    }

    override fun onDeleteMediaFinish(mediaBean: MediaBean) {
        mAlbumContentAdapter?.let {
            // Removes the item in place unless it is the last index; e.g. with 5 items, deleting
            // index 2 removes it, while deleting index 4 closes the screen with result code 100,
            // even though other items remain.
            if (it.getItemIndex(mediaBean) < it.itemCount - 1) {
                mAlbumContentAdapter?.removeItem(mediaBean)
            } else {
                setResult(100)
                ActivityUtils.back(this@AlbumContentActivity)
            }
        }
    }

    override val seekBarProgress: Int
        get() = mgVideoSeekBar?.progress ?: 0

    /**
     * @param bean
     * @return boolean - true to skip the default save to album
     */
    open fun onDownBeginClick(bean: MediaBean?): Boolean {
        // The default lets the built-in save and toast go ahead; the bean passed in is the
        // non-null current media.
        return false
    }

    open fun getAdapter(): AlbumContentAdapter {
        return AlbumContentAdapter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        // Clears the static list so it is not held after the screen closes, which means each
        // launch has to assign it again.
        mMediaList = null
        // The recognition presenter's onCreate is called in initBirdService, and its onDestroy is
        // called here to match it.
        absCameraBirdIdentityService?.presenter?.onDestroy()
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onRestart() {
        super.onRestart()
        // Sends payload 101 to the current page each time the activity comes back to the
        // foreground.
        mAlbumContentAdapter?.notifyItemChanged(mCurrentPosition, 101)
    }

    private fun onCurrentMediaChanged() {
        // The setting can be "12", "24" or null, and only "24" picks the 24-hour pattern, so null
        // also gets the 12-hour pattern with an am/pm marker.
        var isTime12 = Settings.System.getString(
            this.contentResolver, Settings.System.TIME_12_24
        )
        var format: String
        format = (if ("24".equals(isTime12)) {
            "${DateFormatUtils.getYMDFormat(this)} HH:mm"
        } else {
            "${DateFormatUtils.getYMDFormat(this)} a hh:mm"
        })
        val sdf: SimpleDateFormat


        try {
            sdf = SimpleDateFormat(format, Locale.getDefault())
            // A null createTime makes SimpleDateFormat throw; the catch logs it and leaves the
            // title and subtitle showing their earlier text.
            format = sdf.format(mCurrentMediaBean?.createTime)
            // The split relies on the formatted date having the same length as the date pattern: a
            // 10-character pattern puts the first 11 characters (date plus space) in the title and
            // the time in the subtitle.
            albumTitleTv?.text = format.substring(
                0,
                DateFormatUtils.getYMDFormat(this).length + 1
            ).trim()
            albumSubtitleTv?.text =
                format.substring(DateFormatUtils.getYMDFormat(this).length + 1).trim()
        } catch (e: Exception) {
            L.e(TAG, "Date format error:" + mCurrentMediaBean?.createTime)
        }
        val isVideo: Boolean = mCurrentMediaBean?.isVideo ?: false
        // INVISIBLE rather than GONE keeps the layout the same when moving between photos and
        // videos.
        val visible = if (isVideo) View.VISIBLE else View.INVISIBLE
        mgVideoSeekBar?.visibility = visible
        mgTotalTimeTv?.visibility = visible
        mgCurrentTimeTv?.visibility = visible
        // Resets the bar to 0 on every page change, because the next video's progress will come
        // from the adapter.
        mgVideoSeekBar?.progress = 0
        mgTotalTimeTv?.text = mCurrentMediaBean?.duration.parseDuration()
    }

    private fun initBirdService() {
        var animatable = getDrawable(R.drawable.bird_recognition_loading)

        // Starts the loading animation once here; it runs inside the overlay, which is only shown
        // while recognition is going on.
        if (animatable is Animatable) { //判断是否是animatable
            animatable.start() // 开始动画
        }
        anim_bird_recognition?.setImageDrawable(animatable)
        // The lookup can return null when no service is registered, and every later use is
        // null-safe, so the feature then turns off quietly.
        absCameraBirdIdentityService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCameraBirdIdentityService?>(
                AbsCameraBirdIdentityService::class.java.name
            )
        // With no camera id, none of the recognition wiring below is done and isSupportBirdService
        // stays false, so the button stays hidden.
        mDevId?.let {
            absCameraBirdIdentityService?.initPresenter(it, object : IRecognitionView {

                override fun finishActivity() {

                }

                override fun onRecognitionStart() {
                    startBirdIdentity()
                }

                override fun onServiceExpire() {
                    buyCloudStorage()
                }


                override fun onRecognitionEnd(errorCode: Int, birdIdentity: JSONObject?) {
                    runOnUiThread {
                        // Code 2 sends the result to a mini-app route and closes the overlay,
                        // negative codes show the error with its code in brackets, and any other
                        // value leaves the overlay up.
                        if (errorCode == 2) {
                            val data = Bundle().apply {
                                // The JSON result goes in as a Serializable under "data", next to
                                // the route "url", for the router to pass on.
                                putSerializable("data", birdIdentity)
                                putString("url", "godzilla://tyicbdtz3h6jt2hu1p")
                            }
                            UrlRouter.execute(UrlRouter.makeBuilder(this@AlbumContentActivity, "miniApp", data))

                            bird_recognition_layout?.visibility = View.GONE
                        } else if (errorCode < 0) {
                            showToast(getString(R.string.ipc_bird_identify_error) + "(" + errorCode + ")")
                            bird_recognition_layout?.visibility = View.GONE
                        }
                    }

                }

                override fun showToast(resId: Int) {
                    runOnUiThread {
                       ToastUtil.showToast(this@AlbumContentActivity, resId)
                    }
                }

                override fun showToast(tip: String?) {
                    runOnUiThread {
                        tip?.also {
                            ToastUtil.showToast(this@AlbumContentActivity, it)
                        }

                    }

                }

                override fun showLoading(resId: Int) {

                }

                override fun showLoading() {

                }

                override fun hideLoading() {

                }

            })
            // The presenter is created inside initPresenter, so onCreate and the capacity query
            // are called only after it.
            absCameraBirdIdentityService?.presenter?.onCreate()
            absCameraBirdIdentityService?.presenter?.getBirdIdentityCapacity(
                it,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        isSupportBirdService = false
                        // A failed capacity query hides the button as well, the same as an
                        // explicit false.
                        birdIdentityBtnVisible()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        // bizResult can be null, which per birdIdentityBtnVisible leaves the
                        // button unchanged.
                        isSupportBirdService = bizResult
                        birdIdentityBtnVisible()
                    }

                })
            album_bird_identity?.setOnClickListener {
                // A tap only asks the service to begin; the overlay appears later, when it calls
                // onRecognitionStart back.
                absCameraBirdIdentityService?.presenter?.getBirdIdentityService(
                    "bird_identify",
                    null
                )
            }
            iv_bird_recognition_close?.setOnClickListener {
                bird_recognition_layout?.visibility = View.GONE
                // Hides the overlay first and then cancels, so the screen clears even if the
                // cancel call does nothing.
                absCameraBirdIdentityService?.presenter?.cancelBirdIdentity()


            }


        }
    }

    /**
     * start bird identity service
     */
    private fun startBirdIdentity() {
        // Shows the overlay before the lookup, so it stays visible even when no service or URI is
        // found.
        bird_recognition_layout?.visibility = View.VISIBLE
        val mediaMicroService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCameraBirdIdentityService>(
                AbsCameraBirdIdentityService::class.java.name
            )
        // Nothing is sent when the current bean has no URI; the file path is resolved through
        // MediaScannerUtils from the content or file URI.
        mCurrentMediaBean?.mediaUri?.let { uri ->
            val file = File(MediaScannerUtils.getPathFromURI(this@AlbumContentActivity, uri))
            // The current time in milliseconds, turned into a string, is the request id for this
            // recognition run.
            mediaMicroService?.presenter?.startBirdIdentity(
                System.currentTimeMillis().toString() + "",
                file
            )
        }

    }

    /**
     * Opened when the service reports the plan has expired; confirming asks the service to start a
     * purchase for mDevId, and cancelling just closes the dialog.
     */
    private fun buyCloudStorage() {
        val confirm = FooterConfirmAndCancelManager(
            this,
            getString(R.string.thing_cancel),
            getString(R.string.scene_buy),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    absCameraBirdIdentityService?.presenter?.buyCloudStorage(mDevId)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            }
        )
        confirm.setConfirmAndCancelColor(
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        FamilyDialog.Builder.create()
            .TitleBuild(
                TitleAndTipManager(
                    this,
                    getString(R.string.thing_warm_tips),
                    getString(R.string.bird_id_no_tips),
                    true
                )
            )
            .FooterBuild(confirm)
            .CancelBuild(true)
            .build()
            .show(this)
    }

    /**
     * The dialog reads mCurrentMediaBean when confirm is tapped, not when the dialog opens; once
     * the presenter finishes, the removal is handled in onDeleteMediaFinish.
     */
    private fun deleteCurrentMedia() {
        val confirm = FooterConfirmAndCancelManager(
                this,
                getString(R.string.thing_cancel),
                getString(R.string.thing_delete),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any): Boolean {
                        mPresenter?.deleteFile(mCurrentMediaBean)
                        return true
                    }

                    override fun onCancel(o: Any): Boolean {
                        return true
                    }
                }
        )
        confirm.setConfirmAndCancelColor(
                ContextCompat.getColor(this, R.color.orange_58),
                ContextCompat.getColor(this, R.color.uispecs_text_color_title_second)
        )
        FamilyDialog.Builder.create()
                .TitleBuild(TitleManager(this, getString(R.string.ipc_album_delete_hint), true))
                .FooterBuild(confirm)
                .CancelBuild(true)
                .build()
                .show(this)
    }

    companion object {
        /**
         * Also returned by getPageName and used as the log tag.
         */
        const val TAG = "AlbumContentActivity"
        const val ACTIVITY_EXTRA_POSITION = "position"
        /**
         * A process-wide handoff for the list: set it before launch, read it in initData and
         * initView, and clear it in onDestroy.
         */
        var mMediaList: List<MediaBean>? = null
    }
}
