package com.calverex.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

/** One known face of the home as the face pages show it: its name, picture (aver), id and the picture's encryption. */
public class FaceDetectItem implements Serializable {
    public enum STATUS {
        UNDERMINED
    }

    private String name;
    private String aver;
    private STATUS status;
    private String id;
    private int type;
    /** The picture's encryption as the cloud sent it (a JSON object with an optional "key"). */
    private Object encryption;
    private boolean select;

    public FaceDetectItem(String name, String aver, STATUS status, String id, int type, Object encryption) {
        this.name = name;
        this.aver = aver;
        this.status = status;
        this.id = id;
        this.type = type;
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAver() {
        return aver;
    }

    public STATUS getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
