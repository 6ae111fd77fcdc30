/*
 * Holds an int id, a text msg, an int status and a url string, each with a getter and setter. The
 * ints read 0 and the strings null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgActiveInfo {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
