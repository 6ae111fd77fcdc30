package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "thing_ai_history")
class ThingAIHistory(

    /** Database primary key ID */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "primary_id")
    var primaryId: Long? = null,

    /** Business code */
    @ColumnInfo(name = "code")
    var code: String? = null,

    /** Message content */
    @ColumnInfo(name = "message")
    var message: String? = null,

    /** Request ID */
    @ColumnInfo(name = "request_id")
    var requestId: String? = null,

    /** User ID */
    @ColumnInfo(name = "user_id")
    var userId: String? = null,

    /** Home ID */
    @ColumnInfo(name = "home_id")
    var homeId: Long? = null,

    /** Source: 1 = send */
    @ColumnInfo(name = "source")
    var source: Int? = null,

    /** Data payload */
    @ColumnInfo(name = "data")
    var data: String? = null,

    /** Creation timestamp */
    @ColumnInfo(name = "create_time")
    var createTime: Long? = null,

    /** Update timestamp */
    @ColumnInfo(name = "updateTime")
    var updateTime: Long? = null,

    /** Type */
    @ColumnInfo(name = "type")
    var type: String? = null,

    /** Channel */
    @ColumnInfo(name = "channel")
    var channel: String? = null,

    /** Options */
    @ColumnInfo(name = "options")
    var options: String? = null,

    /** Session */
    @ColumnInfo(name = "session")
    var session: String? = null
) {
    @Ignore
    constructor() : this(null)

    /**
     * Prints every column, including message and data, with null fields shown as "null".
     */
    override fun toString(): String {
        return "ThingAIHistory(" +
                "primaryId=$primaryId, " +
                "code=$code, " +
                "message=$message, " +
                "requestId=$requestId, " +
                "userId=$userId, " +
                "homeId=$homeId, " +
                "source=$source, " +
                "data=$data, " +
                "createTime=$createTime, " +
                "updateTime=$updateTime, " +
                "type=$type, " +
                "channel=$channel, " +
                "options=$options, " +
                "session=$session" +
                ")"
    }

    /**
     * Holds the factory for sent-message rows, so callers don't have to set source by hand.
     */
    companion object {
        /**
         * Creates a ThingAIHistory instance for a sent message (source = 1).
         *
         * :param code :`String`:
         * :param message :String:
         * :param requestId :String:
         * :param userId :`String`:
         * :param homeId :Long:
         * :param data :String?:
         * :param createTime :Long?:
         * :param updateTime :Long?:
         * :returns:
         */
        fun createSendMessageObj(
            code: String,
            message: String,
            requestId: String,
            userId: String,
            homeId: Long,
            data: String?,
            createTime: Long?,
            updateTime: Long?,
            type: String?,
            channel: String?,
            options: String?,
            session: String?
        ): ThingAIHistory {
            // primaryId is left null so that inserting this object makes Room generate the key,
            // and source is fixed at 1 for every row built here.
            return ThingAIHistory(
                code = code,
                message = message,
                requestId = requestId,
                userId = userId,
                homeId = homeId,
                source = 1,
                data = data,
                createTime = createTime,
                updateTime = updateTime,
                type = type,
                channel = channel,
                options = options,
                session = session
            )
        }
    }
}
