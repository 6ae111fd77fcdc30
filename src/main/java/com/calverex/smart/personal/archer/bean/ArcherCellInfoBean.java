package com.calverex.smart.personal.archer.bean;

/** A cell of thingarchercell_config.json: its cell type name, class and kind. */
public class ArcherCellInfoBean {
    public String name;
    public String clazz;
    public Integer type;
}
