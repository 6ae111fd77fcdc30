package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$6 implements Runnable{

    public OfflineWebManager manager;
    public String dialogRequestId;
    public String recognizeStatus;
    public String errorMessage;

    @Override
    public void run() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("recogizestatus", recognizeStatus);
            jsonData.put("dialogrequestid", dialogRequestId);
            jsonData.put("errormsg", errorMessage);
            this.manager.execCallbackFunction("tmpl_recognizestatus", 0, jsonData.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
