/*
 * Loads the cameras for a multi-camera panel off the main thread and filters them by room for the
 * view. onCreate reads the launching intent for sub-device ids, a camera id and a home id.
 * initCameraList then builds the full list, from the sub-device ids when any are given and
 * otherwise from the home's devices. It posts the list to the view together with the camera
 * matching the id as the start item. updateRoomBean narrows the shown list to one room, reusing
 * the beans from the full list.
 */
package com.calverex.smart.ipc.camera.multi.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.model.MultiPanelModel;
import com.calverex.smart.ipc.camera.multi.presenter.task.MultiDataTask;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 多功能面板控制器类
 */
public class MultiPanelPresenter extends BasePresenter<IMultiModel, IMultiView> implements IMultiPresenter {

    /**
     * Holds the subscription made in initCameraList, so onDestroy can stop the result from
     * reaching the view.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The full list is kept apart from the shown list, so narrowing by room can always be undone
     * by passing a null room to updateRoomBean.
     */
    private List<MultiCameraBean> mAllCameraList; //all
    private List<MultiCameraBean> mCurCameraList; // current
    /**
     * True when the intent gave at least one sub-device id; this picks the id-based source over
     * the home-based one.
     */
    private boolean isIPCGateWay;
    private boolean isPortrait = true;
    private String mDevId;
    private RoomBean mCurRoomBean;
    private HomeBean mHomeBean;
    private ArrayList<String> subDeviceIds;
    private long mHomeId;


    private void initCameraList() {
        // Set on the calling thread before the background work starts, so isIPCGateWay() reflects
        // the source even before data arrives.
        isIPCGateWay = subDeviceIds != null && subDeviceIds.size() > 0;
        // The lookup runs on the io scheduler and the result is handled on the main thread; it
        // emits exactly one value, the start index.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                List<MultiCameraBean> deviceList;
                if (isIPCGateWay) {
                    deviceList = MultiDataTask.getDeviceList(subDeviceIds);
                } else {
                    // If no data manager is available, mHomeBean keeps its earlier value (null at
                    // first), and getDeviceList(null) yields an empty list.
                    IThingHomeDataManager dataInstance = HomeDataManagerUtil.getDataInstance();
                    if (dataInstance != null) {
                        mHomeBean = dataInstance.getHomeBean(mHomeId);
                    }
                    deviceList = MultiDataTask.getDeviceList(mHomeBean);
                }
                mAllCameraList = deviceList;
                // A copy, so that replacing or filtering the current list never alters
                // mAllCameraList.
                mCurCameraList = new ArrayList<>(deviceList);
                int startIndex = -1;
                // The start index stays -1 when no camera id was given or none matches; e.g. ids
                // [a, b, c] with mDevId b give 1.
                if (!TextUtils.isEmpty(mDevId)) {
                    int size = deviceList.size();
                    for (int i = 0; i < size; i++) {
                        MultiCameraBean cameraBean = deviceList.get(i);
                        if (TextUtils.equals(cameraBean.getDeviceBean().getDevId(), mDevId)) {
                            startIndex = i;
                            break;
                        }
                    }
                }
                emitter.onNext(startIndex);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // getListObject turns an index of -1 into null, so the view receives a
                        // null start camera when there is no match.
                        mIView.onDataInit(mCurCameraList, ListUtil.getListObject(mCurCameraList, integer));
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public List<RoomBean> getRoomList() {
        // Null until the background load has read the home bean, and in gateway mode, where
        // mHomeBean is never set here.
        if (null != mHomeBean) {
            return mHomeBean.getRooms();
        }
        return null;
    }

    private void initData() {
        Intent intent = mIView.getIntent();
        if (intent != null) {
            subDeviceIds = intent.getStringArrayListExtra("subDeviceIds");
            mDevId = intent.getStringExtra("extra_camera_uuid");
            // A missing homeId reads as -1 and falls back to the current home; with no intent at
            // all, mHomeId keeps its default of 0.
            mHomeId = intent.getLongExtra("homeId", -1);
            if (mHomeId == -1) {
                mHomeId = FamilyManagerUtils.getCurrentHomeId();
            }
        }
        // Runs even without an intent; subDeviceIds is then null, so the home-based path is taken.
        initCameraList();
    }

    @Override
    public void onCreate() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
        mAllCameraList = null;
        mCurCameraList = null;
    }

    /**
     * Linear search by device id that returns the first match, or null when the list is null or
     * holds no match.
     */
    private MultiCameraBean getCameraBean(final DeviceBean deviceBean, List<MultiCameraBean> deviceBeanList) {
        if (null != deviceBeanList) {
            for (MultiCameraBean cameraBean : deviceBeanList) {
                if (TextUtils.equals(cameraBean.getDeviceBean().getDevId(), deviceBean.getDevId())) {
                    return cameraBean;
                }
            }
        }
        return null;
    }

    @Override
    public void updateRoomBean(final RoomBean roomBean) {
        // The room is recorded even when the list has not loaded yet, in which case the view is
        // not notified.
        mCurRoomBean = roomBean;
        List<MultiCameraBean> allList = mAllCameraList;
        if (allList != null) {
            List<MultiCameraBean> cameraList;
            // A null room shows every camera. Otherwise only room devices that exist in the full
            // list are kept, in the room's order; e.g. room devices [x, y] with only y loaded give
            // [y].
            if (roomBean == null) {
                cameraList = new ArrayList<>(allList);
            } else {
                cameraList = new ArrayList<>();
                List<DeviceBean> list =  roomBean.getDeviceList();
                if (null != list) {
                    for (DeviceBean bean : list) {
                        MultiCameraBean cameraBean = getCameraBean(bean, allList);
                        if (null != cameraBean) {
                            cameraList.add(cameraBean);
                        }
                    }
                }
            }
            mCurCameraList = cameraList;
            mIView.onDataChanged(cameraList);
        }
    }

    @Override
    public IMultiModel getModel() {
        // Each call builds a new model instance.
        return new MultiPanelModel();
    }

    @Override
    public void onObserverChanged(String key, Object object, LiveDataObserver observer) {

    }

    @Override
    public List<MultiCameraBean> getAllCameraList() {
        return mAllCameraList;
    }

    @Override
    public List<MultiCameraBean> getCameraList() {
        return mCurCameraList;
    }

    @Override
    public RoomBean getCurRoomBean() {
        return mCurRoomBean;
    }

    @Override
    public boolean isIPCGateWay() {
        return isIPCGateWay;
    }
}
