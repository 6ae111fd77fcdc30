/*
 * Holds, per process, one read-only table from a business type to the React package classes
 * registered for it, filled once in the constructor. Callers get the single instance through
 * instance(), then ask getRctPackageByBizType for a type and iterate the set it answers. Only the
 * "panel" type has entries, and any other type answers an empty set. The table is written only
 * while the constructor runs, so once the instance is published, readers on any thread share it
 * without locking.
 */
package com.calverex.smart.xplatform;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The cross-platform plugins the app carries, by business type: for "panel", the React packages of the
 * panel's native module and view manager folders (com.calverex.smart.rnplugin, one package a folder).
 */
public final class PlatformPluginManager {

    /**
     * Volatile so that a thread reading a non-null value also sees the table the constructor
     * filled; without it, the double-checked locking in instance() could hand out an object whose
     * map is not yet visible.
     */
    private static volatile PlatformPluginManager sInstance;

    /**
     * Keys are business types. The values are LinkedHashSets, so iteration follows the listing
     * order below and a class listed twice is kept once.
     */
    private final Map<String, Set<Class>> mRctPackages = new HashMap<>();

    /**
     * Private, so instance() is the only way to build one.
     */
    private PlatformPluginManager() {
        // Each class literal names its package directly, so every listed class must be on the
        // compile classpath. Adding a package takes one more line in this list, and its place in
        // the list is its place in iteration.
        mRctPackages.put("panel", new LinkedHashSet<Class>(Arrays.<Class>asList(
                com.calverex.smart.rnplugin.trctavsmanager.TRCTAVSManagerPackage.class,
                com.calverex.smart.rnplugin.trctbeaconscanadvmanager.TRCTBeaconScanAdvManagerPackage.class,
                com.calverex.smart.rnplugin.trctbleextdevicemanager.TRCTBleExtDeviceManagerPackage.class,
                com.calverex.smart.rnplugin.trctblefilepushmanager.TRCTBleFilePushManagerPackage.class,
                com.calverex.smart.rnplugin.trctblemanager.TRCTBLEManagerPackage.class,
                com.calverex.smart.rnplugin.trctcameraaudiomanager.TRCTCameraAudioManagerPackage.class,
                com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager.TRCTCameraMessageMediaPlayerManagerPackage.class,
                com.calverex.smart.rnplugin.trctcountryselectmanager.TRCTCountrySelectManagerPackage.class,
                com.calverex.smart.rnplugin.trctcurvechartview.TRCTCurveChartViewPackage.class,
                com.calverex.smart.rnplugin.trctdevicemultimanager.TRCTDeviceMultiManagerPackage.class,
                com.calverex.smart.rnplugin.trctdigitalfunbitmapview.TRCTDigitalFunBitmapViewPackage.class,
                com.calverex.smart.rnplugin.trctfilemanager.TRCTFileManagerPackage.class,
                com.calverex.smart.rnplugin.trctgesturelockviewmanager.TRCTGestureLockViewManagerPackage.class,
                com.calverex.smart.rnplugin.trctgidmanager.TRCTGIDManagerPackage.class,
                com.calverex.smart.rnplugin.trctimageencryptuploadmanager.TRCTImageEncryptUploadManagerPackage.class,
                com.calverex.smart.rnplugin.trcthealthcentermanager.TRCTHealthCenterManagerPackage.class,
                com.calverex.smart.rnplugin.trctlasermap.TRCTLaserMapPackage.class,
                com.calverex.smart.rnplugin.trctlinechartview.TRCTLineChartViewPackage.class,
                com.calverex.smart.rnplugin.trctlocalalarmmanager.TRCTLocalAlarmManagerPackage.class,
                com.calverex.smart.rnplugin.trctmultilinechartview.TRCTMultiLineChartViewPackage.class,
                com.calverex.smart.rnplugin.trctmusicmanager.TRCTMusicManagerPackage.class,
                com.calverex.smart.rnplugin.trctnavmanager.TRCTNavManagerPackage.class,
                com.calverex.smart.rnplugin.trctnewtopbar.TRCTNewTopBarPackage.class,
                com.calverex.smart.rnplugin.trctnumberpicker.TRCTNumberPickerPackage.class,
                com.calverex.smart.rnplugin.trctofficialgeofencemanager.TRCTOfficialGeofenceManagerPackage.class,
                com.calverex.smart.rnplugin.trctpanelmanager.TRCTPanelManagerPackage.class,
                com.calverex.smart.rnplugin.trctpicker.TRCTPickerPackage.class,
                com.calverex.smart.rnplugin.trctpointmap.TRCTPointMapPackage.class,
                com.calverex.smart.rnplugin.trctpublicblebeaconmanager.TRCTPublicBLEBeaconManagerPackage.class,
                com.calverex.smart.rnplugin.trctpublicblelockmanager.TRCTPublicBLELockManagerPackage.class,
                com.calverex.smart.rnplugin.trctsensorsdbmanager.TRCTSensorsDBManagerPackage.class,
                com.calverex.smart.rnplugin.trctpublicmanager.TRCTPublicManagerPackage.class,
                com.calverex.smart.rnplugin.trctqqwebview.TRCTQQWebViewPackage.class,
                com.calverex.smart.rnplugin.trctroutegatewaymanager.TRCTRouteGatewayManagerPackage.class,
                com.calverex.smart.rnplugin.trctrtspmediamanager.TRCTRTSPMediaManagerPackage.class,
                com.calverex.smart.rnplugin.trctrtspmediaplayermanager.TRCTRTSPMediaPlayerManagerPackage.class,
                com.calverex.smart.rnplugin.trctscenepanelmanager.TRCTScenePanelManagerPackage.class,
                com.calverex.smart.rnplugin.trctspeakermanager.TRCTSpeakerManagerPackage.class,
                com.calverex.smart.rnplugin.trctsysutilsmanager.TRCTSysUtilsManagerPackage.class,
                com.calverex.smart.rnplugin.trctthememanager.TRCTThemeManagerPackage.class,
                com.calverex.smart.rnplugin.trctthingcameraplayer.TRCTThingCameraPlayerPackage.class,
                com.calverex.smart.rnplugin.trcttopbar.TRCTTopBarPackage.class,
                com.calverex.smart.rnplugin.trcttransfermanager.TRCTTransferManagerPackage.class,
                com.calverex.smart.rnplugin.trctusermanager.TRCTUserManagerPackage.class,
                com.calverex.smart.rnplugin.trctvisionmap.TRCTVisionMapPackage.class,
                com.calverex.smart.rnplugin.trctvolumemanager.TRCTVolumeManagerPackage.class,
                com.calverex.smart.rnplugin.trctzigbeeeventmanager.TRCTZigbeeEventManagerPackage.class)));
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists. If
     * threads A and B both find null, A enters the lock and builds; B then enters, finds A's
     * instance and builds none, so one table exists per process.
     */
    public static PlatformPluginManager instance(Application application) {
        if (sInstance == null) {
            synchronized (PlatformPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PlatformPluginManager();
                }
            }
        }
        return sInstance;
    }

    /** The React package classes of a business type; empty for a type with none. */
    public Set<Class> getRctPackageByBizType(String bizType) {
        // HashMap.get answers null for a type with no entry and for a null type, so "scene" or
        // null both take the empty branch below.
        Set<Class> classes = mRctPackages.get(bizType);
        // The non-empty case wraps the live set read-only, so a caller's add or remove throws
        // UnsupportedOperationException instead of changing the table for every caller.
        return classes == null ? Collections.<Class>emptySet() : Collections.unmodifiableSet(classes);
    }
}
