package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/** The conversations found: one array of rows a request. */
public class GroupHistoryRes {
    public int size;
    public List<GroupHistoryResItem[]> list;
}
