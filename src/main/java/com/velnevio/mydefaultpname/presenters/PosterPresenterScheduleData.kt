package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * Links a presenter (harvest SID) to a poster (harvest PID) with a role and a sort order.
 */
@DatabaseTable
class PosterPresenterScheduleData : Serializable {
    @DatabaseField(columnName = "posterPresenterScheduleID", id = true)
    var id: String? = null
    @DatabaseField(columnName = "harvestSID")
    var harvestSID: String? = null
    @DatabaseField(columnName = "harvPID")
    var harvestPID: String? = null
    @DatabaseField(columnName = "role")
    var role: String? = null
    @DatabaseField(columnName = "order")
    var sortOrder: String? = null
}
