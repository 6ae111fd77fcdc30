package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera page's presenter over its model (M) and view (V). attachMV keeps both and observes the model's event
 * keys named in onObserver; each value comes to onObserverChanged on the main thread. onDestroy stops observing.
 */
public abstract class BasePresenter<M, V> implements LiveDataObserver.OnChanged {
    protected M mIModel;
    protected V mIView;
    private final List<LiveDataObserver<?>> observers = new ArrayList<>();

    public abstract M getModel();

    public void attachMV(M iModel, V iView) {
        mIModel = iModel;
        mIView = iView;
        onObserver();
    }

    /** Names the model's event keys to observe (observer(key, type)). */
    public void onObserver() {
    }

    /** Observes the model's event key, whose values are of type. */
    protected <T> void observer(String key, Class<T> type) {
        if (!(mIModel instanceof BaseModel)) return;
        LiveDataObserver<T> observer = new LiveDataObserver<>(key, type, this);
        observers.add(observer);
        MutableLiveData<Object> data = ((BaseModel) mIModel).getLiveData(key);
        onMain(() -> data.observeForever(observer));
    }

    @Override
    public void onObserverChanged(String key, Object newValue, LiveDataObserver observer) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
        if (mIModel instanceof BaseModel) {
            for (LiveDataObserver<?> observer : observers) {
                MutableLiveData<Object> data = ((BaseModel) mIModel).getLiveData(observer.getKey());
                onMain(() -> data.removeObserver(observer));
            }
        }
        observers.clear();
    }

    /** Live data is observed on the main thread: now when called there, else posted to it. */
    private static void onMain(Runnable action) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) action.run();
        else new android.os.Handler(android.os.Looper.getMainLooper()).post(action);
    }
}
