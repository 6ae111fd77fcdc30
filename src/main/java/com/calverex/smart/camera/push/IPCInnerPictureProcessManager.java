/*
 * Fetches the large-icon bitmap for an IPC push message, choosing the thumbnail or the big image.
 * Callers select the size with bigImage() or thumbnail() before fetchImage(). Unencrypted pictures
 * are handed to the shared push picture process after their type is cleared. Encrypted ones need a
 * per-device key, fetched and used for download and decryption on an IO thread. The caller blocks
 * on a latch for up to 30 seconds, and mBitmap carries the result between the two threads.
 */
package com.calverex.smart.camera.push;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.push.bean.IPCPushPictureSecretBean;
import com.calverex.smart.camera.push.utils.IPCPushPictureUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class IPCInnerPictureProcessManager {

    private PushCenterBean pushCenterBean;

    public static final String TAG = "IPCInnerPictureProcessManager";

    /**
     * Value of getEncrypted that marks a picture needing the device key.
     */
    private static final int ENCRPTED = 1;

    private static final String IPC_TYPE = "ipc";

    /**
     * 消息大图
     */
    private static final int PICTURE_TYPE_BIGPIC = 1;

    /**
     * 消息小图
     */
    private static final int PICTURE_TYPE_THUMBNAIL = 0;

    /**
     * 消息图
     */
    private int pictureType;

    /**
     * Written by the IO task and read by fetchImage after the latch, so it holds the result of the
     * latest download.
     */
    private Bitmap mBitmap = null;

    public IPCInnerPictureProcessManager(PushCenterBean pushCenterBean) {
        // -1 means no size chosen yet; getSouce then returns null and fetchImage returns null.
        this.pictureType = -1;
        this.pushCenterBean = pushCenterBean;
    }

    public IPCInnerPictureProcessManager bigImage() {
        this.pictureType = PICTURE_TYPE_BIGPIC;
        return this;
    }

    public IPCInnerPictureProcessManager thumbnail() {
        this.pictureType = PICTURE_TYPE_THUMBNAIL;
        return this;
    }

    @Nullable
    private String getSouce() {
        if (pushCenterBean != null && pushCenterBean.getPic() != null) {
            if (PICTURE_TYPE_THUMBNAIL == pictureType) {
                L.i(TAG,"get thumbnail source: " + pushCenterBean.getPic().getThumbnail());
                return pushCenterBean.getPic().getThumbnail();
            } else if (PICTURE_TYPE_BIGPIC == pictureType) {
                L.i(TAG,"get bigimage source: " + pushCenterBean.getPic().getBigImage());
                return pushCenterBean.getPic().getBigImage();
            }
        }

        return null;
    }

    /**
     * Blocks the calling thread for up to 30 seconds on the encrypted path. Null comes back for a
     * missing bean, picture, source or device ID, a missing key, or an interrupt.
     */
    public Bitmap fetchImage() {
        L.i(TAG,"start fetchImage");
        if (pushCenterBean == null) {
            L.i(TAG,"pushcenterbean is null");
            return null;
        }

        PushImageInfoBean imageInfoBean = pushCenterBean.getPic();
        if (imageInfoBean == null) {
            L.i(TAG,"imageinfobean is null");
            return null;
        }

        final String source = getSouce();
        if (TextUtils.isEmpty(source)) {
            L.i(TAG,"source is empty");
            return null;
        }

        int encrypted = imageInfoBean.getEncrypted();
        // Any value other than 1 counts as unencrypted. The picture's type is cleared and written
        // back into pushCenterBean before delegation, so this call changes the caller's bean.
        if (ENCRPTED != encrypted) {
            L.i(TAG,"not need encrypted");
            imageInfoBean.setType(null);
            pushCenterBean.setPic(imageInfoBean);
            return PushPictureProcessFactory.getInstance().getProcess(null).fetchLargeIcon(pushCenterBean);
        }

        final String devId = pushCenterBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            L.i(TAG,"devid is empty");
            return null;
        }

        // Every exit of the IO task counts down once, so the wait ends as soon as the task
        // finishes.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                IPCPicturePushBusiness business = new IPCPicturePushBusiness();
                IPCPushPictureSecretBean secretBean = business.getSecret(pushCenterBean.getDevId());
                if (secretBean == null) {
                    L.w(TAG, "secret is null");
                    mBitmap = null;
                    countDownLatch.countDown();
                    return;
                }

                String encryptKey = secretBean.getEncryptKey();
                if (TextUtils.isEmpty(encryptKey)) {
                    L.w(TAG, "secret is null");
                    mBitmap = null;
                    countDownLatch.countDown();
                    return;
                }

                IPCPushPictureUtils loader = new IPCPushPictureUtils();
                mBitmap = loader.downloadEncryptedImg(source, encryptKey);
                L.i(TAG,"encrypted img download success");
                countDownLatch.countDown();
            }
        });

        try {
            // The await result is ignored; on timeout mBitmap is returned as it stands at that
            // moment.
            countDownLatch.await(30, TimeUnit.SECONDS);
            return mBitmap;
        } catch (InterruptedException e) {
            L.w(TAG, e.getMessage());
        }

        return null;
    }

}
