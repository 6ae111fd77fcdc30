/*
 * Defines the encrypted Room database for health records across fourteen entity tables. It is
 * opened through an SQLCipher open-helper factory whose key bytes come from a stored or derived
 * passphrase. getInstance lazily builds one shared instance via create, and reInit closes that
 * instance and replaces it with one keyed from the cache-store passphrase. Both paths use the same
 * file name and the same 2-to-3 migration, so the passphrase they produce must be the one the file
 * was created with.
 */
package com.calverex.smart.health;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calverex.sdk.security.SecuredPreferenceStore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgAvgData;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.bpg.BpgData;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiAvgData;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.oxi.OxiData;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.rope.RopeHonorData;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleDayData;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.unit.UnitData;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.Utils;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * 数据库
 */
@Database(entities = {
        UnitData.class,
        UserInfo.class,
        ScaleTrendData.class,
        ScaleDayData.class,
        BpgData.class,
        BpgAvgData.class,
        CommonHourData.class,
        CommonDayData.class,
        CommonData.class,
        SleepData.class,
        SportData.class,
        OxiAvgData.class,
        OxiData.class,
        RopeHonorData.class
}, exportSchema = false, version = 3)
public abstract class HealthDataBase extends RoomDatabase {
    // Preference key under which the secured preference store keeps the passphrase.
    public final static String ROOM_ENCRYPT_CODE = "myEncrypt";

    public static final String HEALTH_DATA_USER_INFO = "health_data_center.db";
    // Key for a second copy of the passphrase kept in the global security preferences; getEncrypt
    // and reInit both read it.
    public static final String ROOM_CACHE_ENCRYPT_CODE = "health_data_center_cache_Encrypt";

    // Volatile so that a thread reading it non-null outside the lock sees a fully built database.
    private static volatile HealthDataBase instance;

    private static HealthDataBase create() {
        String pwd = getEncrypt();
        // The passphrase characters become the raw key bytes the SQLCipher factory uses to open
        // the file.
        byte[] bytes = BigDataUtils.getBytes(pwd.toCharArray());
        net.zetetic.database.sqlcipher.SupportOpenHelperFactory factory = new net.zetetic.database.sqlcipher.SupportOpenHelperFactory(bytes);
        return Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class, HEALTH_DATA_USER_INFO)
                .openHelperFactory(factory)
                .addMigrations(upMigration_2_3())
                .build();
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    private static String getEncrypt() {
        // Reconciles two stored copies of the passphrase, or creates one when neither exists. If
        // the primary is set and the cache is empty, the primary is copied into the cache and
        // returned. If the cache is set and differs from the primary, the cache value is returned,
        // and it is written into the primary only when the primary was empty. If both are empty, a
        // Base64 MD5 of a fixed prefix plus the device UUID is derived and saved to both. Equal
        // copies are returned unchanged.
        String myEncrypt = SecuredPreferenceStore.getSharedInstance().getString(ROOM_ENCRYPT_CODE, "");
        String cacheEncrypt = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        L.d("health_data_center", "start myEncrypt empty:" + TextUtils.isEmpty(myEncrypt) +
                ", cacheEncrypt empty:" + TextUtils.isEmpty(cacheEncrypt));
        if (!TextUtils.isEmpty(myEncrypt) && TextUtils.isEmpty(cacheEncrypt)) {
            L.i("health_data_center", "add cacheEncrypt");
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, myEncrypt);
        }
        // cacheEncrypt still holds the value read at the start, so after the copy just made it is
        // still empty and this branch is skipped.
        if (!TextUtils.isEmpty(cacheEncrypt) && !TextUtils.equals(cacheEncrypt, myEncrypt)) {
            if (TextUtils.isEmpty(myEncrypt)) {
                SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, cacheEncrypt).commit();
            }
            // When the two copies disagree, the cache copy wins, even over a non-empty primary
            // value.
            myEncrypt = cacheEncrypt;
        }

        if (TextUtils.isEmpty(myEncrypt)) {
            myEncrypt = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            SecuredPreferenceStore.getSharedInstance().edit().putString(ROOM_ENCRYPT_CODE, myEncrypt).commit();
            ThingSecurityPreferenceGlobalUtil.set(ROOM_CACHE_ENCRYPT_CODE, myEncrypt);
            L.i("health_data_center", "new myEncrypt created");
        }
        return myEncrypt;
    }

    /**
     * single instance
     */
    public synchronized static HealthDataBase getInstance() {
        // The outer check avoids locking once the instance is built. The inner check stops a
        // thread that waited on the lock from building a second instance.
        if (null == instance) {
            synchronized (HealthDataBase.class) {
                if (null == instance) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"SystemSharedPreferencesUse", "ThingEncryptAlgorithmUseage"})
    public static void reInit() {
        // Reads only the cache copy, not the secured store. A passphrase newly derived here is not
        // saved to either store.
        String pwd = ThingSecurityPreferenceGlobalUtil.getString(ROOM_CACHE_ENCRYPT_CODE);
        L.w("health_data_center", "HealthDataBase reInit myEncrypt empty:" + TextUtils.isEmpty(pwd));
        if (TextUtils.isEmpty(pwd)) {
            pwd = MD5Util.md5AsBase64("health_data_center_" + Utils.getDeviceUUID());
            L.i("health_data_center", "reInit new myEncrypt created");
        }
        byte[] bytes = BigDataUtils.getBytes(pwd.toCharArray());
        net.zetetic.database.sqlcipher.SupportOpenHelperFactory factory = new net.zetetic.database.sqlcipher.SupportOpenHelperFactory(bytes);
        RoomDatabase.Builder<HealthDataBase> databaseBuilder = Room.databaseBuilder(MicroContext.getApplication(), HealthDataBase.class, HEALTH_DATA_USER_INFO);
        databaseBuilder.openHelperFactory(factory);
        databaseBuilder.addMigrations(upMigration_2_3());
        // The old instance is closed before the field is pointed at the new one. Unlike
        // getInstance, this swap holds no class lock.
        HealthDataBase old = instance;
        if (old != null) {
            old.close();
        }
        instance = databaseBuilder.build();
    }

    public abstract UnitDao getUnitDao();

    public abstract UserDao getUserDao();

    public abstract ScaleTrendDao getScaleTrendDao();

    public abstract ScaleDayDao getScaleDayDao();

    public abstract BpgDao getBpgDao();

    public abstract BpgAvgDao getBpgAvgDao();

    public abstract CommonDao getCommonDao();

    public abstract CommonHourDao getCommonHourDao();

    public abstract CommonDayDao getCommonDayDao();

    public abstract SleepDao getSleepDao();

    public abstract SportDao getSportDao();

    public abstract OxiDao getOxiDao();

    public abstract OxiAvgDao getOxiAvgDao();

    public abstract RopeHonorDao getRopeHonorDao();

    // Upgrades schema version 2 to 3 by adding the rope honor table, and it is the only migration
    // that create and reInit register. Room checks the created table against the RopeHonorData
    // entity afterwards, so column names, types, nullability and defaults here must stay in step
    // with that entity.
    private static Migration upMigration_2_3() {
        return new Migration(2, 3) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                L.w("health_data_center", "Migration upMigration_2_3");
                database.execSQL("CREATE TABLE RopeHonorData (userId TEXT, product_id TEXT, uuid TEXT PRIMARY KEY NOT NULL DEFAULT '', ext_info TEXT, challenge_level INTEGER NOT NULL DEFAULT 0, "
                        + "challenge_size INTEGER NOT NULL DEFAULT 0, gmt_modified INTEGER NOT NULL DEFAULT 0, gmt_create INTEGER NOT NULL DEFAULT 0)");
            }
        };
    }
}
