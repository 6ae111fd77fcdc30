/*
 * Helpers for the app-update flow. They fetch update info and record it in secure preferences,
 * compare version strings, check storage and free space, build the package install intent, and
 * show the download and install dialogs. getUpdateInfo reaches the server through
 * InstallPackageManager and sets the preference flags. The dialog helpers take an UpdateBean or
 * UpdateDO and report the user's choice through the two listener interfaces at the end. Upgrade
 * level 3 never offers a way to postpone, and levels 5 to 8 get NewUpdateDialog instead.
 */
package com.calverex.smart.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.upgrade.bean.UpdateBean;
import com.calverex.smart.upgrade.dialog.NewUpdateDialog;
import com.calverex.smart.upgrade.sqlite.model.UpdateDO;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.upgrade.update.InstallPackageManager;
import com.calverex.smart.upgrade.update.UpdateCheckStatusEnum;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.smart.utils.ThingCommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.FutureTask;

public class UpdateUtil {
    /**
     * MIME type for an Android package, paired with the file URI in getInstallIntent.
     */
    public static final String INSTALL_TYPE = "application/vnd.android.package-archive";
    /**
     * K and M are byte units used by size2String, equal to 1024 and 1048576.
     */
    public static final int K = 1024;
    public static final int M = 1024 * K;

    /**
     * True only for levels 5, 6, 7 and 8; showDonwloadDialog uses it to pick the newer dialog.
     */
    private static boolean checkIsNew(int upgradeLevel) {
        final int[] newList = new int[]{5, 6, 7, 8};
        for (int i = 0; i < newList.length; i++) {
            if (newList[i] == upgradeLevel) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否满足检测更新的时间
     * 1）晚上8点到早上9点
     * 2）超过100天未检测更新
     */
    public static boolean checkTime(Date lastCheckDate) {

        // Example: at 14:00 with the last check 30 days ago, the hour falls inside 9..19 and now
        // is not after last plus 100 days, so it returns false. At 21:00, or with a check 101 days
        // old, it returns true.
        Calendar currCalendar = Calendar.getInstance();

        int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
        Calendar tempCalendar = (Calendar) currCalendar.clone();
        tempCalendar.setTime(lastCheckDate);
        tempCalendar.add(Calendar.DAY_OF_MONTH, 100);
        if (hour < 20 && hour >= 9 && !currCalendar.after(tempCalendar)) {
            return false;
        }
        return true;

    }

    /**
     * compare two versions
     *
     * @param version1 first version
     * @param version2 second version
     * @return version1 > version2 return >0,version1 < version2 return <0,version1 == version2 return ==0
     */
    public static int compare(String version1, String version2) {
        // Null or empty input throws instead of returning a result.
        if (version1 == null || version1.length() == 0 || version2 == null || version2.length() == 0) {
            throw new IllegalArgumentException("Invalid parameter!");
        }

        int index1 = 0;
        int index2 = 0;
        int[] version1Value = getValue(version1);
        int[] version2Value = getValue(version2);
        // Parts are compared as numbers pair by pair, so "1.10" beats "1.9" because 10 > 9, unlike
        // a plain string comparison.
        while (index1 < version1Value.length && index2 < version2Value.length) {
            int state = version1Value[index1] - version2Value[index2];
            if (state < 0) {
                return -1;
            } else if (state > 0) {
                return 1;
            }
            index1++;
            index2++;
        }

        if (version1Value.length == version2Value.length) {
            return 0;
        }

        // When every shared part matches, the longer version wins: "1.2.0" against "1.2" gives 1
        // even though the extra part is zero.
        if (version1Value.length > version2Value.length) {
            return 1;
        } else {
            return -1;
        }
    }

    public static int compare2(String version1, String version2) {
        // A substring test, not a numeric comparison. "3.10.2" containing "3.10" gives 1, and
        // anything else, including an empty version1, gives -1, so 0 is never returned.
        if (!TextUtils.isEmpty(version1) && version1.contains(version2)) {
            return 1;
        }

        return -1;
    }

    public static int[] getValue(String version) {
        if (version == null) return null;

        // Splits on literal dots, and each part goes through NumberUtils.toInt with 0 as the
        // default argument. "1..2" yields three parts with an empty middle one.
        final String[] versionArray = version.split("\\.");
        int[] versionValue = new int[versionArray.length];
        for (int i = 0; i < versionArray.length; i++) {
            versionValue[i] = NumberUtils.toInt(versionArray[i], 0);
        }
        return versionValue;

    }

    /**
     * SDCARD是否存
     *
     * @param writeable SDCARD是否为可写状态
     */
    public static boolean hasStorage(boolean writeable) {
        // With writeable true, only a read-write mount counts; with false, a read-only mount is
        // accepted as well.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else if (!writeable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static Intent getInstallIntent(Context context, String path) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets install start this from the application context, as
        // showInstallDialog does. The read-URI grant lets the receiving app open the file URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File apkFile = new File(path);
        intent.setDataAndType(ThingCommonUtil.fromFile(context,apkFile), INSTALL_TYPE);
        return intent;
    }

    public static void install(Context context, String path) {
        context.startActivity(getInstallIntent(context, path));
    }

    public static long getAvailableSpace(String path) {
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Multiplies block size by the available block count as longs to get free bytes; for
        // example 4096 × 1000 = 4096000.
        return blockSize * availableBlocks;
    }


    /**
     * An amount of free space exactly equal to size counts as enough.
     */
    public static boolean spaceEnough(String path, long size) {
        return getAvailableSpace(path) >= size;
    }

    /**
     * 执行shell命令并且返回命令执行的结果
     *
     * @param paramArrayOfString 命令和需要参数形式的数组
     * @return 执行结果
     */
    public static String exec(String[] paramArrayOfString) {
        Process localProcess = null;
        InputStream localBufferedInputStream = null;
        InputStream localInputStream = null;
        try {
            ProcessBuilder localProcessBuilder = new ProcessBuilder(paramArrayOfString);
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localProcess = localProcessBuilder.start();
            // Gives stderr, a newline, then stdout. Stdout is drained on its own thread while
            // stderr is read here, so a command that fills either pipe cannot block the other.
            localInputStream = localProcess.getInputStream();
            final InputStream outputStream = localInputStream;
            // Reads stdout byte by byte until end of stream; outputTask.get() below waits for it
            // once stderr is exhausted.
            FutureTask<byte[]> outputTask = new FutureTask<>(() -> {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int b;
                while ((b = outputStream.read()) != -1) {
                    output.write(b);
                }
                return output.toByteArray();
            });
            new Thread(outputTask).start();
            localBufferedInputStream = localProcess.getErrorStream();
            int i;
            while ((i = localBufferedInputStream.read()) != -1) {
                localByteArrayOutputStream.write(i);
            }
            localByteArrayOutputStream.write('\n');
            localByteArrayOutputStream.write(outputTask.get());
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            return new String(arrayOfByte);
        } catch (Exception e) {
            // Any failure, including an interrupted wait, ends with the empty-string return after
            // the finally block.
            e.printStackTrace();
        } finally {
            try {
                if (localBufferedInputStream != null) {
                    localBufferedInputStream.close();
                }
                if (localInputStream != null) {
                    localInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both streams are closed before the process is destroyed, on success and on failure
            // alike.
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
        return "";
    }

    /**
     * 跳到系统桌面
     */
    public static void gotoLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * 将字节转换成字符串
     */
    public static String size2String(int bytes) {
        // The limits are strict: 1024 prints "1024Bytes", 1536 prints "1.50K" and 3145728 prints
        // "3.00M".
        if (bytes > M) {
            return String.format("%.2fM", (double) bytes / M);
        } else if (bytes > K) {
            return String.format("%.2fK", (double) bytes / K);
        } else {
            return bytes + "Bytes";
        }
    }

    public static boolean ifShowDonwloadDialog() {
        if (TextUtils.equals("wifi", NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            return true;
        } else {
            return true;
        }
    }


    /**
     * 获取更新信息
     */
    public static UpdateDOWrapper getUpdateInfo() {

        //重新版本检测新版本更新标识为false
        ThingSecurityPreferenceGlobalUtil.set("update_has_new_version", false);

        // The flag is cleared before checkNewVersion runs, so a check that throws or finds nothing
        // leaves it false. The wrapper returned has status NONEWVERSION without a bean and
        // UNDOWNLOADING with one.
        UpdateDOWrapper updateDO = new UpdateDOWrapper();
        UpdateBean updateBean = InstallPackageManager.getInstance().checkNewVersion();
        updateDO.setUpdateBean(updateBean);
        if (updateDO.getUpdateBean() == null) {
            updateDO.status = UpdateCheckStatusEnum.NONEWVERSION;
        } else {
            String versionId = ThingSecurityPreferenceGlobalUtil.getString("update_version_id");
            // The server version is compared with the id stored by the previous check before that
            // id is overwritten below, so this comparison must come first.
            if (!updateDO.getUpdateBean().getVersion().equals(versionId)) {
                //如果在云端获取的是一个新的版本的话，是否不是缓存版本的标识为true
                ThingSecurityPreferenceGlobalUtil.set("update_new_version_not_cache", true);

            } else {
                //如果在云端获取的还是缓存版本的话，是否不是缓存版本的标识为false
                ThingSecurityPreferenceGlobalUtil.set("update_new_version_not_cache", false);
            }
            //设置版本号
            ThingSecurityPreferenceGlobalUtil.set("update_version_id", updateDO.getUpdateBean().getVersion());
            //设置有新版本标识为true
            ThingSecurityPreferenceGlobalUtil.set("update_has_new_version", true);
            updateDO.status = UpdateCheckStatusEnum.UNDOWNLOADING;
        }
        return updateDO;
    }

    private static void showNewUpdateDialog(Context context, UpdateBean updatePackgeModel, DialogInterface.OnDismissListener dismissListener) {
        NewUpdateDialog dialog = new NewUpdateDialog(context, updatePackgeModel, dismissListener);
        dialog.show();
    }

    /**
     * 是否显示下载取消按钮，主要考虑强制更新和静默更新
     */
    public static void showDonwloadDialog(final Context context, final UpdateBean updatePackgeModel, final UpdateDownloadDialogListener listener) {
        // The context must be an Activity, since the non-new branch casts it for the dialog call.
        final int upgradeLevel = updatePackgeModel.getUpgradeLevel();

        if (checkIsNew(upgradeLevel)) {
            // For levels 5 to 8, any dismissal of the new dialog reports onCancel; onSubmit is
            // never called on this path.
            showNewUpdateDialog(context, updatePackgeModel, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else {
            // Level 3 gets no "later" button and both flags set to false, and its onCancel still
            // notifies the listener but returns false. Other levels get the later button, true for
            // both flags and true from onCancel.
            FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble((Activity) context, updatePackgeModel.getTitle(), updatePackgeModel.getMessage(), context.getString(com.calverex.smart.base.R.string.immediate_updates), upgradeLevel == 3 ? null : context.getString(com.calverex.smart.base.R.string.later_on), upgradeLevel == 3 ? false : true, upgradeLevel == 3 ? false : true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    // Confirm opens the package URL with ACTION_VIEW from the given context and
                    // returns false.
                    Uri uri = Uri.parse(updatePackgeModel.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return false;
                }

                @Override
                public boolean onCancel(Object o) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return upgradeLevel == 3 ? false : true;
                }
            });

        }
    }

    /**
     * 安装提示框
     */
    public static void showInstallDialog(final Context context, final UpdateDO updateDO, final UpdateInstallDialogListener installEmptyListener) {
        Dialog dlg = DialogUtil.customDialog(context, context.getString(R.string.update_ready_install_title),
                updateDO.message, context.getString(R.string.update_install_now_hint), updateDO.upgradeLevel == 3 ? null : context.getString(R.string.update_install_later_hint), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // For level 3 the dialog is not dismissed on click, so it stays up after
                        // either choice; other levels close it first.
                        if (updateDO.getUpgradeLevel() != 3)
                            dialogInterface.dismiss();
                        switch (i) {
                            case Dialog.BUTTON_POSITIVE:  // 立即安装
                                // Installs from updateDO.dowloadFile through the application
                                // context, then reports onSubmit with the same UpdateDO.
                                install(MicroContext.getApplication(), updateDO.dowloadFile);
                                if (installEmptyListener != null) {
                                    installEmptyListener.onSubmit(updateDO);
                                }
                                break;
                            // Negative, neutral and any other button all fall through to onCancel.
                            case Dialog.BUTTON_NEGATIVE:
                            case Dialog.BUTTON_NEUTRAL:

                            default:
                                if (installEmptyListener != null) {
                                    installEmptyListener.onCancel();
                                }
                                break;
                        }
                    }
                });
        // Touching outside or pressing back cannot close the dialog, so a button is the only way
        // out.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Receives the user's choice from showInstallDialog.
     */
    public interface UpdateInstallDialogListener {
        void onSubmit(UpdateDO updateDO);

        void onCancel();
    }

    /**
     * Receives the outcome of showDonwloadDialog, which calls only onCancel.
     */
    public interface UpdateDownloadDialogListener {
        void onSubmit(UpdateBean updatePackgeModel);

        void onCancel();
    }

}
