/*
 * Supplies the album grid with a RoundAlbumAdapter whose listener drives selection mode and
 * preview. A long press while browsing switches the adapter into selection and reveals the delete
 * bar. Later taps keep the select-all menu title in step with whether every media item is ticked.
 * A tap while browsing publishes the whole media list and opens RoundAlbumContentActivity at the
 * tapped item.
 */
package com.calverex.smart.album.activity

import android.content.Intent
import android.view.View
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.adapter.RoundAlbumAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.visible
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = RoundAlbumActivity.ROUTER_ROUND_LOCAL_ALBUM)
class RoundAlbumActivity : AlbumActivity() {

    companion object {
        const val ROUTER_ROUND_LOCAL_ALBUM = "rtsp_local_round_album"
    }

    override fun getAdapter(): AlbumAdapter =
        RoundAlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Only the browsing state reacts here; from STATUS_SHOW, transformStatus moves the
                // adapter to STATUS_SELECT and returns it for setViewStatus.
                if (status == AlbumAdapter.STATUS_SHOW) {
                    mAlbumAdapter?.let {
                        setViewStatus(it.transformStatus())
                    }
                    deleteFilesRl.visible()
                }

                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a click when the press ends.
                return false
            }

            override fun onClick(v: View) {
                if (status != AlbumAdapter.STATUS_SHOW) {
                    mAlbumAdapter?.let {
                        // The adapter flips the tapped item's isSelect before calling onClick, so
                        // this check already sees the new selection.
                        if (it.checkSelectAll()) {
                            it.setStatus(AlbumAdapter.STATUS_SELECT_ALL)
                            status = AlbumAdapter.STATUS_SELECT_ALL
                            itemSelect.title = getString(R.string.thing_ez_deselect)
                            return
                        }
                    }
                    // Unticking any item after select-all drops back to plain selection and
                    // restores the select-all title.
                    if (status == AlbumAdapter.STATUS_SELECT_ALL) {
                        mAlbumAdapter?.setStatus(AlbumAdapter.STATUS_SELECT)
                        status = AlbumAdapter.STATUS_SELECT
                        itemSelect.title = getString(R.string.thing_ez_select_all)
                    }
                } else {
                    val mediaBean = v.tag as MediaBean

                    val allMediaFile = mAlbumAdapter?.getAllMediaBean()
                    // The list is handed over through a static field; position is the bean's index
                    // in it, or -1 if the bean is absent.
                    AlbumContentActivity.mMediaList = allMediaFile

                    val intent = Intent(this@RoundAlbumActivity, RoundAlbumContentActivity::class.java)
                    val position = allMediaFile?.indexOf(mediaBean)
                    intent.putExtra("position", position)
                    intent.putExtra("extra_support_download", mExtraSupportDownload)
                    intent.putExtra("extra_camera_uuid", getIntent().getStringExtra("extra_camera_uuid"))
                    ActivityUtils.startActivityForResult(this@RoundAlbumActivity, intent, 100, 0, false)
                }
            }
        })

}
