/*
 * Describes one device message with fifteen fields: account, device, uuid and nickname strings,
 * strings for files, a print file address and name, and a thumbnail, an int array of AI types, a
 * long id, and int status, type and time values. Each field has a getter and setter that move the
 * value unchanged, and DeviceMessageResult returns lists of these objects.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceMessage {
    private String account;
    /**
     * The array is stored and returned by reference with no copy, so a caller that edits the array
     * from getAi_types changes this object's contents too; it is null until set.
     */
    private int[] ai_types;
    private String device;
    private int device_time;
    private int file_time;
    /**
     * files is a single String, not a list, so any splitting into separate entries happens outside
     * this class.
     */
    private String files;
    /**
     * id is the only long here; the other numeric fields, including device_time, file_time and
     * time, are int.
     */
    private long id;
    private String nickname;
    private String print_file_addr;
    private String print_file_name;
    private int status;
    private String thumbnail;
    private int time;
    private int type;
    private String uuid;

    public String getAccount() {
        return account;
    }

    public int[] getAi_types() {
        return ai_types;
    }

    public String getDevice() {
        return device;
    }

    public int getDevice_time() {
        return device_time;
    }

    public int getFile_time() {
        return file_time;
    }

    public String getFiles() {
        return files;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrint_file_addr() {
        return print_file_addr;
    }

    public String getPrint_file_name() {
        return print_file_name;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAi_types(int[] ai_types) {
        this.ai_types = ai_types;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_time(int device_time) {
        this.device_time = device_time;
    }

    public void setFile_time(int file_time) {
        this.file_time = file_time;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrint_file_addr(String print_file_addr) {
        this.print_file_addr = print_file_addr;
    }

    public void setPrint_file_name(String print_file_name) {
        this.print_file_name = print_file_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
