package com.calverex.smart.archer.api.bean;

import java.util.List;

/**
 * One group of an Archer list config: its name, an optional header and footer cell, and its item
 * cells, each named by cell type (the names the {@code @ArcherCell} classes carry).
 */
public class ArcherConfigGroupData {
    public String name;
    public Header header;
    public List<Items> items;
    public Footer footer;

    public static class Header {
        public String cellType;
    }

    public static class Items {
        public String cellType;
    }

    public static class Footer {
        public String cellType;
    }
}
