/*
 * Shows a video message as a carousel of still images plus a horizontal thumbnail strip, with
 * share, download and delete actions. onCreate reads the intent into videoUrl and encryptK, wires
 * the views, then creates the presenter. The first onStart asks the presenter to turn the video's
 * I-frames into images, and updateImages passes any list it gets to both the carousel and the
 * adapter. The adapter's selectedItem decides what is shared: picking a thumbnail pins the
 * carousel on it, and tapping the content area resumes playback and clears the selection.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMjepgBinding
import com.calverex.smart.ipc.messagecenter.adapter.CameraMJEPGItemAdapter
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.contract.CameraMJEPGContract
import com.calverex.smart.ipc.messagecenter.presenter.CameraMJEPGPresenter
import java.text.SimpleDateFormat

class CameraMJEPGActivity : BaseCameraActivity(), CameraMJEPGContract.View {
    companion object {
        const val TAG = "CameraMJEPGActivity"
    }

    private lateinit var binding: CameraActivityMjepgBinding
    internal var mPresenter: CameraMJEPGPresenter? = null
    internal var itemAdapter: CameraMJEPGItemAdapter? = null
    /**
     * Makes sure the frame conversion is requested on the first onStart only, not again each time
     * the activity returns to the foreground.
     */
    private var isFirstLoad = true
    /**
     * Set in onPause only when the carousel was playing, so onResume restarts playback only in
     * that case.
     */
    private var isResumePlaying = false
    private var mProgressView: CloudProgressView? = null
    internal var videoUrl: String = ""
    internal var encryptK: String = ""

    private fun initData() {
        binding.tvSubTitle.text = intent.getStringExtra("message_media_title")
        // The extra is in seconds and 0 means absent, so the title label is left unchanged when no
        // date is given.
        val timestampLong = intent.getLongExtra("message_media_date", 0)
        if (timestampLong > 0) {
            val pattern = if (CameraTimeUtil.is24hoursModel()) "HH:mm:ss" else "hh:mm:ss a"
            val format = SimpleDateFormat(pattern)
            format.timeZone = CameraTimeUtil.getTimeZone(mDevId)
            // Seconds become milliseconds, e.g. 1700000000 becomes 1700000000000, formatted in the
            // device's time zone.
            val time = format.format(timestampLong * 1000)
            binding.albumTitle.text = time
        }
        var url = intent.getStringExtra("message_media_url")
        L.d(TAG, "media url:\n $url")
        // A hex-encoded url is the fallback; it is decoded as UTF-8 only when the plain extra is
        // empty and the decode returns bytes.
        if (TextUtils.isEmpty(url)) {
            val hexUrl = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexUrl)) {
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                if (bytes != null) {
                    url = String(bytes, Charsets.UTF_8)
                }
            }
        }
        // The encryption key follows the last '@' of the media url
        if (url != null && url.contains("@")) {
            // For "a@b@k", videoUrl is "a@b" and encryptK is "k"; a url without '@' leaves both as
            // empty strings.
            videoUrl = url.substring(0, url.lastIndexOf('@'))
            encryptK = url.substring(url.lastIndexOf('@') + 1)
        }
    }

    private fun initView() {
        // This checks only the plain url extra, so the operation bar stays hidden even when a url
        // was decoded from hexUrl.
        if (TextUtils.isEmpty(intent.getStringExtra("message_media_url"))) {
            binding.albumOpera.visibility = View.INVISIBLE
        }
        binding.albumBack.setOnClickListener {
            onBackPressed()
        }
        // Restarts playback from the thumbnail picked last, shows the selection overlay again and
        // clears the adapter's selection, so sharing falls back to the whole video.
        binding.cvContent.setOnClickListener {
            binding.ccvContentImage.selectItem(itemAdapter?.selectedItem)
            binding.ccvContentImage.startPlay()
            binding.ccvContentSelected.animate().setDuration(200).alpha(1.0f).start()
            itemAdapter?.selectItem(null)
        }
        binding.ccvContentImage.onSelectedItemCallback = {
            binding.tvImageItemDate.text = it.timestampString
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvImages.layoutManager = linearLayoutManager
        itemAdapter = CameraMJEPGItemAdapter(this)
        binding.rvImages.adapter = itemAdapter
        itemAdapter?.setOnItemClickListener(object : CameraMJEPGItemAdapter.OnItemClickListener {
            override fun onClick(item: MJPEGInfoItemBean) {
                binding.ccvContentImage.selectItem(item)
                binding.ccvContentSelected.animate().setDuration(200).alpha(0.0f).start()
            }
        })
        // With message_obj set, the delete button and its separator are removed and no delete
        // listener is attached.
        if (intent.getBooleanExtra("message_obj", false)) {
            binding.albumDelete.visibility = View.GONE
            binding.viewSeparator1.visibility = View.GONE
        } else {
            binding.albumDelete.visibility = View.VISIBLE
            binding.viewSeparator1.visibility = View.VISIBLE
            binding.albumDelete.setOnClickListener {
                intent.getStringExtra("message_media_id")?.let { id ->
                    mPresenter?.deleteMessage(id)
                }
            }
        }
        binding.albumDownload.setOnClickListener {
            mPresenter?.showDownloadSelectedDialog(DownloadSelectedCallback(this))
        }
        // With nothing selected the encrypted video is shared; otherwise only the chosen frame is
        // shared.
        binding.albumShare.setOnClickListener {
            val selectedItem = itemAdapter?.selectedItem
            if (selectedItem == null) {
                mPresenter?.shareVideo(videoUrl, encryptK)
            } else {
                mPresenter?.shareImageItem(selectedItem)
            }
        }
    }

    override fun checkDevId() {

    }

    /**
     * The message id is returned with RESULT_CANCELED so the caller can tell which message this
     * screen showed.
     */
    override fun finishActivity() {
        val msgId = intent.getStringExtra("message_media_id")
        val data = Intent()
        data.putExtra("id", msgId)
        setResult(Activity.RESULT_CANCELED, data)
        super.finishActivity()
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun hideDownloadDialog() {
        // Destroying and clearing the view makes the next showDownloadDialog build a new one.
        mProgressView?.let {
            it.onDestroy()
            mProgressView = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityMjepgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.ccvContentImage.stopPlay()
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
        if (binding.ccvContentImage.isPlaying) {
            binding.ccvContentImage.stopPlay()
            isResumePlaying = true
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
        if (isResumePlaying) {
            isResumePlaying = false
            binding.ccvContentImage.startPlay()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isFirstLoad) {
            isFirstLoad = false
            mPresenter?.startConvertIFrameToImageForVideoMessage(videoUrl, encryptK)
        }
    }

    override fun showDownloadDialog() {
        // The progress view is created lazily and reused until hideDownloadDialog clears it.
        if (mProgressView == null) {
            mProgressView = CloudProgressView(
                this
            )
        }
        mProgressView?.let { view->
            view.isShowCancel(true)
            view.hideProgressText(true)
            view.setCancelTxt(resources.getString(R.string.action_cancel))
            view.setOnCancelListener {
                mPresenter?.cancelDownload()
            }
            view.setOnCancelListener {
                mPresenter?.cancelDownload()
                mProgressView?.onDestroy()
            }
            view.showDialog()
        }
    }

    /**
     * The carousel and the thumbnail strip get the same list, so their items match.
     */
    override fun updateImages(items: List<MJPEGInfoItemBean>) {
        binding.ccvContentImage.updateList(items)
        itemAdapter?.updateList(items)
    }

    override fun showDownloadProgress(pos: Int) {
        mProgressView?.setProgressTxt(pos, "")
    }

    override fun turnOnCarousel() {
        binding.ccvContentImage.startPlay()
    }

    private fun initPresenter() {
        // Created last in onCreate, so listeners wired earlier reach it only through safe calls,
        // and onStart runs after it is set.
        mPresenter = CameraMJEPGPresenter(this, "", this)
    }
}
