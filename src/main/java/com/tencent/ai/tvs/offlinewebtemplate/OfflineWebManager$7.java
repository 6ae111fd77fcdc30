package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$7 implements Runnable {

    public OfflineWebManager manager;
    public String dialogRequestId;

    @Override
    public void run() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("dialogrequestid", dialogRequestId);
            this.manager.execCallbackFunction("tmpl_windowdestroy", 0, jsonData.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
