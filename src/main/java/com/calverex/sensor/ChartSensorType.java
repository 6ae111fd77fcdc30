package com.calverex.sensor;

/** What a sensor chart shows: temperature or humidity (the chart_type attribute's order). */
public enum ChartSensorType {
    tem,
    hum
}
