package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;

/**
 * Turns a call's JSON parameters into the parameter bean of the plugin method. The engine names
 * the bean's class in the JSON's "@type" field (the plugin's bean, e.g.
 * com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsPublish); only the plugins' own
 * classes are accepted. JSON that is not an object of such a class gives null.
 */
public class ParamTransformUtil {

    private static final ParserConfig CONFIG = new ParserConfig();

    static {
        CONFIG.addAccept("com.calverex.smart.plugin.");
    }

    public static Object getParamBean(String params) {
        try {
            Object bean = JSON.parseObject(params, Object.class, CONFIG);
            return bean instanceof JSONObject ? null : bean;
        } catch (Exception e) {
            return null;
        }
    }
}
