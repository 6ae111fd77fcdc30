/*
 * Downloads a push notification's image synchronously through the Fresco image pipeline. The big
 * picture comes from the payload's big-image URL and the large icon from its thumbnail URL. Each
 * fetch builds a fresh PictureBaseManager, selects the picture type with bigPicture or largeIcon,
 * then calls fetchImage. fetchImage blocks the calling thread on a latch until Fresco delivers a
 * bitmap, fails, or 30 seconds pass. Encrypted images, missing payloads and empty URLs yield null.
 */
package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushPictureBaseProcess implements IPushPictureProcess {
    public static final String TAG = "Push-PushPictureBaseProcess";
    @Nullable
    @Override
    public Bitmap fetchBigPicture(PushCenterBean pushCenterBean) {
        return new PictureBaseManager(pushCenterBean).bigPicture().fetchImage();
    }

    @Nullable
    @Override
    public Bitmap fetchLargeIcon(PushCenterBean pushCenterBean) {
        return new PictureBaseManager(pushCenterBean).largeIcon().fetchImage();
    }

    @NonNull
    @Override
    public String getType() {
        // PushPictureProcessFactory compares this string against the requested spec when choosing
        // a processor.
        return "PushPictureBaseProcess";
    }

    /**
     * Chained holder for one fetch. pictureType defaults to 0, so an instance on which neither
     * selector is called fetches the thumbnail.
     */
    public static class PictureBaseManager {
        private PushCenterBean pushCenterBean;
        private int pictureType;

        /**
         * Compared with PushImageInfoBean.getEncrypted; images that match this value are never
         * fetched.
         */
        private static int ENCRYPTED = 1;

        /**
         * Written by the Fresco callback and read once the latch is released or the wait times
         * out.
         */
        private Bitmap mBitmap;

        public PictureBaseManager(PushCenterBean pushCenterBean){
            this.pushCenterBean = pushCenterBean;
        }

        public PictureBaseManager bigPicture(){
            pictureType = 1;
            return this;
        }

        public PictureBaseManager largeIcon(){
            pictureType = 0;
            return this;
        }

        @Nullable
        private String getSource(){
            // Type 1 picks getBigImage and type 0 picks getThumbnail; any other value returns
            // null.
            if (pushCenterBean != null && pushCenterBean.getPic() != null){
                if (pictureType == 0){
                    return pushCenterBean.getPic().getThumbnail();
                } else if (1 == pictureType){
                    return pushCenterBean.getPic().getBigImage();
                }
            }
            return null;
        }

        public Bitmap fetchImage(){
            if (null == pushCenterBean) {
                L.i(TAG,"fetchImage error: pushcenterbean is null");
                return null;
            }
            PushImageInfoBean imageInfoBean = pushCenterBean.getPic();
            if (null == imageInfoBean){
                L.i(TAG,"fetchImage error: imageInfoBean is null");
                return null;
            }

            L.i(TAG,"fetchImage start: " + imageInfoBean.toString());
            int encrypt = imageInfoBean.getEncrypted();
            // 字段encrypted: 0，不加密，1加密
            if (ENCRYPTED == encrypt) {
                return null;
            } else {
                String url = getSource();

                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                // The application is passed to Fresco as the request's caller context.
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                        .fetchDecodedImage(ImageRequest.fromUri(url), MicroContext.getApplication());

                try {
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // CallerThreadExecutor runs these callbacks on whichever thread delivers the
                    // result, so they can fire while this thread waits on the latch.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            mBitmap = bitmap;
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            countDownLatch.countDown();//失败的时候也得释放
                        }
                    }, CallerThreadExecutor.getInstance());

                    // await returns after the timeout without throwing, so mBitmap can still be
                    // null when it is returned.
                    countDownLatch.await(30, TimeUnit.SECONDS);//防止异常情况回调不进来，设置一个超时时间
                    return mBitmap;
                } catch (Throwable e) {
                    // On an interrupt or any other throwable, a bitmap already received is
                    // recycled and null is returned.
                    L.e(TAG,e.getMessage());
                    if (null != mBitmap) {
                        mBitmap.recycle();
                    }
                }
                return null;
            }
        }
    }
}
