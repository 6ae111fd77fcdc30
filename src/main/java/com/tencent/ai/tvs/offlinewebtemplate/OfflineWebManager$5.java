package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$5 implements Runnable{
    public String dialogRequestId;
    public String ttsStatus;
    public OfflineWebManager manager;
    @Override
    public void run() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ttsstatus", ttsStatus);
            jsonData.put("dialogrequestid", dialogRequestId);
            this.manager.execCallbackFunction("tmpl_ttsstatus", 0, jsonData.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
