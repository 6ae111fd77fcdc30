/*
 * Uploads a log zip file to the server in fragments of up to 1 MiB. LogUploadTask reads the file
 * slice by slice on an AsyncTask background thread and sends each slice as a reportCommonFileInfo
 * request. It blocks on a latch until that request's callback stores the result in a shared
 * holder. The first failing slice stops the loop, and its code is kept in resultCode.
 * onPostExecute then hands either that code or the upload tag to the caller's callback.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.FileBaseInfo;
import SmartService.LastActionInfo;
import SmartService.LogReportRsp;
import SmartService.ReportCommonReq;

import android.os.AsyncTask;
import android.text.format.DateFormat;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class LogReport {

    public static class LogUploadTask extends AsyncTask<File, Void, Void> {

        public final TVSAccountInfo accountInfo;
        public final String lastResult;
        public final TVSCallback1 callback;
        public final String uploadTag;
        public int resultCode = 0;

        LogUploadTask(TVSAccountInfo accountInfo, String lastResult, TVSCallback1 callback) {
            this.accountInfo = accountInfo;
            this.lastResult = lastResult;
            this.callback = callback;

            // Builds the upload tag from 32 characters drawn from digits and ASCII letters,
            // followed by a 14-digit yyyyMMddHHmmss timestamp. The tag names the file of every
            // fragment and is passed to the callback on success.
            Random random = new Random();
            StringBuilder stringBuilder = new StringBuilder();
            int len = 32;
            String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            while (len-- > 0) {
                stringBuilder.append(chars.charAt(random.nextInt(chars.length())));
            }
            uploadTag = stringBuilder.toString() + DateFormat.format("yyyyMMddHHmmss", new Date());
        }

        @Override
        public Void doInBackground(File... files) {

            // With no file argument nothing is sent and resultCode stays 0, so onPostExecute still
            // reports success with the tag.
            if (files.length == 0) {
                return null;
            }

            File logZipFile = files[0];

            // The anonymous callback can capture only effectively final locals, so the result of
            // each slice travels through this mutable holder.
            final ResultHolder holder = new ResultHolder();

            long fileSize = logZipFile.length();
            int sliceCount;
            if (fileSize == 0) {
                sliceCount = 1;
            } else {
                // Ceiling division by 1 MiB: 1048576 bytes gives 1 slice and 1048577 gives 2. An
                // empty file still sends one empty slice.
                sliceCount = (int) ((fileSize - 1) / (1024 * 1024) + 1);
            }

            DMLog.logInfo("LogReport", "UploadLogZipFileTask: Start uploading " + sliceCount + " slice(s)");
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(logZipFile));
                byte[] buffer = new byte[1024 * 1024];
                for (int i = 0; i < sliceCount; ++i) {
                    // read may return fewer bytes than the buffer holds, or -1 at end of stream,
                    // and the next lines trim for that.
                    int realReadCount = in.read(buffer);

                    ReportCommonReq req = new ReportCommonReq();
                    AIDeviceBaseInfo deviceInfo = new AIDeviceBaseInfo();
                    req.deviceInfo = deviceInfo;
                    deviceInfo.strAppKey = "YOUR_APP_KEY";
                    deviceInfo.strAppAccessToken = "placeholder";
                    req.accountInfo = new AIAccountBaseInfo();
                    req.accountInfo.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
                    req.accountInfo.iTokenType = WupEnumUtil.toWupPlatform(accountInfo.getPlatform());
                    req.accountInfo.strAppId = accountInfo.getAppId();
                    req.accountInfo.strAcctId = accountInfo.getOpenID();
                    FileBaseInfo fileInfo = new FileBaseInfo();
                    fileInfo.fileName = "dma-" + uploadTag + ".zip";
                    // A full 1 MiB read passes the buffer itself. A short read is copied to its
                    // length, and -1 becomes an empty array through Math.max.
                    fileInfo.data = realReadCount == 1024 * 1024 ? buffer : Arrays.copyOf(buffer, Math.max(realReadCount, 0));
                    fileInfo.description = "DMSDK日志上报";
                    fileInfo.totalFragment = sliceCount;
                    fileInfo.curFragment = i;
                    req.fileInfo = fileInfo;
                    req.action = 1;

                    LastActionInfo lastActionInfo = new LastActionInfo();
                    lastActionInfo.lastResultStr = lastResult;
                    req.lastActInfo = lastActionInfo;

                    // The code is reset before each slice so an earlier slice's result cannot
                    // carry over, and each slice gets a fresh latch with a count of one.
                    holder.code = 0;
                    final CountDownLatch latch = new CountDownLatch(1);

                    WupManager wupManager = new WupManager();
                    wupManager.sendRequest("LogManagerServer",
                            "reportCommonFileInfo",
                            "req", req,
                            "rsp", new LogReportRsp(),
                            new WupManager.WupOneOneCallback<LogReportRsp>() {

                                @Override
                                public void onSuccess(LogReportRsp response) {
                                    // A delivered response with a nonzero result still counts as a
                                    // failure and is mapped to -233002.
                                    if (response.result != 0) {
                                        DMLog.logError("LogReport", "UploadLogZipFileTask: response.result = [" + response.result +
                                                "], response.description = [" + response.description + "]");
                                        holder.code = -233002;
                                    }
                                    latch.countDown();
                                }

                                @Override
                                public void onError(int code, String message) {
                                    DMLog.logError("LogReport", "UploadLogZipFileTask: code = [" + code + "], message = [" + message + "]");
                                    holder.code = code;
                                    latch.countDown();
                                }
                            });

                    // Blocks this background thread until onSuccess or onError counts down, so
                    // slices go out strictly one after another.
                    latch.await();
                    if (holder.code != 0) {
                        // 当前切片上传失败，一块都不再上传
                        resultCode = holder.code;
                        break;
                    }
                }

            } catch (IOException e) {
                // I/O errors while opening or reading become -233010. Interruption while waiting
                // becomes -233002, the same code as a rejected response.
                resultCode = -233010;
            } catch (InterruptedException e) {
                resultCode = -233002;
            } finally {
                // The stream is closed on every exit path, including break and exceptions, and a
                // failure to close is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return null;
        }

        /**
         * AsyncTask calls this on the main thread after doInBackground finishes, so resultCode is
         * read only after the background thread is done writing it.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            if (resultCode != 0) {
                callback.onError(resultCode);
            } else {
                callback.onSuccess(uploadTag);
            }
        }

        /**
         * Result code of the slice currently being uploaded, written by the request callback.
         */
        public static class ResultHolder {
            public int code;

            private ResultHolder() {
            }
        }
    }
}
