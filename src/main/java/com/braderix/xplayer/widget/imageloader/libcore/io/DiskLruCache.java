/*
 * Keeps each key's values as plain files in one folder, with no journal. The file modification
 * time serves as the recency mark: get refreshes it and flush sorts on it. get opens the value
 * files of a key together. edit returns an Editor that writes .tmp siblings, which commit renames
 * over the values. flush deletes files oldest-first until the folder's total length fits maxSize.
 * get, edit, flush and commit lock on the cache instance.
 */
package com.braderix.xplayer.widget.imageloader.libcore.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The disk cache DorbevoImageLoader keeps its thumbnails in (written from its calls: open, get,
 * edit, flush; Snapshot.getInputStream, Editor.newOutputStream/commit/abort). Each entry value is a
 * file "<key>.<index>" in the cache folder; an edit writes "<key>.<index>.tmp" and commit renames it.
 * When the folder grows past maxSize the least recently used entries are removed.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    /**
     * Limit in bytes on the summed length of every file in the folder, .tmp files included; only
     * flush enforces it.
     */
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Rejects non-positive sizes and counts and creates the folder if needed. Files already on
     * disk are not scanned, and get finds them directly by name.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        if (valueCount <= 0) throw new IllegalArgumentException("valueCount <= 0");
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("cannot create " + directory);
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File valueFile(String key, int index) {
        // Key "abc" with index 1 maps to file "abc.1"; the key goes into the file name as is.
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when the entry is absent or incomplete. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File f = valueFile(key, i);
            // At the first missing value file, the streams opened so far are closed and the entry
            // reads as absent. With valueCount 2, a key with only "k.0" on disk returns null.
            if (!f.isFile()) {
                for (int j = 0; j < i; j++) ins[j].close();
                return null;
            }
            // Touching the modification time marks the file as recently used for flush's ordering.
            f.setLastModified(System.currentTimeMillis());
            ins[i] = new FileInputStream(f);
        }
        // The caller receives open FileInputStreams and must close them.
        return new Snapshot(ins);
    }

    public synchronized Editor edit(String key) throws IOException {
        return new Editor(key);
    }

    /** Removes least recently used entries until the folder fits in maxSize. */
    public synchronized void flush() throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the folder cannot be listed, and then nothing is evicted.
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= maxSize) return;
        // Sorting by modification time puts the least recently read or written files first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            // maxSize 100 with files of 40 (oldest), 50 and 30 bytes totals 120. Deleting the 40
            // leaves 80, and the loop stops there.
            if (total <= maxSize) break;
            total -= f.length();
            f.delete();
        }
    }

    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            // The index must be below valueCount. The same stream object from get is returned on
            // every call.
            return ins[index];
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            // Writes go to the .tmp file, so the committed value stays readable until commit.
            return new FileOutputStream(tmp(index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File t = tmp(i);
                    // Indices with no .tmp file keep their old value, so an edit can replace only
                    // some values.
                    if (t.isFile()) {
                        File target = valueFile(key, i);
                        // The old value is deleted first because File.renameTo may fail when the
                        // target already exists.
                        target.delete();
                        if (!t.renameTo(target)) throw new IOException("cannot commit " + target);
                    }
                }
            }
        }

        public void abort() {
            // Only the .tmp files are removed; committed values stay.
            for (int i = 0; i < valueCount; i++) tmp(i).delete();
        }
    }
}
