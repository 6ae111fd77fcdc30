package com.calverex.smart.family.main.view.api.view;

/** A page that sets a home's place through the map presenter. */
public interface IMapView {
    void saveAddressSuc();

    void saveAddressFail(String error, String errorCode);
}
