package com.calverex.smart.jsbridge.data;

import java.util.List;

/**
 * The hosts whose pages the web container trusts (the cloud's allow list): an entry matches its
 * host and, starting with "*.", every host under it. A list that was never fetched is null.
 */
public class WhiteListData {
    public List<String> include;

    public List<String> getInclude() {
        return include;
    }

    public void setInclude(List<String> include) {
        this.include = include;
    }
}
