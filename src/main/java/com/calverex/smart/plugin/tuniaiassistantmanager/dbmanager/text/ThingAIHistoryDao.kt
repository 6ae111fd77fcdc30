package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ThingAIHistoryDao {

    /**
     * Inserts an item and returns its primary ID.
     *
     * :param text :ThingAIHistory::
     * :returns: Long?
     */
    @Insert
    fun insert(text: ThingAIHistory): Long?

    /**
     * Updates the specified item.
     *
     * :param text :ThingAIHistory:
     */
    @Update
    fun update(text: ThingAIHistory)

    /**
     * Queries a list with pagination.
     *
     * Executes a SQL query to retrieve records from the `thing_ai_history` table
     * where the `home_id` matches the provided `homeId`, `primary_id` is less
     * than the given `primaryId` (or `primaryId` is null), and the optional
     * `requestId`, `type` and `channel` filters match, ordered by `primary_id`
     * in descending order. The result is limited by the specified `size`
     * (or defaults to 30 if null).
     *
     * :param homeId 查询条件：所属家庭 ID :Long:
     * :param size 查询限制：每页大小 :Int:
     * :param primaryId 查询排序：主键 ID :Long:
     * :returns: List<ThingAIHistory> 查询结果 :
     */
    @Query(
        """
            SELECT * FROM thing_ai_history 
            WHERE home_id = :homeId 
            AND (primary_id < :primaryId OR :primaryId IS NULL) 
            AND (request_id = :requestId OR :requestId IS NULL)
            AND (type = :type OR :type IS NULL) 
            AND (channel = :channel OR (:channel IS NULL AND channel IS NULL))
            ORDER BY primary_id DESC
            LIMIT COALESCE(:size, 30)
        """
    )
    /**
     * Keyset paging: pass the smallest primaryId of the previous page to get the next older page,
     * or null for the newest. Null requestId or type skips that filter. Null channel matches only
     * rows whose channel is NULL, not every channel, because SQL "=" never matches NULL. A null
     * size gives 30 rows.
     */
    fun getListPage(
        homeId: Long,
        size: Int?,
        primaryId: Long?,
        requestId: String?,
        type: String?,
        channel: String?
    ): List<ThingAIHistory>

    /** Queries a list with pagination and only `TEXT_FINISH` or `CUSTOM_FINISH` results. */
    @Query(
        """
            SELECT * FROM thing_ai_history 
            WHERE home_id = :homeId 
            AND (primary_id < :primaryId OR :primaryId IS NULL) 
            AND (request_id = :requestId OR :requestId IS NULL) 
            AND (type = 'TEXT_FINISH' OR type = 'CUSTOM_FINISH')
            AND (channel = :channel OR (:channel IS NULL AND channel IS NULL))
            ORDER BY primary_id DESC
            LIMIT COALESCE(:size, 30)
        """
    )
    /**
     * Same paging and channel rules as getListPage, with type fixed to the two finish values. Rows
     * with a NULL type never match.
     */
    fun getListPageDefaultType(
        homeId: Long,
        size: Int?,
        primaryId: Long?,
        requestId: String?,
        channel: String?
    ): List<ThingAIHistory>

    /**
     * Deletes the records that match the given `homeId`, `requestId`, and `source`.
     *
     * :param homeId :Long:
     * :param requestId :String:
     * :param source :Int:
     * :returns: Int :
     */
    @Query("DELETE FROM thing_ai_history WHERE home_id = :homeId AND request_id= :requestId AND source = :source ")
    fun deleteBy(homeId: Long, requestId: String, source: Int): Int

    /**
     * Clears data for the specified home.
     *
     * :param homeId :Long:
     * :returns: Int :
     */
    @Query("DELETE FROM thing_ai_history WHERE home_id = :homeId")
    fun clearByHomeId(homeId: Long): Int

    /**
     * Deletes data before the specified time.
     *
     * :param time :Long:
     * :returns: Int :
     */
    @Query("DELETE FROM thing_ai_history WHERE create_time < :time")
    fun clearBeforeTime(time: Long): Int

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM thing_ai_history WHERE primary_id = :primaryId")
    fun getById(primaryId: Long): ThingAIHistory?

    @Query("DELETE FROM thing_ai_history WHERE primary_id= :primaryId")
    fun deleteById(primaryId: Long): Int

    /**
     * Removes rows with this requestId in every home.
     */
    @Query("DELETE FROM thing_ai_history WHERE request_id= :requestId")
    fun deleteByRequestId(requestId: String): Int

    /**
     * LIMIT 1 with no ORDER BY, so if several sent rows share the requestId, which one comes back
     * is not defined.
     */
    @Query("\n" +
            "        SELECT * \n" +
            "        FROM thing_ai_history\n" +
            "        WHERE home_id = :homeId\n" +
            "            AND request_id = :requestId\n" +
            "            AND source = 1\n" +
            "        LIMIT 1\n" +
            "    ")
    /**
     * Returns null when no sent row has this home and requestId.
     */
    fun getSingleSendByRequestId(homeId: Long, requestId: String): ThingAIHistory?


    /**
     * Rows with a NULL type are excluded, because "!=" on NULL is never true.
     */
    @Query("SELECT * FROM thing_ai_history " +
            "WHERE home_id = :homeId " +
            "AND request_id = :requestId " +
            "AND type != 'TEXT_FINISH' AND type != 'CUSTOM_FINISH' ORDER BY primary_id DESC")
    /**
     * Newest first, ordered by primaryId descending.
     */
    fun getOtherFinishByRequestId(homeId: Long, requestId: String): List<ThingAIHistory>?


    @Query("\n" +
            "            SELECT \n" +
            "                * \n" +
            "            FROM thing_ai_history\n" +
            "            WHERE request_id IN (\n" +
            "                SELECT DISTINCT request_id\n" +
            "                FROM thing_ai_history \n" +
            "                WHERE (primary_id < :primaryId OR :primaryId = 0)\n" +
            "                    AND home_id = :homeId\n" +
            "                GROUP BY request_id\n" +
            "                ORDER BY primary_id DESC\n" +
            "                LIMIT :size\n" +
            "            )\n" +
            "            ORDER BY request_id, primary_id DESC\n" +
            "        ")
    /**
     * Pages whole conversations: the inner query picks up to size request IDs from rows older than
     * primaryId, and primaryId 0 means start from the newest. The outer query returns every row of
     * those requests, including any rows at or above primaryId. The outer query does not filter by
     * homeId, so a request ID shared across homes brings in rows from other homes. Results are
     * grouped by request_id ascending, not by recency.
     */
    fun queryHistoryById(size: Int, primaryId: Long, homeId: Long): List<ThingAIHistory>
}
