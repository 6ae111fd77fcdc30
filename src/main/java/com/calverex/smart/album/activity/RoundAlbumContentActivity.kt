/*
 * Round-album preview screen that swaps in its own adapter and changes how images are saved and
 * shared. Image items are never handled through their mediaUri. Saving and sharing both look up a
 * file by the item's name through AlbumRoundUtils.getViewBitmapSaveFile and act only if that file
 * exists. Non-image items are shared through a system chooser, and on API 24 and above file-scheme
 * URIs are converted to content URIs first.
 */
package com.calverex.smart.album.activity

import android.content.ContentResolver
import android.content.Intent
import android.os.Build
import androidx.core.net.toFile
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.adapter.RoundAlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.utils.ToastUtil

class RoundAlbumContentActivity : AlbumContentActivity() {
    /**
     * Resolved from the service manager on first use, so only image sharing triggers the lookup.
     */
    private val shareManager : AbsShareManager by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)
    }

    /**
     * Returns true for any non-null image bean, whether or not its file existed. It returns false
     * for a null bean and for non-images, leaving those cases to the caller.
     */
    override fun onDownBeginClick(bean: MediaBean?): Boolean {
        bean?.run {
            return if (isImage) {
                val path = AlbumRoundUtils.getViewBitmapSaveFile(this@RoundAlbumContentActivity, name)
                path?.run {
                    // A missing file is silently skipped and no success toast is shown.
                    if(path.exists()) {
                        AlbumUtils.saveToAlbum(this@RoundAlbumContentActivity, path.absolutePath, mimeType, true)
                        ToastUtil.shortToast(this@RoundAlbumContentActivity,
                            resources.getString(R.string.success))
                    }
                }
                true
            } else {
                false
            }
        }
        return false
    }


    override fun shareMedia(media: MediaBean?) {
        media?.run {
            // A null media or a null mediaUri ends the call without feedback; inside this block,
            // this refers to the Uri.
            mediaUri?.run {
                if (isImage) {
                    val path = AlbumRoundUtils.getViewBitmapSaveFile(this@RoundAlbumContentActivity, media.name)
                    if (path != null && path.exists()) {
                        shareManager.doShareByImage(this@RoundAlbumContentActivity, "file://" + path.path)
                    } else {
                        L.e("AlbumContentActivity", "shareMedia file is null")
                        ToastUtil.showToast(this@RoundAlbumContentActivity, "file is null")
                    }
                } else {
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_SEND)
                    if (Build.VERSION.SDK_INT >= 24) {
                        try {
                            intent.putExtra(
                                Intent.EXTRA_STREAM,
                                if (ContentResolver.SCHEME_FILE == this.scheme) {
                                    ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                                        applicationContext,
                                        this.toFile()
                                    )
                                } else this
                            )
                            intent.setType(media.mimeType)
                            val forSend =
                                Intent.createChooser(intent, getString(R.string.action_more))
                            startActivity(forSend)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            L.e("AlbumContentActivity", "shareMedia failed")
                            ToastUtil.showToast(this@RoundAlbumContentActivity, "share failed")
                        }
                    } else {
                        // Below API 24 the URI is sent unchanged and errors are not caught here.
                        intent.putExtra(Intent.EXTRA_STREAM, this)
                        intent.setType(media.mimeType)
                        val forSend = Intent.createChooser(intent, getString(R.string.action_more))
                        startActivity(forSend)
                    }
                }
            }
        }
    }

    override fun getAdapter(): AlbumContentAdapter = RoundAlbumContentAdapter(this)
}
