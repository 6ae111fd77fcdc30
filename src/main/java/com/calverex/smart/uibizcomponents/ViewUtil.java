/*
 * Lets a View's click listener run at most once per time window, using RxJava. Subscribing runs
 * the create block, which sets the view's click listener to push an event into the stream.
 * throttleFirst then lets through only the first event in each window, and the subscriber calls
 * the caller's listener. The returned Disposable is the only handle on the subscription.
 */
package com.calverex.smart.uibizcomponents;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ViewUtil {
    /**
     * 增加(防连击)点击事件，默认超时为1s
     *
     * @param view     添加点击事件的View
     * @param listener 回调view
     */
    public static void preventRepeatedClick(@NonNull final View view
            , @NonNull final View.OnClickListener listener) {
        // Uses a 1000 ms window and drops the returned Disposable, so nothing here keeps the
        // subscription to dispose later.
        preventRepeatedClick(view, 1000, listener);
    }

    /**
     * 增加(防连击)点击事件
     *  @param view     添加点击事件的View
     * @param time     点击的间隔
     * @param listener 回调view
     */
    public static Disposable preventRepeatedClick(@NonNull final View mView, final int time,
                                                  final @NonNull View.OnClickListener listener) {
        // The create body runs only at the subscribe call below. That is when any click listener
        // already on the view is replaced.
        Observable<String> observable =
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap emits a placeholder value, and throttleFirst drops the
                                // taps that follow within time ms. With time 1000, taps at 0, 400
                                // and 1200 ms run the listener at 0 and 1200.
                                emitter.onNext("click");
                            }
                        });
                    }
                }).throttleFirst(time, TimeUnit.MILLISECONDS);
        if (observable == null)
            return null;
        return observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Listener exceptions are caught here so they never reach the error consumer,
                // which would end the stream and stop later clicks.
                try {
                    listener.onClick(mView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();

            }
        });
    }
}
