package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.conference.ConferenceDaoBase
import com.j256.ormlite.dao.Dao
import java.sql.SQLException
import java.util.concurrent.Callable

class PosterPresenterDao(context: Context, conference: Conference) :
    ConferenceDaoBase<PosterPresenterData, String>(context, conference) {

    override val idFieldName: String = "harvesterId"

    override val dao: Dao<PosterPresenterData, String> = db!!
        .daoFor(PosterPresenterData::class.java)

    /**
     * Stamps every presenter with this conference's client and event ids, then inserts or replaces
     * it by harvester id, all in one batch. A null iterable saves nothing. A failure is thrown as
     * SQLException, so the import stops before it deletes or saves anything more.
     */
    fun saveAll(iterable: Iterable<PosterPresenterData>?) {
        try {
            dao.callBatchTasks(Callable<Void?> {
                if (iterable != null) {
                    for (pd in iterable) {
                        pd.appClientID = conference.clientId
                        pd.appEventID = conference.eventId
                        dao.createOrUpdate(pd)
                    }
                }
                null
            })
        } catch (e: Exception) {
            throw SQLException("Saving presenters failed", e)
        }
    }

    /**
     * Deletes the presenters of this client and event whose harvester id is not in [presenters].
     */
    fun deleteMissing(presenters: MutableList<PosterPresenterData>) {
        val harvestSids = presenters.map { it.harvesterId }
        try {
            val queryBuilder = dao.queryBuilder()
            // The delete is limited to this client and event, so presenters of other conferences
            // stay.
            queryBuilder.where().eq("appClientID", conference.clientId)
                .and().eq("appEventID", conference.eventId)
                .and().notIn("harvesterId", harvestSids)
            val deleteList = dao.query(queryBuilder.prepare())
            dao.delete(deleteList)

        } catch (exception: SQLException) {
            // Delete failures are ignored.
        }
    }

    /**
     * Returns null when no row matches or when the query fails.
     */
    fun findByHarvestSid(harvestSID: String): PosterPresenterData? {
        try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("harvesterId", harvestSID)
            return dao.queryForFirst(queryBuilder.prepare())
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return null
    }
}
