/*
 * Handles the popup's add button. It shows the loading dialog and proceeds only if a listener and
 * a device with scan or advertisement data are set. It then reports the selection, asks the middle
 * service for the "app_bind_device" panel info, and asks it to open that panel as an "RN" page
 * with init parameters built from the device's advertisement data. The popup is dismissed right
 * after the first request is sent. The loader stays open until one of the callbacks hides it. A
 * rejected click hides the loader without a toast, and each failed request hides it and shows the
 * failure toast.
 */
package com.mivizo.bluetooth.ui;

import android.view.View;

import com.mivizo.base.middleservice.YRMiddleServiceListener;
import com.mivizo.base.middleservice.YRMiddleServiceManager;
import com.mivizo.base.middleservice.YRMiddleServiceResponse;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.mivizo.base.utils.JsonConvertUtil;
import com.mivizo.base.utils.YRActivityManager;
import com.mivizo.logger.YRLog;
import com.mivizo.quickui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AddBleBindClickListener implements View.OnClickListener {
    /**
     * Set by AddBlePopupWindows before the handler is registered. Every access goes through the
     * popup's static getters, which dereference this field, so it must be set before a click
     * arrives.
     */
    public AddBlePopupWindows popupWindows;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Shown before the checks, so the branch that rejects the click must hide it again.
        if(AddBlePopupWindows.getLoadingDialog(this.popupWindows) != null) {
            AddBlePopupWindows.getLoadingDialog(this.popupWindows).show();
        }

        // Requires a listener, a bean, and at least one of scan or advertisement data. Only the
        // advertisement data supplies the model and peripheral ID below, so a bean with only scan
        // data opens the panel with type alone.
        if(AddBlePopupWindows.getListener(this.popupWindows) != null && AddBlePopupWindows.getBleInfo(this.popupWindows) != null && (AddBlePopupWindows.getBleInfo(this.popupWindows).getScanDeviceBean() != null || AddBlePopupWindows.getBleInfo(this.popupWindows).getBleDeviceBean() != null)) {
            // The listener is told before the panel lookup, so it hears about the selection even
            // if opening the panel fails later.
            AddBlePopupWindows.getListener(this.popupWindows).onDeviceSelected(AddBlePopupWindows.getBleInfo(this.popupWindows));
            HashMap params = new HashMap();
            List panelList = new ArrayList();
            panelList.add("app_bind_device");
            params.put("panelList", panelList);
            YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/getpanelinfo", params, new YRMiddleServiceListener() {

                @Override // com.mivizo.base.middleservice.YRMiddleServiceListener
                public void onCall(YRMiddleServiceResponse response) {
                    // Treats only code 1000 with a non-null body as success, and expects the body
                    // to be a List whose entries are Maps.
                    if (response != null && response.getCode() == 1000 && response.getResponsed() != null) {
                        List panelInfoList = (List) response.getResponsed();
                        // An empty panel list closes the loader and shows the failure toast.
                        if (CollectionUtil.isNotEmpty(panelInfoList)) {
                            // Uses only the first panel entry. That map is changed in place and
                            // passed on as the page parameters.
                            Map panelInfo = (Map) panelInfoList.get(0);
                            HashMap initParams = new HashMap();
                            // type is always 1. model and peripheralID are added only when they
                            // can be derived from the device.
                            initParams.put("type", 1);
                            // Reads getBleDeviceBean only when present, since the earlier check
                            // does not guarantee it to be non-null.
                            String name = null;
                            String peripheralID = null;
                            if (AddBlePopupWindows.getBleInfo(AddBleBindClickListener.this.popupWindows).getBleDeviceBean() != null) {
                                name = AddBlePopupWindows.getBleInfo(AddBleBindClickListener.this.popupWindows).getBleDeviceBean().getName();
                                peripheralID = AddBlePopupWindows.getBleInfo(AddBleBindClickListener.this.popupWindows).getBleDeviceBean().getPeripheralID();
                            }
                            // indexOf < lastIndexOf holds only when the name has at least two '-'
                            // characters, and a name without them skips the model lookup. Example:
                            // for "X-ab12-Y" the indexes are 1 and 6, so substring(2, 6) gives
                            // "ab12".
                            if (name != null && name.indexOf("-") < name.lastIndexOf("-")) {
                                // The model code sits between the first and the last '-' of the device name
                                name = name.substring(name.indexOf("-") + 1, name.lastIndexOf("-"));
                                // Matches exactly and case-sensitively. A code not in this chain
                                // adds no model key.
                                if (name.equals("0c02")) {
                                    initParams.put("model", "P1");
                                } else if (name.equals("0b13")) {
                                    initParams.put("model", "GC2");
                                } else if (name.equals("c5d3")) {
                                    initParams.put("model", "GK2");
                                } else if (name.equals("c041")) {
                                    initParams.put("model", "TD11C");
                                } else if (name.equals("2e93")) {
                                    initParams.put("model", "T1PRO");
                                } else if (name.equals("f595")) {
                                    initParams.put("model", "IPC100C");
                                } else if (name.equals("eb75")) {
                                    initParams.put("model", "IPC007");
                                } else if (name.equals("c055")) {
                                    initParams.put("model", "GP5");
                                } else if (name.equals("ba40")) {
                                    initParams.put("model", "GL1");
                                } else if (name.equals("8ed5")) {
                                    initParams.put("model", "NB2");
                                }
                            }

                            if (peripheralID != null) {
                                initParams.put("peripheralID", peripheralID);
                            }

                            // initParams travels as a JSON string inside the panel map, not as a
                            // nested map.
                            panelInfo.put("initParams", JsonConvertUtil.INSTANCE.convertToJson(initParams));
                            HashMap pageParams = new HashMap();
                            pageParams.put("type", "RN");
                            pageParams.put("page_parames", panelInfo);
                            // Opens the panel as an "RN" page. On the success path, this callback
                            // is the only place that hides the loader.
                            YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", pageParams, new YRMiddleServiceListener() {
                                @Override // com.mivizo.base.middleservice.YRMiddleServiceListener
                                public void onCall(YRMiddleServiceResponse response) {
                                    YRLog.a.log("AddTuYaBlePopupWindows", "--->>AddBlePopupWindows=" + response);
                                    if (AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows) != null) {
                                        AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows).dismiss();
                                    }

                                    // A null response hides the loader without a toast. Only a
                                    // non-null response with a code other than 1000 shows the
                                    // failure message.
                                    if (response != null && response.getCode() != 1000) {
                                        ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                                    }

                                }
                            });
                        } else {
                            // The panel list came back empty, so there is no panel to open.
                            if (AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows) != null) {
                                AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows).dismiss();
                            }

                            ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                        }
                    } else {
                        // Covers a null response, a code other than 1000, or a null body from the
                        // panel lookup.
                        if (AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows) != null) {
                            AddBlePopupWindows.getLoadingDialog(AddBleBindClickListener.this.popupWindows).dismiss();
                        }

                        ToastUtil.showToast(YRActivityManager.INSTANCE.getCurrentActivity(), R.string.yr_yrxbluetooth_open_panel_fail_tip);
                    }

                }
            });
            // Runs once requestAsync returns, without waiting for its callback. The callbacks keep
            // reading the loader and bleInfo through this popup instance.
            this.popupWindows.dismiss();
        } else if (AddBlePopupWindows.getLoadingDialog(this.popupWindows) != null) {
            AddBlePopupWindows.getLoadingDialog(this.popupWindows).dismiss();
        }

    }
}
