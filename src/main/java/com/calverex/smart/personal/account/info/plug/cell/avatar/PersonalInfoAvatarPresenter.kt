/*
 * Lets the user change their profile avatar, either by picking a server-provided icon in a dialog
 * fragment or by cropping a local or camera picture, and uploads the result through UserProxy. The
 * camera path writes to a per-user file and returns with request code 1, which is then sent to
 * CropActivity. CropActivity returns with request code 2 carrying a bitmap. The hosting activity
 * must forward onActivityResult and onRequestPermissionsResult here for these flows to continue.
 * Each upload shows a full-page loader, and on success fires EventSender.personalInfoChanged and
 * asks the view to redraw its cell.
 */
package com.calverex.smart.personal.account.info.plug.cell.avatar

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.account.info.plug.util.StatUtils
import com.calverex.smart.personal.account.info.plug.util.SystemUtils
import com.calverex.smart.personal.icon.choose.activity.ChooseCallback
import com.calverex.smart.personal.icon.choose.activity.PersonalIconChooseActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.provider.ThingGWDetailContentProvider
import com.calverex.stencil.utils.CheckPermissionUtils
import com.calverex.stencil.utils.ImageUtil
import com.calverex.stencil.utils.StorageUtil
import com.calverex.utilscore.thingpermission.ThingPermission

import java.io.File

/**
 * Bound to one activity for its whole life: mActivity hosts the dialogs, toasts, loaders and
 * startActivityForResult calls, so the results arrive on that activity and must be routed back to
 * this presenter.
 */
class PersonalInfoAvatarPresenter(
    private val mActivity: Activity,
    private val mView: PersonalInfoAvatarContract.IView
) : BasePresenter(mActivity), PersonalInfoAvatarContract.IPresenter {


    /**
     * data for picture
     * 图片数据
     */
    private var mImageData: Intent? = null

    /**
     * Runs at construction, so the cell is refreshed from the server as soon as the presenter
     * exists. The fragment tag looked up below must match the one used in
     * goPersonalIconChooseActivity.
     */
    init {
        updateUserInfo()
        // A chooser the fragment manager made again with the page (rotation, process restore) has
        // lost its callback: the page's new presenter hands it one.
        ((mActivity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("choose") as? PersonalIconChooseActivity)
            ?.callback = ChooseCallback { url -> uploadDefaultIcon(url) }
    }


    private fun updateUserInfo() {
        //update profile for userInfo
        //更新用户信息
        val userInstance = UserProxy.getUserInstance()
        userInstance?.updateUserInfo(
        object : IResultCallback {
            // Failures are ignored, so the cell keeps its current data and is only redrawn on
            // success.
            override fun onError(code: String, error: String) {

            }

            override fun onSuccess() {
                mView.updateCell()
            }

        })
    }


    /**
     * The chooser is a dialog fragment, so it is shown only when the context resolves to a
     * FragmentActivity; for any other context nothing opens. The tag "choose" is what init
     * searches for.
     */
    override fun goPersonalIconChooseActivity(context: Context) {
        val activity = context.resolveActivity()
        if (activity != null && activity is FragmentActivity) {
            PersonalIconChooseActivity(object : ChooseCallback {
                override fun onChosen(url: String) {
                    uploadDefaultIcon(url)
                }
            }).show(activity.supportFragmentManager, "choose")
        }

    }

    /**
     * Sends only the chosen icon's URL rather than image bytes. The loader is shown first and
     * hidden in both callback branches.
     */
    private fun uploadDefaultIcon(url: String) {
        //choose from server icon
        //选择默认服务器图标
        ProgressUtils.showLoadingViewFullPage(mActivity)
        UserProxy.getUserInstance()?.updateAvatarWithImageUrl(
            url,
            object : IBooleanCallback {
                override fun onSuccess() {
                    ProgressUtils.hideLoadingViewFullPage()
                    //update PersonalInfoCell
                    //刷新界面
                    EventSender.personalInfoChanged()
                    mView.updateCell()
                }

                override fun onError(
                    code: String,
                    error: String
                ) {
                    ProgressUtils.hideLoadingViewFullPage()
                    ToastUtil.shortToast(
                        mActivity, if (2309.toString() == code) {
                            mActivity.getString(R.string.image_load_failure)
                        } else {
                            error
                        }
                    )
                }
            }
        )
    }


    /**
     * Request code 6 resumes cropping, 5 resumes the camera and 3 resumes saving; other codes are
     * ignored. An empty grantResults, as when the request is cancelled, sets grant to true, so the
     * else branch shows the album toast without reading element 0. Only a granted first permission
     * continues the flow.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        var grant = false
        when (requestCode) {
            READ_EXTERNAL_CODE_CROP_IMAGE -> {
                grant = grantResults.size == 0
                if (!grant && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cropImage(null)
                } else {
                    ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                }
            }
            READ_EXTERNAL_CODE_OPEN_CAMERA -> {
                grant = grantResults.size == 0
                if (!grant && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // openCamera is private and is reached only from this branch.
                    openCamera()
                } else {
                    ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                }
            }
            READ_EXTERNAL_CODE -> {
                grant = grantResults.size == 0
                if (!grant && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveFile()
                } else {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                }
            }
        }
    }

    /**
     * Records a stat event, then offers a single-option bottom dialog; any chosen index leads to
     * chooseFromLocal, and cancelling does nothing.
     */
    override fun updateAvatarFromPic() {

        StatUtils.event("3188fddfce75dc5f8d25caa71ac5cd9f")
        FamilyDialogUtils.showBottomChooseDialog(
            mActivity, arrayOf(mActivity.getString(R.string.my_profile_choose_pic_from_local)),
            object : FamilyDialogUtils.SingleChooseListener {

                override fun onChoose(i: Int) {

                    chooseFromLocal()
                }

                override fun onCancelClick() {

                }

            }
        )
    }

    /**
     * When SystemUtils.checkTargetVersion is true, WRITE_EXTERNAL_STORAGE must be held before
     * cropping. If it is missing, it is requested with code 6, and onRequestPermissionsResult
     * later calls cropImage. When the check is false, the crop opens at once.
     */
    fun chooseFromLocal() {
        if (SystemUtils.checkTargetVersion()) {
            if (ThingPermission.hasPermissions(mActivity,  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                cropImage(null)
            } else {
                (requestPermission(
                    mActivity, READ_EXTERNAL_CODE_CROP_IMAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
            }
        } else {
            cropImage(null)
        }
    }

    /**
     * onGranted and onDenied do nothing. Only the raw result is passed to the activity's
     * onRequestPermissionsResult with the original request code, so the flow resumes only if the
     * activity hands it back to this presenter. A null activity requests nothing.
     */
    private fun requestPermission(
        activity: Activity?,
        requestCode: Int,
        vararg permissions: String?
    ) {
        if (activity == null) {
            return
        }
        ThingPermissionUI.Builder(activity)
            .addPermissions(*permissions)
            .setListener(object : PermissionUIListener{
                override fun onGranted(permissions: MutableList<String>, isAllGranted: Boolean) {

                }

                override fun onDenied(permissions: MutableList<String>) {

                }

                override fun onPermissionOriginResult(
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                    activity.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }


            })
            .create()
            .showPermissionUI()
    }

    /**
     * Cancelled or failed results are dropped. Code 1 means the camera has written to
     * getHeadPicFilename, so that file is handed to the crop. Code 2 is the crop's return carrying
     * the bitmap.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        CheckPermissionUtils(mActivity)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                cropImage(File(getHeadPicFilename()))
            }
            2 -> saveBitmap(data)
            else -> {
            }
        }
    }

    /**
     * Reads the "data" bitmap extra, which is present because cropImage asks for return-data. The
     * bitmap is compressed with IMAGE_SIZE 200, written to the temp file, and that file is
     * uploaded. A missing bitmap, an exception while reading extras, or a failed write each show
     * image_load_failure instead.
     */
    private fun saveBitmap(data: Intent?) {
        var photo: Bitmap? = null
        try {
            val extras = data?.extras
            if (extras != null) {
                photo = extras.getParcelable<Bitmap>("data")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (photo != null) {
            val dataByte: ByteArray = ImageUtil.compressImageOnByteArray(photo,IMAGE_SIZE)
            if (FileUtil.byteToFile(dataByte, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mActivity)
                UserProxy.getUserInstance()?.uploadUserAvatar(
                    File(getHeadPicTempFilename()),
                    object : IBooleanCallback{
                        override fun onError(code: String, error: String) {
                            // Both upload callbacks post to the UI thread before touching toasts,
                            // the loader or the view.
                            mActivity.runOnUiThread(Runnable {
                                ToastUtil.shortToast(
                                    mActivity, if (2309.toString() == code) {
                                        mActivity.getString(R.string.image_load_failure)
                                    } else {
                                        error
                                    }
                                )
                                ProgressUtils.hideLoadingViewFullPage()
                            })
                        }

                        override fun onSuccess() {
                        mActivity.runOnUiThread {
                            ProgressUtils.hideLoadingViewFullPage()
                            //update PersonalInfoCell
                            EventSender.personalInfoChanged()
                            mView.updateCell()
                        }
                    }
                })
            } else {
                ToastUtil.shortToast(mActivity, R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mActivity, R.string.image_load_failure)
        }
    }

    /**
     * Consumes mImageData once: it is cleared after saving, so a repeated grant does not upload it
     * twice.
     */
    private fun saveFile() {
        if (mImageData != null) {
            saveBitmap(mImageData)
            mImageData = null
        }
    }

    /**
     * With a null file the intent carries no data URI; with the camera file it carries that file's
     * URI. The crop asks for a 50×50 output returned in the result and replies with request code
     * 2.
     */
    private fun cropImage(file: File?) {
        val intent = Intent("com.calverex.action.CROP")
        file?.let { intent.data = Uri.fromFile(file) }
        intent.putExtra("return-data", true)
        intent.putExtra("outputX", SQUARE)
        intent.putExtra("outputY", SQUARE)
        intent.setClass(mActivity, CropActivity::class.java)
        mActivity.startActivityForResult(intent, 2)
    }

    /**
     * Deletes any earlier capture at the per-user path and makes sure the directory exists. It
     * then passes a FileProvider URI as EXTRA_OUTPUT so the camera writes to that exact file,
     * which request code 1 later crops.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE) // 调用android的相机
        val file = File(getHeadPicFilename())
        if (file.exists()) {
            FileUtil.deleteFileSafely(file)
        }
        mkHeadPicDirs()
        val uri = getCaptureImageOutputUri(mActivity,file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        mActivity.startActivityForResult(intent, 1)
    }

    /**
     * The authority is the package name plus ".provider". The result is null when externalCacheDir
     * is null, and then the camera gets a null EXTRA_OUTPUT.
     */
    private fun getCaptureImageOutputUri(context: Context, fileSave: File): Uri? {
        var imageUri: Uri? = null
        if (context.externalCacheDir != null) {
            imageUri = FileProvider.getUriForFile(
                context, context.applicationContext.getPackageName()
                        + ".provider", fileSave
            )
        }
        return imageUri
    }

    /**
     * The name is the cache directory followed by the uid, for example ".../<uid>". Without a user
     * instance, Kotlin string concatenation appends "null".
     */
    private fun getHeadPicFilename(): String {
        return headPicPath + UserProxy.getUserInstance()?.user?.getUid()
    }

    /**
     * Uses a "temp" prefix, so the compressed upload copy never overwrites the camera capture
     * file.
     */
    private fun getHeadPicTempFilename(): String {
        return headPicPath + "temp" + UserProxy.getUserInstance()?.user?.getUid()
    }

    private fun mkHeadPicDirs() {
        val dir = File(headPicPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Recomputed on each access. It ends with a separator so that file names can be appended
     * directly.
     */
    private val headPicPath: String
         get() =  (StorageUtil.getThingDeletableCacheDirectory() + ThingGWDetailContentProvider.CACHE_HEADPIC_PATH
                + File.separator)

    /**
     * Request codes 1 and 2, used as literals in openCamera, cropImage and onActivityResult, equal
     * CHOOSE_FROM_CAMERA and CHOOSE_FROM_LOCAL.
     */
    companion object {
        /**
         * photo album
         * 相册选取
         */
        const val CHOOSE_FROM_LOCAL = 2

        /**
         * camera
         * 相机拍摄
         */
        const val CHOOSE_FROM_CAMERA = 1

        /**
         * choose the default icon
         * 默认图标领取
         */
        const val CHOOSE_FOR_DEFAULT_ICON = 7
        // These permission request codes select the branch in onRequestPermissionsResult, so each
        // must stay distinct.
        const val READ_EXTERNAL_CODE = 3

        const val READ_EXTERNAL_CODE_CROP_IMAGE = 6
        const val READ_EXTERNAL_CODE_OPEN_CAMERA = 5

        /**
         * photo compress size
         * 图片压缩
         */
        private const val IMAGE_SIZE = 200

        /**
         * cropSize
         * 截取大小
         */
        private const val SQUARE = 50

        private const val NOUGAT_VERSION = 24

    }


}
