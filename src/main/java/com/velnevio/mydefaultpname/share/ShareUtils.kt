package com.velnevio.mydefaultpname.share

import android.app.Activity
import android.content.Intent
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.database.DatabaseHelper
import com.velnevio.mydefaultpname.reporting.ReportingData

object ShareUtils {

    /** Stores the view report, stamped with the time, for upload. */
    @JvmStatic
    fun reportView(data: ReportingData) {
        data.time = System.currentTimeMillis()
        DatabaseHelper.getInstance(EventScribeApplication.getAppContext())
            .daoFor<ReportingData, Int>(ReportingData::class.java).create(data)
    }

    /** Sends the item's title, and its link when it has one, to the app the user picks. */
    @JvmStatic
    fun shareItem(activity: Activity, shareable: Shareable) {
        val text = listOfNotNull(shareable.shareTitle, shareable.shareUrl).joinToString("\n")
        activity.startActivity(
            Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareable.shareTitle)
                .putExtra(Intent.EXTRA_TEXT, text)
        )
    }
}
