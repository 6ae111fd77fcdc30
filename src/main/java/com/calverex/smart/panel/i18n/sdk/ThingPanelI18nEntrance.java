/*
 * A singleton that exposes panel i18n operations. Each call is forwarded to whichever IPanelI18n
 * manager ThingOptimusSdk returns at that moment, and nothing is cached here.
 */
package com.calverex.smart.panel.i18n.sdk;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.panel.i18n.api.IPanelI18n;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Keep
public class ThingPanelI18nEntrance implements IPanelI18n {

    /**
     * Holder-class idiom: the instance is created when getInstance first touches InstanceHolder,
     * and class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static ThingPanelI18nEntrance instance = new ThingPanelI18nEntrance();
    }

    public static ThingPanelI18nEntrance getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get this object.
     */
    private ThingPanelI18nEntrance() {
    }

    @Override
    public void updateI18n(@NotNull I18nRequestParam param, @NotNull IThingResultCallback<Object> callback) {
        ThingOptimusSdk.getManager(IPanelI18n.class).updateI18n(param, callback);
    }

    @NotNull
    @Override
    public Map<String, Map<String, Object>> getI18nMap(@NotNull I18nRequestParam param) {
        return ThingOptimusSdk.getManager(IPanelI18n.class).getI18nMap(param);
    }
}
