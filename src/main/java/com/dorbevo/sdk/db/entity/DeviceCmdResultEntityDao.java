/*
 * Stores one DeviceCmdResultEntity per row of the DEVICE_CMD_RESULT_ENTITY SQLite table and
 * rebuilds entities from query cursors, building on greenDAO's AbstractDao with a Long key. The
 * table has 40 columns: the "_id" key, the user and device id strings, boolean flags kept as 0 or
 * 1 integers, plain integer settings, and twenty object-valued fields. For those object fields,
 * the converter fields turn each object into text on write and back into an object on read.
 * Writing goes through bindValues, which fills statement parameters 1 to 40, and reading goes
 * through readKey and the two readEntity methods, which take columns offset+0 to offset+39. The
 * Properties ordinals, the column order in createTable, the bind indexes and the cursor offsets
 * all describe one layout, so a column added or moved in one place has to be added or moved in all
 * of them.
 */
package com.dorbevo.sdk.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;
import com.dorbevo.sdk.bean.cmd.PDZoneResult;
import com.dorbevo.sdk.bean.cmd.PirPlanResult;
import com.dorbevo.sdk.bean.cmd.SDCardImgDayResult;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.bean.cmd.SDCardRecordResult;
import com.dorbevo.sdk.bean.cmd.SyncTimeResult;
import com.dorbevo.sdk.db.converter.BatteryInfoConverter;
import com.dorbevo.sdk.db.converter.CameraInfoConverter;
import com.dorbevo.sdk.db.converter.DetectPlanResultConverter;
import com.dorbevo.sdk.db.converter.DevAllSettingsV2Converter;
import com.dorbevo.sdk.db.converter.DoorbellHubInfoConverter;
import com.dorbevo.sdk.db.converter.DoorbellInfoConverter;
import com.dorbevo.sdk.db.converter.DoorbellQuickReplyMsgListConverter;
import com.dorbevo.sdk.db.converter.FormatInfoConverter;
import com.dorbevo.sdk.db.converter.HubInfoConverter;
import com.dorbevo.sdk.db.converter.MtAreaInfoConverter;
import com.dorbevo.sdk.db.converter.PDZoneResultConverter;
import com.dorbevo.sdk.db.converter.PirPlanResultConverter;
import com.dorbevo.sdk.db.converter.PirStateConverter;
import com.dorbevo.sdk.db.converter.SDCardImgDayResultConverter;
import com.dorbevo.sdk.db.converter.SDCardRecDayResultConverter;
import com.dorbevo.sdk.db.converter.SDCardRecordResultConverter;
import com.dorbevo.sdk.db.converter.SpeakerInfoConverter;
import com.dorbevo.sdk.db.converter.SyncTimeResultConverter;
import com.dorbevo.sdk.db.converter.WifiSingleInfoConverter;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.bean.hub.PirState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_CMD_RESULT_ENTITY".
*/
public class DeviceCmdResultEntityDao extends AbstractDao<DeviceCmdResultEntity, Long> {

    /**
     * The same table name is also written out literally, in quotes, inside createTable and
     * dropTable, so renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "DEVICE_CMD_RESULT_ENTITY";

    /**
     * Each object-valued column has one converter instance, and both bindValues overloads and both
     * readEntity methods of this DAO share it. Each converter turns its object into the String
     * bound to a TEXT column and turns that String back into an object when a row is read.
     */
    private final DevAllSettingsV2Converter devAllSettingsV2Converter = new DevAllSettingsV2Converter();
    private final SDCardRecordResultConverter sdCardRecordResultConverter = new SDCardRecordResultConverter();
    private final SyncTimeResultConverter syncTimeResultConverter = new SyncTimeResultConverter();
    /**
     * The motion and sound plan columns hold the same DetectPlanResult type, yet each has its own
     * converter instance, so the two plan columns are converted independently of each other.
     */
    private final DetectPlanResultConverter motionDetectPlanResultConverter = new DetectPlanResultConverter();
    private final DetectPlanResultConverter soundDetectPlanResultConverter = new DetectPlanResultConverter();
    private final SpeakerInfoConverter speakerInfoConverter = new SpeakerInfoConverter();
    private final FormatInfoConverter formatInfoConverter = new FormatInfoConverter();
    private final WifiSingleInfoConverter wifiSingleInfoConverter = new WifiSingleInfoConverter();
    private final SDCardRecDayResultConverter sdCardRecDayResultConverter = new SDCardRecDayResultConverter();
    private final MtAreaInfoConverter mtAreaInfoConverter = new MtAreaInfoConverter();
    private final HubInfoConverter hubInfoConverter = new HubInfoConverter();
    private final DoorbellHubInfoConverter doorbellHubInfoConverter = new DoorbellHubInfoConverter();
    private final PirStateConverter pirStateConverter = new PirStateConverter();
    private final PirPlanResultConverter pirPlanResultConverter = new PirPlanResultConverter();
    private final CameraInfoConverter cameraInfoConverter = new CameraInfoConverter();
    private final DoorbellQuickReplyMsgListConverter doorbellQuickReplyMsgListResultConverter = new DoorbellQuickReplyMsgListConverter();
    private final DoorbellInfoConverter doorbellInfoConverter = new DoorbellInfoConverter();
    private final PDZoneResultConverter pdZoneConverter = new PDZoneResultConverter();
    private final BatteryInfoConverter batteryInfoConverter = new BatteryInfoConverter();
    private final SDCardImgDayResultConverter sdCardImgDayResultConverter = new SDCardImgDayResultConverter();

    /**
     * Describes each column for queries: its ordinal (its position in the table and in the
     * cursor), Java type, entity field name, whether it is the primary key, and its SQL column
     * name. Only Id carries the primary-key flag.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps the nullable Long id to "_id", the INTEGER PRIMARY KEY column that SQLite
         * fills in itself when the id is left unbound on insert.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");

        public final static org.greenrobot.greendao.Property User = new org.greenrobot.greendao.Property(1, String.class, "user", false, "USER");

        /**
         * createTable declares the device_id column NOT NULL UNIQUE, so at most one row per device
         * id can exist. A plain insert of a second entity with the same device id is rejected by
         * SQLite.
         */
        public final static org.greenrobot.greendao.Property DeviceId = new org.greenrobot.greendao.Property(2, String.class, "deviceId", false, "device_id");

        public final static org.greenrobot.greendao.Property DevAllSettingsV2 = new org.greenrobot.greendao.Property(3, String.class, "devAllSettingsV2", false, "dev_all_settings_v2");

        public final static org.greenrobot.greendao.Property SdCardRecordResult = new org.greenrobot.greendao.Property(4, String.class, "sdCardRecordResult", false, "sd_card_record_result");

        /**
         * Boolean properties such as this one are declared with boolean.class and live in NOT NULL
         * INTEGER columns that hold 1 for true and 0 for false.
         */
        public final static org.greenrobot.greendao.Property IsRecordAudioOn = new org.greenrobot.greendao.Property(5, boolean.class, "isRecordAudioOn", false, "is_record_audio_on");

        public final static org.greenrobot.greendao.Property IsLedOn = new org.greenrobot.greendao.Property(6, boolean.class, "isLedOn", false, "is_led_on");

        public final static org.greenrobot.greendao.Property IsRotate = new org.greenrobot.greendao.Property(7, boolean.class, "isRotate", false, "is_rotate");

        public final static org.greenrobot.greendao.Property IsLoopRecordOn = new org.greenrobot.greendao.Property(8, boolean.class, "isLoopRecordOn", false, "is_loop_record_on");

        public final static org.greenrobot.greendao.Property IsSleep = new org.greenrobot.greendao.Property(9, boolean.class, "isSleep", false, "is_sleep");

        /**
         * icrMode and the other int properties map to NOT NULL INTEGER columns and are copied
         * between entity and row without any conversion or range check.
         */
        public final static org.greenrobot.greendao.Property IcrMode = new org.greenrobot.greendao.Property(10, int.class, "icrMode", false, "icr_mode");

        public final static org.greenrobot.greendao.Property SyncTimeResult = new org.greenrobot.greendao.Property(11, String.class, "syncTimeResult", false, "sync_time_result");

        public final static org.greenrobot.greendao.Property IsMotionTrack = new org.greenrobot.greendao.Property(12, boolean.class, "isMotionTrack", false, "is_motion_track");

        public final static org.greenrobot.greendao.Property MotionDetectLevel = new org.greenrobot.greendao.Property(13, int.class, "motionDetectLevel", false, "motion_detect_level");

        public final static org.greenrobot.greendao.Property SoundDetectLevel = new org.greenrobot.greendao.Property(14, int.class, "soundDetectLevel", false, "sound_detect_level");

        public final static org.greenrobot.greendao.Property MotionDetectPlanResult = new org.greenrobot.greendao.Property(15, String.class, "motionDetectPlanResult", false, "motion_detect_plan_result");

        public final static org.greenrobot.greendao.Property SoundDetectPlanResult = new org.greenrobot.greendao.Property(16, String.class, "soundDetectPlanResult", false, "sound_detect_plan_result");

        public final static org.greenrobot.greendao.Property SpeakerInfo = new org.greenrobot.greendao.Property(17, String.class, "speakerInfo", false, "speaker_info");

        public final static org.greenrobot.greendao.Property FormatInfo = new org.greenrobot.greendao.Property(18, String.class, "formatInfo", false, "format_info");

        public final static org.greenrobot.greendao.Property WifiSingleInfo = new org.greenrobot.greendao.Property(19, String.class, "wifiSingleInfo", false, "wifi_single_info");

        public final static org.greenrobot.greendao.Property SdCardRecDayResult = new org.greenrobot.greendao.Property(20, String.class, "sdCardRecDayResult", false, "sd_card_rec_day_result");

        /**
         * This column name is upper case, like IS_PIR_AI_ON and SD_CARD_IMG_DAY_RESULT, while the
         * other columns are lower case. The same spelling appears in createTable, and SQLite
         * matches identifiers without regard to case.
         */
        public final static org.greenrobot.greendao.Property MtAreaInfo = new org.greenrobot.greendao.Property(21, String.class, "mtAreaInfo", false, "MT_AREA_INFO");

        public final static org.greenrobot.greendao.Property HubInfo = new org.greenrobot.greendao.Property(22, String.class, "hubInfo", false, "hub_info");

        public final static org.greenrobot.greendao.Property RingtoneIndex = new org.greenrobot.greendao.Property(23, int.class, "ringtoneIndex", false, "ringtone_index");

        public final static org.greenrobot.greendao.Property RingtoneVolume = new org.greenrobot.greendao.Property(24, int.class, "ringtoneVolume", false, "ringtone_volume");

        public final static org.greenrobot.greendao.Property DoorbellHubInfo = new org.greenrobot.greendao.Property(25, String.class, "doorbellHubInfo", false, "doorbell_hub_info");

        public final static org.greenrobot.greendao.Property PirState = new org.greenrobot.greendao.Property(26, String.class, "pirState", false, "pir_state");

        public final static org.greenrobot.greendao.Property PirPlanResult = new org.greenrobot.greendao.Property(27, String.class, "pirPlanResult", false, "pir_plan_result");

        /**
         * Because the type is the primitive boolean, this flag can never be null; a false value is
         * stored as 0, not as NULL.
         */
        public final static org.greenrobot.greendao.Property IsPirAiOn = new org.greenrobot.greendao.Property(28, boolean.class, "isPirAiOn", false, "IS_PIR_AI_ON");

        public final static org.greenrobot.greendao.Property CameraInfo = new org.greenrobot.greendao.Property(29, String.class, "cameraInfo", false, "camera_info");

        public final static org.greenrobot.greendao.Property IsDoorbellPressAudioOn = new org.greenrobot.greendao.Property(30, boolean.class, "isDoorbellPressAudioOn", false, "is_doorbell_press_audio_on");

        public final static org.greenrobot.greendao.Property DoorbellQuickReplyMsgListResult = new org.greenrobot.greendao.Property(31, String.class, "doorbellQuickReplyMsgListResult", false, "doorbell_quick_reply_msg_list_result");

        public final static org.greenrobot.greendao.Property DoorbellInfo = new org.greenrobot.greendao.Property(32, String.class, "doorbellInfo", false, "doorbell_info");

        public final static org.greenrobot.greendao.Property PirDistance = new org.greenrobot.greendao.Property(33, int.class, "pirDistance", false, "pir_distance");

        public final static org.greenrobot.greendao.Property IsTamperOn = new org.greenrobot.greendao.Property(34, boolean.class, "isTamperOn", false, "is_tamper_on");

        public final static org.greenrobot.greendao.Property PdZone = new org.greenrobot.greendao.Property(35, String.class, "pdZone", false, "pd_zone");

        public final static org.greenrobot.greendao.Property PowerFreq = new org.greenrobot.greendao.Property(36, int.class, "powerFreq", false, "power_freq");

        public final static org.greenrobot.greendao.Property IsPowerOnAudioPlayOn = new org.greenrobot.greendao.Property(37, boolean.class, "isPowerOnAudioPlayOn", false, "is_power_on_audio_play_on");

        public final static org.greenrobot.greendao.Property BatteryInfo = new org.greenrobot.greendao.Property(38, String.class, "batteryInfo", false, "battery_info");

        /**
         * Ordinal 39 is the last column, so statements bind parameters 1 through 40 and cursors
         * are read from offset+0 through offset+39.
         */
        public final static org.greenrobot.greendao.Property SdCardImgDayResult = new org.greenrobot.greendao.Property(39, String.class, "sdCardImgDayResult", false, "SD_CARD_IMG_DAY_RESULT");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession; the converter fields are created
     * fresh with each DAO instance either way.
     */
    public DeviceCmdResultEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public DeviceCmdResultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an error,
        // so the call can run on every start. With false, creating a table that already exists
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes each column's position, and both the bind indexes (ordinal +
        // 1) and the cursor reads (offset + ordinal) depend on it. The key, user, device id and
        // every boolean and int column are NOT NULL, while each converter-backed TEXT column may
        // be NULL to mean its object is absent.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_CMD_RESULT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"device_id\" TEXT NOT NULL UNIQUE ," + // 2: deviceId
                "\"dev_all_settings_v2\" TEXT," + // 3: devAllSettingsV2
                "\"sd_card_record_result\" TEXT," + // 4: sdCardRecordResult
                "\"is_record_audio_on\" INTEGER NOT NULL ," + // 5: isRecordAudioOn
                "\"is_led_on\" INTEGER NOT NULL ," + // 6: isLedOn
                "\"is_rotate\" INTEGER NOT NULL ," + // 7: isRotate
                "\"is_loop_record_on\" INTEGER NOT NULL ," + // 8: isLoopRecordOn
                "\"is_sleep\" INTEGER NOT NULL ," + // 9: isSleep
                "\"icr_mode\" INTEGER NOT NULL ," + // 10: icrMode
                "\"sync_time_result\" TEXT," + // 11: syncTimeResult
                "\"is_motion_track\" INTEGER NOT NULL ," + // 12: isMotionTrack
                "\"motion_detect_level\" INTEGER NOT NULL ," + // 13: motionDetectLevel
                "\"sound_detect_level\" INTEGER NOT NULL ," + // 14: soundDetectLevel
                "\"motion_detect_plan_result\" TEXT," + // 15: motionDetectPlanResult
                "\"sound_detect_plan_result\" TEXT," + // 16: soundDetectPlanResult
                "\"speaker_info\" TEXT," + // 17: speakerInfo
                "\"format_info\" TEXT," + // 18: formatInfo
                "\"wifi_single_info\" TEXT," + // 19: wifiSingleInfo
                "\"sd_card_rec_day_result\" TEXT," + // 20: sdCardRecDayResult
                "\"MT_AREA_INFO\" TEXT," + // 21: mtAreaInfo
                "\"hub_info\" TEXT," + // 22: hubInfo
                "\"ringtone_index\" INTEGER NOT NULL ," + // 23: ringtoneIndex
                "\"ringtone_volume\" INTEGER NOT NULL ," + // 24: ringtoneVolume
                "\"doorbell_hub_info\" TEXT," + // 25: doorbellHubInfo
                "\"pir_state\" TEXT," + // 26: pirState
                "\"pir_plan_result\" TEXT," + // 27: pirPlanResult
                "\"IS_PIR_AI_ON\" INTEGER NOT NULL ," + // 28: isPirAiOn
                "\"camera_info\" TEXT," + // 29: cameraInfo
                "\"is_doorbell_press_audio_on\" INTEGER NOT NULL ," + // 30: isDoorbellPressAudioOn
                "\"doorbell_quick_reply_msg_list_result\" TEXT," + // 31: doorbellQuickReplyMsgListResult
                "\"doorbell_info\" TEXT," + // 32: doorbellInfo
                "\"pir_distance\" INTEGER NOT NULL ," + // 33: pirDistance
                "\"is_tamper_on\" INTEGER NOT NULL ," + // 34: isTamperOn
                "\"pd_zone\" TEXT," + // 35: pdZone
                "\"power_freq\" INTEGER NOT NULL ," + // 36: powerFreq
                "\"is_power_on_audio_play_on\" INTEGER NOT NULL ," + // 37: isPowerOnAudioPlayOn
                "\"battery_info\" TEXT," + // 38: batteryInfo
                "\"SD_CARD_IMG_DAY_RESULT\" TEXT);"); // 39: sdCardImgDayResult
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error; with true,
        // nothing happens. Every stored command result in the table is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_CMD_RESULT_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into a prepared insert or update statement, where parameter n is
     * the column with ordinal n - 1; for example, batteryInfo (ordinal 38) goes to parameter 39. A
     * null id and null object fields are left unbound, so SQLite writes NULL for them. This
     * overload works on greenDAO's DatabaseStatement wrapper, and the SQLiteStatement overload
     * below performs the same binding.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceCmdResultEntity entity) {
        // Statements are reused across entities, and the null branches below skip binding, so
        // without this reset a null field would keep the previous entity's value. For example,
        // saving entity A with battery info and then entity B without it would write A's battery
        // text into B's row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding the id only when it is non-null means an insert with a null id leaves "_id"
            // as NULL, so SQLite picks the new row id, which updateKeyAfterInsert later copies
            // back.
            stmt.bindLong(1, id);
        }
        // user and deviceId are bound with no null check, matching their NOT NULL columns, so an
        // entity must carry both before it is saved.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
 
        DevAllSettingsV2 devAllSettingsV2 = entity.getDevAllSettingsV2();
        if (devAllSettingsV2 != null) {
            // The TEXT column stores the converter's string result, and readEntity hands that
            // string back to the same converter type to rebuild the object.
            stmt.bindString(4, devAllSettingsV2Converter.convertToDatabaseValue(devAllSettingsV2));
        }
 
        SDCardRecordResult sdCardRecordResult = entity.getSdCardRecordResult();
        if (sdCardRecordResult != null) {
            stmt.bindString(5, sdCardRecordResultConverter.convertToDatabaseValue(sdCardRecordResult));
        }
        // Each boolean becomes 1L or 0L, which readEntity turns back into a boolean with
        // getShort(...) != 0.
        stmt.bindLong(6, entity.getIsRecordAudioOn() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsLedOn() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRotate() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLoopRecordOn() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsSleep() ? 1L: 0L);
        // Int properties are bound as longs, and every int value fits in a long.
        stmt.bindLong(11, entity.getIcrMode());
 
        SyncTimeResult syncTimeResult = entity.getSyncTimeResult();
        if (syncTimeResult != null) {
            stmt.bindString(12, syncTimeResultConverter.convertToDatabaseValue(syncTimeResult));
        }
        stmt.bindLong(13, entity.getIsMotionTrack() ? 1L: 0L);
        // The motion and sound detect levels take parameters 14 and 15 as plain integers and are
        // read back from offset + 13 and offset + 14.
        stmt.bindLong(14, entity.getMotionDetectLevel());
        stmt.bindLong(15, entity.getSoundDetectLevel());
 
        DetectPlanResult motionDetectPlanResult = entity.getMotionDetectPlanResult();
        if (motionDetectPlanResult != null) {
            // Parameters 16 and 17 go through separate DetectPlanResult converters, one for the
            // motion plan and one for the sound plan.
            stmt.bindString(16, motionDetectPlanResultConverter.convertToDatabaseValue(motionDetectPlanResult));
        }
 
        DetectPlanResult soundDetectPlanResult = entity.getSoundDetectPlanResult();
        if (soundDetectPlanResult != null) {
            stmt.bindString(17, soundDetectPlanResultConverter.convertToDatabaseValue(soundDetectPlanResult));
        }
 
        SpeakerInfo speakerInfo = entity.getSpeakerInfo();
        if (speakerInfo != null) {
            stmt.bindString(18, speakerInfoConverter.convertToDatabaseValue(speakerInfo));
        }
 
        FormatInfo formatInfo = entity.getFormatInfo();
        if (formatInfo != null) {
            stmt.bindString(19, formatInfoConverter.convertToDatabaseValue(formatInfo));
        }
 
        WifiSingleInfo wifiSingleInfo = entity.getWifiSingleInfo();
        if (wifiSingleInfo != null) {
            stmt.bindString(20, wifiSingleInfoConverter.convertToDatabaseValue(wifiSingleInfo));
        }
 
        SDCardRecDayResult sdCardRecDayResult = entity.getSdCardRecDayResult();
        if (sdCardRecDayResult != null) {
            stmt.bindString(21, sdCardRecDayResultConverter.convertToDatabaseValue(sdCardRecDayResult));
        }
 
        MTAreaInfo mtAreaInfo = entity.getMtAreaInfo();
        if (mtAreaInfo != null) {
            stmt.bindString(22, mtAreaInfoConverter.convertToDatabaseValue(mtAreaInfo));
        }
 
        HubInfo hubInfo = entity.getHubInfo();
        if (hubInfo != null) {
            stmt.bindString(23, hubInfoConverter.convertToDatabaseValue(hubInfo));
        }
        // Ringtone index and volume sit at parameters 24 and 25 here and at offset + 23 and offset
        // + 24 in readEntity.
        stmt.bindLong(24, entity.getRingtoneIndex());
        stmt.bindLong(25, entity.getRingtoneVolume());
 
        DoorbellHubInfo doorbellHubInfo = entity.getDoorbellHubInfo();
        if (doorbellHubInfo != null) {
            stmt.bindString(26, doorbellHubInfoConverter.convertToDatabaseValue(doorbellHubInfo));
        }
 
        PirState pirState = entity.getPirState();
        if (pirState != null) {
            stmt.bindString(27, pirStateConverter.convertToDatabaseValue(pirState));
        }
 
        PirPlanResult pirPlanResult = entity.getPirPlanResult();
        if (pirPlanResult != null) {
            stmt.bindString(28, pirPlanResultConverter.convertToDatabaseValue(pirPlanResult));
        }
        stmt.bindLong(29, entity.getIsPirAiOn() ? 1L: 0L);
 
        CameraInfo cameraInfo = entity.getCameraInfo();
        if (cameraInfo != null) {
            stmt.bindString(30, cameraInfoConverter.convertToDatabaseValue(cameraInfo));
        }
        stmt.bindLong(31, entity.getIsDoorbellPressAudioOn() ? 1L: 0L);
 
        // The whole quick-reply list result is turned into one string and bound to a single
        // parameter, so it occupies one TEXT column of this row.
        DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult = entity.getDoorbellQuickReplyMsgListResult();
        if (doorbellQuickReplyMsgListResult != null) {
            stmt.bindString(32, doorbellQuickReplyMsgListResultConverter.convertToDatabaseValue(doorbellQuickReplyMsgListResult));
        }
 
        DoorbellInfo doorbellInfo = entity.getDoorbellInfo();
        if (doorbellInfo != null) {
            stmt.bindString(33, doorbellInfoConverter.convertToDatabaseValue(doorbellInfo));
        }
        stmt.bindLong(34, entity.getPirDistance());
        stmt.bindLong(35, entity.getIsTamperOn() ? 1L: 0L);
 
        PDZoneResult pdZone = entity.getPdZone();
        if (pdZone != null) {
            stmt.bindString(36, pdZoneConverter.convertToDatabaseValue(pdZone));
        }
        stmt.bindLong(37, entity.getPowerFreq());
        stmt.bindLong(38, entity.getIsPowerOnAudioPlayOn() ? 1L: 0L);
 
        BatteryInfo batteryInfo = entity.getBatteryInfo();
        if (batteryInfo != null) {
            stmt.bindString(39, batteryInfoConverter.convertToDatabaseValue(batteryInfo));
        }
 
        SDCardImgDayResult sdCardImgDayResult = entity.getSdCardImgDayResult();
        if (sdCardImgDayResult != null) {
            // Parameter 40 is the last placeholder. A new column needs a parameter after it both
            // here and in the SQLiteStatement overload.
            stmt.bindString(40, sdCardImgDayResultConverter.convertToDatabaseValue(sdCardImgDayResult));
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on Android's
     * SQLiteStatement directly. Any change to column order or conversion has to be made in both
     * overloads, or the stored row would depend on which statement type performed the write.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceCmdResultEntity entity) {
        // Clears parameters left over from the previous entity, for the same reason as in the
        // other overload.
        stmt.clearBindings();
 
        // As in the other overload, an absent id stays unbound so that SQLite assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException when given null, so
        // a null user or deviceId fails at this point, before the NOT NULL constraint is ever
        // checked.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getDeviceId());
 
        DevAllSettingsV2 devAllSettingsV2 = entity.getDevAllSettingsV2();
        if (devAllSettingsV2 != null) {
            stmt.bindString(4, devAllSettingsV2Converter.convertToDatabaseValue(devAllSettingsV2));
        }
 
        SDCardRecordResult sdCardRecordResult = entity.getSdCardRecordResult();
        if (sdCardRecordResult != null) {
            stmt.bindString(5, sdCardRecordResultConverter.convertToDatabaseValue(sdCardRecordResult));
        }
        stmt.bindLong(6, entity.getIsRecordAudioOn() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsLedOn() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRotate() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsLoopRecordOn() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsSleep() ? 1L: 0L);
        stmt.bindLong(11, entity.getIcrMode());
 
        SyncTimeResult syncTimeResult = entity.getSyncTimeResult();
        if (syncTimeResult != null) {
            stmt.bindString(12, syncTimeResultConverter.convertToDatabaseValue(syncTimeResult));
        }
        // isMotionTrack is stored as 1 or 0 at parameter 13, between the sync-time text and the
        // two detect levels.
        stmt.bindLong(13, entity.getIsMotionTrack() ? 1L: 0L);
        stmt.bindLong(14, entity.getMotionDetectLevel());
        stmt.bindLong(15, entity.getSoundDetectLevel());
 
        DetectPlanResult motionDetectPlanResult = entity.getMotionDetectPlanResult();
        if (motionDetectPlanResult != null) {
            stmt.bindString(16, motionDetectPlanResultConverter.convertToDatabaseValue(motionDetectPlanResult));
        }
 
        DetectPlanResult soundDetectPlanResult = entity.getSoundDetectPlanResult();
        if (soundDetectPlanResult != null) {
            stmt.bindString(17, soundDetectPlanResultConverter.convertToDatabaseValue(soundDetectPlanResult));
        }
 
        SpeakerInfo speakerInfo = entity.getSpeakerInfo();
        if (speakerInfo != null) {
            stmt.bindString(18, speakerInfoConverter.convertToDatabaseValue(speakerInfo));
        }
 
        FormatInfo formatInfo = entity.getFormatInfo();
        if (formatInfo != null) {
            stmt.bindString(19, formatInfoConverter.convertToDatabaseValue(formatInfo));
        }
 
        WifiSingleInfo wifiSingleInfo = entity.getWifiSingleInfo();
        if (wifiSingleInfo != null) {
            stmt.bindString(20, wifiSingleInfoConverter.convertToDatabaseValue(wifiSingleInfo));
        }
 
        SDCardRecDayResult sdCardRecDayResult = entity.getSdCardRecDayResult();
        if (sdCardRecDayResult != null) {
            stmt.bindString(21, sdCardRecDayResultConverter.convertToDatabaseValue(sdCardRecDayResult));
        }
 
        MTAreaInfo mtAreaInfo = entity.getMtAreaInfo();
        if (mtAreaInfo != null) {
            stmt.bindString(22, mtAreaInfoConverter.convertToDatabaseValue(mtAreaInfo));
        }
 
        // Hub info is bound only when present; otherwise parameter 23 stays cleared and the column
        // is NULL.
        HubInfo hubInfo = entity.getHubInfo();
        if (hubInfo != null) {
            stmt.bindString(23, hubInfoConverter.convertToDatabaseValue(hubInfo));
        }
        stmt.bindLong(24, entity.getRingtoneIndex());
        stmt.bindLong(25, entity.getRingtoneVolume());
 
        DoorbellHubInfo doorbellHubInfo = entity.getDoorbellHubInfo();
        if (doorbellHubInfo != null) {
            stmt.bindString(26, doorbellHubInfoConverter.convertToDatabaseValue(doorbellHubInfo));
        }
 
        PirState pirState = entity.getPirState();
        if (pirState != null) {
            stmt.bindString(27, pirStateConverter.convertToDatabaseValue(pirState));
        }
 
        PirPlanResult pirPlanResult = entity.getPirPlanResult();
        if (pirPlanResult != null) {
            stmt.bindString(28, pirPlanResultConverter.convertToDatabaseValue(pirPlanResult));
        }
        stmt.bindLong(29, entity.getIsPirAiOn() ? 1L: 0L);
 
        CameraInfo cameraInfo = entity.getCameraInfo();
        if (cameraInfo != null) {
            stmt.bindString(30, cameraInfoConverter.convertToDatabaseValue(cameraInfo));
        }
        stmt.bindLong(31, entity.getIsDoorbellPressAudioOn() ? 1L: 0L);
 
        DoorbellQuickReplyMsgListResult doorbellQuickReplyMsgListResult = entity.getDoorbellQuickReplyMsgListResult();
        if (doorbellQuickReplyMsgListResult != null) {
            stmt.bindString(32, doorbellQuickReplyMsgListResultConverter.convertToDatabaseValue(doorbellQuickReplyMsgListResult));
        }
 
        DoorbellInfo doorbellInfo = entity.getDoorbellInfo();
        if (doorbellInfo != null) {
            stmt.bindString(33, doorbellInfoConverter.convertToDatabaseValue(doorbellInfo));
        }
        stmt.bindLong(34, entity.getPirDistance());
        stmt.bindLong(35, entity.getIsTamperOn() ? 1L: 0L);
 
        PDZoneResult pdZone = entity.getPdZone();
        if (pdZone != null) {
            stmt.bindString(36, pdZoneConverter.convertToDatabaseValue(pdZone));
        }
        stmt.bindLong(37, entity.getPowerFreq());
        stmt.bindLong(38, entity.getIsPowerOnAudioPlayOn() ? 1L: 0L);
 
        BatteryInfo batteryInfo = entity.getBatteryInfo();
        if (batteryInfo != null) {
            stmt.bindString(39, batteryInfoConverter.convertToDatabaseValue(batteryInfo));
        }
 
        SDCardImgDayResult sdCardImgDayResult = entity.getSdCardImgDayResult();
        if (sdCardImgDayResult != null) {
            // Binding ends at parameter 40 (sdCardImgDayResult, ordinal 39), the same as in the
            // other overload.
            stmt.bindString(40, sdCardImgDayResultConverter.convertToDatabaseValue(sdCardImgDayResult));
        }
    }

    /**
     * Reads only the key at offset+0, without building an entity, and returns null when "_id" is
     * NULL. The offset is where this entity's columns begin in the cursor, which is 0 for a plain
     * query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by reading column offset + ordinal for each
     * property; with offset 0, for example, batteryInfo comes from column 38. A NULL TEXT column
     * yields a null object without calling the converter, and a boolean column reads as true for
     * any non-zero value.
     */
    @Override
    public DeviceCmdResultEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the Properties ordinals in order. user and deviceId are read with
        // getString and no null check because their columns are NOT NULL.
        DeviceCmdResultEntity entity = new DeviceCmdResultEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : devAllSettingsV2Converter.convertToEntityProperty(cursor.getString(offset + 3)), // devAllSettingsV2
            cursor.isNull(offset + 4) ? null : sdCardRecordResultConverter.convertToEntityProperty(cursor.getString(offset + 4)), // sdCardRecordResult
            cursor.getShort(offset + 5) != 0, // isRecordAudioOn
            cursor.getShort(offset + 6) != 0, // isLedOn
            cursor.getShort(offset + 7) != 0, // isRotate
            cursor.getShort(offset + 8) != 0, // isLoopRecordOn
            cursor.getShort(offset + 9) != 0, // isSleep
            cursor.getInt(offset + 10), // icrMode
            cursor.isNull(offset + 11) ? null : syncTimeResultConverter.convertToEntityProperty(cursor.getString(offset + 11)), // syncTimeResult
            cursor.getShort(offset + 12) != 0, // isMotionTrack
            cursor.getInt(offset + 13), // motionDetectLevel
            cursor.getInt(offset + 14), // soundDetectLevel
            cursor.isNull(offset + 15) ? null : motionDetectPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 15)), // motionDetectPlanResult
            cursor.isNull(offset + 16) ? null : soundDetectPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 16)), // soundDetectPlanResult
            cursor.isNull(offset + 17) ? null : speakerInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)), // speakerInfo
            cursor.isNull(offset + 18) ? null : formatInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)), // formatInfo
            cursor.isNull(offset + 19) ? null : wifiSingleInfoConverter.convertToEntityProperty(cursor.getString(offset + 19)), // wifiSingleInfo
            cursor.isNull(offset + 20) ? null : sdCardRecDayResultConverter.convertToEntityProperty(cursor.getString(offset + 20)), // sdCardRecDayResult
            cursor.isNull(offset + 21) ? null : mtAreaInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)), // mtAreaInfo
            cursor.isNull(offset + 22) ? null : hubInfoConverter.convertToEntityProperty(cursor.getString(offset + 22)), // hubInfo
            cursor.getInt(offset + 23), // ringtoneIndex
            cursor.getInt(offset + 24), // ringtoneVolume
            cursor.isNull(offset + 25) ? null : doorbellHubInfoConverter.convertToEntityProperty(cursor.getString(offset + 25)), // doorbellHubInfo
            cursor.isNull(offset + 26) ? null : pirStateConverter.convertToEntityProperty(cursor.getString(offset + 26)), // pirState
            cursor.isNull(offset + 27) ? null : pirPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 27)), // pirPlanResult
            cursor.getShort(offset + 28) != 0, // isPirAiOn
            cursor.isNull(offset + 29) ? null : cameraInfoConverter.convertToEntityProperty(cursor.getString(offset + 29)), // cameraInfo
            cursor.getShort(offset + 30) != 0, // isDoorbellPressAudioOn
            cursor.isNull(offset + 31) ? null : doorbellQuickReplyMsgListResultConverter.convertToEntityProperty(cursor.getString(offset + 31)), // doorbellQuickReplyMsgListResult
            cursor.isNull(offset + 32) ? null : doorbellInfoConverter.convertToEntityProperty(cursor.getString(offset + 32)), // doorbellInfo
            cursor.getInt(offset + 33), // pirDistance
            cursor.getShort(offset + 34) != 0, // isTamperOn
            cursor.isNull(offset + 35) ? null : pdZoneConverter.convertToEntityProperty(cursor.getString(offset + 35)), // pdZone
            cursor.getInt(offset + 36), // powerFreq
            cursor.getShort(offset + 37) != 0, // isPowerOnAudioPlayOn
            cursor.isNull(offset + 38) ? null : batteryInfoConverter.convertToEntityProperty(cursor.getString(offset + 38)), // batteryInfo
            cursor.isNull(offset + 39) ? null : sdCardImgDayResultConverter.convertToEntityProperty(cursor.getString(offset + 39)) // sdCardImgDayResult
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * positions and null rules as the constructing readEntity. This lets a caller reload an
     * instance it already holds instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceCmdResultEntity entity, int offset) {
        // The id is set first, from offset+0, so the instance takes whatever key this row holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getString(offset + 2));
        entity.setDevAllSettingsV2(cursor.isNull(offset + 3) ? null : devAllSettingsV2Converter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSdCardRecordResult(cursor.isNull(offset + 4) ? null : sdCardRecordResultConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        // A stored 1 sets true and a stored 0 sets false; any other non-zero value also reads as
        // true.
        entity.setIsRecordAudioOn(cursor.getShort(offset + 5) != 0);
        entity.setIsLedOn(cursor.getShort(offset + 6) != 0);
        entity.setIsRotate(cursor.getShort(offset + 7) != 0);
        entity.setIsLoopRecordOn(cursor.getShort(offset + 8) != 0);
        entity.setIsSleep(cursor.getShort(offset + 9) != 0);
        // icrMode is read with getInt; its NOT NULL column holds whatever int was bound, with no
        // range check here.
        entity.setIcrMode(cursor.getInt(offset + 10));
        entity.setSyncTimeResult(cursor.isNull(offset + 11) ? null : syncTimeResultConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setIsMotionTrack(cursor.getShort(offset + 12) != 0);
        entity.setMotionDetectLevel(cursor.getInt(offset + 13));
        entity.setSoundDetectLevel(cursor.getInt(offset + 14));
        // The motion and sound plans come from columns offset+15 and offset+16, each through its
        // own converter.
        entity.setMotionDetectPlanResult(cursor.isNull(offset + 15) ? null : motionDetectPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setSoundDetectPlanResult(cursor.isNull(offset + 16) ? null : soundDetectPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setSpeakerInfo(cursor.isNull(offset + 17) ? null : speakerInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setFormatInfo(cursor.isNull(offset + 18) ? null : formatInfoConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setWifiSingleInfo(cursor.isNull(offset + 19) ? null : wifiSingleInfoConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setSdCardRecDayResult(cursor.isNull(offset + 20) ? null : sdCardRecDayResultConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setMtAreaInfo(cursor.isNull(offset + 21) ? null : mtAreaInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setHubInfo(cursor.isNull(offset + 22) ? null : hubInfoConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setRingtoneIndex(cursor.getInt(offset + 23));
        entity.setRingtoneVolume(cursor.getInt(offset + 24));
        entity.setDoorbellHubInfo(cursor.isNull(offset + 25) ? null : doorbellHubInfoConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setPirState(cursor.isNull(offset + 26) ? null : pirStateConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setPirPlanResult(cursor.isNull(offset + 27) ? null : pirPlanResultConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setIsPirAiOn(cursor.getShort(offset + 28) != 0);
        entity.setCameraInfo(cursor.isNull(offset + 29) ? null : cameraInfoConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setIsDoorbellPressAudioOn(cursor.getShort(offset + 30) != 0);
        entity.setDoorbellQuickReplyMsgListResult(cursor.isNull(offset + 31) ? null : doorbellQuickReplyMsgListResultConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setDoorbellInfo(cursor.isNull(offset + 32) ? null : doorbellInfoConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setPirDistance(cursor.getInt(offset + 33));
        entity.setIsTamperOn(cursor.getShort(offset + 34) != 0);
        entity.setPdZone(cursor.isNull(offset + 35) ? null : pdZoneConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setPowerFreq(cursor.getInt(offset + 36));
        entity.setIsPowerOnAudioPlayOn(cursor.getShort(offset + 37) != 0);
        entity.setBatteryInfo(cursor.isNull(offset + 38) ? null : batteryInfoConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        // offset+39 is the last column of this entity. When an offset is used to read several
        // entities from one wide row, the next entity's columns begin after this one.
        entity.setSdCardImgDayResult(cursor.isNull(offset + 39) ? null : sdCardImgDayResultConverter.convertToEntityProperty(cursor.getString(offset + 39)));
     }
    
    /**
     * After an insert, stores the SQLite row id as the entity's id and returns it boxed as the
     * key. Because "_id" is an INTEGER PRIMARY KEY, the row id is the key value itself, so a row
     * inserted as row 17 gets id 17.
     */
    @Override
    public final Long updateKeyAfterInsert(DeviceCmdResultEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Key lookup that accepts null: a null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(DeviceCmdResultEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
     * Unlike getKey, this method dereferences the entity, so it expects a non-null argument.
     */
    @Override
    public boolean hasKey(DeviceCmdResultEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, telling AbstractDao that existing instances can be refilled in place through
     * the setter-based readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
