/*
 * Stores login records per account and tracks which one is marked for auto-login. saveUserInfo
 * first strips the auto-login session from every marked row, then writes the new record, so after
 * a successful clear only the new record can match queryAutoLoginUser. updatePassword and
 * updateToken change only an account's auto-login row, and only when isLoginInfoValid accepts it.
 */
package com.dorbevo.sdk.db.dao;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.base.core.DbManager;
import com.dorbevo.sdk.db.entity.UserInfoEntity;
import com.dorbevo.sdk.db.entity.UserInfoEntityDao;

import java.util.List;

public class UserInfoService {
    public UserInfoEntityDao userInfoEntityDao;

    /**
     * clearAutoLogin runs first so earlier rows no longer match AutoLogin = 1. The login time is
     * stamped from the current clock.
     */
    public void saveUserInfo(String account, String psd, String uid, String token, int autoLogin,
                             String refreshToken, long expireTime, int loginType,
                             String thirdPartyOpenId, int thirdPartyUserType) {
        clearAutoLogin();
        UserInfoEntity currentUserInfo = new UserInfoEntity();
        currentUserInfo.setAccount(account);
        currentUserInfo.setPsd(psd);
        currentUserInfo.setUid(uid);
        currentUserInfo.setToken(token);
        currentUserInfo.setAutoLogin(autoLogin);
        currentUserInfo.setLoginTime(System.currentTimeMillis());
        currentUserInfo.setRefreshToken(refreshToken);
        currentUserInfo.setExpireTime(expireTime);
        currentUserInfo.setLoginType(loginType);
        currentUserInfo.setThirdPartyOpenId(thirdPartyOpenId);
        currentUserInfo.setThirdPartyUserType(thirdPartyUserType);
        userInfoEntityDao.insertOrReplace(currentUserInfo);
    }

    /**
     * Every case needs account, uid and token non-empty and autoLogin equal to 1. Login type 2
     * also needs the open id; every other type needs the password. For example, type 1 with an
     * empty password but an open id set is rejected.
     */
    public boolean isLoginInfoValid(final UserInfoEntity userInfoEntity) {
        boolean valid;
        if (userInfoEntity == null) {
            valid = false;
        } else if (userInfoEntity.getLoginType() == 2) {
            // third-party login: the open id takes the place of the password
            valid = !TextUtils.isEmpty(userInfoEntity.getAccount()) && !TextUtils.isEmpty(userInfoEntity.getThirdPartyOpenId())
                    && !TextUtils.isEmpty(userInfoEntity.getUid()) && !TextUtils.isEmpty(userInfoEntity.getToken())
                    && userInfoEntity.getAutoLogin() == 1;
        } else {
            valid = !TextUtils.isEmpty(userInfoEntity.getAccount()) && !TextUtils.isEmpty(userInfoEntity.getPsd())
                    && !TextUtils.isEmpty(userInfoEntity.getUid()) && !TextUtils.isEmpty(userInfoEntity.getToken())
                    && userInfoEntity.getAutoLogin() == 1;
        }
        return valid;
    }

    /**
     * Expects one marked row. None gives null, and a query that throws is printed and also gives
     * null.
     */
    public UserInfoEntity queryAutoLoginUser() {
        try {
            return userInfoEntityDao.queryBuilder().where(UserInfoEntityDao.Properties.AutoLogin.eq(1)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Matches both the account and the auto-login flag, so a stored but cleared record for the
     * account returns null.
     */
    public UserInfoEntity queryAutoLoginUserByAccount(String account) {
        try {
            return userInfoEntityDao.queryBuilder().where(UserInfoEntityDao.Properties.Account.eq(account), UserInfoEntityDao.Properties.AutoLogin.eq(1)).build().unique();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

        return null;
    }

    /**
     * Only session fields are reset. Account and password stay, login type goes back to 1, and
     * each row is written with its own update call.
     */
    public void clearAutoLogin() {
        try {
            List<UserInfoEntity> list = (List<UserInfoEntity>)CollectionUtil.nullToEmptyList(userInfoEntityDao.queryBuilder()
                    .where(UserInfoEntityDao.Properties.AutoLogin.eq(1)).build().forCurrentThread().list());
            for (UserInfoEntity userInfo : list) {
                userInfo.setUid("");
                userInfo.setToken("");
                userInfo.setAutoLogin(0);
                userInfo.setRefreshToken("");
                userInfo.setExpireTime(0L);
                userInfo.setLoginType(1);
                userInfo.setThirdPartyOpenId(new String());
                userInfo.setThirdPartyUserType(0);
                userInfoEntityDao.update(userInfo);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * An empty password keeps the stored one. Nothing is written unless the auto-login row passes
     * isLoginInfoValid, and exceptions are dropped without logging.
     */
    public void updatePassword(String account, String psd) {
        try {
            UserInfoEntity userInfoEntity = queryAutoLoginUserByAccount(account);
            if (isLoginInfoValid(userInfoEntity)) {
                userInfoEntity.setPsd(TextUtils.isEmpty(psd) ? userInfoEntity.getPsd() : psd);
                userInfoEntityDao.update(userInfoEntity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each argument replaces the stored value only when set: an empty token or refresh token, or
     * an expiry of zero or less, keeps the old value. For example, updateToken(account, "", "r2",
     * 0) changes only the refresh token.
     */
    public void updateToken(String account, String token, String refreshToken, long expireTime) {
        try {
            UserInfoEntity userInfoEntity = queryAutoLoginUserByAccount(account);
            if (isLoginInfoValid(userInfoEntity)) {
                userInfoEntity.setToken(TextUtils.isEmpty(token) ? userInfoEntity.getToken() : token);
                userInfoEntity.setRefreshToken(TextUtils.isEmpty(refreshToken) ? userInfoEntity.getRefreshToken() : refreshToken);
                userInfoEntity.setExpireTime(expireTime <= 0 ? userInfoEntity.getExpireTime() : expireTime);
                userInfoEntityDao.update(userInfoEntity);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    /**
     * Private, so the holder below creates the only instance.
     */
    private UserInfoService() {
        try {
            this.userInfoEntityDao = DbManager.getInstance().getDaoSession().getUserInfoEntityDao();
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public static class SingleTon {
        public static final UserInfoService instance = new UserInfoService();

        public static UserInfoService getInstance() {
            return instance;
        }
    }

    public static UserInfoService getInstance() {
        return UserInfoService.SingleTon.getInstance();
    }
}
