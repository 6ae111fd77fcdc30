/*
 * Runs one download as an RxJava 1 chain on the io scheduler. The request executes synchronously,
 * the body is written to disk in the same chain, and the outcome is delivered on the Android main
 * thread. onResponse is called on the io thread, while onResult and onFailure arrive on the main
 * thread. The constructor registers this presenter with its Callback, so that argument must be
 * non-null.
 */
package com.dorbevo.common.utils.downloader.presenter;

import com.dorbevo.common.utils.downloader.contract.DownloadContract;
import com.dorbevo.common.utils.downloader.service.DownloadModule;
import com.dorbevo.common.utils.file.FileIoUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadPresenter implements DownloadContract.Presenter {

    public DownloadContract.Callback callback;

    public DownloadPresenter(DownloadContract.Callback callback) {
        this.callback = callback;
        this.callback.setPresenter(this);
    }

    @Override
    public void download(String url, String filePath, String fileName, DownloadContract.ProcessCallback processCallback) {
        Observable.just(url).flatMap(new Func1<String, Observable<Response<ResponseBody>>>() {
            @Override
            public Observable<Response<ResponseBody>> call(String url) {
                try {
                    // A null Call from DownloadModule (no Retrofit) or a failed request throws
                    // here; the catch turns either case into a null response instead of an error
                    // signal.
                    return Observable.just(new DownloadModule().downloadFile(url).execute());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(null);
            }
        }).flatMap(new Func1<Response<ResponseBody>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Response response) {
                boolean result = false;
                // A null or non-2xx response skips the write, so result stays false. For example,
                // a 404 produces onResponse with that response and then onResult(false).
                if (response != null && response.isSuccessful()) {
                    ResponseBody body = (ResponseBody) response.body();
                    result = FileIoUtil.writeBodyToFile(body, filePath, fileName);
                }
                if (processCallback != null) {
                    processCallback.onResponse(response);
                }
                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (processCallback != null) {
                    // Reached when something thrown after the first step propagates, for example
                    // from writeBodyToFile or onResponse.
                    processCallback.onFailure(e != null ? e.getMessage() : "Download Fail");
                }
            }

            @Override
            public void onNext(Boolean result) {
                if (processCallback != null) {
                    processCallback.onResult(result);
                }
            }
        });
    }
}
