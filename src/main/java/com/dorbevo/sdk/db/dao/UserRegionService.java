/*
 * Saves and looks up a country code per account, using the DAO fetched from the database session
 * when the single instance is created.
 */
package com.dorbevo.sdk.db.dao;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.CountryCodeEntity;
import com.dorbevo.sdk.db.entity.CountryCodeEntityDao;

public class UserRegionService {
    public CountryCodeEntityDao countryCodeEntityDao;

    /**
     * Every call passes a new entity holding just these two values to insertOrReplace.
     */
    public void saveCountryCode(String account, String countryCode) {
        CountryCodeEntity countryCodeEntity = new CountryCodeEntity();
        countryCodeEntity.setAccount(account);
        countryCodeEntity.setCountryCode(countryCode);
        countryCodeEntityDao.insertOrReplace(countryCodeEntity);
    }

    /**
     * Null when no row matches or when the query threw and was logged.
     */
    public CountryCodeEntity queryByAccount(String account) {
        try {
            return countryCodeEntityDao.queryBuilder().where(CountryCodeEntityDao.Properties.Account.eq(account)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    /**
     * Private, so instances come only from the holder below; a failed DAO lookup is logged and
     * leaves the field null.
     */
    private UserRegionService() {
        try {
            this.countryCodeEntityDao = DbManager.getInstance().getDaoSession().getCountryCodeEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public static class SingleTon {
        public static final UserRegionService instance = new UserRegionService();

        public static UserRegionService getInstance() {
            return instance;
        }
    }

    public static UserRegionService getInstance() {
        return UserRegionService.SingleTon.getInstance();
    }
}
