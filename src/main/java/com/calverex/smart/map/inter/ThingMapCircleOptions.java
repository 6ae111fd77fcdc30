package com.calverex.smart.map.inter;

/** What a circle to draw on the map looks like. */
public class ThingMapCircleOptions {
}
