/*
 * Looks up stored AppUser rows through an ORMLite Dao from the shared DatabaseHelper.
 */
package com.velnevio.mydefaultpname.appusers

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.requests.QueryParams

class AppUserRepository(context: Context) {

    /**
     * Keyed by String, the accountID column; the Dao is fetched once per repository.
     */
    private val dao: Dao<AppUser, String> = DatabaseHelper.getInstance(context).daoFor(AppUser::class.java)

    /** The first stored attendee that meets every condition, or null. */
    fun findFirst(params: QueryParams): AppUser? = dao.queryForFieldValuesArgs(params.conditions).firstOrNull()
}
