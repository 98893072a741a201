package com.velnevio.mydefaultpname.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /** The format of posterEmbargoDate in the settings, e.g. "2026-05-01 09:00". */
    @JvmField
    val EMBARGO_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
}
