package com.calverex.smart.camera.audiomanager.show.bean;

/** One audio clip of a device's list on the cloud: its id, name and address. */
public class AudioBean {
    private long id;
    private String name;
    private String url;
    /** panelmore: how the clip's file is encrypted (its key; none: the file plays as it is). */
    private Encryption encryption = new Encryption();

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

    public Encryption getEncryption() {
        return encryption;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    /** A clip file's encryption: the key it was encrypted with (empty when it is not). */
    public static class Encryption {
        private String key = "";

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
