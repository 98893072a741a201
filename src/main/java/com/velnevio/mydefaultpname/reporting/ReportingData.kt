/*
 * A stored view report awaiting upload; the database assigns reportId when the row is created.
 */
package com.velnevio.mydefaultpname.reporting

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** A view report, kept until it is uploaded. */
@DatabaseTable
class ReportingData {
    @DatabaseField(generatedId = true)
    var reportId: Int = 0
    @DatabaseField
    var appEventID: String? = null
    @DatabaseField
    var dataId: String? = null
    @DatabaseField
    var dataType: String? = null
    /**
     * Epoch milliseconds, set by ShareUtils.reportView as the report is stored.
     */
    @DatabaseField
    var time: Long = 0
}
