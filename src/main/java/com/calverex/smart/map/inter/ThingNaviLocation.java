package com.calverex.smart.map.inter;

/** Where the navigation found the phone. */
public class ThingNaviLocation {
}
