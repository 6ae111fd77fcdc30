/*
 * Fetches the server's time, stores its offset from the device clock in SDKGlobalData, and reports
 * a result code to the listener. Subscription happens on the io scheduler, and results reach the
 * listener on the Android main thread. Code 1 means the offset was stored and marked valid. Code 2
 * means the response was unusable or the stream failed.
 */
package com.dorbevo.sdk.receiver.presenter;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;
import com.dorbevo.sdk.api.network.brain.BrainService;
import com.dorbevo.sdk.asynchronous.extension.ObserverS;
import com.dorbevo.sdk.processor.user.UserApi;
import com.dorbevo.sdk.receiver.listener.IUpdateShareDataListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateShareDataPresenter implements IUpdateShareDataPresenter {
    public IUpdateShareDataListener listener;

    public UpdateShareDataPresenter(IUpdateShareDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void syncServerTime() {
        BrainService.getInstance().getBrainTime().flatMap(new Func1<BaseResponse<BrainTimeResult>, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(BaseResponse<BrainTimeResult> baseResponse) {
                // Device time in whole seconds, truncated, read when the reply is handled so the
                // gap matches that moment.
                int localSecondsInt = (int) (System.currentTimeMillis() / 1000);
                if (baseResponse != null && baseResponse.getCode() == StateCode.SUCCESS.code && baseResponse.getData() != null) {
                    // Positive when the server is ahead. For example, server 1000 and local 990
                    // give 10, and local 1005 gives -5.
                    int gapTimeInt = baseResponse.getData().getTime() - localSecondsInt;
                    // The gap is stored first and only then marked valid, both through bundles
                    // built by UserApi.
                    SDKGlobalData.getInstance().loadGapTime(UserApi.getInstance().buildGapTimeBundle(gapTimeInt));
                    SDKGlobalData.getInstance().loadGapTimeValid(UserApi.getInstance().buildGapTimeValidBundle(true));
                    return Observable.just(1);
                } else {
                    // A null response, a non-success code or missing data all give 2, and no
                    // stored value changes.
                    return Observable.just(2);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverS<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Integer result) {
                        if(listener != null) {
                            listener.onShareDataUpdated(result);
                        }
                    }

                    @Override
                    public void onErrorS(Throwable e) {
                        if(listener != null) {
                            listener.onShareDataUpdated(2);
                        }
                    }
                });
    }
}
