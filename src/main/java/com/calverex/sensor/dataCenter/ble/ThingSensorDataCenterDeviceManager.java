/*
 * Pulls buffered temperature and humidity history from one BLE sensor and merges it into the local
 * database. startRequestDeviceData runs connectBleDevice on a pool thread, which either asks an
 * already connected device for its records or first forces a BLE connection and waits for a status
 * event before asking; the caller's latch is released once that blocking work ends. Records arrive
 * through the data channel listener into a shared list, and every failure path sets a volatile
 * flag that callers read with isRequestIsFailed and clear with resetRequestStatus. The public
 * insertDeviceDataToDb reads that list, so it belongs after the request latch is released; it
 * scales the raw readings, merges them with stored points around the covered days, optimizes them
 * and writes point and day data.
 */
package com.calverex.sensor.dataCenter.ble;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sensor.dataCenter.ble.bean.BleDeviceSchemaInfoBean;
import com.calverex.sensor.dataCenter.ble.bean.BleSdkDataInfoBean;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.BleUtils;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each instance serves the single device id given to its constructor, and status events for any
 * other id are ignored.
 */
public class ThingSensorDataCenterDeviceManager {

    private static final String TAG = "ThingSensorDataCenterDeviceManager";
    private final IThingBleManager mThingBleManager;

    /**
     * Written from SDK listener callbacks and from the worker thread, and read by callers on
     * another thread, so volatile keeps each write visible to them.
     */
    private volatile boolean isRequestFailed = false;

    /**
     * Counts status events that report the device online while BLE is still not connected;
     * connectBleDevice resets it to zero for each attempt.
     */
    private int retryCount;

    private final ThingSensorDataCenterDbManager mDbManager;
    private final SensorThreadPoolUtil mThreadPoolUtil;
    private final String mDevId;

    /**
     * Decimal scales read from the device schema; a raw reading is divided by ten to this power.
     */
    private Integer mTemScale;
    private Integer mHumScale;

    /**
     * Holds the records of the latest request: filled by onDpsReceived, set to null on a channel
     * failure and cleared at the start of each request.
     */
    private List<ChannelDataDps> mChannelDataDpsArrayList;

    /**
     * Device instance cached across connection attempts so its status listener can be swapped;
     * onDestroy releases it.
     */
    private IThingDevice mIThingDevice;
    private final ThingSensorDataOptimizationManager mOptimizationManager;

    /**
     * Only stores collaborators; no connection or request starts here.
     */
    public ThingSensorDataCenterDeviceManager(String devId
            , SensorThreadPoolUtil threadPoolUtil
            , ThingSensorDataCenterDbManager dbManager
            , ThingSensorDataOptimizationManager optimizationManager) {
        LogUtil.e(TAG + "--initDeviceId  devId=" + devId);
        mDevId = devId;
        mThreadPoolUtil = threadPoolUtil;
        mDbManager = dbManager;
        mOptimizationManager = optimizationManager;
        mThingBleManager = ThingOSBLE.manager();
    }

    /**
     * Answers from the bean passed in, so the result is only as current as that bean's BLE online
     * state.
     */
    private boolean checkIsConnected(DeviceBean deviceBean) {

        return deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
    }

    private DeviceBean getDeviceBeanById(String devId) {

        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /**
     * Starts the data channel transfer and returns at once; the caller blocks on the latch, which
     * has a count of one, so the first callback that counts down ends the wait and later
     * count-downs change nothing.
     */
    private void requestDeviceData(CountDownLatch countDownLatch, String devId, RequestDataCallback callback) {
        try {
            DeviceBean deviceBeanById = ThingHomeSdk.getDataInstance().getDeviceBean(devId);

            if (deviceBeanById != null) {
                Map<String, Object> paramCustom = new HashMap<>(3);
                paramCustom.put("command", "start");
                paramCustom.put("type", 1);
                paramCustom.put("devId", devId);
                // onDataFinish and onProgress never count down; a failure, received records,
                // success or any upload progress report each release the waiting caller.
                ThingHomeSdk.getBleManager().postDataChannel(paramCustom, new DataCustom2ChannelListener() {
                    @Override
                    public void onDataFinish(Map<String, Object> map) {
                        LogUtil.i(TAG + "--requestDeviceData  onDataFinish");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LogUtil.e(TAG + "--requestDeviceData  onFail  code=" + code + ",msg=" + msg);
                        isRequestFailed = true;
                        // Clearing the list makes insertDeviceDataToDb skip the record loop after
                        // a failed transfer.
                        mChannelDataDpsArrayList = null;
                        callback.onRequestDataFail(ThingSensorTemHumDBType.ALL, code, msg);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onDpsReceived(List<ChannelDataDps> dpsList) {
                        LogUtil.i(TAG + "--requestDeviceData  onDpsReceived  size=" + dpsList.size());
                        // Replaces the list prepared by startRequestDeviceData with the list
                        // delivered by the SDK.
                        mChannelDataDpsArrayList = dpsList;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onProgress(int percent) {
                        LogUtil.i(TAG + "--requestDeviceData  onProgress  percent=" + percent);
                        callback.onProgressUpdate(percent);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LogUtil.e(TAG + "--requestDeviceData  onSuccess  data=" + data);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        LogUtil.i(TAG + "--requestDeviceData  uploadProgress=" + progress);
                        countDownLatch.countDown();
                    }
                });
            } else {
                // A missing device bean releases the caller without setting the failure flag, so
                // the request then reads as not failed with no records.
                LogUtil.e(TAG + "--requestDeviceData  deviceBean is null");
                countDownLatch.countDown();
            }
        }catch (Exception e){
            LogUtil.e(TAG + "--requestDeviceData  error=" + e.getMessage());
            isRequestFailed = true;
            countDownLatch.countDown();
        }
        finally {
            LogUtil.i(TAG + "--requestDeviceData  end");
        }
    }


    /**
     * Asks for a forced direct connection to this one device and returns without waiting; the
     * outcome arrives as a status event on the device listener.
     */
    private void startConnectBleDevice(String devId) {

        if (mThingBleManager != null) {
            List<BleConnectBuilder> builderList = new ArrayList<>();

            BleConnectBuilder builder = new BleConnectBuilder()
                    .setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE)
                    .setDevId(devId);
            builderList.add(builder);
            mThingBleManager.connectBleDevice(builderList);
        }
    }

    /**
     * Blocks the calling thread until the device has connected and the data request has finished,
     * or until a failure or timeout path releases both latches.
     */
    public void bleDeviceNotConnect(final DeviceBean deviceBean, final String deviceId, final RequestDataCallback callback) {

        // The outer latch waits for the data request, the inner one only for the connection
        // outcome.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final CountDownLatch connectBleCountDownLatch = new CountDownLatch(1);
        try {

            IThingDevice iThingDevice = mIThingDevice;

            // The instance is created once and reused on later attempts.
            if (iThingDevice == null) {
                iThingDevice = ThingHomeSdk.newDeviceInstance(deviceId);
                mIThingDevice = iThingDevice;
            }
            startConnectBleDevice(deviceId);

            if (iThingDevice != null) {
                // Any listener left from an earlier attempt is removed before the new one is
                // added.
                iThingDevice.unRegisterDevListener();
                iThingDevice.registerDevListener(new DeviceStatusListener() {
                    @Override
                    public void onStatusChanged(String devId, boolean online) {

                        LogUtil.e(TAG + "--connectBleDevice  onStatusChanged  devId=" + devId + ",deviceId=" + deviceId + ",deviceManagerDevId=" + mDevId);

                        // The callback may report other devices, so only this manager's id is
                        // handled.
                        if (!mDevId.equals(devId)) {
                            return;
                        }

                        // Both the event's online value and the bean's BLE state must agree before
                        // the device counts as connected.
                        boolean deviceIsConnected = checkIsConnected(deviceBean);

                        LogUtil.i(TAG + "--connectBleDevice  onStatusChanged   online=" + online + ",deviceIsConnected=" + deviceIsConnected + ",devId=" + devId);

                        if (online && deviceIsConnected) {

                            mIThingDevice.unRegisterDevListener();

                            connectBleCountDownLatch.countDown();

                            // The request starts on the callback's thread and counts down the
                            // outer latch itself when the channel answers.
                            requestDeviceData(countDownLatch, devId, callback);
                        } else {
                            // Offline with no BLE connection ends the attempt as a failure at
                            // once.
                            if (!online && !deviceIsConnected) {
                                isRequestFailed = true;
                                mIThingDevice.unRegisterDevListener();
                                connectBleCountDownLatch.countDown();
                                countDownLatch.countDown();
                            } else {
                                // Online without BLE counts toward the limit and fails on the
                                // tenth such event; offline while BLE is connected does nothing
                                // and waits for the next event or the timeout.
                                if (online) {
                                    retryCount++;
                                    if (retryCount == 10) {
                                        LogUtil.e(TAG + "--connectBleDevice  onStatusChanged  connect  failed  retryCount");
                                        isRequestFailed = true;
                                        mIThingDevice.unRegisterDevListener();
                                        connectBleCountDownLatch.countDown();
                                        countDownLatch.countDown();
                                    }
                                }
                            }
                        }
                    }
                });
            }

            //等待30秒超时
            boolean countDownComplete = connectBleCountDownLatch.await(30000, TimeUnit.MILLISECONDS);
            // After 30,000 ms with no connection outcome the attempt is marked failed.
            if (!countDownComplete) {
                // The outer latch is released here because no request was started, so the await in
                // the finally block would otherwise never return.
                countDownLatch.countDown();
                LogUtil.e(TAG + "--connectBleDevice  connect  timeOut");
                isRequestFailed = true;
                if (mIThingDevice != null) {
                    mIThingDevice.unRegisterDevListener();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "--connectBleDevice  error=" + e.getMessage());
            isRequestFailed = true;
            countDownLatch.countDown();
        } finally {
            try {
                LogUtil.i(TAG + "--connectBleDevice  await before");
                // No timeout here: the wait ends only when a request callback or one of the
                // failure paths counts this latch down.
                countDownLatch.await();
                LogUtil.i(TAG + "--connectBleDevice  await after");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks until the data request ends; with no device bean or with Bluetooth off it only sets
     * the failure flag.
     */
    public void connectBleDevice(String deviceId, RequestDataCallback callback) {

        retryCount = 0;

        DeviceBean deviceBean = getDeviceBeanById(deviceId);
        boolean isOpen = BleUtils.checkBleIsOpen();

        LogUtil.i(TAG + "--connectBleDevice  isOpen=" + isOpen + ",deviceBean=" + deviceBean);

        if (deviceBean != null && isOpen) {

            LogUtil.i(TAG + "--connectBleDevice  deviceBean=" + deviceBean.isBluetooth() + ",hasBle=" + deviceBean.isHasBleCommunication() + ",isSingleBle=" + deviceBean.isSingleBle());

            // Devices that are not single BLE get no request here, and the failure flag is left as
            // it was.
            if (deviceBean.isSingleBle()) {
                boolean deviceIsConnected = checkIsConnected(deviceBean);
                LogUtil.i(TAG + "--connectBleDevice  deviceIsConnected=" + deviceIsConnected);
                // Already connected devices skip the connection step and go straight to the data
                // request.
                if (deviceIsConnected) {
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    try {
                        requestDeviceData(countDownLatch, deviceId, callback);
                    } finally {
                        try {
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    bleDeviceNotConnect(deviceBean, deviceId, callback);
                }
            }
        } else {
            isRequestFailed = true;
        }
    }

    /**
     * Returns null after a failed transfer, or an empty list when no records arrived.
     */
    public List<ChannelDataDps> getChannelDataDpsArrayList() {
        return mChannelDataDpsArrayList;
    }

    /**
     * Temperature and humidity points are built separately, since a record may carry either
     * reading or both, and each non-empty list goes to the merging overload.
     */
    public void insertDeviceDataToDb() {
        long s = System.currentTimeMillis();
        LogUtil.i(TAG + "--insertDeviceDataToDb  start");
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);

        if (deviceBean == null) {
            LogUtil.e(TAG + "--connectBleDevice  deviceBean is null");
            return;
        }

        // Only the schema entries with codes temp_current and humidity_value matter; their scales
        // are kept in the fields.
        List<BleDeviceSchemaInfoBean> schemaInfoBeans = JSON.parseArray(deviceBean.getSchema(), BleDeviceSchemaInfoBean.class);

        for (BleDeviceSchemaInfoBean bleDeviceSchemaInfoBean : schemaInfoBeans) {
            if (bleDeviceSchemaInfoBean.getCode().equals("temp_current")) {
                mTemScale = bleDeviceSchemaInfoBean.getProperty().getScale();
            } else if (bleDeviceSchemaInfoBean.getCode().equals("humidity_value")) {
                mHumScale = bleDeviceSchemaInfoBean.getProperty().getScale();
            }
        }

        LogUtil.e(TAG + "--insertDeviceDataToDb  mTemScale=" + mTemScale + ",mHumScale=" + mHumScale);

        List<SensorDataEntity> temSensorDataList = new ArrayList<>();
        List<SensorDataEntity> humSensorDataList = new ArrayList<>();

        List<ChannelDataDps> channelDataDpsArrayList = getChannelDataDpsArrayList();
        if (channelDataDpsArrayList != null) {
            for (ChannelDataDps channelDataDps : channelDataDpsArrayList) {

                SensorDataEntity temDataBean = new SensorDataEntity();
                SensorDataEntity humDataBean = new SensorDataEntity();

                String dps = channelDataDps.getDps();
                String dpsTime = channelDataDps.getDpsTime();

                // Each record's dps text is a JSON object mapped onto the reading bean.
                BleSdkDataInfoBean bleSdkDataInfoBean = JSON.parseObject(dps).toJavaObject(BleSdkDataInfoBean.class);
                Integer temValue = bleSdkDataInfoBean.getTemValue();
                Integer humValue = bleSdkDataInfoBean.getHumValue();

                // Record times are in seconds and are stored in milliseconds, so 1,000 becomes
                // 1,000,000.
                long parseTime = Long.parseLong(dpsTime);

                if (temValue != null) {
                    // With a raw value of 235 and a scale of 1 the stored value is 235 / 10 =
                    // 23.5.
                    float temRealValue = (float) (temValue / Math.pow(10.0, mTemScale));
                    temDataBean.setTimestamp(parseTime * 1000L);
                    temDataBean.setValue(temRealValue);
                    temDataBean.setFrom(2);
                }

                if (humValue != null) {
                    float humRealValue = (float) (humValue / Math.pow(10.0, mHumScale));
                    humDataBean.setTimestamp(parseTime * 1000L);
                    humDataBean.setValue(humRealValue);
                    humDataBean.setFrom(2);
                }

                // An entity is added only when its reading was present in the record.
                if (temValue != null) {
                    temSensorDataList.add(temDataBean);
                }
                if (humValue != null) {
                    humSensorDataList.add(humDataBean);
                }
            }
            LogUtil.i(TAG + "--insertDeviceDataToDb  temSensorDataList=" + temSensorDataList.size() + ",humSensorDataList=" + humSensorDataList.size());

            // Each reading type is merged into its own table.
            if (temSensorDataList.size() > 0) {
                LogUtil.i(TAG + "--insertDeviceDataToDb  temSensorDataList  Tem=" + temSensorDataList.get(0).toString());
                insertDeviceDataToDb(ThingSensorTemHumDBType.TEM, temSensorDataList);
            }
            if (humSensorDataList.size() > 0) {
                insertDeviceDataToDb(ThingSensorTemHumDBType.HUM, humSensorDataList);
            }
        }
        long e = System.currentTimeMillis();
        LogUtil.i(TAG + "--insertDeviceDataToDb  end" + "  🕙=" + (e - s));
    }

    /**
     * Stays true after any failure until resetRequestStatus is called.
     */
    public boolean isRequestIsFailed() {
        return isRequestFailed;
    }

    /**
     * Removes the status listener and destroys the cached device instance.
     */
    public void onDestroy() {

        IThingDevice iThingDevice = mIThingDevice;
        if (iThingDevice != null) {
            LogUtil.i(TAG + "--unRegisterDeviceListener");
            iThingDevice.unRegisterDevListener();
            iThingDevice.onDestroy();
        }
    }

    /**
     * Nothing else sets the flag back to false, so callers clear it before a new request.
     */
    public void resetRequestStatus() {
        isRequestFailed = false;
    }

    /**
     * Empties the record list first, so a failed or empty request cannot leave the previous
     * request's records behind.
     */
    public void startRequestDeviceData(CountDownLatch countDownLatch, RequestDataCallback callback) {
        LogUtil.i(TAG + "--startRequestDeviceData  start");
        if (mChannelDataDpsArrayList == null) {
            mChannelDataDpsArrayList = new ArrayList<>();
        } else {
            mChannelDataDpsArrayList.clear();
        }

        // The caller's latch is counted down in finally, so it is released even if the blocking
        // request throws.
        mThreadPoolUtil.startThread(() -> {
            try {
                connectBleDevice(mDevId, callback);
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Merges new points with stored ones over the whole days they cover, plus a margin of
     * splitTime on each side, then writes the optimized result; the first and last entries are
     * taken as the time range, so the list must be in time order.
     */
    private void insertDeviceDataToDb(ThingSensorTemHumDBType dbType, List<SensorDataEntity> realDataList) {

        if (realDataList == null || realDataList.isEmpty()) {
            return;
        }

        long realDataListStartTime = realDataList.get(0).timestamp;
        long realDataListEndTime = realDataList.get(realDataList.size() - 1).timestamp;

        long splitTime = mOptimizationManager.getSplitTime();

        long oneDayTime = TimeUnit.DAYS.toMillis(1);
        // Rounds down to a multiple of 86,400,000, so a first point at 90,000,000 gives a day
        // start of 86,400,000.
        long dateDayStartTimestamp = realDataListStartTime / oneDayTime * oneDayTime;
        long dateDayEndTimestamp;
        // Rounds up to the next day boundary unless already on one: 90,000,000 gives 172,800,000,
        // while 172,800,000 stays as it is.
        if (realDataListEndTime % oneDayTime == 0) {
            dateDayEndTimestamp = realDataListEndTime;
        } else {
            dateDayEndTimestamp = realDataListEndTime / oneDayTime * oneDayTime + oneDayTime;
        }

        // Widen the query range so that at least splitTime of stored data surrounds the new data
        long subtractStartDate = realDataListStartTime - dateDayStartTimestamp;
        long queryStartTimestamp = dateDayStartTimestamp;
        if (subtractStartDate < splitTime) {
            // For example, with splitTime 7,200,000 and a first point 3,600,000 after the day
            // start, the query start moves back to 82,800,000. The later trim uses the day start,
            // not this widened start.
            queryStartTimestamp = dateDayStartTimestamp - (splitTime - subtractStartDate);
        }

        // Mirrors the start: with a day end of 172,800,000, a last point at 170,000,000 and
        // splitTime 7,200,000, the query end becomes 177,200,000.
        long subtractEndDate = dateDayEndTimestamp - realDataListEndTime;
        long queryEndTimestamp = dateDayEndTimestamp;
        if (subtractEndDate < splitTime) {
            queryEndTimestamp = dateDayEndTimestamp + (splitTime - subtractEndDate) ;
        }
        LogUtil.i(TAG + "--insertDeviceDataToDb " + "start=" + queryStartTimestamp + " end=" +queryEndTimestamp);

        List<SensorDataEntity> oldAllRealDataList = mDbManager.syncQueryAllRealData(dbType, queryStartTimestamp, queryEndTimestamp);
        // Keyed by timestamp so duplicates collapse and values come out in ascending time order.
        Map<Long, SensorDataEntity> dataDpsArrayMap = new TreeMap<>();

        for (SensorDataEntity sensorDataEntity : oldAllRealDataList) {
            dataDpsArrayMap.put(sensorDataEntity.timestamp, sensorDataEntity);
        }

        // New points are put after stored ones, so a new point replaces a stored point with the
        // same timestamp.
        for (SensorDataEntity sensorDataEntity : realDataList) {
            dataDpsArrayMap.put(sensorDataEntity.timestamp, sensorDataEntity);
        }

        List<SensorDataEntity> allRealDataList = new ArrayList<>(dataDpsArrayMap.values());
        // The optimization sees the widened range, so points near the day edges keep neighbours on
        // both sides.
        List<SensorDataEntity> optimizationDataList = mOptimizationManager.startOptimizationData(allRealDataList);


        // Drop the leading points that lie before the day start. The list is sorted, so the loop
        // stops at the first point inside the range.
        Iterator<SensorDataEntity> iterator = optimizationDataList.iterator();

        while (iterator.hasNext()) {
            SensorDataEntity item = iterator.next();
            if (item.timestamp < dateDayStartTimestamp) {
                iterator.remove();
            } else {
                break;
            }
        }

        // Drops trailing points after the day end, walking back from the last one; a point exactly
        // on the boundary is kept.
        for (int i = optimizationDataList.size() - 1; i >= 0; i--) {
            SensorDataEntity item = optimizationDataList.get(i);
            if (item.timestamp > dateDayEndTimestamp) {
                optimizationDataList.remove(i);
            } else {
                break;
            }
        }

        // Day data is derived from the trimmed points, and both lists are written together for
        // this reading type.
        List<SensorDayDataEntity> optimizationDayDataList = mOptimizationManager.startOptimizationDayData(optimizationDataList);
        mDbManager.syncInsertData(dbType, optimizationDataList, optimizationDayDataList);
    }
}
