/*
 * Shows a pull-to-refresh list of nearby Bluetooth devices found through the middle-service bus,
 * and opens a setup panel for the device the user taps. onCreate wires the views, registers a
 * listener on the scan-result route and starts a scan one second later. Each successful scan batch
 * stops the scan and replaces the whole list, keeping only names that carry a supported model code
 * and labelling each with a product name. A tap parses the name again to pick a model string. Two
 * chained async requests then fetch the first bind-device panel and ask the native side to open it
 * as an RN page. Scanning stops on pause, and the result listener is removed on destroy.
 */
package com.mivizo.bluetooth.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivizo.base.middleservice.YRMiddleServiceListener;
import com.mivizo.base.middleservice.YRMiddleServiceManager;
import com.mivizo.base.middleservice.YRMiddleServiceResponse;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.mivizo.base.utils.JsonConvertUtil;
import com.mivizo.base.utils.YRActivityManager;
import com.mivizo.bluetooth.BleHelper;
import com.mivizo.bluetooth.adapter.BluetoothDeviceAdapter;
import com.mivizo.bluetooth.bean.DeviceBleInfoBean;
import com.mivizo.bluetooth.bean.ScanResultBean;
import com.mivizo.logger.YRLog;
import com.mivizo.quickui.utils.ToastUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.braderix.yrxloading.react.view.YRLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own refresh listener, so pulling the list down calls onRefresh, which starts
 * a new scan.
 */
public class BlueToothScanDeviceActivity extends AppCompatActivity implements
        OnRefreshListener {

    /**
     * Used as the log tag for every YRLog call in this class.
     */
    public final String tag = BlueToothScanDeviceActivity.class.getSimpleName();

    /**
     * titleView shows a fixed title string. addView is drawn as an underlined link that opens the
     * general bind-device panel.
     */
    public TextView titleView, addView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BluetoothDeviceAdapter adapter;
    /**
     * Raw list of DeviceBleInfoBean items. It is cleared and refilled on each successful scan
     * callback, then passed to the adapter again.
     */
    public List deviceList = new ArrayList();
    /**
     * Shown while a panel is being opened. It is dismissed when the panel lookup fails or when the
     * open-page response arrives.
     */
    public YRLoadingDialog loadingDialog;

    /**
     * Sets the status bar color and switches its text and icons to a dark appearance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrxbtuetooth_activity_tuya_blue_tooth_scan_device);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorbevo_home_backgroud));
        WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController != null) {
            // Change the color of the status bar TextView and icons to black
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        // initView must run first because the next three calls use recyclerView and refreshLayout,
        // which it assigns; in any other order they would throw NullPointerException.
        initView();
        initRecyclerView();
        setRefreshListener();
        disableHeaderLastTime();

        // The listener is registered before any scan is started, so results from the first scan
        // have somewhere to arrive.
        listenScanResults();

        // The no-argument Handler is bound to the looper of the calling thread, which is the main
        // thread in onCreate, so autoScan runs there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> autoScan(), 1000);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        addView = (TextView) findViewById(R.id.tvAdd);
        recyclerView = (RecyclerView) findViewById(R.id.rvBluetooth);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.content_frame);
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        loadingDialog = new YRLoadingDialog(this);
        // The back arrow just closes this screen.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The retry button starts another scan with the same parameters as the automatic one.
        Button bt = (Button) findViewById(R.id.btnTryAgain);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        titleView.setText(R.string.yr_yrxbluetooth_device_found);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        addView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        addView.getPaint().setAntiAlias(true);//抗锯齿
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfigPage();
            }
        });
    }

    /**
     * Registers a callback with this activity as owner. Every callback ends any refresh spinner.
     * Only a response with code 1000 and a non-null payload rebuilds the list; any other response
     * leaves the current list as it is.
     */
    public final void listenScanResults() {
        HashMap<String, Object> params = new HashMap<>();
        YRMiddleServiceManager.listening("yrcx://yrbluetooth/scanresult/add", this, params, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                YRLog.a.d(tag, "-->>BlueToothScanDeviceActivity initBle=" + response.toString());
                stopRefresh();
                if (response.getCode() == 1000 && response.getResponsed() != null) {
                    // The running scan is stopped as soon as a successful batch arrives. The list
                    // is rebuilt from this batch alone, not merged with earlier results.
                    stopScan();
                    deviceList.clear();
                    // The payload is expected to be a list of maps. Each item is read key by key,
                    // and a missing key leaves that field of the bean at its default.
                    List dataList = (List) response.getResponsed();
                    YRLog.a.d(tag, "-->>BlueToothScanDeviceActivity initBle11111=" + dataList);
                    if (CollectionUtil.isNotEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            Map mapItem = (Map) dataList.get(i);
                            ScanResultBean scanResultBean = new ScanResultBean();
                            DeviceBleInfoBean deviceBleInfoBean = new DeviceBleInfoBean();
                            // isOsaioBuild only picks which set of model codes is accepted; the
                            // other keys are read the same way in both branches.
                            if (BleHelper.INSTANCE.isOsaioBuild()) {
                                if (mapItem.containsKey("peripheralID")) {
                                    // A key that is present but null becomes an empty string,
                                    // while a missing key leaves the bean untouched.
                                    scanResultBean.setPeripheralID(mapItem.get("peripheralID") == null ? "" : (String) mapItem.get("peripheralID"));
                                }
                                if (mapItem.containsKey("name")) {
                                    scanResultBean.setName(mapItem.get("name") == null ? "" : (String) mapItem.get("name"));
                                    String bleName = (String) mapItem.get("name");
                                    if (bleName != null) {
                                        // Devices whose name carries no supported model code are skipped
                                        if (!bleName.contains("0c02") && !bleName.contains("0b13") && !bleName.contains("c5d3") && !bleName.contains("c041") && !bleName.contains("2e93")
                                                && !bleName.contains("c055") && !bleName.contains("ba40") && !bleName.contains("8ed5")) {
                                            // continue skips the add at the end of the loop, so a
                                            // rejected device never reaches deviceList.
                                            continue;
                                        }
                                        // The model code is the text between the first and last
                                        // hyphen of the name. A name with fewer than two hyphens
                                        // gives an empty code and no product name.
                                        String type = bleName.indexOf("-") < bleName.lastIndexOf("-") ? bleName.substring(bleName.indexOf("-") + 1, bleName.lastIndexOf("-")) : "";
                                        // Example: "A-0c02-B" has its first hyphen at index 1 and
                                        // its last at index 6, so substring(2, 6) gives "0c02".
                                        // The filter above uses contains, but this label needs the
                                        // exact middle segment. "0c02-X" passes the filter yet has
                                        // only one hyphen, so it gets no product name.
                                        if (type.equals("0c02")) {
                                            scanResultBean.setProductName("P1(BLE+Wi-Fi)");
                                        } else if (type.equals("0b13")) {
                                            scanResultBean.setProductName("GC2(BLE+Wi-Fi)");
                                        } else if (type.equals("c5d3")) {
                                            scanResultBean.setProductName("GK2(BLE+Wi-Fi)");
                                        } else if (type.equals("c041")) {
                                            scanResultBean.setProductName("TD11C(BLE+Wi-Fi)");
                                        } else if (type.equals("2e93")) {
                                            scanResultBean.setProductName("T1PRO(BLE+Wi-Fi)");
                                        } else if (type.equals("c055")) {
                                            scanResultBean.setProductName("GP5(BLE+Wi-Fi)");
                                        } else if (type.equals("ba40")) {
                                            scanResultBean.setProductName("GL1(BLE+Wi-Fi)");
                                        } else if (type.equals("8ed5")) {
                                            scanResultBean.setProductName("NB2(BLE+Wi-Fi)");
                                        }
                                    }
                                }
                                if (mapItem.containsKey("serviceData")) {
                                    // serviceData is stored only when it is a non-null map; a null
                                    // value keeps the bean's default.
                                    Map serviceDataMap = (Map) mapItem.get("serviceData");
                                    if (serviceDataMap != null) {
                                        scanResultBean.setServiceData(serviceDataMap);
                                    }
                                }
                                if (mapItem.containsKey("rssi")) {
                                    // rssi is cast to Integer, and a null value becomes 0.
                                    scanResultBean.setRssi(mapItem.get("rssi") == null ? 0 : (Integer) mapItem.get("rssi"));
                                }
                            } else {
                                // The same parsing as the branch above, but only two model codes
                                // are accepted here.
                                if (mapItem.containsKey("peripheralID")) {
                                    scanResultBean.setPeripheralID(mapItem.get("peripheralID") == null ? "" : (String) mapItem.get("peripheralID"));
                                }
                                if (mapItem.containsKey("name")) {
                                    scanResultBean.setName(mapItem.get("name") == null ? "" : (String) mapItem.get("name"));
                                    String bleName = (String) mapItem.get("name");
                                    if (bleName != null) {
                                        // Devices whose name carries no supported model code are skipped
                                        if (!bleName.contains("f595") && !bleName.contains("eb75")) {
                                            continue;
                                        }
                                        // The same middle-segment rule as the other branch, so a
                                        // name with fewer than two hyphens gets no product name.
                                        String type = bleName.indexOf("-") < bleName.lastIndexOf("-") ? bleName.substring(bleName.indexOf("-") + 1, bleName.lastIndexOf("-")) : "";
                                        if (type.equals("f595")) {
                                            scanResultBean.setProductName("IPC100C(BLE+Wi-Fi)");
                                        } else if (type.equals("eb75")) {
                                            scanResultBean.setProductName("IPC007(BLE+Wi-Fi)");
                                        }
                                    }
                                }
                                if (mapItem.containsKey("serviceData")) {
                                    Map serviceDataMap = (Map) mapItem.get("serviceData");
                                    if (serviceDataMap != null) {
                                        scanResultBean.setServiceData(serviceDataMap);
                                    }
                                }
                                if (mapItem.containsKey("rssi")) {
                                    scanResultBean.setRssi(mapItem.get("rssi") == null ? 0 : (Integer) mapItem.get("rssi"));
                                }
                            }
                            // Items with no name key, or with a null name, never enter the filter
                            // block and are still added, without a product name.
                            deviceBleInfoBean.setBleDeviceBean(scanResultBean);
                            deviceList.add(deviceBleInfoBean);
                        }
                    }
                    if (adapter != null) {
                        // The adapter is created in initRecyclerView, which onCreate calls before
                        // this listener is registered.
                        adapter.setDataList(deviceList);
                    }
                }
            }
        });
    }

    /**
     * Sets up a vertical list and a tap handler that turns a device name back into a model string
     * for openBleConfigPage.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BluetoothDeviceAdapter();
        adapter.setListener(new BluetoothDeviceAdapter.BleToothListener() {
            @Override
            public void onDeviceClick(DeviceBleInfoBean clickBleDeviceBean) {
                // A tap on an item with no bean or no name does nothing.
                if (clickBleDeviceBean.getBleDeviceBean() == null || clickBleDeviceBean.getBleDeviceBean().getName() == null) {
                    return;
                }
                String bleName = clickBleDeviceBean.getBleDeviceBean().getName();
                // peripheralId is passed on as stored, so it may be empty or null if the scan item
                // had no usable peripheralID.
                String peripheralId = clickBleDeviceBean.getBleDeviceBean().getPeripheralID();
                if (bleName != null) {
                    // This must agree with the parsing used when the list was built. A name
                    // without two hyphens gives an empty code. A code with no matching branch does
                    // nothing, so the tap is ignored.
                    String type = bleName.indexOf("-") < bleName.lastIndexOf("-") ? bleName.substring(bleName.indexOf("-") + 1, bleName.lastIndexOf("-")) : "";
                    // This chain covers the codes of both build branches, all ten of them. A tap
                    // therefore resolves whichever build produced the list.
                    if (type.equals("0c02")) {
                        openBleConfigPage("P1", peripheralId);
                    } else if (type.equals("0b13")) {
                        openBleConfigPage("GC2", peripheralId);
                    } else if (type.equals("c5d3")) {
                        openBleConfigPage("GK2", peripheralId);
                    } else if (type.equals("c041")) {
                        openBleConfigPage("TD11C", peripheralId);
                    } else if (type.equals("2e93")) {
                        openBleConfigPage("T1PRO", peripheralId);
                    } else if (type.equals("f595")) {
                        openBleConfigPage("IPC100C", peripheralId);
                    } else if (type.equals("eb75")) {
                        openBleConfigPage("IPC007", peripheralId);
                    } else if (type.equals("c055")) {
                        openBleConfigPage("GP5", peripheralId);
                    } else if (type.equals("ba40")) {
                        openBleConfigPage("GL1", peripheralId);
                    } else if (type.equals("8ed5")) {
                        openBleConfigPage("NB2", peripheralId);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the last-updated time line in the pull-down header. The cast needs the configured
     * header to be a ClassicsHeader; any other header type throws ClassCastException.
     */
    public final void disableHeaderLastTime() {
        if (refreshLayout.getRefreshHeader() != null) {
            ClassicsHeader header = (ClassicsHeader) refreshLayout.getRefreshHeader();
            header.setEnableLastTime(false);
        }

    }

    public final void setRefreshListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Called by the delayed post in onCreate; it only delegates to startScan.
     */
    public final void autoScan() {
        startScan();
    }

    /**
     * Looks up the bind-device panel, adds this device's model and peripheral id as its initial
     * parameters, then asks the native side to open it. The loading dialog covers both async hops.
     */
    public final void openBleConfigPage(String model, String peripheralId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("model", model);
        params.put("peripheralID", peripheralId);
        HashMap<String, Object> conditionParams = new HashMap<>();
        // The panel query names one panel key, and only the first panel returned is used.
        List<String> panelList = new ArrayList<>();
        panelList.add("app_bind_device");
        conditionParams.put("panelList", panelList);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/getpanelinfo", conditionParams, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                // A null response, a code other than 1000 or a missing payload all end here: the
                // dialog is dismissed and a failure toast is shown.
                if (response == null || response.getCode() != 1000 || response.getResponsed() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                    return;
                }

                List data = (List) response.getResponsed();
                if (!CollectionUtil.isNotEmpty(data)) {
                    return;
                }
                Map panel = (Map) data.get(0);
                // The panel map from the response is changed in place. It gains initParams, the
                // JSON form of the type, model and peripheral id put together above.
                panel.put("initParams", JsonConvertUtil.INSTANCE.convertToJson(params));
                HashMap<String, Object> openPageParams = new HashMap<>();
                // "RN" and "page_parames" are the keys the open-page route receives; the panel map
                // goes through as the page parameters.
                openPageParams.put("type", "RN");
                openPageParams.put("page_parames", panel);
                YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", openPageParams, new YRMiddleServiceListener() {
                    @Override
                    public void onCall(YRMiddleServiceResponse response) {
                        // The dialog is dismissed for every outcome. A toast follows only for a
                        // non-null response whose code is not 1000, so a null response shows
                        // nothing.
                        YRLog.a.d(tag, "--->>openBleConfigPage=" + response);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (response != null) {
                            if (response.getCode() != 1000) {
                                // The toast is shown on whichever activity YRActivityManager
                                // reports as current.
                                ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like openBleConfigPage but adds no initParams, so the panel opens with no model or
     * peripheral id. It is reached from the underlined link.
     */
    public final void openConfigPage() {
        HashMap<String, Object> conditionParams = new HashMap<>();
        List<String> panelList = new ArrayList<>();
        panelList.add("app_bind_device");
        conditionParams.put("panelList", panelList);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/getpanelinfo", conditionParams, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                if (response == null || response.getCode() != 1000 || response.getResponsed() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                    return;
                }

                List data = (List) response.getResponsed();
                if (!CollectionUtil.isNotEmpty(data)) {
                    return;
                }
                Map panel = (Map) data.get(0);
                HashMap<String, Object> openPageParams = new HashMap<>();
                openPageParams.put("type", "RN");
                openPageParams.put("page_parames", panel);
                YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", openPageParams, new YRMiddleServiceListener() {
                    @Override
                    public void onCall(YRMiddleServiceResponse response) {
                        YRLog.a.d(tag, "--->>openConfigPage=" + response);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (response != null) {
                            if (response.getCode() != 1000) {
                                ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same listening call as listenScanResults, on the remove route and with this
     * activity as owner, to stop delivery of scan results. Its callback only logs.
     */
    public final void stopListeningScanResults() {
        HashMap<String, Object> params = new HashMap<>();
        YRMiddleServiceManager.listening("yrcx://yrbluetooth/scanresult/remove", this, params, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                YRLog.a.d(tag, "-->>BlueToothScanDeviceActivity releaseBle=" + response.toString());
            }
        });
    }

    /**
     * Scan results do not come back through this callback, which only logs the response. They
     * arrive through the listener registered in listenScanResults.
     */
    public final void startScan() {
        List<String> uuidList = new ArrayList<>();
        uuidList.add("3e3d1158-5656-4217-b715-266f37eb5000");
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceUUIDs", uuidList);
        // The values are passed to the bluetooth route as they are; the scan is filtered to the
        // single service UUID above.
        params.put("scanTimeOut", 5);
        params.put("scanRate", 1);
        YRMiddleServiceManager.requestAsync("yrcx://yrbluetooth/startscan", params, new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                if (response != null && response.getCode() == 1000 && response.getResponsed() != null) {
                    YRLog.a.d(tag, "-->>BlueToothScanDeviceActivity startScanBleDevice=" + response.getResponsed());
                }
            }
        });
    }

    /**
     * Sends an empty request. Its callback only logs, so a failed stop goes unnoticed here.
     */
    public final void stopScan() {
        YRMiddleServiceManager.requestAsync("yrcx://yrbluetooth/stopscan", new HashMap<>(), new YRMiddleServiceListener() {
            @Override
            public void onCall(YRMiddleServiceResponse response) {
                if (response != null && response.getCode() == 1000 && response.getResponsed() != null) {
                    YRLog.a.d(tag, "-->>BlueToothScanDeviceActivity stopScanBleDevice=" + response.getResponsed());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The result listener is removed only on destroy, so it stays registered while the
        // activity is paused.
        stopListeningScanResults();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause the spinner is ended and the scan is stopped. After that, a new scan starts
        // only when pull-to-refresh or the retry button calls startScan.
        stopRefresh();
        stopScan();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner is scheduled to finish after 3000 ms whatever the scan does. A scan callback
        // that arrives earlier ends it sooner through stopRefresh.
        startScan();
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh(3000);
        }
    }

    /**
     * Finishes the refresh only when the layout is actually refreshing, so calling it on every
     * scan callback is harmless when no pull is in progress.
     */
    public final void stopRefresh() {
        YRLog.a.d(tag, "------>>>stopRefresh1111=" + refreshLayout.isRefreshing());
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            YRLog.a.d(tag, "------>>>stopRefresh2222");
            refreshLayout.finishRefresh();
        }
    }
}
