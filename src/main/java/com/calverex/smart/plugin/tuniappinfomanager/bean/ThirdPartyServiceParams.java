package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON in): third-party services by type (0 music, 1 QQ, 2 WeChat). */
public class ThirdPartyServiceParams {
    public java.util.List<Integer> types;
}
