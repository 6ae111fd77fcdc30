package com.calverex.smart.map.inter;

/** What a polygon to draw on the map looks like. */
public class ThingMapPolygonOptions {
}
