package com.velnevio.mydefaultpname.appusers

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** An attendee of the event, as stored on the device. */
@DatabaseTable
class AppUser {
    @DatabaseField(columnName = "accountID", id = true)
    var accountID: String? = null
    /** Comma-separated ids of the conference's ribbons that the attendee wears. */
    @DatabaseField(columnName = "ribbonIDs")
    var ribbonIDs: String? = null
}
