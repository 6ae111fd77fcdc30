/*
 * Relies on the application's start having created the "osaio" database: it checks that every
 * DAO's table starts empty, then inserts a ServerNodeEntity and reads it back by account.
 */
package com.dorbevo.sdk.db.base.core

import com.dorbevo.sdk.db.entity.ServerNodeEntity
import com.dorbevo.sdk.db.entity.ServerNodeEntityDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The "osaio" database that YRApplication's start opens: every DAO's table exists and an entity round-trips. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DbManagerTest {

    @Test
    fun startOpensOsaioWithTablesThatStoreEntities() {
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("osaio").exists())
        val session = DbManager.getInstance().daoSession
        // The table name is the assertion message, so a failure names the table that was not
        // empty.
        for (dao in session.allDaos) assertEquals(dao.tablename, 0L, dao.count())

        val dao = session.serverNodeEntityDao
        val id = dao.insert(ServerNodeEntity(null, "me@home", "https://web", "p2p", "s3", "eu", "ss", "wss://ws", "dc"))
        // Clearing the session drops its identity cache, so the query below reads the row from the
        // database instead of returning the object just inserted.
        session.clear()
        val loaded = dao.queryBuilder().where(ServerNodeEntityDao.Properties.Account.eq("me@home")).unique()
        assertEquals(id, loaded.id)
        assertEquals(listOf("https://web", "p2p", "s3", "eu", "ss", "wss://ws", "dc"),
            listOf(loaded.web, loaded.p2p, loaded.s3, loaded.region, loaded.ss, loaded.ws, loaded.dc))
    }
}
