/*
 * Uploads a group icon in two RxJava steps chained together. First UploadFileModel stores the file
 * under a generated name with the group icon tag. Then the returned cloudKey, minus its first
 * character, is sent with the group id to PanelMoreBusiness.uploadGroupImg. The generated file
 * name is not reused after the upload, and only the cloudKey links the two steps. Results reach
 * the UploadGroupImgCallback through the Observer at the end, and the one subscription handle is
 * kept in mDisposable, which every call on this instance overwrites.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.GroupInfoRepository;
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

public class GroupInfoRepositoryImpl implements GroupInfoRepository {
    /**
     * Shared by all uploads on this instance; it holds only the most recent subscription.
     */
    private Disposable mDisposable ;

    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Same upload type as device images, but with a group-specific business tag.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_GROUP_ICON";
    private final Context mContext;

    public GroupInfoRepositoryImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    @SuppressLint("ThingCheckDestroy")
    public void uploadGroupImg(long groupId, File file, UploadGroupImgCallback uploadGroupImgCallback) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new SecureRandom();
        // The first operands are numbers, so they are added, not joined, before ".png" turns the
        // sum into text: millis 5000, groupId 7 and random 42 give "5049.png".
        String filename = System.currentTimeMillis() + groupId + random.nextInt(100)+".png";

        // This upload source emits one value or an error and never completes, so the Observer
        // disposes after its first result.
        Observable.c(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                uploadFileModel.upload(filename, file, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String errorCode) {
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
                        // With null upload data the Single errors, so the failure callback
                        // fires.
                        if (fileUploadData != null) {
                            // Drops the first character of cloudKey, so "xabc" becomes "abc". A
                            // null or empty cloudKey makes this line throw before any emitter call
                            // is reached.
                            String groupIdStr = fileUploadData.cloudKey.substring(1, fileUploadData.cloudKey.length());
                            // The group id goes as a number alongside the trimmed key; the result
                            // string handed to onSuccess here is what the callback finally
                            // receives.
                            new PanelMoreBusiness().uploadGroupImg(groupId, groupIdStr, new Business.ResultListener<String>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, String s, String errorCode) {
                                    emmiter.onError(new Throwable());
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, String result, String errorCode) {
                                    emmiter.onSuccess(result);
                                }
                            });
                        } else {
                            emmiter.onError(new Throwable());
                        }
                    }
                }).h().E(Schedulers.c());
            }
        }).u(AndroidSchedulers.a()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Overwrites the handle of any earlier upload still in progress.
                mDisposable = d;
            }

            @Override
            public void onNext(String s) {
                // Disposes whatever handle the shared field holds at this point, then clears it.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }

                if (uploadGroupImgCallback != null) {
                    // Passed on without a null check, unlike the device repository.
                    uploadGroupImgCallback.onUploadSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                if (uploadGroupImgCallback != null) {
                    // Gets no error detail, since every failure above is a bare Throwable.
                    uploadGroupImgCallback.onUploadFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
