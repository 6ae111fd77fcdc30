// Stand-in for the cameras the P2P SDK talks to (the native "dorbevo" library and the device at
// the other end). It is the state behind stubs/com/dorbevo/sdk/jni/DorbevoNative.java: a test (or
// the app's own start) places cameras on the "network" with addCamera; connecting to a placed
// camera succeeds, connecting to any other uid is refused. Each connected camera keeps its
// settings as the set commands write them and answers the get commands from them; a command to a
// camera that is not connected answers -1. The player side hands generated YUV frames to the
// recorder (see DorbevoNative.nativePlayerStartRecord). A camera's albums serve the files put in
// them, such as a robot vacuum's map and path files in its album "ipc_sweeper_robot".
package standin.camera;

import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.DevAllSettings;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.ImgItem;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SDCardInfo;
import com.dorbevo.sdk.listener.OnActionResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CameraStandIn {
    private static final CameraStandIn INSTANCE = new CameraStandIn();

    public static CameraStandIn get() {
        return INSTANCE;
    }

    private final Set<String> present = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<String> connected = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, Map<String, Object>> settings = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Places a camera with this uid where the app can reach it. */
    public CameraStandIn addCamera(String uid) {
        present.add(uid);
        return this;
    }

    /** Takes a camera off the network; a connected one drops. */
    public void removeCamera(String uid) {
        present.remove(uid);
        connected.remove(uid);
    }

    /** Forgets every camera, connection, setting and call. */
    public synchronized void reset() {
        present.clear();
        connected.clear();
        settings.clear();
        calls.clear();
        albums.clear();
        receiving.clear();
    }

    public boolean isPresent(String uid) {
        return uid != null && present.contains(uid);
    }

    public boolean isConnected(String uid) {
        return uid != null && connected.contains(uid);
    }

    /** Connects when the camera is present; answers whether it did. */
    public boolean connect(String uid) {
        calls.add(uid + " connect");
        if (isPresent(uid)) {
            connected.add(uid);
            return true;
        }
        return false;
    }

    public void disconnect(String uid) {
        connected.remove(uid);
    }

    public void disconnectAll() {
        connected.clear();
    }

    public List<String> presentCameras() {
        synchronized (present) {
            return new ArrayList<>(present);
        }
    }

    /** Every command the app sent, as "uid name", in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** A setting as the commands left it (null when never set). */
    public synchronized Object setting(String uid, String key) {
        Map<String, Object> m = settings.get(uid);
        return m == null ? null : m.get(key);
    }

    public synchronized void put(String uid, String key, Object value) {
        settings.computeIfAbsent(uid, k -> new HashMap<>()).put(key, value);
    }

    // ---- what the DorbevoNative stand-in calls ----

    public void log(String uid, String name) {
        calls.add(uid + " " + name);
    }

    public int code(String uid) {
        return isConnected(uid) ? 0 : -1;
    }

    public Object get(String uid, String key) {
        return isConnected(uid) ? setting(uid, key) : null;
    }

    public void set(String uid, String key, Object value, OnActionResultListener listener) {
        log(uid, "set " + key);
        int code = code(uid);
        if (code == 0) {
            put(uid, key, value);
        }
        if (listener != null) {
            listener.onResult(code);
        }
    }

    public void act(String uid, String key, OnActionResultListener listener) {
        log(uid, key);
        int code = uid == null ? 0 : code(uid);
        if (code == 0 && uid != null) {
            Object n = setting(uid, "count " + key);
            put(uid, "count " + key, n == null ? 1 : ((Integer) n) + 1);
        }
        if (listener != null) {
            listener.onResult(code);
        }
    }

    public int call(String uid, String key) {
        log(uid, key);
        return uid == null ? 0 : code(uid);
    }

    public int intValue(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        return 0;
    }

    public boolean[] pirPlan(Object v) {
        return v instanceof boolean[] ? (boolean[]) v : new boolean[0];
    }

    public String reason(String uid) {
        return uid == null || isConnected(uid) ? "" : "not connected";
    }

    public int timeMode(Object v) {
        return v instanceof Object[] ? intValue(((Object[]) v)[0]) : 0;
    }

    public float timeZone(Object v) {
        return v instanceof Object[] && ((Object[]) v)[1] instanceof Number ? ((Number) ((Object[]) v)[1]).floatValue() : 0f;
    }

    public int timeOffset(Object v) {
        return v instanceof Object[] ? intValue(((Object[]) v)[2]) : 0;
    }

    public long timeStamp(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : System.currentTimeMillis() / 1000;
    }

    /** The days that hold recordings: those of the records the test or the recorder left. */
    public int[] recDates(String uid) {
        RecordFragment[] records = records(uid);
        Set<Integer> days = new LinkedHashSet<>();
        for (RecordFragment r : records) {
            days.add(r.getStart() / 86400 * 86400);
        }
        int[] out = new int[days.size()];
        int i = 0;
        for (Integer d : days) {
            out[i++] = d;
        }
        return out;
    }

    public RecordFragment[] records(String uid) {
        Object v = get(uid, "Records");
        return v instanceof RecordFragment[] ? (RecordFragment[]) v : new RecordFragment[0];
    }

    /** The records of the UTC day that holds {@code time} (seconds): those running into that day. */
    public RecordFragment[] records(String uid, long time) {
        long dayStart = time / 86400 * 86400;
        List<RecordFragment> out = new ArrayList<>();
        for (RecordFragment r : records(uid)) {
            if (r.getStart() < dayStart + 86400 && (long) r.getStart() + r.getLen() > dayStart) {
                out.add(r);
            }
        }
        return out.toArray(new RecordFragment[0]);
    }

    public ImgItem[] imgs(String uid) {
        Object v = get(uid, "Imgs");
        return v instanceof ImgItem[] ? (ImgItem[]) v : new ImgItem[0];
    }

    public String[] quickReplies(String uid) {
        Object v = get(uid, "QuickReplyMsgList");
        return v instanceof String[] ? (String[]) v : new String[0];
    }

    /** The card a test put as the "SdCardInfo" setting; a camera without one answers status 4 (no card). */
    public SDCardInfo sdCard(String uid) {
        Object v = get(uid, "SdCardInfo");
        if (v instanceof SDCardInfo || !isConnected(uid)) {
            return (SDCardInfo) v;
        }
        SDCardInfo none = new SDCardInfo();
        none.formatStatus = 4;
        return none;
    }

    public DevAllSettings allSettings(String uid) {
        Object v = get(uid, "AllSettings");
        return v instanceof DevAllSettings ? (DevAllSettings) v : (isConnected(uid) ? new DevAllSettings() : null);
    }

    public DevAllSettingsV2 allSettingsV2(String uid) {
        if (!isConnected(uid)) {
            return null;
        }
        Object v = get(uid, "AllSettingsV2");
        DevAllSettingsV2 s = v instanceof DevAllSettingsV2 ? (DevAllSettingsV2) v : new DevAllSettingsV2();
        if (s.commSettings == null) {
            s.commSettings = allSettings(uid);
        }
        Object motion = get(uid, "DeviceMotionAlertPlanV2");
        if (motion instanceof AlertPlanItem[]) {
            s.motionPlans = (AlertPlanItem[]) motion;
        }
        Object sound = get(uid, "DeviceSoundAlertPlanV2");
        if (sound instanceof AlertPlanItem[]) {
            s.soundPlans = (AlertPlanItem[]) sound;
        }
        return s;
    }

    // ---- files the app sends into an album (the P2P file transfer), kept by the pieces received ----

    private final Map<String, java.io.ByteArrayOutputStream> receiving = new HashMap<>();

    /**
     * A piece of a file sent to the camera: the piece at offset 0 starts the file anew, each next one must follow
     * the bytes received; the last puts the file in the album (a photo, or a video for .mp4/.mov/.avi), created now.
     * Answers 0, -1 when the camera is not connected, -2 for a piece out of order.
     */
    public synchronized int uploadPart(String uid, String album, String name, long offset, byte[] data, boolean last) {
        log(uid, "uploadPart " + album + " " + name + " " + offset);
        if (!isConnected(uid)) {
            return -1;
        }
        String key = uid + "/" + album + "/" + name;
        if (offset == 0) {
            receiving.put(key, new java.io.ByteArrayOutputStream());
        }
        java.io.ByteArrayOutputStream file = receiving.get(key);
        if (file == null || file.size() != offset) {
            return -2;
        }
        file.write(data, 0, data.length);
        if (last) {
            receiving.remove(key);
            String lower = name.toLowerCase(java.util.Locale.ROOT);
            int type = lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".avi") ? 2 : 1;
            putAlbumFile(uid, album, new AlbumFile(name, null, System.currentTimeMillis() / 1000, 0, type, file.toByteArray(), null));
        }
        return 0;
    }

    // ---- the albums a camera keeps (files on its card, with their thumbnails) ----

    /** A file of a camera's album: createTime in seconds, duration in ms, type 1 photo / 2 video. */
    public static final class AlbumFile {
        public final String filename;
        public final String thumbnailName;
        public final long createTime;
        public final long duration;
        public final int type;
        public final byte[] data;
        public final byte[] thumbnail;

        public AlbumFile(String filename, String thumbnailName, long createTime, long duration, int type, byte[] data,
                         byte[] thumbnail) {
            this.filename = filename;
            this.thumbnailName = thumbnailName;
            this.createTime = createTime;
            this.duration = duration;
            this.type = type;
            this.data = data;
            this.thumbnail = thumbnail;
        }
    }

    private final Map<String, List<AlbumFile>> albums = new HashMap<>();

    /** Puts a file into the camera's album; one put again under its name replaces the one there (a robot's map rewritten). */
    public synchronized CameraStandIn putAlbumFile(String uid, String album, AlbumFile file) {
        List<AlbumFile> files = albums.computeIfAbsent(uid + "/" + album, k -> new ArrayList<>());
        files.removeIf(f -> f.filename.equals(file.filename));
        files.add(file);
        return this;
    }

    /** The files of the camera's album, in the order they were put. */
    public synchronized List<AlbumFile> album(String uid, String album) {
        List<AlbumFile> files = albums.get(uid + "/" + album);
        return files == null ? new ArrayList<>() : new ArrayList<>(files);
    }

    public synchronized boolean deleteAlbumFile(String uid, String album, String name) {
        List<AlbumFile> files = albums.get(uid + "/" + album);
        return files != null && files.removeIf(f -> f.filename.equals(name));
    }
}
