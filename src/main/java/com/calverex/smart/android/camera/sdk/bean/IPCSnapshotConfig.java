package com.calverex.smart.android.camera.sdk.bean;

/** How a camera's picture is taken: the folder it goes to, its rotation, whether it also goes to the phone's album. */
public class IPCSnapshotConfig {
    private String dictionary;
    private int rotateMode;
    private boolean saveToAlbum;

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }
}
