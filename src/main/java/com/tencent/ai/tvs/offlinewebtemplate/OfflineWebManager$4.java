package com.tencent.ai.tvs.offlinewebtemplate;

import org.json.JSONObject;

class OfflineWebManager$4 implements Runnable {

    public OfflineWebManager manager;
    public String mediaId;
    public String playStatus;
    public String parentId;

    @Override
    public void run() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("mediaid", mediaId);
            jsonData.put("playstatus", playStatus);
            jsonData.put("parentid", parentId);
            this.manager.execCallbackFunction("tmpl_getPlayingMediaStatus", 0, jsonData.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
