package com.calverex.smart.map.inter;

/** What the navigation reports on its way (the next step). */
public class ThingNaviInfo {
}
