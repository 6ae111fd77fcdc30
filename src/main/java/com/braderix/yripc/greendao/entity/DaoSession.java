/*
 * Builds one DAO for each camera cache entity from the configurations that DaoMaster registered.
 * Each DAO gets its own identity scope of the requested type. Each DAO is registered under its
 * entity class, so the session can route calls on an entity to the right DAO. clear() empties all
 * three scopes at once.
 */
package com.braderix.yripc.greendao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** One DAO per camera cache entity over a single database. */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig deviceInfoEntityDaoConfig;
    private final DeviceInfoEntityDao deviceInfoEntityDao;
    private final DaoConfig gatewayEntityDaoConfig;
    private final GatewayEntityDao gatewayEntityDao;
    private final DaoConfig settingInfoEntityDaoConfig;
    private final SettingInfoEntityDao settingInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The master's config is cloned, so the identity scope set on it belongs to this session
        // alone. A class missing from daoConfigMap makes get return null, and the clone call then
        // throws a NullPointerException.
        deviceInfoEntityDaoConfig = daoConfigMap.get(DeviceInfoEntityDao.class).clone();
        deviceInfoEntityDaoConfig.initIdentityScope(type);
        deviceInfoEntityDao = new DeviceInfoEntityDao(deviceInfoEntityDaoConfig, this);
        // Registering lets session-level calls such as insert(entity) find this DAO by the
        // entity's class.
        registerDao(DeviceInfoEntity.class, deviceInfoEntityDao);
        gatewayEntityDaoConfig = daoConfigMap.get(GatewayEntityDao.class).clone();
        gatewayEntityDaoConfig.initIdentityScope(type);
        gatewayEntityDao = new GatewayEntityDao(gatewayEntityDaoConfig, this);
        registerDao(GatewayEntity.class, gatewayEntityDao);
        settingInfoEntityDaoConfig = daoConfigMap.get(SettingInfoEntityDao.class).clone();
        settingInfoEntityDaoConfig.initIdentityScope(type);
        settingInfoEntityDao = new SettingInfoEntityDao(settingInfoEntityDaoConfig, this);
        registerDao(SettingInfoEntity.class, settingInfoEntityDao);
    }

    /**
     * This forgets the objects cached in all three identity scopes. The rows in the database are
     * untouched, and later loads read them afresh.
     */
    public void clear() {
        deviceInfoEntityDaoConfig.clearIdentityScope();
        gatewayEntityDaoConfig.clearIdentityScope();
        settingInfoEntityDaoConfig.clearIdentityScope();
    }

    /**
     * The same DAO object is returned for the whole life of the session.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public GatewayEntityDao getGatewayEntityDao() {
        return gatewayEntityDao;
    }

    public SettingInfoEntityDao getSettingInfoEntityDao() {
        return settingInfoEntityDao;
    }
}
