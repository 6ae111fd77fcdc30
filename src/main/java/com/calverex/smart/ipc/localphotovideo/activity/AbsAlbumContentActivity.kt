/*
 * Shows a swipeable preview of local photos and videos, with share, delete, a video seek bar and
 * an immersive mode that fades the controls. It takes its media list from ShareBeanListUtil and
 * its starting index from the intent, and onCreate runs initData, then initView, then
 * initPresenter, so the list and position exist before the pager and adapter are built. Subclasses
 * supply the photo and video listeners, the presenter and the path to share. Page changes, seek
 * bar gestures and onRestart reach the adapter as notifyItemChanged calls with integer payloads
 * 100 to 104. A confirmed delete goes through the presenter and comes back through
 * onDeleteMediaFinish, which updates the pager or leaves the page.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.ActivityLocalAlbumContentBinding
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.ShareBeanListUtil
import com.calverex.smart.ipc.localphotovideo.view.ICommonAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

/**
 * 相册的图片或视频的预览页面
 */
abstract class AbsAlbumContentActivity : BaseActivity(), ICommonAlbumContentView,
    LocalAlbumContentAdapter.OnAlbumContentAdapterListener {

    companion object {
        /**
         * 删除媒体后返回的 resultCode
         */
        const val RESULT_DELETE = 100
        /**
         * Intent extra holding the index of the first media to show; if it is absent, initData
         * reads -1 and leaves the page.
         */
        const val ACTIVITY_EXTRA_POSITION = "position"
        const val TAG = "AlbumContentActivity"
        /**
         * Fallback duration text, used when neither the file metadata nor the bean gives a
         * duration.
         */
        private const val PROGRESS_0 = "00:00"

    }

    /**
     * Every assignment is pushed into the adapter's currentPosition. The first assignment in
     * initData happens before the adapter exists, so the ?. skips it and initView copies the value
     * in by hand.
     */
    private var mCurrentPosition by Delegates.observable(0) { _, _, newValue ->
        mAlbumContentAdapter?.currentPosition = newValue
    }

    /**
     * 当前的预览页面展示的媒体
     */
    var mCurrentMediaBean: MediaContentBean? = null

    /**
     * 所有页面中的媒体
     */
    private var mMediaList: ArrayList<MediaContentBean> = arrayListOf()

    /**
     * Assigned only in initPresenter, which runs after initView, and it may stay null; the delete
     * confirmation calls it through ?. so a null presenter deletes nothing.
     */
    private var mPresenter: IAlbumContentPresenter? = null

    private var mAlbumContentAdapter: LocalAlbumContentAdapter? = null

    /**
     * Public and assigned the error tip view in initView.
     */
    var tvError: View? = null
    /**
     * Kept so that a new immersion switch can cancel a fade that is still running before it starts
     * its own.
     */
    private var mImmersionAnimator: ValueAnimator? = null
    override fun getPageName(): String {
        return TAG
    }

    abstract fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener

    abstract fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener

    abstract fun getPresenter(): IAlbumContentPresenter?

    abstract fun getSharePath(): String

    /**
     * Asks the user to confirm first. Only the confirm click calls deleteFile with the current
     * bean, and the result arrives later through onDeleteMediaFinish. The click lambda returns
     * true for both buttons.
     */
    private fun deleteCurrentMedia() {
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this@AbsAlbumContentActivity,
            getString(R.string.ipc_album_delete_hint),
            "",
            getString(R.string.thing_delete),
            getString(R.string.thing_cancel),
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second),
            true,
            false,
        ) { builder, click ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                mPresenter?.deleteFile(mCurrentMediaBean)
            }
            true
        }
        dialog?.show()
    }

    /**
     * Set in onCreate before initView and every later method that touches the views.
     */
    private lateinit var binding: ActivityLocalAlbumContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalAlbumContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        CommonUtil.setTranslucentStatus(this, true)
        // The order matters: initView indexes the list and positions the pager with what initData
        // loaded.
        initData()
        initView()
        initPresenter()
    }

    override fun isSelected(mediaBean: MediaContentBean): Boolean {
        return mCurrentMediaBean == mediaBean
    }

    /**
     * Reads METADATA_KEY_DURATION, which is milliseconds, from the file and formats it with
     * parseDuration, so "65000" is passed as 65000. If reading fails or gives nothing, it uses the
     * current bean's duration, then "00:00". The retriever is released in finally on every path.
     */
    private fun getDuration(filePath: String?): String {
        // get duration
        var duration = ""
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(filePath)
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { duration = it }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            mmr.release()
        }
        L.d(TAG, "duration: $duration")
        val thumbTime: String?
        thumbTime = if (TextUtils.isEmpty(duration)) {
            val bean = mCurrentMediaBean
            if ((bean?.duration != null)) {
                bean.duration
            } else {
                PROGRESS_0
            }
        } else {
            DeviceLocalAlbumTools.parseDuration(duration.toLong())
        }
        return thumbTime!!
    }

    private fun initData() {
        // -1 is the marker for a missing extra, and the guard below checks for it.
        mCurrentPosition = intent.getIntExtra(ACTIVITY_EXTRA_POSITION, -1)
        // 用 ShareBeanListUtil 中保存的媒体列表
        val allMediaList = ShareBeanListUtil.getData()
        L.d(TAG, "use ShareBeanListUtil")
        if (allMediaList != null) {
            // Copies the shared items into this activity's own list, so clearing ShareBeanListUtil
            // in onDestroy leaves this list intact.
            mMediaList.addAll(allMediaList)
        }
        if (mCurrentPosition == -1 || mMediaList.isEmpty()) {
            L.e(TAG, "initDta err, position: $mCurrentPosition")
            ActivityUtils.back(this)
            return
        }
        // The position must be inside the list; only -1 and an empty list are rejected above.
        mCurrentMediaBean = mMediaList[mCurrentPosition]
    }

    private fun initView() {
        tvError = binding.albumErrorTipIg

        binding.albumBack.setOnClickListener { v: View? ->
            ActivityUtils.back(
                this@AbsAlbumContentActivity,
            )
        }
        binding.albumShare.setOnClickListener {
            shareMedia(getSharePath())
        }
        binding.albumDelete.setOnClickListener { deleteCurrentMedia() }
        mAlbumContentAdapter = LocalAlbumContentAdapter(
            this,
            getShowPhotoListener(),
            getShowVideoCoverListener(),
        ).apply {
            // Needed because the observable delegate could not reach the adapter while it was
            // still null.
            currentPosition = mCurrentPosition
        }
        mAlbumContentAdapter?.updateData(mMediaList)
        mAlbumContentAdapter?.setOnAlbumContentAdapterListener(this)

        val viewPager = binding.albumViewpager2
        viewPager.adapter = mAlbumContentAdapter
        // false jumps straight to the starting page without a smooth scroll animation.
        viewPager.setCurrentItem(mCurrentPosition, false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Holds the page that was just selected until the next scroll starts; -1 means there
            // is no pending notice.
            private var currentPosition = -1
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 开始滑动时通知刚选中的页面
                if (state != ViewPager2.SCROLL_STATE_IDLE && currentPosition != -1) {
                    // Posted so that the adapter change runs after the pager's current callback
                    // returns.
                    viewPager.post {
                        mAlbumContentAdapter?.notifyItemChanged(
                            currentPosition,
                            100,
                        )
                    }
                    currentPosition = -1
                }
            }

            override fun onPageSelected(position: Int) {
                // Captured before mCurrentPosition is overwritten so the posted block can compare
                // the old and new pages.
                val prePosition = mCurrentPosition
                currentPosition = position
                mCurrentPosition = position
                mCurrentMediaBean = mAlbumContentAdapter?.getItemBean(position)
                viewPager.post {
                    // 页面切换后刷新选中的页面
                    if (prePosition != position) {
                        mAlbumContentAdapter?.notifyItemChanged(
                            currentPosition,
                        )
                    }
                }
                // Updates the title and hides the video controls for the newly selected media.
                onCurrentMediaChanged()
            }
        })

        val seekBarPorgressChangeListener: SeekBar.OnProgressChangeListener =
            object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only user drags send payload 102. Progress set in code, such as in
                    // onVideoProgressChanged, still updates the time label but does not echo back
                    // to the page.
                    if (fromUser) {
                        mAlbumContentAdapter?.notifyItemChanged(
                            mCurrentPosition,
                            102,
                        )
                    }
                    L.d(TAG, "position: $value")
                    binding.mgCurrentTime.text = DeviceLocalAlbumTools.parseDuration(value.toLong())
                }

                // Start and stop of a touch on the seek bar send payloads 103 and 104 to the
                // current page.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        mCurrentPosition,
                        103,
                    )
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mAlbumContentAdapter?.notifyItemChanged(
                        mCurrentPosition,
                        104,
                    )
                }
            }
        binding.mgVideoSeekBar.run {
            this.setScrubberColor(Color.WHITE)
            this.setTrackColor(Color.WHITE);
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE,Color.WHITE)
            setIndicatorPopupEnabled(false)
            this.setOnProgressChangeListener(seekBarPorgressChangeListener)
        }
        // Fills the title for the starting media, because onPageSelected is not relied on for the
        // first page.
        onCurrentMediaChanged()
    }

    /**
     * Formats createTime as the date pattern plus a space and a time, then splits at
     * ymdFormat.length + 1. With a 10-character date pattern and 24-hour time, the first 11
     * characters (date plus space) become the title and the rest ("HH:mm") becomes the subtitle.
     * The split assumes the formatted date is as long as its pattern.
     */
    private fun onCurrentMediaChanged() {
        val mediaBean = mCurrentMediaBean
        if (mediaBean != null) {
            // Only the value "24" selects 24-hour time; any other value, including null, uses
            // 12-hour time with the AM/PM marker.
            val is24H = "24" == Settings.System.getString(
                contentResolver,
                Settings.System.TIME_12_24,
            )
            val ymdFormat = CameraTimeUtil.getYMDFormat()
            val timeFormatPattern =
                ymdFormat + if (is24H) " HH:mm" else " a hh:mm"
            try {
                val sdf = SimpleDateFormat(
                    timeFormatPattern,
                    Locale.getDefault(),
                )
                val formatTime = sdf.format(mediaBean.createTime)
                binding.albumTitle.text =
                    formatTime.substring(
                        0,
                        ymdFormat.length + 1,
                    )
                        .trim()
                binding.albumSubtitle.text =
                    formatTime.substring(ymdFormat.length + 1)
                        .trim()
            } catch (e: Exception) {
                // A format or substring failure is only logged, and both titles keep their
                // previous text.
                L.e(
                    TAG,
                    "Date format error:" + mediaBean.createTime,
                )
            }
            // Hides the seek bar and time labels and resets progress on every media change.
            updateView(View.INVISIBLE)
        }
    }

    /**
     * 分享图片或视频
     * `android.intent.action.SEND`
     */
    private fun shareMedia(mediaPath: String?) {
        // Sharing is skipped when the path is null or empty.
        if (TextUtils.isEmpty(mediaPath)) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // type 为 1 时是图片
        val type =
            if ((mCurrentMediaBean?.type != 1)) "video/mp4" else "image/jpeg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                        this.applicationContext,
                        File(mediaPath),
                    ),
                )
                intent.type = type
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(mediaPath)))
            intent.type = type
            startActivity(intent)
        }
    }

    /**
     * Sets RESULT_DELETE so the caller learns that something was removed. With 5 items, deleting
     * index 2 (2 < 4) removes it and stays on the page, while deleting index 4 leaves the
     * activity.
     */
    override fun onDeleteMediaFinish(mediaBean: MediaContentBean) {
        setResult(RESULT_DELETE)
        mAlbumContentAdapter?.let {
            if (it.getItemIndex(mediaBean) < it.itemCount - 1) {
                // 如果删除的媒体不是最后一个，则从 mMediaList 和 mAlbumContentAdapter 中移除
                mMediaList.remove(mediaBean)
                it.removeItem(mediaBean)
                // Posted so that currentItem is read after the pager has handled the removal; the
                // bean is then taken from the shrunken list at that index.
                binding.albumViewpager2.post {
                    mCurrentPosition = binding.albumViewpager2.currentItem
                    mCurrentMediaBean = mMediaList[mCurrentPosition]
                    onCurrentMediaChanged()
                }
            } else {
                // 如果删除的媒体是最后一个，则退出当前 Activity
                ActivityUtils.back(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared list once this page is gone; the local copy is not affected.
        ShareBeanListUtil.setData(null)
    }

    override fun onRestart() {
        super.onRestart()
        // Tells the current page, with payload 101, that the activity is visible again after being
        // stopped.
        mAlbumContentAdapter?.notifyItemChanged(
            mCurrentPosition,
            101,
        )
    }

    /**
     * Cancels any running fade, then sets six views to alpha 0 when immersed or 1 when not. An
     * animated change starts from the share button's current alpha, so entering immersion from
     * alpha 1 fades down to 0 over 300 ms, and an interrupted fade continues from where it
     * stopped.
     */
    override fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        mImmersionAnimator?.cancel()
        val targetAlpha: Float = if (isImmersed) 0f else 1f
        if (isAnimate) {
            mImmersionAnimator = ValueAnimator.ofFloat(
                binding.albumShare.alpha,
                targetAlpha,
            ).setDuration(300)
            mImmersionAnimator?.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Float
                binding.albumShare.alpha = value
                binding.albumDelete.alpha = value
                binding.clToolBar.alpha = value
                binding.mgVideoSeekBar.alpha = value
                binding.mgTotalTime.alpha = value
                binding.mgCurrentTime.alpha = value
            }
            mImmersionAnimator?.start()
        } else {
            binding.albumShare.alpha = targetAlpha
            binding.albumDelete.alpha = targetAlpha
            binding.clToolBar.alpha = targetAlpha
            binding.mgVideoSeekBar.alpha = targetAlpha
            binding.mgTotalTime.alpha = targetAlpha
            binding.mgCurrentTime.alpha = targetAlpha
        }
    }

    override fun onVideoProgressChanged(progress: Int, max: Int) {
        // The new max is set before progress, so a progress above the old max is not clamped.
        binding.mgVideoSeekBar.setMax(max)
        binding.mgVideoSeekBar.progress = progress
    }

    /**
     * Reports the seek bar's current progress back through the view interface.
     */
    override fun getSeekBarProgress(): Int = binding.mgVideoSeekBar.progress

    /**
     * A disabled share button is greyed out with a multiply color filter; enabling it removes the
     * filter.
     */
    fun setShareButtonEnabled(enable: Boolean) {
        binding.albumShare.isEnabled = enable
        if (enable) {
            binding.albumShare.clearColorFilter()
        } else {
            binding.albumShare.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Always resets progress to 0. When the visibility is VISIBLE, it reads the total duration
     * from the share path with MediaMetadataRetriever on the calling thread.
     */
    fun updateView(visibility: Int) {
        binding.mgVideoSeekBar.visibility = visibility
        binding.mgTotalTime.visibility = visibility
        binding.mgCurrentTime.visibility = visibility
        binding.mgVideoSeekBar.progress = 0
        if (visibility == View.VISIBLE) {
            val sharePath = getSharePath()
            binding.mgTotalTime.text =
                getDuration(sharePath)
        }
    }

    /**
     * The presenter comes from the subclass and may be null.
     */
    private fun initPresenter() {
        mPresenter = getPresenter()
    }
}
