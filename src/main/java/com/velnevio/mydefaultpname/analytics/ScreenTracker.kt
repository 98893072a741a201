package com.velnevio.mydefaultpname.analytics

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.share.ShareUtils

/** Records a screen's views as reports of type "ScreenViewsData", kept for upload. */
class ScreenTracker private constructor(private val screen: Int, private val appInfo: Conference) {

    /** Records one view of the screen; [label] tells apart the screen's items, "" for none. */
    fun track(label: String) {
        ShareUtils.reportView(ReportingData().apply {
            appEventID = appInfo.eventId
            dataId = if (label.isEmpty()) "$screen" else "$screen:$label"
            dataType = "ScreenViewsData"
        })
    }

    companion object {
        @JvmStatic
        fun create(screen: Int, appInfo: Conference) = ScreenTracker(screen, appInfo)
    }
}
