/*
 * A short-lived screen that gives the QQ login flow an Activity. onCreate reads the REQ_ID extra
 * and hands itself to TVSAuthDelegate under that id, and onActivityResult forwards the login
 * result the same way, then closes.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

/**
 * QQ登录 Activity.
 *
 * 由于 TVS SDK 接口设计中，启动 QQLogin 的代码是在非Activity代码中的，所以需要有一个 Activity 来接收并转发 onActivityResult 的回调。
 *
 * 本 Activity 在收到 onActivityResult 后即 finish。
 *
 */
public class QQLoginActivity extends Activity {

    public int reqId = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DMLog.logInfo("QQLoginActivity", "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // QQ 登录请求码
        if (requestCode == 11101) {
            TVSAuthDelegate.onQQLoginActivityResult(reqId, requestCode, resultCode, data);
        }
        // Finishes after every result, including results with other request codes, which are not
        // forwarded.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DMLog.logInfo("QQLoginActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            reqId = intent.getIntExtra("REQ_ID", -1);
        }
        // A missing extra yields -1, so an absent id and a negative id are both reported as
        // exception 20008, and the activity closes without starting a login.
        if (reqId < 0) {
            NewReportManager.getInstance().send(
                    new ExceptionReport(20008, "reqId < 0")
            );
            finish();
        } else {
            TVSAuthDelegate.onQQLoginActivityCreate(reqId, this);
        }
    }
}
