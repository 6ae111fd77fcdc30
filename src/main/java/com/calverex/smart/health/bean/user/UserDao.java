/*
 * Room DAO for UserInfo rows, each a member tied to a device and bound account, keyed by id.
 */
package com.calverex.smart.health.bean.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: the members measured by a device.
 */
@Dao
public interface UserDao {
    /**
     * An existing row with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(UserInfo... users);

    @Update
    void updateUsers(UserInfo... users);

    /**
     * Null arguments match nothing, since SQL NULL equality is never true.
     */
    @Query("SELECT COUNT(*) FROM UserInfo where devId=:devId and bindUser=:bindUser")
    int count(String devId, String bindUser);

    @Query("DELETE FROM UserInfo where id=:id")
    void deleteUsers(String id);

    /**
     * Covers every bound account on the device.
     */
    @Query("SELECT * FROM UserInfo where devId=:devId")
    List<UserInfo> loadInfo(String devId);

    @Query("SELECT * FROM UserInfo where devId=:devId and bindUser=:bindUser")
    List<UserInfo> loadUserForDevice(String devId, String bindUser);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM UserInfo where id=:id and bindUser=:bindUser")
    UserInfo loadUserInfo(String id, String bindUser);
}
