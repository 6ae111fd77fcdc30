/*
 * Exposes a per-user encrypted Room store of sensor readings to React Native through three
 * callback methods: insert, query and clear. Every call first runs createDB, which creates the
 * sampling manager and opens or swaps the database for the given user id, so the dataBase field is
 * shared state decided by the latest user id. Writes and deletes run on an I/O thread and report
 * on the main thread. Queries read once on an I/O thread, cut the rows into two-hour groups,
 * sample each group and return an array of arrays of {timestamp, value, dpId}.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.LogUtil;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.ThingDataSamplingManager;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.TimeUtils;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsDataBase;
import com.calverex.utilscore.logger.ThingLogUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@ReactModule(name = "TRCTSensorsDBManager")
public class TRCTSensorsDBManager extends ReactContextBaseJavaModule implements ITRCTSensorsDBManagerSpec {

    private static final String TAG = "TRCTSensorsDBManager";

    /**
     * The open database for the user named in the latest createDB call; it stays null until an
     * activity is attached during such a call.
     */
    SensorsDataBase dataBase;

    /**
     * Encryption helper built for the current database name and passed to Room as its open-helper
     * factory.
     */
    ThingRoomEncryptFactory thingRoomEncryptFactory;

    /**
     * Created lazily in createDB and used by both query paths to group and sample results.
     */
    private ThingDataSamplingManager mThingDataSamplingManager;


    /**
     * Subscription of the latest query. A new query disposes it first, so only the newest query's
     * callback can fire.
     */
    private Disposable mDisposable;

    public TRCTSensorsDBManager(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        // JavaScript sees this module under the prefixed name TYTRCTSensorsDBManager.
        return "TY"+TAG;
    }

    /**
     * Reads a numeric param as milliseconds and returns 0 when the value is not a number. Whole
     * values inside int range are cast through int, larger ones go straight to long, and fractions
     * are truncated. For example, 1700000000000 exceeds Integer.MAX_VALUE and is returned as
     * 1700000000000, while 12.9 becomes 12.
     */
    private static long analysisParams(ReadableMap params, String key){
        ReadableType type1 = params.getType(key);
        long time=0;
        if (type1 == ReadableType.Number) {
            double sampleVal = params.getDouble(key);
            double v2 = sampleVal % 1;
            if (v2 == 0){
                if (sampleVal >= Integer.MIN_VALUE && sampleVal <= Integer.MAX_VALUE){
                    time = (int)sampleVal;
                } else if (sampleVal > Integer.MAX_VALUE || sampleVal < Integer.MIN_VALUE) {
                    time = (long) sampleVal;
                }
                } else {
                time = (long) sampleVal;
            }
        }
        return time;
    }

    @Override
    @ReactMethod
    public void queryData(String userId, ReadableMap params, Callback callback) {
        try {
        // Opens the database named after userId, or keeps the one already open for it.
        createDB(userId);
        if (params != null) {
            long sTime = analysisParams(params, "startTime");
            long eTime = analysisParams(params, "endTime");
            if (dataBase != null) {
                // If either bound is non-zero, the time-range query runs. All rows are read only
                // when both are 0, which includes both being absent or non-numeric.
                if (sTime !=0 || eTime !=0) {
                    LogUtil.i("TRCTSensorsDBManager--queryData  getByTime  startTime=" + TimeUtils.showTimeFormat(sTime) + ",endTime=" + TimeUtils.showTimeFormat(eTime));
                    // Disposing the previous subscription stops an earlier, slower query from
                    // answering after this one.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        LogUtil.e("TRCTSensorsDBManager--queryData  dispose");
                        mDisposable.dispose();
                    }
                    // Runs the query on a background scheduler; the callback is invoked from that
                    // thread, not the main thread, once: with the first result, or false on an error.
                    mDisposable = dataBase.sensorsDataDao().findByTime(sTime, eTime).take(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<SensorsData>>() {
                        @Override
                        public void accept(List<SensorsData> sensorsDataList) {
                            // Logs the range actually returned, taken from the first and last
                            // rows; an empty list skips the log so it is never indexed.
                            if (sensorsDataList.size()>0) {
                                LogUtil.e("TRCTSensorsDBManager--queryData  accept  startTime=" + TimeUtils.showTimeFormat(sensorsDataList.get(0).timeStamp) + ",endTime=" + TimeUtils.showTimeFormat(sensorsDataList.get(sensorsDataList.size() - 1).timeStamp));
                            }
                            // split into two-hour chunks
                            List<List<SensorsData>> perHourDataList = mThingDataSamplingManager.divideData(sensorsDataList, 7200000);
                            // Each sampled group becomes one nested array in the output.
                            List<List<SensorsData>> samplingDataList = mThingDataSamplingManager.dataSampling(perHourDataList);

                            WritableArray listArray = Arguments.createArray();

                            for (List<SensorsData> currentList : samplingDataList) {
                                WritableArray array = Arguments.createArray();
                                for (SensorsData data : currentList) {
                                    WritableMap dataMap = Arguments.createMap();
                                    // The timestamp is sent as a decimal string rather than a
                                    // number, while value and dpId go out as numbers.
                                    dataMap.putString("timestamp", String.valueOf(data.timeStamp));
                                    dataMap.putDouble("value", data.value);
                                    dataMap.putInt("dpId", data.dpId);
                                    array.pushMap(dataMap);
                                }
                                listArray.pushArray(array);
                            }

                            callback.invoke(listArray);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Query errors are reported only as false; the throwable itself is
                            // dropped.
                            callback.invoke(Boolean.FALSE);
                        }
                    });
                }else {
                    LogUtil.i("TRCTSensorsDBManager--queryData  getAll");
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    // Same pipeline as the range branch, without the range log.
                    mDisposable = dataBase.sensorsDataDao().getAll().take(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<SensorsData>>() {
                        @Override
                        public void accept(List<SensorsData> sensorsDataList) {
                            // split into two-hour chunks
                            List<List<SensorsData>> perHourDataList = mThingDataSamplingManager.divideData(sensorsDataList, 7200000);
                            List<List<SensorsData>> samplingDataList = mThingDataSamplingManager.dataSampling(perHourDataList);

                            WritableArray listArray = Arguments.createArray();

                            for (List<SensorsData> currentList : samplingDataList) {
                                WritableArray array = Arguments.createArray();
                                for (SensorsData data : currentList) {
                                    WritableMap dataMap = Arguments.createMap();
                                    dataMap.putString("timestamp", String.valueOf(data.timeStamp));
                                    dataMap.putDouble("value", data.value);
                                    dataMap.putInt("dpId", data.dpId);
                                    array.pushMap(dataMap);
                                }
                                listArray.pushArray(array);
                            }

                            callback.invoke(listArray);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            callback.invoke(Boolean.FALSE);
                        }
                    });
                }
            }
        }
        }catch (Exception e){
            // Synchronous failures, such as those in createDB or in reading params, land here and
            // are reported as false. Errors inside the subscription go to the error consumers
            // instead.
            e.printStackTrace();
            LogUtil.e("TRCTSensorsDBManager--queryData  error="+  e.getMessage());
            ThingLogUtil.d("Sensor", "query fail: " + e.getMessage());
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override
    @ReactMethod
    public void clearData(String userId,Callback callback) {
        try {
            createDB(userId);
            if (dataBase != null) {
                // deleteAll removes every row in the current user's database. The returned count
                // is ignored, and the callback gets true on the main thread.
                dataBase.sensorsDataDao().deleteAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Integer integer) {
                        callback.invoke(Boolean.TRUE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ThingLogUtil.d("Sensor", "clear fail: " + e.getMessage());
                        callback.invoke(Boolean.FALSE);
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
            ThingLogUtil.d("Sensor", "clear fail: " + e.getMessage());
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override
    @ReactMethod
    public void insertData(String userId, ReadableArray data,Callback callback) {
       try {
           createDB(userId);
           if (data != null) {
               // Malformed entries are dropped during parsing instead of failing the insert; see
               // parseToSensorsDataList.
               ArrayList<SensorsData> sensorsDataArrayList = parseToSensorsDataList(data);
               if (dataBase != null) {
                   // The list of inserted row ids is ignored, so the callback only learns success
                   // or failure.
                   dataBase.sensorsDataDao().insertSensorsData(sensorsDataArrayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Long>>() {
                       @Override
                       public void onSubscribe(@NonNull Disposable d) {
                       }

                       @Override
                       public void onSuccess(@NonNull List<Long> longs) {
                           callback.invoke(Boolean.TRUE);
                       }

                       @Override
                       public void onError(@NonNull Throwable e) {
                           ThingLogUtil.e("Sensor", "insertData fail: " + e.getMessage());
                           callback.invoke(Boolean.FALSE);
                       }
                   });
               } else {
                   // Reached when no activity was attached at any createDB call, so no database
                   // exists yet.
                   callback.invoke(Boolean.FALSE);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
           ThingLogUtil.e("Sensor", "insertData fail: " + e.getMessage());
           callback.invoke(Boolean.FALSE);
       }

    }


    /**
     * Also creates the sampling manager once. The database is only built, and one open for another
     * user closed, while an activity is attached; otherwise any earlier handle, possibly for another
     * user, stays in use.
     */
    private void createDB(String userId) {
            if (mThingDataSamplingManager == null) {
                mThingDataSamplingManager = new ThingDataSamplingManager();
            }
        String dbName = userId;
        // For example, with the store open for user a, a call for user b closes it and opens b's
        // database, while a repeat call for a reuses the open one.
        if (getCurrentActivity() != null && (dataBase == null || !dbName.equals(dataBase.getOpenHelper().getDatabaseName()))) {
            if (dataBase != null) {
                dataBase.close();
            }
            // A new encryption factory is made for each database name, because it is constructed
            // with that name.
            thingRoomEncryptFactory = new ThingRoomEncryptFactory(dbName);
            dataBase = Room.databaseBuilder(getCurrentActivity(), SensorsDataBase.class, dbName).openHelperFactory(thingRoomEncryptFactory).build();
        }
    }


    /**
     * Returns the application's label string. It returns an empty string for a null context, or
     * when the label cannot be resolved, such as a label given as literal text with labelRes 0,
     * which makes getString throw.
     */
    private synchronized String getAppName(Context context) {
        if (context==null){
            return "";
        }
        try {
            int labelRes = context.getApplicationInfo().labelRes;
            return context.getString(labelRes);
        } catch (Exception e) {
            ThingLogUtil.e("AppName","getAppName fail");
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Builds one reading from a JS object by walking its keys. Unknown keys are ignored, and a
     * missing key leaves that field at its default. Returns null only for a null map.
     */
    public static SensorsData parseToSensorsData(ReadableMap readableMap){

        if (readableMap == null){
            return  null;
        }
        SensorsData sensorsData = new SensorsData();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()){
            String transKey = iterator.nextKey();
            switch (transKey) {
                case "timestamp":
                    ReadableType type1 = readableMap.getType(transKey);
                    // A non-numeric timestamp is skipped, leaving that field unset.
                    if (type1 == ReadableType.Number) {
                        double sampleVal = readableMap.getDouble(transKey);
                        double v2 = sampleVal % 1;
                        try {
                            // Uses the same widening as analysisParams. For example,
                            // 1700000000000.0 is whole but beyond int range, so it is cast
                            // straight to long; the catch falls back to that same cast.
                            if (v2 == 0){
                                if (sampleVal >= Integer.MIN_VALUE && sampleVal <= Integer.MAX_VALUE){
                                    sensorsData.timeStamp = (int)sampleVal;
                                } else if (sampleVal > Integer.MAX_VALUE || sampleVal < Integer.MIN_VALUE) {
                                    sensorsData.timeStamp = (long) sampleVal;
                                }
                            } else {
                                sensorsData.timeStamp = (long) sampleVal;
                            }
                        }catch (Exception e) {
                            sensorsData.timeStamp = (long) sampleVal;
                        }
                    }
                    break;
                case "dpId":
                    sensorsData.dpId = readableMap.getInt(transKey);
                    break;
                case "value":
                    // The value is narrowed to float, so very large or very precise readings lose
                    // precision.
                    sensorsData.value = (float) readableMap.getDouble(transKey);
                    break;
                default:
                    break;
            }
        }

        return sensorsData;
    }


    /**
     * A null array yields an empty list; otherwise the list is pre-sized to the input length.
     * Entries that are not maps are skipped, so the result can be shorter than the input; for
     * example, [{...}, 5, null] gives one reading.
     */
    public static ArrayList<SensorsData> parseToSensorsDataList(ReadableArray data) {

        ArrayList<SensorsData> list = null;
        if (data == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>(data.size());
        }
        for (int i = 0; data != null && i < data.size(); i++) {
            ReadableType type = data.getType(i);
            if (type == ReadableType.Map) {
                ReadableMap map = data.getMap(i);
                SensorsData sensorsData = parseToSensorsData(map);
                if (sensorsData!=null){
                    list.add(sensorsData);
                }
            }
        }

        return list;
    }



}
