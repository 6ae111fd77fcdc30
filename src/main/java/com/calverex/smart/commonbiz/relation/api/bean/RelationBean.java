/*
 * Plain mutable holder of a relation's gid and name, filled through setters; a new bean has gid 0
 * and a null name.
 */
package com.calverex.smart.commonbiz.relation.api.bean;

/** A relation (home): its id and name. */
public class RelationBean {
    private long gid;
    private String name;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
