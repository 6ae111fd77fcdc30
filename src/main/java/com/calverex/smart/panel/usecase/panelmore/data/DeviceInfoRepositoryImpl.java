/*
 * Uploads a device's image in two steps chained with RxJava. First UploadFileModel stores the file
 * under a generated name. Then the function in the chain receives the upload result and calls
 * PanelMoreBusiness.uploadDevice with the device id, the name and that same file name. Results and
 * failures reach the UploadDeviceImgCallback through the Observer at the end. The latest
 * subscription handle sits in mDisposable, which every call on this instance overwrites, so each
 * Observer also keeps its own handle and clears the shared one only while it still owns it.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.DeviceInfoRepository;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {
    /**
     * Type and business tag sent with every upload; the group repository uses the same type with
     * its own tag.
     */
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_ICON";


    private Disposable mDisposable;
    private final Context mContext;

    public DeviceInfoRepositoryImpl(Context mContext) {
        this.mContext = mContext;
    }

    @SuppressLint({"CheckResult", "ThingCheckDestroy"})
    @Override
    public void uploadDeviceImg(String deviceId, String deviceName, File file , UploadDeviceImgCallback uploadDeviceImgCallback) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new SecureRandom();
        // Joined as text because deviceId comes first: id "d1", millis 5000 and random 42 give
        // "d1500042.png"; the random part runs from 0 to 99.
        String filename = deviceId + System.currentTimeMillis() + random.nextInt(100)+".png";

        // This upload source emits only one value or an error and never completes, so onNext below
        // has to dispose the subscription itself.
        Observable.c(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                uploadFileModel.upload(filename, file, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String errorCode) {
                        // The error code and response are dropped; subscribers only learn that the
                        // upload failed.
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String errorCode) {
                        emmiter.onNext(fileUploadData);
                    }
                });
            }
        }).h(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            @Override
            public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.c(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emmiter) throws Exception {
                        // Reuses the generated filename, so the device is registered with the file
                        // stored in the first step.
                        new PanelMoreBusiness().uploadDevice(deviceId, deviceName, filename, new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, String s, String errorCode) {
                                emmiter.onError(new Throwable());
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, String result, String errorCode) {
                                emmiter.onSuccess(result);
                            }
                        });
                    }
                }).h().E(Schedulers.c());
            }
        }).u(AndroidSchedulers.a()).subscribe(new Observer<String>() {
            // Handle of this subscription alone; mDisposable may already point to a newer upload's
            // subscription.
            private Disposable mOwnDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mOwnDisposable = d;
                mDisposable = d;
            }

            @Override
            public void onNext(String s) {
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                    // Clears the shared field only if it still holds this handle, so a newer
                    // upload's handle is not lost.
                    if (mDisposable == mOwnDisposable) {
                        mDisposable = null;
                    }
                    mOwnDisposable = null;
                }

                // With no callback or a null result, nothing is reported at all, neither success
                // nor failure.
                if (uploadDeviceImgCallback != null) {
                    if (s != null) {
                        uploadDeviceImgCallback.onUploadSuccess(s);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                // The callback gets no error detail, since every failure above is a bare
                // Throwable.
                if (uploadDeviceImgCallback != null) {
                    uploadDeviceImgCallback.onUploadFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
