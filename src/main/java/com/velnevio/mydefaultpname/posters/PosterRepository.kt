package com.velnevio.mydefaultpname.posters

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.requests.QueryParams

class PosterRepository(context: Context) {

    private val dao: Dao<PosterData, String> = DatabaseHelper.getInstance(context).daoFor(PosterData::class.java)

    /** The first poster that meets every condition, or null. */
    fun load(params: QueryParams): PosterData? = dao.queryForFieldValuesArgs(params.conditions).firstOrNull()

    /** Stamps the poster with the time it was last viewed. */
    fun recordView(poster: PosterData) {
        poster.lastViewed = System.currentTimeMillis()
        dao.update(poster)
    }
}
