package com.tencent.ai.tvs.offlinewebtemplate;

import android.os.AsyncTask;

class OfflineWebManager$1 extends AsyncTask<Void, Integer, Void> {

    public OfflineWebManager manager;

    @Override
    protected Void doInBackground(Void... params) {
        OfflineWebManager manager = this.manager;
        manager.templateReady = manager.parseConfigFile(this.manager.rootPath + "/webtemplate");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (manager.callback != null) {
            manager.createWebViews();
            manager.callback.onTemplateLoaded(manager.templateReady);
        }
        // Without usable local templates, ask for a package update
        if (!manager.templateReady) {
            manager.scheduleUpdate();
        }
    }
}
