/*
 * Sends analytics events through StatService, which is looked up by interface name on the
 * micro-service manager at every call. Events are identified by the constant strings declared
 * here, or by any id a caller passes straight through. Open-page events carry a string map built
 * from a page name and, in two overloads, from a device or a group. Every send is skipped silently
 * when no StatService is registered.
 */
package com.calverex.smart.homepage.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class StatUtil {

    /**
     * Event ids are opaque strings handed unchanged to StatService; using these constants keeps
     * each event reported under one id.
     */
    public static final String EVENT_CLIENT_SHOW_SCENE_RECOMMENDATION = "thing_XqASjt30E3V18x8YxDOQ6B8NaGhPj0XB";
    public static final String EVENT_APP_CHANGE_LANGUAGE = "4f472f9159e7fb624bc1dc388fe0951f";
    public static final String EVENT_ID_SWITCH_CLICK = "4YxsLvpijz4jH03KzlWfg";
    public static final String EVENT_ID_ROOM_MANAGEMENT = "4rOyhkMP5rJkl9SgraBRw";
    public static final String EVENT_ID_SHIFT_ROOM = "4u8FFj1aelqnwLIfBsDts";
    public static final String EVENT_ID_ALL_DEVICE = "4NO8ufDvZKwToThingY2AogA";
    public static final String EVENT_ID_SPEECH = "44roGFQqs6YEKgldNr01u";
    //VoiceClick	首页语音-埋点
    public static final String EVENT_CLICK_HOME_VOICE = "d077b17f40473eecb363881a6404faec";
    //QuickSwitchClick	首页快速切换-埋点
    public static final String EVENT_ID_QUICK_SWITCH = "473ajM1zSfIb4SynsxVOv";
    //EditFamilyNameClick	首页编辑家庭名称-埋点
    public static final String EVENT_ID_FAMILY_NAME = "4hmnKiS7Gkz0RpB9AIpfu";
    public static final String EVENT_ID_ADD_DEVICE = "4TJGW9Cbq4CEQfEsUNi1M";
    //GotoPanelClick	首页跳转面板-埋点
    public static final String EVENT_ID_GO_TO_PANEL = "4f3nbUVR1c9H3ofCcpRen";
    public static final String EVENT_CLIENT_OPENPAGE = "thing_qQFGG8jrBS4gwG8fsSPiymk6h5tI166n";

    public static final String EVENT_CLIENT_DEVICESET_CLICK_ONLINESTATUS_TIP = "thing_gFbW1cc01T1CWkNdA1vh3Xq2hNFv1Do9";

    public static final String EVENT_CLIENT_DEVICESET_DELETE_DEVICE = "thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2";
    public static final String EVENT_CLIENT_COMMON_FUNCTIONS_DP = "thing_4aI2AmzP2xCwbiqjRJFsFjyX1ncZhJxz";
    public static final String EVENT_CLIENT_DEVICESET_ADD_LANUNCH = "thing_MA3IAGPYrBUh9u1t9fbRwXk2gUOm3EG9";

    public static final String EVENT_CLIENT_DEVICE_CARD_EXPOSURE = "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9";
    public static final String EVENT_CLIENT_DEVICE_CARD_CLICKEVNET = "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G";


    /**
     * 设备或组页展开状态下单项设备操作events-埋点
     */
    public static final String EVENT_CLICK_HOME_DEVICE_ITEM_SWITCH = "edffd7f343789da1ff93a0e4277aacd8";
    /**
     * 首页-展开功能栏-埋点
     */
    public static final String EVENT_CLICK_HOME_UNFOLD_DEVICE_ACTION = "6dfa046915ea3795c8b7c349e0ed380d";
    /**
     * 首页-点击展开功能栏 homepage-click-show-pop-options
     */
    public static final String EVENT_CLICK_HOME_SHOW_POP_OPTIONS = "3cfa25e20fc51de6a614d2dca99441b6";
    /**
     * 首页-点击排序快捷入口 homepage-click-pop-sort
     */
    public static final String EVENT_CLICK_HOME_POP_SORT = "3e9c21353d80a01330171d2c63fc1492";
    /**
     * 首页-点击改版后-弹出更多操作-上报-home-manager
     */
    public static final String EVENT_CLICK_HOME_POP_HOME_MANAGER = "2ec6bf7d398f63b1bab56d5746bf1549";
    /**
     * 首页-点击改版后-弹出更多操作-上报-cell-type
     */
    public static final String EVENT_CLICK_HOME_POP_CELL_TYPE = "3e001bec6c2c38a5f65d04a164af63d9";

    /**
     * 首页设备联动-场景曝光埋点
     */
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_EXPOSURE = "thing_zkluj4aqrsmq4iw9z6yugm0s1gcs9vsi";

    /**
     * 首页设备联动-场景点击埋点
     */
    public static final String EVENT_DEVICE_LIST_ITEM_SCENE_RECOMMENDATION_CLICK = "thing_pejppfnnjqp8y6ldznpcz35jig0s8iv8";


    /**
     * Prevents instantiation; every member is static.
     */
    private StatUtil() {

    }

    /**
     * Toggles StatService debug mode; it has no effect while the service is not registered.
     */
    public static void setDebug(boolean openDebug) {
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service == null) {
            return;
        }
        service.setDebug(openDebug);
    }

    /**
     * Sends an event that has only its id and no attributes.
     */
    public static void setStatEvent(String bizId) {
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service == null) {
            return;
        }
        service.event(bizId);
    }

    /**
     * Reports the open-page event with only "page_name"; passing "home" sends {page_name=home}.
     */
    public static void setStatOpenPageEvent(String pageName) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("page_name", pageName);
        setStatEvent(EVENT_CLIENT_OPENPAGE, valueMap);
    }

    /**
     * The service is looked up on every call, so events sent before StatService is registered are
     * dropped, not queued.
     */
    public static void setStatEvent(String bizId, Map<String, String> valueMap) {
        StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service == null) {
            return;
        }
        service.event(bizId, valueMap);
    }

    /**
     * Does nothing for a null device. The map holds the page name, the device id as subId, the
     * product id as pid, the category fields when a ProductBean exists, and 0/1 flags for shared
     * and virtual. For example, a shared real device gives is_share=1 and is_simulation_device=0.
     */
    public static void setStatOpenPageEvent(String pageName, DeviceBean deviceBean) {
        if (deviceBean != null) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("page_name", pageName);
            valueMap.put("subId", deviceBean.getDevId());
            valueMap.put("pid", deviceBean.getProductId());
            //增加品类信息
            ProductBean productBean = deviceBean.getProductBean();
            if (productBean != null) {
                valueMap.put("category", productBean.getCategory());
                valueMap.put("category_code", productBean.getCategoryCode());
            }
            // Reads the bean's public isShare field directly, not through a getter.
            valueMap.put("is_share", deviceBean.isShare ? "1" : "0");
            //是否是虚拟设备
            valueMap.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
            setStatEvent(EVENT_CLIENT_OPENPAGE, valueMap);
        }
    }

    /**
     * Does nothing for a null group. The group id is reported as a decimal string under
     * device_group_id, and the category is fetched through the device plugin using the group's
     * product id.
     */
    public static void setStatOpenPageEvent(String pageName, GroupBean groupBean) {
        if (groupBean != null) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("page_name", pageName);
            valueMap.put("device_group_id", String.valueOf(groupBean.getId()));
            valueMap.put("pid", groupBean.getProductId());
            //增加品类信息
            IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
            // If the plugin is unavailable or returns no product for the id, the category keys are
            // left out and the event is still sent.
            if (thingDevicePlugin != null) {
                ProductBean productBean = thingDevicePlugin.getThingSmartDeviceInstance().getProductBean(groupBean.getProductId());
                if (productBean != null) {
                    valueMap.put("category", productBean.getCategory());
                    valueMap.put("category_code", productBean.getCategoryCode());
                }
            }
            // Groups report only the shared flag; no virtual-device flag is added here.
            valueMap.put("is_share", groupBean.isShare() ? "1" : "0");
            setStatEvent(EVENT_CLIENT_OPENPAGE, valueMap);
        }
    }

}
