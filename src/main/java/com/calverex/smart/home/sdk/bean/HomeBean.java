/*
 * A home as the SDK holds it, with public fields and matching accessors; after a detail query such
 * as IThingHome.getHomeDetail it also carries its devices, groups and rooms. The device, group and
 * room lists stay null until set, so callers must check them; only the two mesh lists start empty.
 * Each setter stores the list it is given, not a copy, so later changes to that list show through
 * the bean.
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** A home (family) and, after a detail query, its devices and groups. */
public class HomeBean {
    /**
     * The key the SDK finds the home by, as in IThingHomeDataManager.getHomeBean(homeId) and
     * getHomeRole(homeId).
     */
    public long homeId;
    public String name;
    public String geoName;
    /**
     * Longitude and latitude, as passed to IThingHomeManager.createHome and IThingHome.updateHome
     * along with geoName.
     */
    public double lon;
    public double lat;
    /**
     * Set on its own: setRole leaves it unchanged, so admin and role are separate values.
     */
    public boolean admin;
    public List<DeviceBean> deviceList;
    /**
     * Devices shared into this home by other accounts, held apart from deviceList; sharedGroupList
     * does the same for groups.
     */
    public List<DeviceBean> sharedDeviceList;
    public List<GroupBean> groupList;
    public List<GroupBean> sharedGroupList;
    public List<RoomBean> rooms;
    /** 1: invited and not yet answered, 2: a member, 3: declined. */
    public int homeStatus;
    /** The user's role in the home: 2 owner, 1 admin, 0 member, -1 custom. */
    public int role;
    public int homeMode;
    /** Whether the home's admins may manage it. */
    public boolean managmentStatus = true;
    /**
     * Private unlike the fields above, so it is reached only through getBackground and
     * setBackground.
     */
    private String background;
    private String inviteName;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public void setSharedGroupList(List<GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }



    /**
     * Start as empty lists, so getMeshList and getSigMeshList return non-null until a setter
     * replaces them.
     */
    private List<com.calverex.smart.sdk.bean.BlueMeshBean> meshList = new java.util.ArrayList<>();
    private List<com.calverex.smart.sdk.bean.SigMeshBean> sigMeshList = new java.util.ArrayList<>();

    public List<com.calverex.smart.sdk.bean.BlueMeshBean> getMeshList() { return meshList; }
    public void setMeshList(List<com.calverex.smart.sdk.bean.BlueMeshBean> meshList) { this.meshList = meshList; }
    public List<com.calverex.smart.sdk.bean.SigMeshBean> getSigMeshList() { return sigMeshList; }
    public void setSigMeshList(List<com.calverex.smart.sdk.bean.SigMeshBean> sigMeshList) { this.sigMeshList = sigMeshList; }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public boolean managmentStatus() {
        return managmentStatus;
    }

    public void setManagmentStatus(boolean managmentStatus) {
        this.managmentStatus = managmentStatus;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /** The name of the member who invited the user to this home. */
    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }
}
