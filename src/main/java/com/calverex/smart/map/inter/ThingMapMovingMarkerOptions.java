package com.calverex.smart.map.inter;

/** What a moving marker to draw on the map looks like. */
public class ThingMapMovingMarkerOptions {
}
