/*
 * Holds a device's upload key and its Skill as plain get and set fields, and no method checks or
 * changes a value, so an unset field reads null for the strings and 0 for the ints. Config reuses
 * Key.Skill as its own skill field, so one Skill type describes the device in both the key and an
 * upload task's config.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** A device's upload key as the cloud gives it (Base64), with what the device can take. */
public class Key {
    /**
     * getTckey returns this text unchanged, still Base64; nothing here turns it into key bytes
     * such as EncryptUtils.encryptFile takes.
     */
    private String tckey;
    private Skill skill;

    public String getTckey() {
        return tckey;
    }

    public void setTckey(String tckey) {
        this.tckey = tckey;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    /** What the device takes: its SDK version, resolution, largest part (bytes) and part count, checksum, formats. */
    public static class Skill {
        private String sdkVer;
        private String resolution;
        /**
         * Like maxFc, this reads 0 until set, since no default is given.
         */
        private int maxFs;
        private int maxFc;
        /**
         * Kept as text and never parsed here, like allowFormats.
         */
        private String checksumAlg;
        private String allowFormats;

        public String getSdkVer() {
            return sdkVer;
        }

        public void setSdkVer(String sdkVer) {
            this.sdkVer = sdkVer;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getMaxFs() {
            return maxFs;
        }

        public void setMaxFs(int maxFs) {
            this.maxFs = maxFs;
        }

        public int getMaxFc() {
            return maxFc;
        }

        public void setMaxFc(int maxFc) {
            this.maxFc = maxFc;
        }

        public String getChecksumAlg() {
            return checksumAlg;
        }

        public void setChecksumAlg(String checksumAlg) {
            this.checksumAlg = checksumAlg;
        }

        public String getAllowFormats() {
            return allowFormats;
        }

        public void setAllowFormats(String allowFormats) {
            this.allowFormats = allowFormats;
        }
    }
}
