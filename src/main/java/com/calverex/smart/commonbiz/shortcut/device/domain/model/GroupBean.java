package com.calverex.smart.commonbiz.shortcut.device.domain.model;

/** The home (group) a device belongs to, as the cloud names it: its id and name. */
public class GroupBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
