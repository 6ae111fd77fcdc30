/*
 * Opens one greenDAO session over a single Database and builds a DAO for each of fifteen entity
 * types from a shared map of per-DAO configurations. The constructor copies each configuration,
 * gives the copy an identity scope of the requested type, builds the DAO on that copy with this
 * session as its owner, then registers the DAO under its entity class. Later, the generic session
 * methods and the typed getters reach the same DAO instances, and clear() empties every entity
 * cache built here at once.
 */
package com.dorbevo.sdk.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, so the entity-class registrations below are what let the inherited
 * generic methods pick the right DAO for an entity object.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configurations, one per DAO. Each holds the identity scope
     * that its DAO uses as an entity cache, which is why clear() works on these and not on the
     * DAOs.
     */
    private final DaoConfig bleApDeviceEntityDaoConfig;
    private final DaoConfig bleDeviceEntityDaoConfig;
    private final DaoConfig countryCodeEntityDaoConfig;
    private final DaoConfig danaleDevReportEntityDaoConfig;
    private final DaoConfig deviceCmdResultEntityDaoConfig;
    private final DaoConfig deviceConfigureEntityDaoConfig;
    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig deviceGuideEntityDaoConfig;
    private final DaoConfig deviceHardVersionEntityDaoConfig;
    private final DaoConfig gatewayDeviceEntityDaoConfig;
    private final DaoConfig lockAuthorizationEntityDaoConfig;
    private final DaoConfig lockRecordEntityDaoConfig;
    private final DaoConfig logEntityDaoConfig;
    private final DaoConfig serverNodeEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;

    /**
     * Built once in the constructor and never replaced, so every getter call returns the same
     * instance for the life of the session.
     */
    private final BleApDeviceEntityDao bleApDeviceEntityDao;
    private final BleDeviceEntityDao bleDeviceEntityDao;
    private final CountryCodeEntityDao countryCodeEntityDao;
    private final DanaleDevReportEntityDao danaleDevReportEntityDao;
    private final DeviceCmdResultEntityDao deviceCmdResultEntityDao;
    private final DeviceConfigureEntityDao deviceConfigureEntityDao;
    private final DeviceEntityDao deviceEntityDao;
    private final DeviceGuideEntityDao deviceGuideEntityDao;
    private final DeviceHardVersionEntityDao deviceHardVersionEntityDao;
    private final GatewayDeviceEntityDao gatewayDeviceEntityDao;
    private final LockAuthorizationEntityDao lockAuthorizationEntityDao;
    private final LockRecordEntityDao lockRecordEntityDao;
    private final LogEntityDao logEntityDao;
    private final ServerNodeEntityDao serverNodeEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;

    /**
     * The map must hold an entry for every DAO class used below. A missing entry makes get return
     * null, and the clone call then throws a NullPointerException before the session exists. The
     * type argument is applied to all fifteen configurations, so they all share one caching mode.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Works on a clone so that the identity scope created next belongs to this session alone
        // and is not attached to the map's shared entry. Two sessions made from the same map
        // therefore keep separate caches.
        bleApDeviceEntityDaoConfig = daoConfigMap.get(BleApDeviceEntityDao.class).clone();
        bleApDeviceEntityDaoConfig.initIdentityScope(type);

        bleDeviceEntityDaoConfig = daoConfigMap.get(BleDeviceEntityDao.class).clone();
        bleDeviceEntityDaoConfig.initIdentityScope(type);

        countryCodeEntityDaoConfig = daoConfigMap.get(CountryCodeEntityDao.class).clone();
        countryCodeEntityDaoConfig.initIdentityScope(type);

        danaleDevReportEntityDaoConfig = daoConfigMap.get(DanaleDevReportEntityDao.class).clone();
        danaleDevReportEntityDaoConfig.initIdentityScope(type);

        deviceCmdResultEntityDaoConfig = daoConfigMap.get(DeviceCmdResultEntityDao.class).clone();
        deviceCmdResultEntityDaoConfig.initIdentityScope(type);

        deviceConfigureEntityDaoConfig = daoConfigMap.get(DeviceConfigureEntityDao.class).clone();
        deviceConfigureEntityDaoConfig.initIdentityScope(type);

        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);

        deviceGuideEntityDaoConfig = daoConfigMap.get(DeviceGuideEntityDao.class).clone();
        deviceGuideEntityDaoConfig.initIdentityScope(type);

        deviceHardVersionEntityDaoConfig = daoConfigMap.get(DeviceHardVersionEntityDao.class).clone();
        deviceHardVersionEntityDaoConfig.initIdentityScope(type);

        gatewayDeviceEntityDaoConfig = daoConfigMap.get(GatewayDeviceEntityDao.class).clone();
        gatewayDeviceEntityDaoConfig.initIdentityScope(type);

        lockAuthorizationEntityDaoConfig = daoConfigMap.get(LockAuthorizationEntityDao.class).clone();
        lockAuthorizationEntityDaoConfig.initIdentityScope(type);

        lockRecordEntityDaoConfig = daoConfigMap.get(LockRecordEntityDao.class).clone();
        lockRecordEntityDaoConfig.initIdentityScope(type);

        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        serverNodeEntityDaoConfig = daoConfigMap.get(ServerNodeEntityDao.class).clone();
        serverNodeEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        // Comes after every configuration has its identity scope, because each DAO takes its
        // configuration, with the scope already set, at construction. Passing this gives each DAO
        // a link back to the session that owns it.
        bleApDeviceEntityDao = new BleApDeviceEntityDao(bleApDeviceEntityDaoConfig, this);
        bleDeviceEntityDao = new BleDeviceEntityDao(bleDeviceEntityDaoConfig, this);
        countryCodeEntityDao = new CountryCodeEntityDao(countryCodeEntityDaoConfig, this);
        danaleDevReportEntityDao = new DanaleDevReportEntityDao(danaleDevReportEntityDaoConfig, this);
        deviceCmdResultEntityDao = new DeviceCmdResultEntityDao(deviceCmdResultEntityDaoConfig, this);
        deviceConfigureEntityDao = new DeviceConfigureEntityDao(deviceConfigureEntityDaoConfig, this);
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        deviceGuideEntityDao = new DeviceGuideEntityDao(deviceGuideEntityDaoConfig, this);
        deviceHardVersionEntityDao = new DeviceHardVersionEntityDao(deviceHardVersionEntityDaoConfig, this);
        gatewayDeviceEntityDao = new GatewayDeviceEntityDao(gatewayDeviceEntityDaoConfig, this);
        lockAuthorizationEntityDao = new LockAuthorizationEntityDao(lockAuthorizationEntityDaoConfig, this);
        lockRecordEntityDao = new LockRecordEntityDao(lockRecordEntityDaoConfig, this);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);
        serverNodeEntityDao = new ServerNodeEntityDao(serverNodeEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        // Maps each entity class to its DAO in the base session. A call such as insert with a
        // DeviceEntity is then sent to deviceEntityDao. An entity class left out here could still
        // be reached through its getter, but not through the generic methods.
        registerDao(BleApDeviceEntity.class, bleApDeviceEntityDao);
        registerDao(BleDeviceEntity.class, bleDeviceEntityDao);
        registerDao(CountryCodeEntity.class, countryCodeEntityDao);
        registerDao(DanaleDevReportEntity.class, danaleDevReportEntityDao);
        registerDao(DeviceCmdResultEntity.class, deviceCmdResultEntityDao);
        registerDao(DeviceConfigureEntity.class, deviceConfigureEntityDao);
        registerDao(DeviceEntity.class, deviceEntityDao);
        registerDao(DeviceGuideEntity.class, deviceGuideEntityDao);
        registerDao(DeviceHardVersionEntity.class, deviceHardVersionEntityDao);
        registerDao(GatewayDeviceEntity.class, gatewayDeviceEntityDao);
        registerDao(LockAuthorizationEntity.class, lockAuthorizationEntityDao);
        registerDao(LockRecordEntity.class, lockRecordEntityDao);
        registerDao(LogEntity.class, logEntityDao);
        registerDao(ServerNodeEntity.class, serverNodeEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }
    
    /**
     * Empties the cached entities of all fifteen configurations and leaves the database rows as
     * they are. Afterwards a load reads from the database again instead of returning an object
     * held from earlier, which matters when rows were changed without going through these DAOs.
     */
    public void clear() {
        bleApDeviceEntityDaoConfig.clearIdentityScope();
        bleDeviceEntityDaoConfig.clearIdentityScope();
        countryCodeEntityDaoConfig.clearIdentityScope();
        danaleDevReportEntityDaoConfig.clearIdentityScope();
        deviceCmdResultEntityDaoConfig.clearIdentityScope();
        deviceConfigureEntityDaoConfig.clearIdentityScope();
        deviceEntityDaoConfig.clearIdentityScope();
        deviceGuideEntityDaoConfig.clearIdentityScope();
        deviceHardVersionEntityDaoConfig.clearIdentityScope();
        gatewayDeviceEntityDaoConfig.clearIdentityScope();
        lockAuthorizationEntityDaoConfig.clearIdentityScope();
        lockRecordEntityDaoConfig.clearIdentityScope();
        logEntityDaoConfig.clearIdentityScope();
        serverNodeEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor, bound to this session's Database and
     * cache, so callers should keep using the session instead of building DAOs themselves.
     */
    public BleApDeviceEntityDao getBleApDeviceEntityDao() {
        return bleApDeviceEntityDao;
    }

    public BleDeviceEntityDao getBleDeviceEntityDao() {
        return bleDeviceEntityDao;
    }

    public CountryCodeEntityDao getCountryCodeEntityDao() {
        return countryCodeEntityDao;
    }

    public DanaleDevReportEntityDao getDanaleDevReportEntityDao() {
        return danaleDevReportEntityDao;
    }

    public DeviceCmdResultEntityDao getDeviceCmdResultEntityDao() {
        return deviceCmdResultEntityDao;
    }

    public DeviceConfigureEntityDao getDeviceConfigureEntityDao() {
        return deviceConfigureEntityDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public DeviceGuideEntityDao getDeviceGuideEntityDao() {
        return deviceGuideEntityDao;
    }

    public DeviceHardVersionEntityDao getDeviceHardVersionEntityDao() {
        return deviceHardVersionEntityDao;
    }

    public GatewayDeviceEntityDao getGatewayDeviceEntityDao() {
        return gatewayDeviceEntityDao;
    }

    public LockAuthorizationEntityDao getLockAuthorizationEntityDao() {
        return lockAuthorizationEntityDao;
    }

    public LockRecordEntityDao getLockRecordEntityDao() {
        return lockRecordEntityDao;
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

    public ServerNodeEntityDao getServerNodeEntityDao() {
        return serverNodeEntityDao;
    }

    /**
     * The last of the typed accessors. A new entity type needs a config field, a DAO field, the
     * clone and scope setup, construction, registration, a clearIdentityScope line and a getter
     * like this one, all kept in step.
     */
    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

}
