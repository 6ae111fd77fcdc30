/*
 * Room DAO that writes and reads jump rope challenge-level rows, looked up by user and product.
 */
package com.calverex.smart.health.bean.rope;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Health store: a jump rope user's challenge levels.
 */
@Dao
public interface RopeHonorDao {
    /**
     * REPLACE makes a row whose uuid already exists overwrite the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RopeHonorData... honorData);

    @Update
    void update(RopeHonorData... honorData);

    /**
     * Yields null when no row matches both the user and the product id.
     */
    @Query("SELECT * FROM RopeHonorData where userId=:user_id and product_id=:pid")
    RopeHonorData loadData(String user_id, String pid);
}
