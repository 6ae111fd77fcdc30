/*
 * Loads the cached IP list for one run environment from a JSON file under the wup root directory
 * into an IpTypeMap, once at construction; callers then read it through getIpList.
 */
package qrom.component.wup.iplist;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.FileUtil;
import qrom.component.wup.iplist.node.IpTypeMap;
import qrom.component.wup.storage.WupDirs;

public class IpListFileCache {
    public final static String TAG = "i";
    public final File cacheFile;

    public IpTypeMap ipList = new IpTypeMap();

    public IpListFileCache(RunEnvType env) {
        // The file name is the environment's enum name lowercased with the default locale, e.g. an
        // env named TEST gives "/wup/iplist_test".
        String cachePath = "/wup/iplist_" + env.name().toLowerCase(Locale.getDefault());
        this.cacheFile = new File(WupDirs.getRootDir(), cachePath);

        // Without the file, ipList stays the empty map created at its declaration.
        if (this.cacheFile.exists()) {
            this.loadFromFile();
        }

    }

    public IpTypeMap getIpList() {
        return this.ipList;
    }

    public final void loadFromFile() {
        try {
            String rawText = new String(FileUtil.readFile(this.cacheFile), "UTF-8");
            JSONObject json = new JSONObject(rawText);

            this.ipList.parseJson(json);

        } catch (Throwable e) {
            QRomLog.e(TAG, e.getMessage(), e);
        }
    }
}
