/*
 * Manages one album of camera recordings stored on a device: deleting entries and showing a full
 * photo or video cover in a Fresco DraweeView. A cached local copy is used when it passes a
 * validity check; otherwise the file is downloaded from the camera over P2P. Every file location
 * is one of three per-device directories (originals, thumbnails, video covers) with the bean's
 * filename or thumbnailName appended. loadOriginImg turns progress into numbered results through a
 * LoadOriginImgCallback and picks the photo or video chain. After a photo chain completes, the
 * thumbnail is rebuilt from the original if it is missing or invalid; a video chain ensures a
 * cover exists before showing it.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.media.ThumbnailUtils
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ThingCameraEngine
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFilesBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Domain: DrivingRecorderLocalPhotoVideo
 */
class LocalAlbumContentModel(ctx: Context, handler: SafeHandler, devId: String, albumName: String) :
    AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {

    private val mTools: DeviceLocalAlbumTools = DeviceLocalAlbumTools()

    private val mThumbnailPath: String
    private val mOriginPath: String
    private val mCoverPath: String

    companion object {
        const val TAG = "LocalAlbumContentModel"
    }

    /**
     * Each path prefix comes from the device id. Paths are later formed by plain string
     * concatenation, with no separator added.
     */
    init {
        mThumbnailPath = IPCCameraUtils.drivingRecorderThumbnailPath(devId)
        mOriginPath = IPCCameraUtils.drivingRecorderOriginPath(devId)
        mCoverPath = IPCCameraUtils.drivingRecorderVideoCoverPath(devId)
        // Registers this model as the tools' callback so that the tools instance can call back
        // into it.
        mTools.setCallback(this)

    }

    /**
     * The device call takes a list, so the single filename is wrapped. Local copies are removed
     * only in the success lambda, so a failed remote delete leaves the cache untouched.
     */
    override fun deleteFile(mediaBean: LocalAlbumBean) {
        val files = ArrayList<String>()
        files.add(mediaBean.filename)

        deleteAlbumFiles(files) {
            deleteFilesSuc(mediaBean)
        }
    }

    /**
     * Removes every local trace of the entry. Thumbnail and cover both use thumbnailName, in
     * different directories.
     */
    private fun deleteFilesSuc(item: LocalAlbumBean) {
        val originFile = mOriginPath + item.filename
        DeviceLocalAlbumTools.deleteLocalFile(originFile)

        DeviceLocalAlbumTools.deleteLocalFile(mThumbnailPath + item.thumbnailName)

        DeviceLocalAlbumTools.deleteLocalFile(mCoverPath + item.thumbnailName)
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    override fun loadOriginImg(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean
    ) {
        L.d(TAG, "loadOriginImg: " + bean.filename)

        // Each loader event becomes its own result code. Progress carries the percent as payload,
        // the thumbnail outcome carries its boolean, and the origin outcome is split into two
        // codes rather than a payload.
        val callback = object : LoadOriginImgCallback {
            override fun onLoading(percent: Int) {
                L.i(TAG, "loadOriginImg onLoading $percent")

                resultSuccess(100, percent)
            }

            override fun onDownloadFailed(errMsg: String) {
                L.i(TAG, "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
            }

            override fun onDownloadSuc() {
                L.i(TAG, "loadOriginImg onDownloadSuc")

                resultSuccess(101, null)
            }

            override fun onDownloadStart() {
                L.i(TAG, "loadOriginImg onStart")
                resultSuccess(103, null)
            }

            override fun onThumbnailShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
            }

            override fun onOriginShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onOriginShow $isSuc")
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
            }

        }

        // Videos display a generated cover frame, while photos display the image itself, so the
        // two take separate chains.
        val ob: Observable<Boolean>
        ob = if (bean.isVideo) {
            loadVideo(
                albumName,
                ig,
                bean,
                callback
            )
        } else {
            loadPhoto(
                albumName,
                ig,
                bean,
                callback
            )
        }

        // The observers here only log. All UI-facing results reach the caller through the callback
        // above.
        ob.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                L.i(TAG, "loadOriginImg result: $it")
            }, {
                L.i(TAG, "loadOriginImg " + it.message)
            }, {
                L.i(TAG, "loadOriginImg complete")
            })
    }

    private fun loadPhoto(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean,
        callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        val filename = bean.filename
        val originFile = mOriginPath + filename

        // A cached original that fails the image check is deleted. The first Fresco load then
        // reports false and the chain falls through to a fresh download.
        val fileExists = File(originFile).exists()
        if (fileExists) {
            val checkImgAvailable = DeviceLocalAlbumTools.checkImgAvailable(originFile)
            if (!checkImgAvailable) {
                L.e("LocalAlbumModel", "exist but err, delete and download: $originFile")
                val file = File(originFile)
                if (file.exists()) {
                    file.delete()
                }

            }
        }

        // In RxJava only the subscribeOn nearest the source chooses the subscription thread. The
        // observeOn moves the later steps onto the main thread.
        return DeviceLocalAlbumTools.loadImgViaFresco(ig, originFile)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // origin image is already shown, nothing left to download
                if (it) {
                    callback.onOriginShow(true)
                }
                // A true result is dropped here, so the chain completes empty and skips the
                // download. doOnComplete at the end still runs, so the thumbnail check happens on
                // a cache hit too.
                !it
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Photo thumbnails are looked up under the bean's filename, not its thumbnailName.
                DeviceLocalAlbumTools.loadImgViaFresco(ig, mThumbnailPath + filename)
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The download starts whether or not the thumbnail could be shown.
                callback.onThumbnailShow(it)
                downloadImgFromDevice(albumName, filename, callback)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The original is reloaded only after a successful download. A failed download
                // goes straight to onOriginShow(false).
                if (it) {
                    DeviceLocalAlbumTools.loadImgViaFresco(ig, mOriginPath + filename)
                } else {
                    Observable.just(false)
                }
            }
            .doOnNext {
                callback.onOriginShow(it)
            }
            .subscribeOn(Schedulers.io())
            .doOnComplete { checkThumbnail(bean) }
    }

    private fun loadVideo(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean,
        callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        val originFile = mOriginPath + bean.filename
        // This is a var because a corrupt file that is deleted successfully must count as absent.
        // If the delete fails, the file is still treated as present.
        var isOriginLocalExist = File(originFile).exists()
        if (isOriginLocalExist) {
            val checkVideoAvailable = DeviceLocalAlbumTools.checkVideoAvailable(originFile)
            if (!checkVideoAvailable) {
                val file = File(originFile)
                if (file.delete()) {
                    L.i(TAG, "video file abnormal, delete and download")
                    isOriginLocalExist = false
                }

            }
        }

        val observable: Observable<Boolean>
        // With a usable local video, the thumbnail and download steps are skipped entirely.
        if (isOriginLocalExist) {
            observable = Observable.just(true)
        } else {
            // The video path shows its thumbnail by thumbnailName before downloading the original.
            observable = DeviceLocalAlbumTools.loadImgViaFresco(ig, mThumbnailPath + bean.thumbnailName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap {
                    callback.onThumbnailShow(it)
                    downloadImgFromDevice(albumName, bean.filename, callback)
                }
        }

        // The cover check runs for every emission, including false after a failed download.
        // Whatever cover then exists is loaded, and that load's result is reported as the origin
        // outcome.
        return observable.doOnNext {
            checkVideoCover(bean)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                DeviceLocalAlbumTools.loadImgViaFresco(ig, mCoverPath + bean.thumbnailName)
            }.doOnNext {
                L.i(TAG, "video cover show: " + mCoverPath + bean.thumbnailName)
                callback.onOriginShow(it)
            }
    }

    private fun downloadImgFromDevice(
        albumName: String,
        originName: String,
        callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        // Every branch emits exactly one boolean and then completes. onError is never signalled,
        // so failures reach subscribers as false.
        return Observable.create { emitter ->
            val filterName = ArrayList<String>()
            filterName.add(originName)
            // The request body is the JSON form of a DownloadAlbumFilesBean holding just this one
            // name.
            val str = JSON.toJSONString(DownloadAlbumFilesBean(filterName))

            // Without a P2P connection, the device is never asked and the failure is reported with
            // a fixed message.
            checkP2PState { isConnect ->
                if (isConnect) {
                    callback.onDownloadStart()
                    mThingSmartCamera.downloadAlbumFileSelected(
                        albumName,
                        str,
                        originName,
                        object : OperationDelegateCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                                L.i(TAG, "file download onSuccess")
                                callback.onDownloadSuc()
                                emitter.onNext(true)
                                emitter.onComplete()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                L.i(TAG, "file download onFail, errCode:$errCode")
                                // The numeric device error code is forwarded as the failure
                                // message string.
                                callback.onDownloadFailed(errCode.toString())
                                emitter.onNext(false)
                                emitter.onComplete()
                            }
                        })
                } else {
                    callback.onDownloadFailed("p2p not connected")
                    emitter.onNext(false)
                    emitter.onComplete()
                }
            }
        }
    }

    override fun cancelDownload() {
        // Cancellation passes no callback, so its outcome is not reported.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }

    override fun onError(msg: String?) {
        // TextUtils.isEmpty is true for null or zero-length text. Only such messages are
        // forwarded, as code 116 through resultSuccess; non-empty messages produce nothing here.
        if (TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

    private fun checkVideoCover(bean: LocalAlbumBean) {
        val videoCoverExists =
            File(mCoverPath + bean.thumbnailName).exists()
        val videoCoverAvailable = DeviceLocalAlbumTools.checkImgAvailable(mCoverPath + bean.thumbnailName)

        // The cover is regenerated from the original MP4 when it is absent or fails the image
        // check. Non-video beans never get a cover.
        if (!videoCoverExists || !videoCoverAvailable) { // generate video cover
            if (bean.isVideo) {
                ThingCameraEngine.getInstance()
                    .genMp4Thumbnail(mOriginPath + bean.filename, mCoverPath + bean.thumbnailName)
            }
        }
    }

    /**
     * Invoked at the end of the photo chain. For videos the thumbnail comes from the MP4; for
     * photos it is scaled down from the decoded original.
     */
    private fun checkThumbnail(bean: LocalAlbumBean) {
        val thumbnailPath = mThumbnailPath + bean.thumbnailName
        val exists = File(thumbnailPath).exists()
        val thumbnailAvailable = DeviceLocalAlbumTools.checkImgAvailable(thumbnailPath)
        // The thumbnail is rebuilt only when the file is absent or fails the image check.
        if (!exists || !thumbnailAvailable
        ) {
            // cache files which have already downloaded
            if (bean.isVideo) {
                ThingCameraEngine.getInstance()
                    .genMp4Thumbnail(mOriginPath + bean.filename, mThumbnailPath + bean.thumbnailName)
            } else {
                DeviceLocalAlbumTools.getBitmapViaFresco(mOriginPath + bean.filename) {
                    if (it != null) {
                        var thumbW: Int
                        var thumbH: Int
                        // The longer side is fixed at 480 and the other is scaled by integer
                        // division. For example, 4000x3000 gives 480x360 and 3000x4000 gives
                        // 360x480. A square image takes the else branch and becomes 480x480.
                        if (it.getWidth() > it.getHeight()) {
                            thumbW = 480
                            thumbH = it.getHeight() * 480 / it.getWidth()
                        } else {
                            thumbW = it.getWidth() * 480 / it.getHeight()
                            thumbH = 480
                        }
                        // The scaled bitmap is saved into the thumbnail directory under the
                        // photo's filename.
                        BitmapUtils.savePhotoToSDCard(
                            ThumbnailUtils.extractThumbnail(
                                it,
                                thumbW,
                                thumbH
                            ), mThumbnailPath, bean.filename
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {

    }
}
