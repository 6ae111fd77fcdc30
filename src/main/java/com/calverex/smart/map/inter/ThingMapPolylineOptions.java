package com.calverex.smart.map.inter;

/** What a line to draw on the map looks like. */
public class ThingMapPolylineOptions {
}
