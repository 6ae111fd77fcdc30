package com.calverex.smart.file.download.manager;

import com.calverex.smart.file.download.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The download cache's record: each key's expiry time, kept in a file in the cache folder, and the
 * keys being downloaded.
 */
public class FilesCacheDataManager extends FilesBaseManager {
    private static final String RECORD = ".files_cache";
    private final File cacheDir;
    private final Properties expiries = new Properties();
    private List<String> downList = new ArrayList<>();

    public FilesCacheDataManager(File cacheDir) {
        this.cacheDir = cacheDir;
        File record = new File(cacheDir, RECORD);
        if (record.exists()) {
            try (FileInputStream in = new FileInputStream(record)) {
                expiries.load(in);
            } catch (Exception ignored) {
                // an unreadable record: every file downloads again
            }
        }
    }

    @Override
    public synchronized int filesStatus(String key) {
        if (downList.contains(key)) return 1;
        String expiry = expiries.getProperty(Utils.getFileKey(key));
        if (expiry == null || filePath(key) == null) return 2;
        long until = Long.parseLong(expiry);
        return until < 0 || until > System.currentTimeMillis() ? 0 : 2;
    }

    @Override
    public synchronized void saveFileInfo(String key, long timeOut) {
        expiries.setProperty(Utils.getFileKey(key), String.valueOf(timeOut < 0 ? -1 : System.currentTimeMillis() + timeOut));
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, RECORD))) {
            expiries.store(out, null);
        } catch (Exception ignored) {
            // kept in memory for this run
        }
    }

    @Override
    public synchronized void setDownList(List<String> keys) {
        downList = new ArrayList<>(keys);
    }

    /** The path of the key's file in the cache folder, or null. */
    public String filePath(String key) {
        String name = Utils.getFileKey(key);
        File[] files = cacheDir.listFiles();
        if (files == null) return null;
        for (File file : files) {
            if (file.getName().startsWith(name)) return file.getPath();
        }
        return null;
    }
}
