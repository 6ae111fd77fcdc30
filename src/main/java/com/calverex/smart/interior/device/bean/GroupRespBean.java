package com.calverex.smart.interior.device.bean;

/** The group the cloud made: its id and name. */
public class GroupRespBean {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
