package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.conference.ConferenceDaoBase
import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import java.util.concurrent.Callable

class PosterPresenterScheduleDao(context: Context, conference: Conference) :
    ConferenceDaoBase<PosterPresenterScheduleData, String>(context, conference) {

    override val idFieldName: String = "posterPresenterScheduleID"

    override val dao: Dao<PosterPresenterScheduleData, String> = db!!
        .daoFor(PosterPresenterScheduleData::class.java)

    /**
     * Inserts or replaces each schedule by its id in one batch. Unlike presenters, no client or
     * event id is set here. A null iterable saves nothing, and a failure is thrown as SQLException.
     */
    fun saveAll(iterable: Iterable<PosterPresenterScheduleData>?) {
        try {
            dao.callBatchTasks(Callable<Void?> {
                if (iterable != null) {
                    for (psd in iterable) {
                        dao.createOrUpdate(psd)
                    }
                }
                null
            })
        } catch (e: Exception) {
            throw SQLException("Saving poster presenter schedules failed", e)
        }
    }

    /**
     * Schedules for one poster harvester id, in ascending order column. Returns an empty list when
     * none match or the query fails.
     */
    fun findByHarvestPid(posterHarvesterPID: String): List<PosterPresenterScheduleData> {
        return try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("harvPID", posterHarvesterPID)
            queryBuilder.orderBy("order", true)
            dao.query(queryBuilder.prepare())
        } catch (e: SQLException) {
            e.printStackTrace()
            ArrayList()
        }
    }
}
