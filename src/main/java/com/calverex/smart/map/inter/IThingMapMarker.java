package com.calverex.smart.map.inter;

/** A marker put on the map; the map finds it again by its id. */
public interface IThingMapMarker {
    String getId();
}
