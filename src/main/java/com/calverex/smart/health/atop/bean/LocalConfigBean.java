package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * A product's local health data configuration: how each health type is made from its data points.
 */
public class LocalConfigBean {
    private List<ConfigDetailVO> config;

    public List<ConfigDetailVO> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigDetailVO> config) {
        this.config = config;
    }
}
