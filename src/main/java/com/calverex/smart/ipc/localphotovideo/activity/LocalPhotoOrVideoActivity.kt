/*
 * Album screen that queries media only when the storage write permission is held. When it is
 * missing, the screen asks for it with request code 10 and queries once it is granted. The
 * presenter is built from the album names and absolute paths held by the base activity.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.Manifest
import android.content.pm.PackageManager
import com.calverex.smart.album.R
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter

class LocalPhotoOrVideoActivity : AlbumActivity() {
    /**
     * When permission is missing, the query is deferred until onRequestPermissionsResult reports a
     * grant.
     */
    public override fun queryMedia() {
        if (PermissionUtils.checkPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            mPresenter?.queryMedia()
        } else {
            PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        }
    }

    override fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(this, this, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 is handled, and only the first result is checked. An empty result
        // array, as happens when the request is cancelled, counts as a denial and shows the
        // storage toast.
        if (10 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.queryMedia()
            } else {
                CameraToastUtil.showToast(this, R.string.pps_open_storage)
            }
        }
    }
}
