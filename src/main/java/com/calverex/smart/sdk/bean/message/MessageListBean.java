/*
 * Pairs a page's messages with totalCount, both stored as given; datas is null until set, and
 * nothing checks totalCount against the size of datas.
 */
package com.calverex.smart.sdk.bean.message;

import java.util.List;

/** One page of messages. */
public class MessageListBean {
    public List<MessageBean> datas;
    public int totalCount;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
