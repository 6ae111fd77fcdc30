package com.calverex.smart.ipc.localphotovideo.bean;

/** A photo or video the album viewer pages through: its time (ms), length text and type (1 photo, 2 video). */
public interface MediaContentBean {
    long getCreateTime();

    void setCreateTime(long createTime);

    String getDuration();

    void setDuration(String duration);

    int getType();

    void setType(int type);
}
