/*
 * Keeps the list of files stored in a camera's local album: it connects to the device, reads the
 * device's file index into a newest-first list with one day header per date, fetches missing
 * thumbnails for a range of rows, and prunes the list after deletes. mData is the shared state.
 * getAllFilesCallback replaces it wholesale, while findUnCachedFile and its two download callbacks
 * change each bean's thumbnail status in place and report the changed index with code 107. Indexes
 * held by a running download refer to mData as it was when the download began, so the callbacks
 * look beans up with getOrNull. Results leave through resultSuccess and resultError with numeric
 * codes.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFilesBean
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.calverex.smart.ipc.localphotovideo.bean.ThumbnailStatus
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import java.io.File

class LocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    albumName: String
) : AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumModel {
    private val mTools = DeviceLocalAlbumTools()
    /**
     * Mixed list of MediaTimeBean headers and LocalAlbumBean files; every index sent with 107 and
     * every range given to findUnCachedFile points into it.
     */
    internal val mData: ArrayList<IMediaBean> = ArrayList()
    /**
     * Thumbnail directory for this device; thumbnail names are appended to it by plain string
     * concatenation, both for the cache checks and as the download target.
     */
    private val thumbnailPath: String = IPCCameraUtils.drivingRecorderThumbnailPath(devId)

    init {
        // Registers this model to receive the tools' callbacks, including onError.
        mTools.setCallback(this)
    }

    /**
     * 删除成功后清理本地文件和列表数据
     */
    private fun deleteFilesSuc(filenames: List<String>) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for loop would raise.
        val iterator: MutableIterator<IMediaBean> = mData.iterator()
        while (iterator.hasNext()) {
            val iMediaBean: IMediaBean = iterator.next()
            if (iMediaBean is LocalAlbumBean) {
                val name: String = iMediaBean.filename
                if (filenames.contains(name)) {
                    // Each matched file clears three local copies: the original, its cached
                    // thumbnail and its video cover. Header rows and names not in filenames are
                    // kept.
                    val videoPath: String =
                        (IPCCameraUtils.drivingRecorderOriginPath(devId) + iMediaBean.filename)
                    DeviceLocalAlbumTools.deleteLocalFile(videoPath)
                    val thumbPath1: String =
                        (thumbnailPath + iMediaBean.thumbnailName)
                    DeviceLocalAlbumTools.deleteLocalFile(thumbPath1)
                    val thumbPath2: String =
                        (IPCCameraUtils.drivingRecorderVideoCoverPath(devId) + iMediaBean.thumbnailName)
                    DeviceLocalAlbumTools.deleteLocalFile(thumbPath2)
                    iterator.remove()
                }
            }
        }
        // 删除文件后移除已无内容的时间标题
        val timeSurplusList: MutableList<IMediaBean> = ArrayList()
        // A header is left over when it is the last row or is directly followed by another header;
        // e.g. [T1, a, T2, b] with b deleted becomes [T1, a, T2], and T2 is dropped. Headers are
        // collected first and removed afterwards so the index walk is not disturbed.
        for (i in mData.indices) {
            if (mData[i] is MediaTimeBean) {
                if (i == mData.size - 1 || mData[i + 1] is MediaTimeBean) {
                    timeSurplusList.add(mData[i])
                }
            }
        }
        mData.removeAll(timeSurplusList)
    }

    /**
     * 搜索符合指定thumbnail name的项目。
     * @param from 范围开始（包括）
     * @param to 范围结束（包括）
     * @param thumbnailName 检查目标
     * @return 索引，如果未找到则返回-1。
     */
    internal fun indexOf(from: Int, to: Int, thumbnailName: String): Int {
        // Both ends are inclusive and are not checked against mData's size, so the caller must
        // stay within the list; an empty range (from > to) yields -1.
        if (from <= to) {
            for (i in from..to) {
                val iMediaBean: IMediaBean = mData[i]
                if (iMediaBean is LocalAlbumBean) {
                    if (iMediaBean.thumbnailName == thumbnailName) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    override fun isConnecting(): Boolean = isConnect

    override fun connect() {
        // Returns early while the camera reports a connection, so repeated calls do not start a
        // second connect.
        if (isConnecting) return
        mThingSmartCamera.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                // Reports 112 and then loads the file index at once; a failure reports 113 with
                // the error code as text.
                resultSuccess(112, null)
                getAllFiles()
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                resultError(113, null, errCode.toString())
            }
        })
    }

    override fun getAllFiles() {
        checkP2PState {
            // 114 is sent before the index request goes out; the result arrives through
            // getAllFilesCallback.
            resultSuccess(114, null)
            mThingSmartCamera.queryAlbumFileIndex(albumName, getAllFilesCallback(this))
        }
    }

    override fun isConnect(): Boolean = mThingSmartCamera.isConnecting

    override fun stateSDCard(): Int {
        // 5 is returned when the camera object is absent or no supported status can be read.
        var value: Int = 5
        if (3 == sdkProvider) {
            mMQTTGWCamera?.let {
                if (it.isSupportStationStorageCurSet && it.isSupportStationStorageType) {
                    // Values that are not Int count as 0. A bit shared by the current setting and
                    // the storage type (e.g. 2 and 3 give 2) selects 1, which the station's SD
                    // state replaces when it is supported and is an Int.
                    val curSet: Int =
                        if (it.stationStorageCurSet is Int) it.stationStorageCurSet as Int else 0
                    val storageType: Int =
                        if (it.stationStorageType is Int) it.stationStorageType as Int else 0
                    val res: Int = curSet and storageType
                    if (res != 0) {
                        value = 1
                        if (it.isSupportStationSDState && it.stationSDState is Int) {
                            return it.stationSDState as Int
                        }
                    }
                }
            }
        } else {
            // Other providers return the camera's SD card status value directly when it is
            // supported and is an Int.
            mMQTTCamera?.let {
                if (it.isSupportSDcardStatus) {
                    if (it.sdCardStatusValue is Int) {
                        value = it.sdCardStatusValue as Int
                    }
                }
            }
        }
        return value
    }

    override fun deleteFiles(filenames: List<String>) {
        // The block handed to deleteAlbumFiles clears the same names from local storage and from
        // mData.
        deleteAlbumFiles(filenames) {
            deleteFilesSuc(filenames)
        }
    }

    override fun findUnCachedFile(from: Int, to: Int) {
        val downloadFiles: MutableList<String> = ArrayList()
        val downloadIndexs: ArrayList<Int> = ArrayList()
        // Inclusive range over mData; header rows are skipped, so only LocalAlbumBean rows can be
        // queued.
        if (from <= to) {
            for (i in from..to) {
                val iMediaBean: IMediaBean = mData[i]
                if (iMediaBean is LocalAlbumBean) {
                    val filename: String = iMediaBean.filename
                    val thumbPath: String = thumbnailPath + iMediaBean.thumbnailName
                    //检查缩略图是否已缓存
                    var exist: Boolean = File(thumbPath).exists()
                    // A missing thumbnail queues the file; a present one is marked SUCCESS, with a
                    // 107, if it was not already.
                    if (!exist) {
                        downloadFiles.add(filename)
                        downloadIndexs.add(i)
                    } else {
                        if (iMediaBean.status != ThumbnailStatus.SUCCESS) {
                            iMediaBean.status = ThumbnailStatus.SUCCESS
                            resultSuccess(107, i)
                        }
                    }
                    //检查缓存文件是否损坏
                    if (exist) {
                        // A thumbnail that exists but cannot be read is deleted and queued as
                        // well, so one row can get SUCCESS and then LOADING in the same call.
                        val imgAvailable: Boolean =
                            DeviceLocalAlbumTools.checkImgAvailable(thumbPath)
                        if (!imgAvailable) {
                            L.e(TAG, "exist but err, delete and download: $thumbPath")
                            val file1: File = File(thumbPath)
                            if (file1.exists()) {
                                file1.delete()
                            }
                            //p2p直接下载该文件
                            downloadFiles.add(filename)
                            downloadIndexs.add(i)
                        }
                    }
                }
            }
        }
        // Nothing is requested when every thumbnail in the range is cached and readable.
        if (downloadFiles.isNotEmpty()) {
            val json: String =
                JSON.toJSONString(DownloadAlbumFilesBean(downloadFiles))
            // Queued rows turn LOADING with one 107 each before the download starts.
            downloadIndexs.map {
                val iMediaBean: IMediaBean = mData[it]
                if (iMediaBean is LocalAlbumBean) {
                    iMediaBean.status = ThumbnailStatus.LOADING
                    resultSuccess(107, it)
                }
            }
            checkP2PState {
                // Thumbnails are written to thumbnailPath; the fifth argument handles the end of
                // the request and the last argument handles each finished file.
                mThingSmartCamera.startDownloadAlbumFile(
                    albumName,
                    thumbnailPath,
                    json,
                    true,
                    findUnCachedFileCallback1(downloadIndexs, this),
                    null,
                    null,
                    findUnCachedFileCallback2(downloadIndexs, this, from, to)
                )
            }
        }
    }

    override fun onError(msg: String?) {
        // Only a null or empty message reports 116; every call within this class passes null.
        if (TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

    override fun cancelDownload() {
        // Cancels the running album download without a callback.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }

    override fun isDevOnline(): Boolean {
        return super.inOnline()
    }

    override fun getDatas(): ArrayList<IMediaBean> {
        // Returns mData itself, not a copy, so callers see later changes, and any change they make
        // reaches this model.
        return mData
    }

    /**
     * The device's file index ({"count":n,"items":[{filename, thumbnailName, createTime (s), duration (ms), type, ...}]})
     * becomes the list: newest first, a day's header before its files. 115 tells the list is ready, 116 that the
     * index could not be read.
     */
    private fun getAllFilesCallback(model: LocalAlbumModel) = object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            // Any parse failure goes to onError and leaves mData as it was; a missing items array
            // gives an empty list.
            val items = try {
                JSON.parseObject(data)?.getJSONArray("items")?.map { o ->
                    val item = o as com.alibaba.fastjson.JSONObject
                    LocalAlbumBean().apply {
                        channel = item.getIntValue("channel")
                        dir = item.getIntValue("dir")
                        idx = item.getIntValue("idx")
                        // Missing names become empty strings.
                        filename = item.getString("filename") ?: ""
                        thumbnailName = item.getString("thumbnailName") ?: ""
                        setCreateTime(item.getLongValue("createTime"))
                        setDuration(item.getString("duration"))
                        setType(item.getIntValue("type"))
                    }
                } ?: emptyList()
            } catch (e: Exception) {
                L.e(TAG, "file index: $e")
                model.onError(null)
                return
            }
            val dayFormat = java.text.SimpleDateFormat(CameraTimeUtil.getYMDFormat(), java.util.Locale.getDefault())
            val list = ArrayList<IMediaBean>()
            var day = ""
            // Seconds become milliseconds before sorting. Newest first keeps each day's files
            // together, so a header is added only when the formatted day changes; e.g. two files
            // on one day and one file on the day before give [header, f1, f2, header, f3].
            for (bean in items.onEach { it.setCreateTime(it.getCreateTime() * 1000) }.sortedByDescending { it.getCreateTime() }) {
                bean.isVideo = bean.getType() == LocalAlbumBean.TYPE_VIDEO
                val duration = bean.getDuration()
                // Only an all-digit duration, taken as milliseconds, is reformatted; any other
                // text is kept as given.
                if (!duration.isNullOrEmpty() && TextUtils.isDigitsOnly(duration)) {
                    bean.setDuration(DeviceLocalAlbumTools.parseDuration(duration.toLong()))
                }
                val title = dayFormat.format(bean.getCreateTime())
                if (title != day) {
                    day = title
                    list.add(MediaTimeBean(title))
                }
                list.add(bean)
            }
            // The list is replaced only after it is fully built.
            model.mData.clear()
            model.mData.addAll(list)
            resultSuccess(115, null)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            model.onError(null)
        }
    }

    /** The end of a thumbnail download: the files of indexes that got no thumbnail are marked failed (107 each). */
    private fun findUnCachedFileCallback1(indexes: List<Int>, model: LocalAlbumModel) = object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) = markFailed()

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = markFailed()

        private fun markFailed() {
            for (i in indexes) {
                // getOrNull guards against mData having been replaced or shrunk while the download
                // ran.
                val bean = model.mData.getOrNull(i)
                // Only rows still LOADING become FAILED, so thumbnails already reported by the
                // per-file callback stay SUCCESS; onSuccess and onFailure end the same way.
                if (bean is LocalAlbumBean && bean.status == ThumbnailStatus.LOADING) {
                    bean.status = ThumbnailStatus.FAILED
                    resultSuccess(107, i)
                }
            }
        }
    }

    /** One thumbnail written (data: its name): the file showing it in from..to is marked loaded (107). */
    private fun findUnCachedFileCallback2(indexes: List<Int>, model: LocalAlbumModel, from: Int, to: Int) =
        object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                // The end of the range is clamped to the list. A null name returns at once, and a
                // name that is not found gives -1, which both getOrNull and the indexes check
                // reject.
                val index = model.indexOf(from, minOf(to, model.mData.size - 1), data ?: return)
                val bean = model.mData.getOrNull(index)
                // Only rows queued by this request are updated; a match outside that set is
                // ignored.
                if (index in indexes && bean is LocalAlbumBean) {
                    bean.status = ThumbnailStatus.SUCCESS
                    resultSuccess(107, index)
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            }
        }

    companion object {
        const val TAG = "LocalAlbumModel"
    }
}
