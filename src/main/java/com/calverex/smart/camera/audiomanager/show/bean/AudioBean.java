package com.calverex.smart.camera.audiomanager.show.bean;

/** One audio clip of a device's list on the cloud: its id, name and address. */
public class AudioBean {
    private long id;
    private String name;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
