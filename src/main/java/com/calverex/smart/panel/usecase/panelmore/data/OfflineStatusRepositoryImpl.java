/*
 * Wraps four PanelMoreBusiness requests about a device's offline reminder as Observables: whether
 * the device supports it, the reminder text, whether it is enabled, and switching it. One
 * PanelMoreBusiness serves every request; onDestory cancels pending requests and then destroys it,
 * while onDestroy only destroys it. Each source emits at most one item or one error per request
 * and never completes. The first two report any failure as an error. getOfflineStatus errors only
 * when the request fails and reports an empty list as success false. setOfflineStatus never errors
 * and reports failures as success false.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.bean.OffLineStatusBean;
import com.calverex.smart.panel.usecase.panelmore.bean.OffLineWarnText;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {
    /**
     * Created with the repository and shared by all four requests and both teardown methods.
     */
    private final PanelMoreBusiness mPanelMoreBusiness = new PanelMoreBusiness();
    private static final String TAG = "OfflineStatusRepositoryImpl";

    @Override
    public void onDestory() {
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness.cancelAll();
            mPanelMoreBusiness.onDestroy();
        }
    }

    /**
     * Destroys the business object without first cancelling pending requests, unlike onDestory.
     */
    public void onDestroy() {
        mPanelMoreBusiness.onDestroy();
    }

    @Override
    public Observable<Response<Boolean>> getIsSupportOffLine(String devid) {
        // The request starts on an io thread and results arrive on the main thread; the order of
        // the observeOn and subscribeOn calls below does not change that.
        return Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<Boolean>> e) throws Exception {
                mPanelMoreBusiness.getIsSupportOffLine(devid, new Business.ResultListener<IsSupportOffLineBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, IsSupportOffLineBean isSupportOffLineBean, String errorCode) {
                        // Checked because calling onError on a disposed emitter sends the error to
                        // RxJava's global error handler instead of dropping it.
                        if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, IsSupportOffLineBean isSupportOffLineBean, String errorCode) {
                        // Counts as success only when the response flag is set and a bean arrived;
                        // the emitted value is the bean's offline-reminder flag.
                        if (businessResponse.getSuccess() && isSupportOffLineBean != null) {
                            Response<Boolean> response = new Response<>();
                            response.setSuccess(true);
                            response.setData(isSupportOffLineBean.isOfflineReminder());
                            e.onNext(response);
                        } else {
                            // As in onFailure, the error is emitted only while not disposed.
                            if (!e.isDisposed()) {
                                e.onError(new Throwable());
                            }
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<String>> getOffLineWarnText() {
        return Observable.create(new ObservableOnSubscribe<Response<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<String>> emmiter) throws Exception {
                mPanelMoreBusiness.getOffLineWarnText(new Business.ResultListener<OffLineWarnText>() {
                    
                    @Override
                    public void onFailure(BusinessResponse businessResponse, OffLineWarnText o, String errorCode) {
                        if (!emmiter.isDisposed()) {
                            emmiter.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, OffLineWarnText offLineWarnText, String errorCode) {
                        // Same rule as the support check, the success flag plus a non-null bean,
                        // otherwise an error; the emitted text is the offline switch reminder.
                        if (businessResponse.getSuccess() && offLineWarnText != null) {
                            Response<String> response = new Response<>();
                            response.setSuccess(true);
                            response.setData(offLineWarnText.getOfflineSwitchRemind());
                            emmiter.onNext(response);
                        } else if (!emmiter.isDisposed()) {
                            emmiter.onError(new Throwable());
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<Boolean>> getOfflineStatus(String devid) {
        return Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<Boolean>> emmier) throws Exception {
                // Starts as a success; only a null or empty list flips it to false, and in that
                // case the data stays unset.
                final Response<Boolean> offlineStatusResponse = new Response<>();
                offlineStatusResponse.setSuccess(true);
                // Unlike the other getters, businessResponse.getSuccess() is not checked here, so
                // a non-empty list counts as success whatever the response flag says.
                mPanelMoreBusiness.getOffLineWarnStatus(devid, new Business.ResultListener<ArrayList<OffLineStatusBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String errorCode) {
                        if (!emmier.isDisposed()) {
                            emmier.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String errorCode) {
                        if (offLineStatusBeans != null && offLineStatusBeans.size() > 0) {
                            // Only the first entry counts: a list whose first entry is enabled and
                            // whose second is disabled yields true.
                            final OffLineStatusBean offLineStatusBean = offLineStatusBeans.get(0);
                            final boolean status = offLineStatusBean.isEnabled();
                            offlineStatusResponse.setData(status);
                        } else {
                            offlineStatusResponse.setSuccess(false);
                        }
                        // Emitted in both cases, so subscribers must check success before reading
                        // data.
                        emmier.onNext(offlineStatusResponse);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
    
    @Override
    public Observable<Response<UpdateOffLineBean>> setOfflineStatus(String devId, boolean isEnable) {
        // Same threading as the getters; subscribeOn and observeOn are just listed in the other
        // order.
        return Observable.create(new ObservableOnSubscribe<Response<UpdateOffLineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                mPanelMoreBusiness.uploadOffLineWarnStatus(devId, isEnable, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorCode) {
                        // Logs the response's error code and message before reporting the failure.
                        L.e(TAG, "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg());
                        if (!emitter.isDisposed()) {
                            // Failure arrives as an item with success false rather than as an
                            // error, so subscribers see no onError in this case.
                            final Response<UpdateOffLineBean> response = new Response<>();
                            response.setSuccess(false);
                            emitter.onNext(response);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String errorCode) {
                        final Response<UpdateOffLineBean> response = new Response<>();
                        // A null result is treated as a failure.
                        if (Boolean.TRUE.equals(aBoolean)) {
                            response.setSuccess(true);
                            UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                            // The data echoes the requested value rather than anything read back
                            // from the response.
                            updateOffLineBean.setStatus(isEnable);
                            response.setData(updateOffLineBean);
                        } else {
                            response.setSuccess(false);
                        }
                        // Emitted for both outcomes, so the caller tells them apart by success
                        // alone.
                        emitter.onNext(response);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
