package com.velnevio.mydefaultpname.conference

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.DatabaseHelper

/**
 * Base of the DAOs of one conference's data, all in the app's one database.
 */
abstract class ConferenceDaoBase<T, ID>(context: Context, val conference: Conference) {

    val db: DatabaseHelper? = DatabaseHelper.getInstance(context)

    abstract val idFieldName: String

    abstract val dao: Dao<T, ID>
}
