/*
 * Registers and unregisters each push channel by routing a URL. Every public method maps a
 * provider to its action name, and gotoAction sends that name through the app router with an
 * action parameter of register or unregister. Nothing is returned, so callers can't tell from here
 * whether the routed action succeeded.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class RegisterChannels {

    //umeng 注册
    public static void registerUmeng() {
        // The string is used as the route url, so a provider's register and unregister methods
        // must pass the same action name for both to reach the same handler.
        registerPush("umengAction");
    }

    //xg信鸽推送注册
    public static void registerXG() {
        registerPush("XGAction");
    }

    //Thing推送注册
    public static void registerThingPush() {
        registerPush("thingPushAction");
    }

    //Thing聚合推送注册
    public static void registerThingPushAggregation() {
        registerPush("thingPushAggregationAction");
    }

    //mqtt推送注册
    public static void registerMqttCompensation() {
        registerPush("mqttCompensationAction");
    }

    //小米推送注册
    public static void registerMiPush() {
        registerPush("miPushAction");
    }

    //华为推送注册
    public static void registerHwPush() {
        registerPush("hwPushAction");
    }

    //荣耀推送注册
    public static void registerHonorPush() {
        registerPush("honorPushAction");
    }

    //Vivo推送注册
    public static void registerVivo() {
        registerPush("vivoAction");
    }

    //Oppo推送注册
    public static void registerOppo() {
        registerPush("oppoAction");
    }

    public static void registerFCM() {
        registerPush("fcmAction");
    }

    private static void registerPush(String actionUrl) {
        gotoAction(actionUrl, "register");
    }

    public static void unregisterThingPush() {
        unregisterPush("thingPushAction");
    }

    public static void unregisterThingPushAggregation() {
        unregisterPush("thingPushAggregationAction");
    }

    public static void unregisterMqttCompensation() {
        unregisterPush("mqttCompensationAction");
    }

    public static void unregisterMiPush() {
        unregisterPush("miPushAction");
    }

    public static void unregisterHwPush() {
        unregisterPush("hwPushAction");
    }

    public static void unregisterHonorPush() {
        unregisterPush("honorPushAction");
    }

    public static void unregisterVivo() {
        unregisterPush("vivoAction");
    }

    public static void unregisterOppo() {
        unregisterPush("oppoAction");
    }

    public static void unregisterUmeng() {
        unregisterPush("umengAction");
    }

    public static void unregisterXG() {
        unregisterPush("XGAction");
    }

    public static void unregisterFCM() {
        unregisterPush("fcmAction");
    }

    /**
     * Public, unlike registerPush, so callers can unregister by action name directly.
     */
    public static void unregisterPush(String actionUrl) {
        gotoAction(actionUrl, "unregister");
    }

    private static void gotoAction(String url, String action) {
        // The builder uses the application context, so no activity is needed to send the route.
        UrlBuilder builder = new UrlBuilder(MicroContext.getApplication(), url);
        // For example, registerVivo yields url vivoAction with action=register.
        builder.putString("action", action);
        UrlRouter.execute(builder);
    }
}
