package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/** The P2P upload history's queries. */
@Dao
public interface HistoryInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistoryInfo(P2PHistoryInfo info);

    @Delete
    void deleteUploadHistoryListById(P2PHistoryInfo info);

    @Query("SELECT * FROM p2p_history_info WHERE id = :id LIMIT 1")
    P2PHistoryInfo getUploadHistoryListById(String id);

    /** The entry of the file (its uri) kept between start and end (ms), if any. */
    @Query("SELECT * FROM p2p_history_info WHERE path = :path AND timestamp BETWEEN :start AND :end LIMIT 1")
    P2PHistoryInfo getUploadHistoryByFileAndTime(String path, long start, long end);

    /** The user's entries for the device, newest first. */
    @Query("SELECT * FROM p2p_history_info WHERE uId = :uid AND deviceId = :deviceId ORDER BY timestamp DESC")
    List<P2PHistoryInfo> getUploadHistoryListByDeviceIdAndUid(String uid, String deviceId);
}
