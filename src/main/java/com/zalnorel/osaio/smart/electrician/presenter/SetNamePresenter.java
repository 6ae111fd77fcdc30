/*
 * Handles nickname changes for a view. updateNickname first sends the name through the profile
 * model. Only when the server returns StateCode.SUCCESS does it also rename the user in
 * ThingHomeSdk, then reports "SUCCESS", the SDK error text or "ERROR" to the view.
 * renameShareNickname2 calls the SDK share rename directly. Both methods show a loading dialog
 * first and hide it when they report a result, and every view call is null-checked.
 */
package com.zalnorel.osaio.smart.electrician.presenter;

import com.zalnorel.osaio.smart.electrician.model.IMyProfileModel;
import com.zalnorel.osaio.smart.electrician.model.MyProfileModel;
import com.zalnorel.osaio.smart.electrician.view.ISetNameView;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.asynchronous.extension.ObserverS;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetNamePresenter implements ISetNamePresenter {
    public ISetNameView view;
    public IMyProfileModel model;

    public SetNamePresenter(ISetNameView view) {
        this.view = view;
        // The model is created here rather than passed in, so every presenter uses a
        // MyProfileModel.
        model = new MyProfileModel();
    }

    @Override
    public void updateNickname(final String nickname) {
        if (view != null) {
            view.showLoadingDialog();
        }

        // The request runs on an IO thread, while observeOn moves the callbacks to the Android
        // main thread so they can touch the view.
        model.updateNickname(nickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverS<BaseResponse>() {
            @Override
            public void onErrorS(Throwable throwable) {
                if (view != null) {
                    // Any failure of the model call is reported as the fixed string "ERROR",
                    // without the throwable's details.
                    view.notifyUpdateNicknameResult("ERROR");
                    view.hideLoadingDialog();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The server update succeeded, so the nickname is also changed in the Thing SDK account
                if (baseResponse != null && baseResponse.getCode() == StateCode.SUCCESS.code) {
                    if (view != null) {
                        // The SDK rename runs only after the server accepted the name and only
                        // while a view is attached.
                        ThingHomeSdk.getUserInstance().reRickName(nickname, new IReNickNameCallback() {
                            @Override
                            public void onSuccess() {
                                if (view != null) {
                                    view.notifyUpdateNicknameResult("SUCCESS");
                                    view.hideLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(String code, String error) {
                                if (view != null) {
                                    // Passes the SDK's error message, not its code, to the view.
                                    view.notifyUpdateNicknameResult(error);
                                    view.hideLoadingDialog();
                                }
                            }
                        });
                    }
                } else {
                    // Only a non-null response with a non-success code is reported here, as
                    // "ERROR".
                    if (baseResponse != null) {
                        if (view != null) {
                            if (view != null) {
                                view.notifyUpdateNicknameResult("ERROR");
                                view.hideLoadingDialog();
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void renameShareNickname2(long id, String nickName) {
        if (view != null) {
            view.showLoadingDialog();
        }

        ThingHomeSdk.getDeviceShareInstance().renameShareNickname(id, nickName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    // Unlike updateNickname, this reports the SDK error code rather than the
                    // message text.
                    view.notifyRenameShareResult(code);
                    view.hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    // "SUCCESS" is the same marker that updateNickname sends for a successful
                    // rename.
                    view.notifyRenameShareResult("SUCCESS");
                    view.hideLoadingDialog();
                }
            }
        });
    }
}
