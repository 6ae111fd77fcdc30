/*
 * Lists, checks and deletes image and video media for an album view, using MediaStore rows and
 * plain files on disk. queryMedia runs on an io thread, merges rows from queryMediaFromAlbum with
 * folder listings from queryMediaFromFile, and passes the list newest first to a ui callback.
 * queryMediaFromAlbum keeps its CancellationSignal in a field so that cancelQuery can stop it.
 * deleteFiles removes content uris through the resolver and file uris on disk. On Android R and
 * later it also hands the uris that threw RecoverableSecurityException to requestUserToDeleteUris,
 * which shows the system delete request through a lazily attached PermissionFragment.
 */
package com.calverex.smart.album.utils

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.album.extend.duration
import com.calverex.smart.album.extend.getFragmentActivity
import com.calverex.smart.album.extend.mimeType
import com.calverex.smart.album.extend.resolution
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.functions.Call
import com.calverex.smart.asynclib.rx.observers.Finish
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File

internal class AlbumTools(val context: Context) {

    companion object{
        private const val TAG = "AlbumTools"
        /**
         * Request code passed to startIntentSenderForResult for the system delete request.
         */
        private const val REQUEST_PERM_DELETE = 100
    }

    /**
     * Cached headless fragment, built once by getPermissionFragment and reused for every later
     * delete request.
     */
    private var permissionFragment: PermissionFragment? = null
    /**
     * One "external" Files table holds both images and videos, so queryMediaFromAlbum filters rows
     * by MEDIA_TYPE.
     */
    private val queryURI = MediaStore.Files.getContentUri("external")
    /**
     * Replaced on each queryMediaFromAlbum call, so cancelQuery only reaches the most recent
     * query; it is set to null after a failed query.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Columns read for each row; DURATION is only read for video rows.
     */
    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Video.Media.DURATION
    )

    /**
     * check if there is permission to access the file
     */
    private fun checkRight(uri: Uri?): Boolean{
        // A uri passes only if a query on it returns at least one row and its stream can also be
        // opened; both steps log and swallow their exceptions.
        if (uri == null) return false
        val cr: ContentResolver = context.contentResolver
        var check = false
        kotlin.runCatching {
            // use closes the cursor even when it is null; check becomes true only when moveToFirst
            // finds a row.
            cr.query(uri, null, null, null, null).use { c: Cursor? ->
                check = c != null && c.moveToFirst()
            }
        }.onFailure {
            L.e(TAG, "1.Check Uri Error: ${it.message}")
        }

        var open = false
        kotlin.runCatching {
            // The stream is opened only to prove it is readable and is closed at once; if
            // openInputStream throws, open stays false.
            cr.openInputStream(uri).use { input ->
                open = true
            }
        }.onFailure {
            L.e(TAG, "2. Check File Exist Error: ${it.message}")
        }.getOrNull()
        // For example, a row still in MediaStore whose file is gone gives check true and open
        // false, so the item is rejected.
        return check && open
    }

    private fun getPermissionFragment(): PermissionFragment?{
        // Only the first successful call builds and adds the fragment; later calls return the
        // cached instance without adding it again.
        if (permissionFragment == null){
            val fragment = PermissionFragment()
            // The fragment is added without a view and pending transactions run at once, so it is
            // attached before startIntentSenderForResult is called on it; with no FragmentActivity
            // nothing is cached and null is returned.
            val activity = context.getFragmentActivity() ?: return null
            activity.supportFragmentManager?.beginTransaction()?.add(fragment, "PermissionFragment")?.commitAllowingStateLoss()
            activity.supportFragmentManager?.executePendingTransactions()
            permissionFragment = fragment
        }
        return permissionFragment
    }

    /**
     * notify Album delete file
     */
    fun notifyAlbumDeleteFile(context: Context, file: File)  {
        // The mime type picks which MediaStore table is cleaned; a file that is neither image nor
        // video leaves MediaStore untouched.
        val mimeType = file.mimeType(context)
        try {
            if (MimeType.isImage(mimeType)){
                val selection = "${MediaStore.Images.ImageColumns.DATA}=?"
                // Only the row whose DATA equals this path is removed.
                if (context.contentResolver.delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        arrayOf(file.absolutePath)
                    ) > 0){
                    L.d(TAG, "notify Album delete image success")
                }
            }else if (MimeType.isVideo(mimeType)){
                val selection = "${MediaStore.Video.VideoColumns.DATA}=?"
                if (context.contentResolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        arrayOf(file.absolutePath)
                ) > 0){
                    L.d(TAG, "notify Album delete video success")
                }
            }
        }catch (e: Exception){
            // Failures are only printed, so callers get no signal that the MediaStore row stayed.
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun deleteFile(context: Context, mediaUri: Uri?, callBack: ((deleted: Boolean) -> Unit)?) {
        // A null uri returns without ever invoking callBack.
        mediaUri ?: return
        deleteFiles(context, arrayListOf(mediaUri)) {
                // deleted is true when the single uri comes back in the list, whether it was
                // deleted directly or after user consent.
                result -> callBack?.invoke(result.isNotEmpty())
        }
    }

    /**
     * removeFiles
     */
    @SuppressLint("CheckResult")
    fun deleteFiles(context: Context, mediaUris: List<Uri>?, callBack: ((List<Uri>) -> Unit)?){
        // Filled on the io thread with uris that need consent; finish on the ui thread reads it to
        // decide whether to call back itself.
        val deleteUris = ArrayList<Uri>()
        Async.action(object : Call<List<Uri>>(){
            override fun call(): List<Uri> {
                val result = ArrayList<Uri>()
                mediaUris?.forEach {
                    // Only content and file schemes are handled; uris with any other scheme are
                    // skipped and never reported.
                    if (it.scheme == "content") {
                        try {
                            val id = ContentUris.parseId(it)
                            // The id parsed from the uri is repeated in the where clause; parseId
                            // throws for a uri without a numeric last segment, which the catch
                            // below handles.
                            context.contentResolver.delete(it, "_id=?", arrayOf("$id"))
                            result.add(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Only on R and later are such failures queued for consent; before R,
                            // and for other exceptions, the uri simply drops out of the result.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                && e is RecoverableSecurityException) {
                                deleteUris.add(it)
                            }
                        }
                    } else if (it.scheme == "file") {
                        it.path?.let { path ->
                            val file = File(path)
                            // A file that no longer exists is neither deleted nor reported as
                            // deleted.
                            if (file.exists()) {
                                if (file.delete()) {
                                    // After the disk copy is gone, the matching MediaStore row is
                                    // removed so that album queries stop listing it.
                                    notifyAlbumDeleteFile(context, file)
                                    result.add(it)
                                }else{
                                    L.e(TAG, "removeFiles method delete file fail, file is $path")
                                }
                            }
                        }
                    }
                }
                // use deleteRequest to delete the file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    // When consent is needed, callBack fires once after it, with the direct
                    // deletions plus the consented uris.
                    requestUserToDeleteUris(context, deleteUris) { consented -> callBack?.invoke(result + consented) }
                // Example on R: three content uris where one throws RecoverableSecurityException
                // give two in result and one in deleteUris; finish stays silent, and after consent
                // callBack receives all three.
                return result
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(object : Finish<List<Uri>>() {
            override fun finish(result: List<Uri>) {
                // Below R deleteUris always stays empty, so this is the only callback path there.
                if (deleteUris.isEmpty()) callBack?.invoke(result)
            }
        })
    }

    fun queryMedia(context: Context, albums: Array<String>?, filePaths: Array<String>?, callBack:(list: List<MediaBean>) -> Unit){
        Async.action(object : Call<List<MediaBean>>(){
            override fun call(): List<MediaBean> {
                val resultList = ArrayList<MediaBean>()
                // Album rows come first and folder files second; the sort below merges them.
                albums?.let { resultList.addAll(queryMediaFromAlbum(context, it)) }
                filePaths?.let { resultList.addAll(queryMediaFromFile(context, it)) }
                // sortBy sorts ascending by createTime in milliseconds and reversed flips it, so
                // times 1000, 3000, 2000 end up as 3000, 2000, 1000.
                if (resultList.size > 1) resultList.sortBy { mediaBean: MediaBean -> mediaBean.createTime}
                return resultList.reversed()
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(object : Finish<List<MediaBean>>(){
            // A null result skips callBack entirely.
            override fun finish(result: List<MediaBean>?) {
                if (result != null)
                    callBack.invoke(result)
            }
        })
    }

    /**
     * query system album by album name
     */
    @SuppressLint("InlinedApi")
    fun queryMediaFromAlbum(context: Context, albums: Array<String>): List<MediaBean>{
        val result = ArrayList<MediaBean>()
        // Keeps only image or video rows with a positive size.
        var selection =
            ("(${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                    + " OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
                    + ") AND ${MediaStore.MediaColumns.SIZE}>0")

        // Process albums
        val args = mutableListOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        // One BUCKET_DISPLAY_NAME placeholder per album, joined with OR; albums "A" and "B" give
        // two placeholders inside the parentheses.
        selection += " AND (${MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME}=?"
        for (i in 1 until albums.size){
            selection += " OR ${MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME}=?"
        }
        selection += ")"

        // Argument order must match the placeholders: the two media types first, then the album
        // names in the same order.
        args.addAll(albums)

        try {
            // A fresh signal is created before each query so that cancelQuery can abort it;
            // cancellation surfaces as an exception caught below.
            cancellationSignal = CancellationSignal()
            // Rows arrive newest first by DATE_MODIFIED, though queryMedia re-sorts them anyway.
            val cursor = ContentResolverCompat.query(
                context.contentResolver,
                queryURI,
                projection,
                selection,
                args.toTypedArray(),
                MediaStore.Images.Media.DATE_MODIFIED.toString() + "  desc",
                cancellationSignal
            )
            cursor.use { _ ->
            while (cursor != null && cursor.moveToNext()){
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val type =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                // The base uri is chosen by mime type so that the appended id forms an Images or
                // Video uri; other types fall back to the Files uri.
                val contentUri: Uri = if (MimeType.isImage(type)) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if (MimeType.isVideo(type)) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }

                result.add(MediaBean().also {
                    it.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    it.mediaUri = ContentUris.withAppendedId(contentUri, id)
                    it.mimeType = type
                    // DATE_MODIFIED is in seconds, and multiplying by 1000 matches
                    // File.lastModified milliseconds; 1,700,000,000 becomes 1,700,000,000,000.
                    it.createTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)).toLong() * 1000
                    if (MimeType.isVideo(type)){
                        it.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        it.resolution = it.mediaUri?.resolution(context)
                    }
                })
            }
            }
        }catch (e: Exception){
            e.printStackTrace()
            cancellationSignal = null
        }
        // Each row runs checkRight, which costs one query and one stream open per item on the
        // calling thread; rows gathered before an exception are still returned.
        return result.filter { checkRight(it.mediaUri) }
    }

    /**
     * query file by path
     */
    fun queryMediaFromFile(context: Context, filePaths: Array<String>): List<MediaBean>{
        val result = ArrayList<MediaBean>()
        // Each path is treated as a directory and only its direct children are scanned; a path
        // that is not a readable directory gives null and is skipped.
        filePaths.forEach { path ->
            val file = File(path)
            file.listFiles()?.forEach {
                val uri = Uri.fromFile(it)
                val mimeType = it.mimeType(context)
                if (MimeType.isImage(mimeType) || MimeType.isVideo(mimeType)) {
                    result.add(MediaBean().also { bean ->
                        bean.name = it.name
                        bean.mediaUri = uri
                        bean.mimeType = mimeType
                        // lastModified is already in milliseconds, so it sorts together with the
                        // album rows.
                        bean.createTime = it.lastModified()
                        if (MimeType.isVideo(mimeType)){
                            bean.duration = it.duration()
                            bean.resolution = bean.mediaUri?.resolution(context)
                        }
                    })
                }
            }
        }
        return result
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun requestUserToDeleteUris(context: Context, deleteUris: List<Uri>, callBack: ((List<Uri>) -> Unit)?){
        // Posted to the ui thread because fragment transactions must run there; an empty list
        // means callBack is never invoked.
        ThreadEnv.ui().execute{
            if (deleteUris.isNotEmpty()) {
                // A single system request covers every uri in the list.
                val intent = MediaStore.createDeleteRequest(context.contentResolver, deleteUris)
                try {
                    val result = getPermissionFragment()?.apply {
                        // Consent is all or nothing: approval reports every requested uri, refusal
                        // reports an empty list.
                        setCallBack { deleted ->
                            if (deleted) callBack?.invoke(deleteUris) else callBack?.invoke(mutableListOf())
                        }
                        startIntentSenderForResult(
                            intent.intentSender, // required IntentSender
                            REQUEST_PERM_DELETE, // requestCode
                            null,               // fillInIntent Intent?
                            0,                  // flagsMask Int
                            0,                  // flagsValues Int
                            0,                  // extraFlags Int
                            null,               // options Bundle?
                        )
                    }
                    if (result == null){
                        // Null means no fragment was attached, so the consent screen is never
                        // shown and callBack gets an empty list for these uris.
                        callBack?.invoke(mutableListOf())
                        L.e(TAG, "requestUserToDeleteUris method invoke fail, permissionFragment must add in a fragmentActivity")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure to launch the request still reports an empty list, so the caller
                    // of deleteFiles always gets its callback.
                    callBack?.invoke(mutableListOf())
                }
            }
        }
    }

    /**
     * Affects only the album query started most recently; folder scans and deletions cannot be
     * cancelled.
     */
    fun cancelQuery(){
        cancellationSignal?.cancel()
    }
}
