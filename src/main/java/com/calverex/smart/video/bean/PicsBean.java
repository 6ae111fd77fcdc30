package com.calverex.smart.video.bean;

import java.util.ArrayList;
import java.util.List;

/** Several pictures of a message for the media viewer: their addresses and the one shown first. */
public class PicsBean {
    private List<String> urls = new ArrayList<>();
    private int selectIndex;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
