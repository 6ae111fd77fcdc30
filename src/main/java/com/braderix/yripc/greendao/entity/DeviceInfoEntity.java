package com.braderix.yripc.greendao.entity;

/** One row of a camera's cached info: the owner account (user), the device id (uuid) and its fields as JSON (data). */
public class DeviceInfoEntity {
    private Long id;
    private String user;
    private String uuid;
    private String data;

    public DeviceInfoEntity() {
    }

    public DeviceInfoEntity(Long id, String user, String uuid, String data) {
        this.id = id;
        this.user = user;
        this.uuid = uuid;
        this.data = data;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
