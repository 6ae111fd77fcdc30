package com.calverex.smart.family.main.model;

import java.util.List;

/** The add-home page's data: the rooms offered for a new home, and the home made or completed with them. */
public interface IAddFamilyModel {
    void createFamily(String familyName, double lon, double lat, String address, List<String> roomList);

    void getRoomList();

    void updateFamily(long id, String familyName, double lon, double lat, String address, List<String> roomList, boolean isForComplete);

    void onDestroy();
}
