/*
 * Routes the ipc_album_panel request to LocalPhotoOrVideoActivity after settling the theme and the
 * album directories the activity will show. A custom request forwards the incoming bundle with
 * only the theme added. Otherwise route collects paths, and sometimes album names, through
 * handleIPCAlbumSource. It does this for the camera, or for each sub-device of a binocular camera
 * once their list arrives in a callback. It then writes them with the theme and download flag into
 * the same bundle via updateIPCAlbumBundle before starting the activity.
 */
package com.calverex.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep()
@ThingRouter("ipc_album_panel")
public class LocalPhotoVideoApp extends ModuleApp {
    /**
     * Keys under which album settings travel in the bundle handed to the activity.
     */
    private static final String EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths";
    private static final String EXTRA_ALBUM_NAMES = "extra_album_names";
    private static final String EXTRA_ALBUM_THEME = "extra_album_theme";
    private static final String EXTRA_ALBUM_CUSTOM = "extra_album_custom";
    private static final String EXTRA_ALBUM_NAV_TITLE = "ipc_album_nav_title";

    private static final String EXTRA_ALBUM_DOWNLOAD = "extra_support_download";

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        // Any other route string does nothing; bundle must be non-null here because it is read
        // without a check.
        if (TextUtils.equals(s, "ipc_album_panel")) {
            String devId = bundle.getString("extra_camera_uuid");
            int theme = bundle.getInt("theme", -1);
            // Only themes 1 and 2 are kept as given. A missing key yields -1, which is then
            // replaced by the current theme id from CameraUIThemeUtils.
            if (theme != 1 && theme != 2) {
                theme = CameraUIThemeUtils.getCurrentThemeId();
            }
            boolean custom = bundle.getBoolean(EXTRA_ALBUM_CUSTOM, false);
            // Custom albums skip path collection: no paths, names or download flag are added, only
            // the resolved theme.
            if (custom) {
                bundle.putInt(EXTRA_ALBUM_THEME, theme);
                IntentUtils.startActivity(context, bundle, i, LocalPhotoOrVideoActivity.class);
                return;
            }

            ArrayList<String> paths = bundle.getStringArrayList(EXTRA_ABSOLUTE_PATHS);
            ArrayList<String> names = bundle.getStringArrayList(EXTRA_ALBUM_NAMES);
            // Missing lists become empty so sources can be appended; paths already in the bundle
            // stay first and new ones follow them.
            if (paths == null) {
                paths = new ArrayList<>();
            }
            if (names == null) {
                names = new ArrayList<>();
            }

            if (DeviceInfoUtils.isBinocular(devId)) {
                BinocularUtils.clearSubDevList();
                // The anonymous callback can capture only effectively final locals, and paths,
                // names and theme are reassigned above, so final copies are taken.
                ArrayList<String> finalPaths = paths;
                ArrayList<String> finalNames = names;
                int finalTheme = theme;
                BinocularUtils.getSubDevList(context, devId, new Function1<List<? extends DeviceBean>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends DeviceBean> subDevList) {
                        // Each sub-device adds entries under its own devId; the top-level devId
                        // itself is not added on this path.
                        for (DeviceBean deviceBean : subDevList) {
                            handleIPCAlbumSource(deviceBean.devId, finalPaths, finalNames);
                        }
                        // The binocular path passes the theme resolved above.
                        IntentUtils.startActivity(context, updateIPCAlbumBundle(bundle, finalPaths.toArray(new String[0]), finalNames.toArray(new String[0]), finalTheme), i, LocalPhotoOrVideoActivity.class);
                        return null;
                    }
                }, null);
            } else {
                handleIPCAlbumSource(devId, paths, names);
                IntentUtils.startActivity(context, updateIPCAlbumBundle(bundle, paths.toArray(new String[0]), names.toArray(new String[0]), theme), i, LocalPhotoOrVideoActivity.class);
            }
        }
    }

    /**
     * Appends album sources for one device. With DCIM saving, it adds one path and one name.
     * Otherwise it adds the snapshot path, then the record path, and no name, so the two lists
     * then grow by different amounts.
     */
    private static void handleIPCAlbumSource(String devId, List<String> paths, List<String> names) {
        if (MediaScannerUtils.whetherToSaveInDCIM()) {
            paths.add(IPCCameraUtils.recordPathSupportQ(devId));
            names.add(devId);
        } else {
            paths.add(IPCCameraUtils.recordSnapshotPath(devId));
            paths.add(IPCCameraUtils.recordPath(devId));
        }
    }

    /**
     * Overwrites these keys with arrays, replacing the ArrayList values route read earlier, and
     * always turns download on. A null bundle gets a fresh one, though route always passes the
     * bundle it already read from.
     */
    private static Bundle updateIPCAlbumBundle(Bundle bundle, String[] paths, String[] names, int theme) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putStringArray(EXTRA_ABSOLUTE_PATHS, paths);
        bundle.putStringArray(EXTRA_ALBUM_NAMES, names);
        bundle.putInt(EXTRA_ALBUM_THEME, theme);
        bundle.putBoolean(EXTRA_ALBUM_DOWNLOAD, true);
        return bundle;
    }
}
