/*
 * Holds a list of per-uuid counts together with a separate number, num. Nothing here derives num
 * from the list or checks that the two match.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class MsgUnreadResult {

    private List<MsgUnreadItem> data;

    private int num;
    
    public List<MsgUnreadItem> getData() {
        return this.data;
    }

    public int getNum() {
        return this.num;
    }

    public void setData(List<MsgUnreadItem> data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * This is a non-static inner class, so each item is tied to an enclosing result instance when
     * it is created.
     */
    public class MsgUnreadItem {

        private int count;

        private String uuid;

        
        public int getCount() {
            return this.count;
        }

        public String getUuid() {
            return this.uuid;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
