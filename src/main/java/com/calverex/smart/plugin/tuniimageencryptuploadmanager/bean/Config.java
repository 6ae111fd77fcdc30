package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** An upload task's config from the cloud: the files' name prefix, the storage credentials, the device's skill. */
public class Config {
    private String prefix;
    private Credentials credentials;
    private Key.Skill skill;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Key.Skill getSkill() {
        return skill;
    }

    public void setSkill(Key.Skill skill) {
        this.skill = skill;
    }

    /** The storage the files go to. */
    public static class Credentials {
        private String bucket;

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }
}
