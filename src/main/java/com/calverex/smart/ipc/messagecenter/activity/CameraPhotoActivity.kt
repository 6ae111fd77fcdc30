/*
 * Shows one camera message photo in a zoomable Fresco view and offers share and download buttons
 * for it. onCreate first builds the image request from intent extras, then creates the presenter,
 * then wires the buttons. The image source is chosen from three cases: a local file, a remote URL
 * carrying an AES key after its last '@', or a plain URI. Each case sets mOriginUrl and mRequest,
 * which the button handlers read later. The flip mode taken from the intent drives both the
 * postprocessor and rotation and a suffix that is part of the shared or downloaded file name.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityNewuiMessageVideoBinding
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener

/**
 * Implements ICameraPhotoView only through deleteMessage, which hands non-null ids to the
 * presenter.
 */
class CameraPhotoActivity : BaseCameraMediaActivity(), ICameraPhotoView {

    private lateinit var messageVideoBinding: CameraActivityNewuiMessageVideoBinding
    private var mPresenter: CameraPhotoPresenter? = null
    /**
     * Holds the image address with any '@' key removed. It stays empty until a loading case sets
     * it, and while it is empty both buttons log an error and do nothing.
     */
    private var mOriginUrl = ""
    private var loadingDialog: IDialog? = null
    /**
     * Set by whichever loading case succeeds. The share handler acts only when this is non-null.
     */
    private var mRequest: ImageRequest? = null

    // created on first use
    private val mExecutorSupplier by lazy {
        DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors())
    }

    /**
     * This one instance is given customRes and the flip mode before any request is built, and
     * every loading case attaches it.
     */
    private var postprocessor = CameraPostprocessor()

    /**
     * Stays empty when the flip mode is CLOSE, so an unflipped image's file name depends on its
     * URL alone.
     */
    private var flipTypeStr = ""
    private fun initZoomableImageView() {
        messageVideoBinding = binding.newuiMessageVideo

        // Declared var because the hex-decoded "hexUrl" extra may replace it below.
        var stringExtra = intent.getStringExtra("message_media_url")
        val stringExtra2 = intent.getStringExtra("message_media_scheme")
        val intArrayExtra = intent.getIntArrayExtra("customRes")
        val flipType = intent.getStringExtra("ipc_player_flip")
        val parse = CameraFlipMode.parse(flipType)
        if (parse != CameraFlipMode.CLOSE) {
            flipTypeStr = parse.dpValue
        }
        postprocessor.customRes = intArrayExtra
        postprocessor.mirror = parse
        messageVideoBinding.apply {
            rvPic.visible()
            ivPic.setOnClickListener(null)
            // Fallback for an empty media URL: "hexUrl" is read as hex and decoded as UTF-8. When
            // the hex decode returns null, the URL keeps its previous value.
            if (TextUtils.isEmpty(stringExtra)) {
                val stringExtra3 = intent.getStringExtra("hexUrl")
                if (!TextUtils.isEmpty(stringExtra3)) {
                    val hexToByte = HexUtil.hexStringToBytes(stringExtra3)
                    if (hexToByte != null) {
                        stringExtra = String(hexToByte, Charsets.UTF_8)
                    }
                }
            }
            // When no URL is available at all, nothing is loaded and ivPic gets no controller.
            stringExtra?.let { mediaUrl ->
                val decryptListener = object : BaseRequestListener() {
                    override fun onRequestFailure(
                        request: ImageRequest,
                        requestId: String,
                        throwable: Throwable,
                        isPrefetch: Boolean
                    ) {
                        super.onRequestFailure(request, requestId, throwable, isPrefetch)
                        runOnUiThread {
                            CameraToastUtil.showToast(
                                this@CameraPhotoActivity,
                                R.string.load_error
                            )
                        }
                    }

                }
                // A null result means no rotation is set on the request.
                var rotationOptions = FlipUtils.getRotateOptions(parse)
                val animatedZoomableController: DefaultZoomableController =
                    AnimatedZoomableControllerSupport.newInstance()
                // Limits pinch and double-tap zoom to three times the fitted size.
                animatedZoomableController.setMaxScaleFactor(3f)

                var controller: AbstractDraweeController<*, *>? = null
                // With the "file" scheme, the media URL is used as a local filesystem path.
                if ("file" == stringExtra2) {
                    val uri: Uri = Uri.Builder().scheme("file").path(mediaUrl).build()
                    mOriginUrl = mediaUrl
                    val builder = Fresco.newDraweeControllerBuilder()
                    val builder2 = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setPostprocessor(postprocessor)
                        .setRequestListener(decryptListener)
                    if (rotationOptions != null) {
                        builder2.setRotationOptions(rotationOptions)
                    }
                    builder.setImageRequest(builder2.build())
                    mRequest = builder.imageRequest
                    controller = builder.build()
                } else if (mediaUrl.contains("@")) {
                    val indexOf = mediaUrl.lastIndexOf("@")
                    try {
                        val keyString = mediaUrl.substring(indexOf + 1)
                        val substring =
                            mediaUrl.substring(0, indexOf)
                        mOriginUrl = substring
                        val builder3 = ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(substring)
                        )
                            .setPostprocessor(postprocessor)
                            .setRequestListener(decryptListener) // 监听
                            .disableDiskCache()
                        if (rotationOptions != null) {
                            builder3.setRotationOptions(rotationOptions)
                        }
                        val all = DecryptImageRequest(
                            builder3,
                            "AES",
                            "AES/CBC/PKCS5Padding",
                            keyString.toByteArray(Charsets.UTF_8)
                        )
                        mRequest = all
                        controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(all)
                            .build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // If parsing fails, parse2 stays null and is still passed to the request
                    // builder.
                    var parse2: Uri? = null
                    try {
                        parse2 = Uri.parse(mediaUrl)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                    mOriginUrl = mediaUrl
                    val builder4 = Fresco.newDraweeControllerBuilder()
                    val builder5 = ImageRequestBuilder.newBuilderWithSource(parse2)
                        .setPostprocessor(postprocessor)
                    if (rotationOptions != null) {
                        builder5.setRotationOptions(rotationOptions)
                    }
                    builder4.setImageRequest(builder5.build())
                    mRequest = builder4.imageRequest
                    controller = builder4.build()
                }
                // Sets width over height to about 16:9.
                ivPic.setAspectRatio(1.77f)
                ivPic.setZoomableController(animatedZoomableController)
                // The controller is null only when the '@' case threw.
                if (controller != null) {
                    ivPic.controller = controller
                }
                ivPic.setTapListener(DoubleTapGestureListener(ivPic))
                rvPic.visible()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the buttons are used, because it assigns messageVideoBinding, mOriginUrl
        // and mRequest.
        initZoomableImageView()
        initPresenter()
        // The share button is shown unless the intent turns it off. Download, further down, is
        // hidden unless the intent turns it on.
        var showShare = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener {
            if (null != mRequest) {
                if (TextUtils.isEmpty(mOriginUrl)) {
                    L.e(TAG, "ima url is empty")
                    return@setOnClickListener
                }
                var url = mOriginUrl
                if (mOriginUrl.contains("?")) {
                    url = mOriginUrl.substring(0, mOriginUrl.lastIndexOf('?'))
                }
                url += flipTypeStr
                // The download handler builds the same name, so both actions refer to the same
                // image under the same name.
                val md5 = MD5Utils.str2md5(url) + ".jpg"
                ShareUtil.shareCameraMedia(
                    this,
                    md5,
                    { hideLoadingDialog() },
                    true
                )
            }
        }
        var showDownload = intent.getBooleanExtra("showDownload", false)
        binding.albumDownload.visibility = if (showDownload) View.VISIBLE else View.GONE

        // Unlike share, this does not check mRequest. It only needs a non-empty mOriginUrl.
        binding.albumDownload.setOnClickListener {
            if (TextUtils.isEmpty(mOriginUrl)) {
                L.e(TAG, "ima url is empty")
                return@setOnClickListener
            }
            var url = mOriginUrl
            if (mOriginUrl.contains("?")) {
                url = mOriginUrl.substring(0, mOriginUrl.lastIndexOf('?'))
            }
            url += flipTypeStr
            val md5 = MD5Utils.str2md5(url) + ".jpg"

            // The callback only dismisses a loading dialog if one was shown.
            DownloadUtil.downloadCameraMedia(
                this,
                md5,
                IPCCameraUtils.DOWNLOAD_PATH,
                { hideLoadingDialog() },
                true
            )
        }
    }

    companion object {
        const val TAG = "CameraPhotoActivity"
    }

    override fun onDestroy() {
        // Releases the presenter before the activity's own teardown.
        this.mPresenter?.onDestroy()
        super.onDestroy()
    }

    private fun hideLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        this.loadingDialog?.dismiss()
    }

    private fun initPresenter() {
        this.mPresenter =
            CameraPhotoPresenter(this, this)
    }

    private fun showLoadingDialog() {
        // The dialog is created and shown on the UI thread. Each call replaces the stored
        // reference, so hideLoadingDialog only closes the latest one.
        runOnUiThread {
            this.loadingDialog = CameraDialogUtil.getInstance().getLoadingDialog(
                this,
                "",
                "",
                true,
                false
            )
            this.loadingDialog?.show()
        }
    }

    override fun deleteMessage(id: String?) {
        // Null ids are ignored and never reach the presenter.
        if (id != null) {
            this.mPresenter?.deleteMessage(id)
        }
    }

}
