/*
 * AIBusiness.getAquaintanceFace asks for a list of this type, so each element of the cloud's
 * answer becomes one of these mutable beans.
 */
package com.calverex.smart.ipc.recognition.bean;

/** A known face of the home as the cloud lists it. */
public class AquaintanceFaceBean {
    private String id;
    private String name;
    /**
     * The face picture's path.
     */
    private String path;
    private int type;
    /**
     * Untyped: WidgetUtil.setDecryptImage uses it only when it is a Map holding a "key".
     */
    private Object encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
