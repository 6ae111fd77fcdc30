package com.calverex.smart.device.share.bean;

import java.util.List;

/** One page of the user's share contacts (the users they share with). */
public class ShareDevicesContactListResultBean {
    public List<ContactBean> list;
    public int totalCount;

    /** One contact. */
    public static class ContactBean {
        public Long gid;
        public String uid;
        public String name;
        public String username;
        public String headPic;
    }
}
