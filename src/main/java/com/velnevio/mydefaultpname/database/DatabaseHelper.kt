package com.velnevio.mydefaultpname.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * The app's one SQLite database. Tables are created the first time a DAO asks for them.
 */
class DatabaseHelper private constructor(val context: Context) :
    OrmLiteSqliteOpenHelper(context, "conference.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // Tables are made by daoFor.
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only one.
    }

    @Synchronized
    fun <T, ID> daoFor(type: Class<T>): Dao<T, ID> {
        TableUtils.createTableIfNotExists(connectionSource, type)
        return getDao<Dao<T, ID>, T>(type)
    }

    companion object {
        private var instance: DatabaseHelper? = null

        /** One helper for the running application. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DatabaseHelper {
            val app = context.applicationContext
            val current = instance
            if (current != null && current.context === app) return current
            return DatabaseHelper(app).also { instance = it }
        }
    }
}
